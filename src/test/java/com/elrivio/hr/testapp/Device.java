/*
 * Helpers the tests use to drive Robolectric. start builds an activity through setup, which
 * creates, starts, resumes and shows it, and then settles. write and read go through
 * FirebaseDatabase and settle afterwards, and read keeps only the first snapshot. prefs opens the
 * same "Fbid" file the screens use, and text and next read a view's text and the next started
 * intent.
 */
package com.elrivio.hr.testapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** What the tests do as the device would: start screens, wait for the database, read what it holds. */
final class Device {

    /** The signed-in account of the FirebaseAuth stand-in, and its Facebook id. */
    static final String UID = "local-user", NAME = "Sam Taylor", FBID = "10000000001";

    static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) throws InterruptedException {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Lets the screens' own threads finish, then runs what they and the database left on the main thread. */
    static void settle() throws InterruptedException {
        // Thread-N is the default name of an unnamed Thread, so this waits up to five seconds each
        // for plain new Thread work, not for pool or system threads.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        // idle runs what is due now on the main looper; delayed posts stay queued, which is why
        // HomeTest.home also moves the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Fbid", Context.MODE_PRIVATE);
    }

    static void write(String path, Object value) throws InterruptedException {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        settle();
    }

    static DataSnapshot read(String path) throws InterruptedException {
        final AtomicReference<DataSnapshot> value = new AtomicReference<>();
        // The listener stays attached; compareAndSet keeps the first snapshot, so later writes
        // don't change what this call returns.
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.compareAndSet(null, snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        settle();
        // Null if no callback arrived before settle returned.
        return value.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        // Removes and returns the oldest recorded start, so repeated calls walk the started
        // intents in order; null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
