/*
 * Every answer is kept as a string, so a height stays as typed, such as "5.5". UserProfile reads
 * the five children back by the keys these getters give.
 */
package com.elrivio.hr.testapp;

/**
 * The first-run form's answers and the user's name, saved under usersDetails/<Fbid>.
 */
public class UserDetails {

    String gender, age, height, weight, name;

    public UserDetails(String gender, String age, String height, String weight, String name) {
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getName() {
        return name;
    }
}
