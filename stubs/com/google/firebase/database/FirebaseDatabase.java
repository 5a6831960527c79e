// Stands in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database).
// Values come from the JSON object file named by the system property `firebase.data`.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String key) {
        return new DatabaseReference(key);
    }
}
