/*
 * Holds one entry's data as seven strings: a name, eaten, burnt, due and target amounts, an image
 * id and an id. It does no computing or checking, so values come back exactly as stored.
 */
package com.elrivio.hr.testapp;

public class FriendsCalorieInfo {

    String nam;
    String eaten;
    String burnt;
    String due;
    String targeted;
    String imageId;
    String Fid;

    /**
     * Each argument goes to the field of the same name, and fid goes to Fid, so the argument order
     * must match the field order shown above.
     */
    public FriendsCalorieInfo(String nam, String eaten, String burnt, String due, String targeted, String imageId, String fid) {
        this.nam = nam;
        this.eaten = eaten;
        this.burnt = burnt;
        this.due = due;
        this.targeted = targeted;
        this.imageId = imageId;
        Fid = fid;
    }

    public String getNam() {
        return nam;
    }

    public void setNam(String nam) {
        this.nam = nam;
    }

    public String getEaten() {
        return eaten;
    }

    public void setEaten(String eaten) {
        this.eaten = eaten;
    }

    public String getBurnt() {
        return burnt;
    }

    public void setBurnt(String burnt) {
        this.burnt = burnt;
    }

    public String getDue() {
        return due;
    }

    public void setDue(String due) {
        this.due = due;
    }

    public String getTargeted() {
        return targeted;
    }

    public void setTargeted(String targeted) {
        this.targeted = targeted;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Fid is reached only through this pair and the constructor, and setFid replaces it outright.
     */
    public String getFid() {
        return Fid;
    }

    public void setFid(String fid) {
        Fid = fid;
    }



}
