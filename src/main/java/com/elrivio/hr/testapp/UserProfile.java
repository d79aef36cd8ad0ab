/*
 * Reads the id and the picture folder from the "Fbid" preferences and decodes profile.jpg from
 * that folder into the picture view. It then listens on usersDetails/<Fbid>, so the five text
 * fields are set from that node's children each time it changes.
 */
package com.elrivio.hr.testapp;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Shows the profile picture and the name, gender, age, height and weight saved under
 * usersDetails/<Fbid>.
 */
public class UserProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ImageView profile_pic = findViewById(R.id.profilepic);
        final TextView name = findViewById(R.id.name);
        final TextView gender = findViewById(R.id.gender);
        final TextView age = findViewById(R.id.age);
        final TextView height = findViewById(R.id.height);
        final TextView weight = findViewById(R.id.Weight);
        SharedPreferences sharedPref = getSharedPreferences("Fbid", 0);
        String Fbid = sharedPref.getString("Fbid", "");
        String profilepic_ = sharedPref.getString("profilePic", null);
        // As on HomeActivity, profilePic holds the folder of "profile.jpg".
        if (profilepic_ != null) {
            try {
                // A missing file is only logged and leaves the layout's image. Data that will not
                // decode gives a null bitmap, which clears the view.
                profile_pic.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(new File(profilepic_, "profile.jpg"))));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // addValueEventListener fires once with the current data and again on every change, so
        // later edits to the details show without reopening the screen.
        FirebaseDatabase.getInstance().getReference("usersDetails").child(Fbid).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing child reads as null, which setText shows as empty text.
                name.setText(dataSnapshot.child("name").getValue(String.class));
                gender.setText(dataSnapshot.child("gender").getValue(String.class));
                age.setText(dataSnapshot.child("age").getValue(String.class));
                height.setText(dataSnapshot.child("height").getValue(String.class));
                weight.setText(dataSnapshot.child("weight").getValue(String.class));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
