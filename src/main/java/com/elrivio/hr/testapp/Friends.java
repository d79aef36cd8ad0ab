/*
 * The database fills this through the empty constructor and setId; friends lists read each child's
 * id through getId.
 */
package com.elrivio.hr.testapp;

/**
 * One child of friends/<Fbid>, filled by the database from its "id" key: the friend's Facebook id.
 */
public class Friends {

    String id;

    public Friends() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
