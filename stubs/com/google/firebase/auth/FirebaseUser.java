/*
 * Stand-in for Firebase's FirebaseUser: the account that the FirebaseAuth stand-in signs in.
 */
package com.google.firebase.auth;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {

    private final String uid, displayName, facebookId;

    FirebaseUser(String uid, String displayName, String facebookId) {
        this.uid = uid;
        this.displayName = displayName;
        this.facebookId = facebookId;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The account's entry with its sign-in provider, Facebook, whose uid is the Facebook id. */
    public List<? extends UserInfo> getProviderData() {
        // Only the Facebook entry is listed here, whereas Firebase's list also holds the user's
        // firebase entry.
        return Collections.singletonList(new UserInfo() {
            @Override
            public String getProviderId() {
                return "facebook.com";
            }

            @Override
            public String getUid() {
                return facebookId;
            }
        });
    }
}
