// Stands in for com.google.firebase.auth.FirebaseAuth (Firebase Auth): phone sign-in only. Sending a
// code makes a random 6-digit code (the configured test number gets its test code) and writes it to
// the log (tag "PhoneAuth"); a credential signs in when its code is the one sent for its verification id.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseData;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> instances = new HashMap<>();

    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Test phone number (with country code) and its code, read from the `firebase.data` file when the instance is asked for. */
    String testPhone;
    String testCode;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth();
            instances.put(app, auth);
        }
        auth.testPhone = FirebaseData.getString("auth_test_phone");
        auth.testCode = FirebaseData.getString("auth_test_code");
        return auth;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        Task<AuthResult> task = new Task<>();
        String sentCode;
        synchronized (sentCodes) {
            sentCode = sentCodes.get(credential.verificationId);
        }
        task.complete(credential.smsCode != null && credential.smsCode.equals(sentCode));
        return task;
    }

    /** Stand-in plumbing: whether phone is the configured test number with a test code. */
    boolean isTestNumber(String phone) {
        return testCode != null && phone.equals(testPhone);
    }

    /** Stand-in plumbing: sends a code to phone; its verification id. */
    String sendCode(String phone) {
        String code = isTestNumber(phone)
                ? testCode
                : String.format(Locale.US, "%06d", random.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        synchronized (sentCodes) {
            sentCodes.put(verificationId, code);
        }
        Log.i("PhoneAuth", "Verification code " + code + " sent to " + phone);
        return verificationId;
    }
}
