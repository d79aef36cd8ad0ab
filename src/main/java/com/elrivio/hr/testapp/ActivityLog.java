/*
 * Holds one activity entry as three strings: a name, the calories burnt and a duration. Values are
 * stored as given, with no parsing or checks, so numbers stay text, and each can be replaced later
 * through its setter.
 */
package com.elrivio.hr.testapp;

public class ActivityLog {

    String name, calorieBurnt, duration;

    public ActivityLog(String name, String calorieBurnt, String duration) {
        this.name = name;
        this.calorieBurnt = calorieBurnt;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCalorieBurnt() {
        return calorieBurnt;
    }

    public void setCalorieBurnt(String calorieBurnt) {
        this.calorieBurnt = calorieBurnt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
