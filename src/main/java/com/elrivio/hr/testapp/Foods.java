/*
 * Holds a food's name and calorie text as given; LogMealActivity builds one per resource entry and
 * parses the calorie text when that row is picked.
 */
package com.elrivio.hr.testapp;

/**
 * One food of the meal list: its name and calories, as strings shown as they are.
 */
public class Foods {

    String name, calorie;

    public Foods(String name, String calorie) {
        this.name = name;
        this.calorie = calorie;
    }

    public String getName() {
        return name;
    }

    public String getCalorie() {
        return calorie;
    }
}
