/*
 * Shows the current user's friends with their step counts, read live from Firebase. The user's
 * Fbid and picture path come from the "Fbid" preferences. A listener on friends/<Fbid> adds one
 * listener per friend on usersActivity/<fid>, and each reply keeps a single friendsCal row for
 * that friend in friendss. That list is shared with the FriendsAdapter the main thread attaches,
 * so each change needs only notifyDataSetChanged.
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

public class FriendsCalActivity extends AppCompatActivity {
    private String Fbid = null;
    private String profilepic_ = null;
    /**
     * Never replaced; the adapter holds this same list, so rows are changed in place only.
     */
    final ArrayList<friendsCal> friendss = new ArrayList<>();
    FriendsAdapter adapter;
    /**
     * Holds the last step text read by any callback; it is overwritten and used within a single
     * callback.
     */
    String steps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_cal);
        SharedPreferences prefs = getSharedPreferences("Fbid", MODE_PRIVATE);
        // The same preferences file and keys are read by FriendsCalorieActivity.
        Fbid = prefs.getString("Fbid", "");
        // May be null; it is stored in every row as the picture directory, and new File with a
        // null parent uses the file name alone.
        profilepic_ = prefs.getString("profilePic", null);
        // The thread only registers Firebase listeners and has the main thread set the adapter.
        // Data reaches friendss later, through the callbacks.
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
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
            // Fires with the current data and again on each change, adding fresh per-friend
            // listeners each time; the remove-then-add step below keeps one row per fid however
            // many listeners report the same friend.
            databaseReference.child("friends").child(Fbid).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    for (DataSnapshot friendsSnapshot : dataSnapshot.getChildren()) {
                        Friends friends = friendsSnapshot.getValue(Friends.class);
                        final String fid = friends.getId();
                        FirebaseDatabase.getInstance().getReference().child("usersActivity").child(fid).addValueEventListener(new ValueEventListener() {

                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // Each callback replaces the friend's row, and only friends that
                                // have a "step" value get one.
                                steps = snapshot.child("step").getValue(String.class);
                                // Walking backwards keeps the indexes of unvisited entries valid
                                // after a removal.
                                for (int i = friendss.size() - 1; i >= 0; i--) {
                                    if (friendss.get(i).getFbid().equals(fid)) {
                                        friendss.remove(i);
                                    }
                                }
                                if(steps != null) {
                                    friendss.add(new friendsCal(profilepic_, steps, fid));
                                }
                                // adapter is null until the main-thread runnable below has run;
                                // rows added before then still appear once it attaches, since they
                                // already sit in friendss.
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
            // The adapter wraps friendss itself, so rows added later by the callbacks land in the
            // list it displays. Views belong to the main thread, where the callbacks run too.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter = new FriendsAdapter(FriendsCalActivity.this, friendss);
                    ListView listView = findViewById(R.id.friends_list);
                    listView.setAdapter(adapter);
                }
            });
        }
    }
}
