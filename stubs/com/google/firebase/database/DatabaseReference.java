/*
 * Stand-in for Firebase's DatabaseReference: a path into the FirebaseDatabase stand-in's tree.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // No check of the key characters Firebase refuses, such as '.', '#', '$', '[' and ']'.
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** Nothing to do: all the data is on this device already. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Stores the value here, replacing what was here; null removes it. */
    public void setValue(Object value) {
        // Returns nothing, where Firebase returns a Task for the write.
        database.write(path, value);
    }

    /** The listener hears the value here now, and again after each change at or below this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** The listener hears nothing more from here, not even a change already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
