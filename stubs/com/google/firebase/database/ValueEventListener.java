// Stands in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    /** The file or the key is missing. */
    void onCancelled(DatabaseError error);
}
