/*
 * Stand-in for Firebase's DataSnapshot: the value at a path of the FirebaseDatabase stand-in, as it
 * was when the snapshot was taken.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.valueAt(value, FirebaseDatabase.segments(path)));
    }

    /** The children in key order; none for a leaf or an empty node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** Null where nothing is stored; a plain class is made with its no-arg constructor and filled through its setters. */
    public <T> T getValue(Class<T> valueType) {
        // A value outside int range wraps here, where Firebase fails instead.
        if (value instanceof Number && valueType == Integer.class) {
            return valueType.cast(((Number) value).intValue());
        }
        if (value instanceof Number && valueType == Long.class) {
            return valueType.cast(((Number) value).longValue());
        }
        if (!(value instanceof Map) || valueType.getName().startsWith("java.")) {
            return valueType.cast(value);
        }
        try {
            // Only public setters are filled, whereas Firebase's mapper also fills public fields.
            // A failure here is an IllegalArgumentException rather than a DatabaseException.
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Method setter : valueType.getMethods()) {
                String name = setter.getName();
                if (name.startsWith("set") && name.length() > 3 && setter.getParameterTypes().length == 1) {
                    Object field = child(Character.toLowerCase(name.charAt(3)) + name.substring(4)).getValue(setter.getParameterTypes()[0]);
                    if (field != null) {
                        setter.invoke(object, field);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make a " + valueType.getName() + " from " + value, e);
        }
    }
}
