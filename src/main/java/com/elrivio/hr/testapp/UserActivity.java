/*
 * All three values are kept as strings; HomeTest writes them as formatted numbers such as "4050"
 * steps, "3.16" distance and "202" calories.
 */
package com.elrivio.hr.testapp;

/**
 * Steps, distance and calories, saved under usersActivity/<Fbid>.
 */
public class UserActivity {

    String step, distance, cal;

    public UserActivity(String step, String distance, String cal) {
        this.step = step;
        this.distance = distance;
        this.cal = cal;
    }

    public String getStep() {
        return step;
    }

    public String getDistance() {
        return distance;
    }

    public String getCal() {
        return cal;
    }
}
