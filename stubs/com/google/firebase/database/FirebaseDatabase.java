// Replacement for Firebase Realtime Database: one in-memory tree of nested maps per process.
package com.google.firebase.database;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    Object root;
    final Map<ValueEventListener, DatabaseReference> listeners = new HashMap<>();
    private boolean used;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public void setPersistenceEnabled(boolean enabled) {
        if (used) {
            throw new IllegalStateException("setPersistenceEnabled must come before any other usage");
        }
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        used = true;
        // The host is ignored here, whereas Firebase throws when it differs from the configured
        // database.
        return new DatabaseReference(this, URI.create(url).getPath().substring(1).split("/"));
    }
}
