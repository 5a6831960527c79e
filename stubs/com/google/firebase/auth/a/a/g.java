// Stands in for the Firebase Auth internal request runner (here com.google.firebase.auth.a.a.g).
// Sending a code makes a random 6-digit code (the configured test number gets its test code), writes
// it to the log (tag "PhoneAuth") and reports onCodeSent through the request's executor.
package com.google.firebase.auth.a.a;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.internal.ab;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class g {
    private final FirebaseAuth auth;
    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public g(FirebaseAuth auth) {
        this.auth = auth;
    }

    /** A task for the request, completed when the request runs. */
    public Task<Void> b(com.google.firebase.auth.a.a.ab request) {
        return new Task<>();
    }

    /** Runs the request and completes its task. */
    public Task<Void> a(Task<Void> task, com.google.firebase.auth.a.a.ab request) {
        final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = request.callbacks;
        final String phone = request.request.phoneNumber;
        if (!phone.matches("\\+[0-9]{7,15}")) {
            request.executor.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phone));
                }
            });
            task.complete(false);
            return task;
        }
        ab settings = auth.d;
        String code = settings.b != null && phone.equals(settings.a)
                ? settings.b
                : String.format(Locale.US, "%06d", random.nextInt(1000000));
        final String verificationId = UUID.randomUUID().toString();
        synchronized (sentCodes) {
            sentCodes.put(verificationId, code);
        }
        Log.i("PhoneAuth", "Verification code " + code + " sent to " + phone);
        request.executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new PhoneAuthProvider.ForceResendingToken());
            }
        });
        task.complete(true);
        return task;
    }

    /** Stand-in plumbing: whether code is the one sent for verificationId. */
    public boolean isSentCode(String verificationId, String code) {
        synchronized (sentCodes) {
            return code != null && code.equals(sentCodes.get(verificationId));
        }
    }
}
