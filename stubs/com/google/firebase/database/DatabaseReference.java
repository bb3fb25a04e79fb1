// Replacement for Firebase Realtime Database's DatabaseReference: a node of the in-memory tree,
// whose listeners hear its value at once and again whenever the value changes.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        // Fires synchronously here, whereas Firebase delivers even the first value later, on the
        // main thread.
        listener.onDataChange(new DataSnapshot(read()));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    /** Writes the node, as another client would; null removes it. */
    public void setValue(Object value) {
        // Notifies synchronously and returns nothing, whereas Firebase's setValue returns a Task.
        Map<ValueEventListener, Object> before = new HashMap<>();
        database.listeners.forEach((listener, ref) -> before.put(listener, ref.read()));
        database.root = with(database.root, 0, value);
        before.forEach((listener, old) -> {
            DatabaseReference ref = database.listeners.get(listener);
            if (ref != null && !Objects.equals(old, ref.read())) {
                listener.onDataChange(new DataSnapshot(ref.read()));
            }
        });
    }

    private Object read() {
        Object node = database.root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private Object with(Object node, int depth, Object value) {
        if (depth == path.length) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        copy.compute(path[depth], (key, child) -> with(child, depth + 1, value));
        return copy.isEmpty() ? null : copy;
    }
}
