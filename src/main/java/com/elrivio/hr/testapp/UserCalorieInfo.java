/*
 * Five strings in one node. FriendsTest shows a friend's list reading nam, eaten, burnt, due and
 * targeted from it, and shows that one child, such as eaten, can be rewritten alone as a string.
 */
package com.elrivio.hr.testapp;

/**
 * The calorie figures a user shows to friends, saved under UserCalorieInfo/<Fbid>.
 */
public class UserCalorieInfo {

    String nam, eaten, burnt, due, targeted;

    public UserCalorieInfo(String nam, String eaten, String burnt, String due, String targeted) {
        this.nam = nam;
        this.eaten = eaten;
        this.burnt = burnt;
        this.due = due;
        this.targeted = targeted;
    }

    public String getNam() {
        return nam;
    }

    public String getEaten() {
        return eaten;
    }

    public String getBurnt() {
        return burnt;
    }

    public String getDue() {
        return due;
    }

    public String getTargeted() {
        return targeted;
    }
}
