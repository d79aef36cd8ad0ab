/*
 * Stand-in for Firebase's Realtime Database client, which no registry here serves. It keeps the
 * database on this device: one tree of data per running app, shared by every reference, with
 * listeners told of each change on the app's main thread, as the real service does.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private static Application instanceApp;

    /** A TreeMap per inner node, a String, Long, Double or Boolean per leaf, null when empty. Never changed in place. */
    private Object root;
    private final List<List<String>> listenedPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    /** The database of the running app: a new app (process) starts with an empty one. */
    public static synchronized FirebaseDatabase getInstance() {
        // Tied to the current Application rather than to a FirebaseApp, which Firebase requires to
        // be initialised first.
        Application app = ActivityThread.currentApplication();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseDatabase();
            instanceApp = app;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        listenedPaths.add(path);
        listeners.add(listener);
        post(listener, valueAt(root, path));
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && listenedPaths.get(i).equals(path)) {
                listeners.remove(i);
                listenedPaths.remove(i);
            }
        }
    }

    synchronized void write(List<String> path, Object value) {
        Object before = root;
        root = with(root, path, 0, toData(value));
        for (int i = 0; i < listeners.size(); i++) {
            Object now = valueAt(root, listenedPaths.get(i));
            if (!Objects.equals(valueAt(before, listenedPaths.get(i)), now)) {
                post(listeners.get(i), now);
            }
        }
    }

    private void post(final ValueEventListener listener, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A copy of node with value at path; the nodes that are not on the path are shared. */
    private static Object with(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        if (node instanceof Map) {
            copy.putAll((Map<String, ?>) node);
        }
        String key = path.get(depth);
        Object child = with(copy.get(key), path, depth + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Stores numbers as Long or Double, and a plain object as the map of its public getters. */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putData(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // A List has no getter whose name goes past "get", so it is stored as nothing (at the
            // top level this clears the path). Firebase stores a List as children keyed by index.
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                // Only getters count here, where Firebase's mapper also reads public fields and
                // obeys its property annotations.
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterTypes().length == 0
                        && getter.getDeclaringClass() != Object.class) {
                    try {
                        putData(map, Character.toLowerCase(name.charAt(3)) + name.substring(4), getter.invoke(value));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        // A class with no getters gives null and so deletes the path, where Firebase throws
        // because it finds no properties to serialize.
        return map.isEmpty() ? null : map;
    }

    private static void putData(Map<String, Object> map, String key, Object value) {
        Object data = toData(value);
        if (data != null) {
            map.put(key, data);
        }
    }
}
