/*
 * Stand-in for Firebase's DatabaseError. The database stand-in is on this device and never cancels
 * a listener, so none is ever made.
 */
package com.google.firebase.database;

/**
 * Empty here, whereas Firebase's class carries a code and a message.
 */
public class DatabaseError {
}
