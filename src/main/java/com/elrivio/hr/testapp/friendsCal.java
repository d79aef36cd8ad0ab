/*
 * A plain holder with no empty constructor or setters, so it is built in code rather than filled
 * by the database.
 */
package com.elrivio.hr.testapp;

/**
 * One row of the friends' steps list: the picture folder, the friend's steps and Facebook id.
 */
public class friendsCal {

    String imageid, steps_, fbid;

    public friendsCal(String imageid, String steps_, String fbid) {
        this.imageid = imageid;
        this.steps_ = steps_;
        this.fbid = fbid;
    }

    public String getImageid() {
        return imageid;
    }

    public String getSteps_() {
        return steps_;
    }

    public String getFbid() {
        return fbid;
    }
}
