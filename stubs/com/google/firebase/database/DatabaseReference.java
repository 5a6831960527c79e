// Stands in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database).
// A read looks the key up in the `firebase.data` file and answers on the main thread: the listener's
// onDataChange with the value, or its onCancelled when the file or the key is missing.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseData;
import com.google.gson.JsonElement;

public class DatabaseReference {
    private final String key;

    DatabaseReference(String key) {
        this.key = key;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final JsonElement value = FirebaseData.get(key);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (value == null) {
                    listener.onCancelled(new DatabaseError());
                } else {
                    listener.onDataChange(new DataSnapshot(value));
                }
            }
        });
    }
}
