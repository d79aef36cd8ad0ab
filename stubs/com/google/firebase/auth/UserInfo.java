/*
 * Stand-in for Firebase's UserInfo: an account's entry with one sign-in provider.
 */
package com.google.firebase.auth;

/**
 * Just two of the getters that Firebase's UserInfo declares.
 */
public interface UserInfo {

    String getProviderId();

    String getUid();
}
