// Stands in for the Firebase Auth callbacks wrapper used for the configured test phone number (here
// com.google.firebase.auth.an): once the code is "sent", verification completes at once with the
// test code instead of waiting for the user to type it.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public final class an extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    private final FirebaseAuth auth;
    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    public an(FirebaseAuth auth, PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
        this.auth = auth;
        this.callbacks = callbacks;
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        callbacks.onVerificationCompleted(PhoneAuthProvider.getCredential(verificationId, auth.d.b));
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        callbacks.onVerificationCompleted(credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException exception) {
        callbacks.onVerificationFailed(exception);
    }
}
