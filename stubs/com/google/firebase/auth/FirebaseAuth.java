/*
 * Stand-in for Firebase's sign-in client (a sign-in service is not rebuilt here): one account
 * counts as signed in on this device, through Facebook.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private final FirebaseUser currentUser = new FirebaseUser("local-user", "Sam Taylor", "10000000001");

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Never null here, unlike Firebase when nobody is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
