/*
 * Shows each of the current user's friends with calories eaten, burnt, due and targeted, read live
 * from Firebase. The user's Fbid and picture path come from the "Fbid" preferences. A listener on
 * friends/<Fbid> adds one listener per friend on UserCalorieInfo/<fid>, and every reply keeps one
 * FriendsCalorieInfo row for that friend in info_. That list is shared with the CalorieAdapter the
 * main thread attaches, so later changes need only notifyDataSetChanged.
 */
package com.elrivio.hr.testapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class FriendsCalorieActivity extends AppCompatActivity {

    private String Fbid = null;
    private String profilepic_ = null;
    /**
     * Assigned on the worker thread and used there only to register the outer listener.
     */
    private DatabaseReference ref;
    /**
     * Shared scratch fields, overwritten by each callback and copied into a new row before it
     * returns.
     */
    String nam, eaten_, burnt_, due_, targeted_, imageId;
    /**
     * Never replaced; the adapter holds this same list, so rows change in place.
     */
    final ArrayList<FriendsCalorieInfo> info_ = new ArrayList<>();
    CalorieAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_calorie);
        SharedPreferences prefs = getSharedPreferences("Fbid", MODE_PRIVATE);
        Fbid = prefs.getString("Fbid", "");
        // May be null; each row gets it as the picture directory, and CalorieAdapter joins it with
        // the fid file name.
        profilepic_ = prefs.getString("profilePic", null);
        // The thread only registers Firebase listeners and has the main thread set the adapter.
        // Rows reach info_ later, through the callbacks.
        Thread th_ = new Thread(new MyThread());
        th_.start();
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    final class MyThread implements Runnable {
        @Override
        public void run() {
            ref = FirebaseDatabase.getInstance().getReference();
            // Fires with the current friends and again on each change, registering new per-friend
            // listeners each time; the removal loop below keeps a single row per fid however many
            // of them answer.
            ref.child("friends").child(Fbid).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    for (DataSnapshot friendsSnapshot : dataSnapshot.getChildren()) {
                        Friends friends = friendsSnapshot.getValue(Friends.class);
                        final String fid = friends.getId();
                        FirebaseDatabase.getInstance().getReference().child("UserCalorieInfo").child(fid).addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {

                                    // String.valueOf turns a missing child into the text "null",
                                    // so, unlike the step list, a row is added even when the
                                    // friend has no data.
                                    nam = String.valueOf(snapshot.child("nam").getValue(String.class));
                                    eaten_ = String.valueOf(snapshot.child("eaten").getValue(String.class));
                                    burnt_ = String.valueOf(snapshot.child("burnt").getValue(String.class));
                                    due_ = String.valueOf(snapshot.child("due").getValue(String.class));
                                    // Every callback replaces the friend's row. All rows share the
                                    // current user's profilePic path as the image directory.
                                    targeted_ = String.valueOf(snapshot.child("targeted").getValue(String.class));

                                    /*******
                                     * add the data to the list shown by the adapter
                                     */
                                    for (int i = info_.size() - 1; i >= 0; i--) {
                                        // The loop runs backwards so a removal does not shift
                                        // entries still to be checked.
                                        if (info_.get(i).getFid().equals(fid)) {
                                            info_.remove(i);
                                        }
                                    }
                                        info_.add(new FriendsCalorieInfo(nam, eaten_, burnt_, due_, targeted_, profilepic_, fid));
                                    // adapter is null until the main-thread runnable has run; rows
                                    // added earlier still appear, as they already sit in info_.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {

                            }
                        });
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
            // The adapter wraps info_ itself, so rows added later by the callbacks land in the
            // list it displays. Views belong to the main thread, where the callbacks run too.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter = new CalorieAdapter(FriendsCalorieActivity.this, info_);
                    ListView listView = findViewById(R.id.friends_list);
                    listView.setAdapter(adapter);
                }
            });
        }
    }
}
