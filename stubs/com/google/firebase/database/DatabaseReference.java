// Stand-in for Firebase Realtime Database's DatabaseReference: a path in FirebaseDatabase's tree.
package com.google.firebase.database;

import java.util.UUID;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path.isEmpty() ? key : path + "/" + key);
    }

    /** A child under a new unique key. */
    public DatabaseReference push() {
        // This uses a random UUID, so keys don't sort by creation time as Firebase push keys do.
        return child(UUID.randomUUID().toString());
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
