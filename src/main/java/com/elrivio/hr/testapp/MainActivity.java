/*
 * Builds a name and fbid map from the current FirebaseAuth user, taking fbid from the facebook.com
 * provider entry, and writes it to users/<uid>. It then chooses the next screen by whether the
 * "Fbid" preferences hold CalorieMain, and finishes so that Back does not come back here.
 */
package com.elrivio.hr.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher. Writes the signed-in account's name and Facebook id under users/<uid>, which
 * GettingStarted waits for, then opens HomeActivity when a goal is already saved on this device,
 * else the first-run form.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is used without a null check, so this screen needs a signed-in account before
        // it starts.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Map<String, String> account = new HashMap<>();
        account.put("name", user.getDisplayName());
        // With no Facebook provider the map has no fbid key; with several, the last one wins.
        for (UserInfo provider : user.getProviderData()) {
            if (provider.getProviderId().equals("facebook.com")) {
                account.put("fbid", provider.getUid());
            }
        }
        // setValue replaces the whole node, so any other child under users/<uid> is dropped on
        // every launch.
        FirebaseDatabase.getInstance().getReference("users").child(user.getUid()).setValue(account);

        // GainActivity saves "CalorieMain" with the goal.
        SharedPreferences sharedPref = getSharedPreferences("Fbid", MODE_PRIVATE);
        Intent intent = new Intent(MainActivity.this, sharedPref.contains("CalorieMain") ? HomeActivity.class : GettingStarted.class);
        startActivity(intent);
        finish();
    }
}
