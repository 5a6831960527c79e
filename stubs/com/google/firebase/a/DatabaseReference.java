// Stands in for the Firebase Realtime Database reference (DatabaseReference) that f_2.a(key) returns.
// A read looks the key up in the `firebase.data` file and answers on the main thread: the listener's
// a(snapshot) with the value, or its cancel a() when the file or the key is missing.
package com.google.firebase.a;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseData;
import com.google.gson.JsonElement;

public class DatabaseReference {
    private final String key;

    DatabaseReference(String key) {
        this.key = key;
    }

    /** addListenerForSingleValueEvent(listener) */
    public void a(final n listener) {
        final JsonElement value = FirebaseData.get(key);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (value == null) {
                    listener.a();
                } else {
                    listener.a(new a_2(value));
                }
            }
        });
    }
}
