// Replacement for the Firebase Realtime Database client: a path in the in-memory database.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Stores the value under this path; null removes what is stored. */
    public void setValue(Object value) {
        // Stores at the exact key only; unlike Firebase, parent and child paths are not linked.
        if (value == null) {
            database.nodes.remove(path);
        } else {
            database.nodes.put(path, new Gson().toJson(value));
        }
    }

    /** Delivers once, later on the main looper, a snapshot of what is stored then. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onDataChange(new DataSnapshot(database.nodes.get(path))));
    }
}
