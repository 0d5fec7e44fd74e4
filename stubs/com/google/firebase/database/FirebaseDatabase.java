/*
 * Stand-in for Firebase Realtime Database (not served by any registry here): an in-memory tree,
 * loaded at first use from stubs/database.json, whose listeners hear each change on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root;
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private int pushed;

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    /**
     * Reads its data from a database.json classpath resource at first call and keeps that tree for
     * the process, whereas the real FirebaseDatabase talks to the Firebase service.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/database.json")) {
                instance = new FirebaseDatabase(fromJson(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("database.json can't be read", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    // Whole numbers become Long and other numbers Double, as the real service gives them
    private static Map<String, Object> fromJson(JSONObject json) throws JSONException {
        Map<String, Object> node = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                value = fromJson((JSONObject) value);
            } else if (value instanceof Number) {
                Number number = (Number) value;
                value = number.doubleValue() == number.longValue() ? (Object) number.longValue() : (Object) number.doubleValue();
            }
            node.put(key, value);
        }
        return node;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            node.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return node;
    }

    String newKey() {
        pushed++;
        // Keys are a hex clock time plus a counter, unlike real push keys, which are 20
        // characters.
        return String.format("-%x%04x", System.currentTimeMillis(), pushed);
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        read(path, listener);
    }

    void read(String path, ValueEventListener listener) {
        deliver(new DataSnapshot(copy(root)).child(path), listener);
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        DataSnapshot now = new DataSnapshot(copy(root));
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet())) {
            String heard = entry.getValue();
            // A write above a listened path is not heard here, though the real service notifies
            // listeners whose data it changes.
            if (heard.isEmpty() || path.equals(heard) || path.startsWith(heard + "/")) {
                deliver(now.child(heard), entry.getKey());
            }
        }
    }

    private void deliver(DataSnapshot snapshot, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
