/*
 * The int field makes calorie_eaten a number in the database; the getter's name gives the key.
 */
package com.elrivio.hr.testapp;

/**
 * The calories eaten, saved under usersCaleaten/<Fbid> as calorie_eaten.
 */
public class UserCalEaten {

    int calorie_eaten;

    public UserCalEaten(int calorie_eaten) {
        this.calorie_eaten = calorie_eaten;
    }

    public int getCalorie_eaten() {
        return calorie_eaten;
    }
}
