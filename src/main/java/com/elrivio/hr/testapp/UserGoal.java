/*
 * All three are strings: GoalTest reads a target such as "1086", an amount such as "2" and the
 * goal word each from its own child of the node.
 */
package com.elrivio.hr.testapp;

/**
 * The goal saved under usersGoal/<Fbid>: the daily calorie target, the weight amount and Lose, Gain or Maintain.
 */
public class UserGoal {

    String calorie, weight, goal;

    public UserGoal(String calorie, String weight, String goal) {
        this.calorie = calorie;
        this.weight = weight;
        this.goal = goal;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getWeight() {
        return weight;
    }

    public String getGoal() {
        return goal;
    }
}
