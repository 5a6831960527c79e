// Stands in for the Firebase Realtime Database entry point (FirebaseDatabase, here com.google.firebase.a.f_2).
// Values come from the JSON object file named by the system property `firebase.data`.
package com.google.firebase.a;

public class f_2 {
    private static f_2 instance;

    private f_2() {
    }

    /** getInstance() */
    public static synchronized f_2 a() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /** getReference(key) */
    public DatabaseReference a(String key) {
        return new DatabaseReference(key);
    }
}
