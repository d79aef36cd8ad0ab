package com.elrivio.hr.testapp;

/**
 * The calories burnt, saved under usersCalburnt/<Fbid> as calorie_burnt.
 */
public class UserCalBurnt {

    int calorie_burnt;

    public UserCalBurnt(int calorie_burnt) {
        this.calorie_burnt = calorie_burnt;
    }

    public int getCalorie_burnt() {
        return calorie_burnt;
    }
}
