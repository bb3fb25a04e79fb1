// Replacement for Firebase Realtime Database's DataSnapshot.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Returns the stored object itself, unlike Firebase's.
     */
    public Object getValue() {
        return value;
    }
}
