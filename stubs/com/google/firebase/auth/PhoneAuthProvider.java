// Stands in for com.google.firebase.auth.PhoneAuthProvider (Firebase Auth).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    /** The auth instance the provider works for. */
    public final FirebaseAuth a;

    public PhoneAuthProvider(FirebaseAuth auth) {
        this.a = auth;
    }

    /** Like Firebase's, refuses a credential without a verification id. */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without a verification id");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
