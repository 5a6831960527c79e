// Stands in for the Firebase Realtime Database listener (ValueEventListener, here com.google.firebase.a.n).
package com.google.firebase.a;

public interface n {
    /** onDataChange(snapshot) */
    void a(a_2 snapshot);

    /** onCancelled(): the file or the key is missing */
    void a();
}
