// Stand-in for Firebase Realtime Database (not served here), the app's server: one tree of values
// in memory, loaded at first use from firebase-database.json on the class path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> tree;
    /**
     * Each listener keeps one path, so adding it at a second path moves it there, whereas Firebase
     * keeps both registrations.
     */
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>(); // listener -> its path

    private FirebaseDatabase(Map<String, Object> tree) {
        this.tree = tree;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
                instance = new FirebaseDatabase(toMap(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())));
            } catch (Exception e) {
                throw new IllegalStateException("firebase-database.json could not be read", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // JSON arrays stay JSONArray and JSON nulls stay JSONObject.NULL, where Firebase gives
            // a List and drops null values.
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }

    /** The value at path ("" is the root, "a/b" a child's child), or null. */
    Object get(String path) {
        Object node = tree;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        Map<String, Object> node = tree;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        node.put(keys[keys.length - 1], value);
        for (Map.Entry<ValueEventListener, String> listener : listeners.entrySet()) {
            String watched = listener.getValue();
            // Only listeners at or above the written path are told of the write, whereas Firebase
            // also notifies listeners on paths beneath it.
            if (watched.isEmpty() || (path + "/").startsWith(watched + "/")) {
                deliver(watched, listener.getKey());
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(path, listener);
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands the listener its node's snapshot on the main thread, as the real service does, unless
     * it was removed before then.
     */
    private void deliver(String path, ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(get(path));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.containsKey(listener)) {
                listener.onDataChange(snapshot);
            }
        });
    }
}
