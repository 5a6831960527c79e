// Stands in for com.google.firebase.auth.PhoneAuthProvider (Firebase Auth). The callbacks run on the
// main thread; the configured test number completes verification at once with its test code.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private final FirebaseAuth auth;

    private PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    public static PhoneAuthProvider getInstance() {
        return new PhoneAuthProvider(FirebaseAuth.getInstance());
    }

    /**
     * The timeout is only range-checked and the activity is unused in this stub, whereas Firebase
     * waits that long for SMS auto-retrieval and ties the callbacks to the activity.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        if (timeout < 0 || unit.toSeconds(timeout) > 120) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        if (!phoneNumber.matches("\\+[0-9]{7,15}")) {
            TaskExecutors.MAIN_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phoneNumber));
                }
            });
            return;
        }
        final boolean testNumber = auth.isTestNumber(phoneNumber);
        // No SMS goes out here; sendCode only logs the code.
        final String verificationId = auth.sendCode(phoneNumber);
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                if (testNumber) {
                    callbacks.onVerificationCompleted(getCredential(verificationId, auth.testCode));
                } else {
                    callbacks.onCodeSent(verificationId, new ForceResendingToken());
                }
            }
        });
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
