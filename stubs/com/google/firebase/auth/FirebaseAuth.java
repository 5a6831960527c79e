// Stands in for com.google.firebase.auth.FirebaseAuth (Firebase Auth): phone sign-in only. A
// credential signs in when its code is the one sent for its verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseData;
import com.google.firebase.auth.a.a.g;
import com.google.firebase.auth.internal.ab;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> instances = new HashMap<>();

    /** The app. */
    public final FirebaseApp a;
    /** Sends the codes and remembers them. */
    public final g b;
    /** Test phone number and code, read from the `firebase.data` file when the instance is asked for. */
    public ab d;
    /** Language code for the message (null: the device's). */
    public String e;
    /** Tenant id (null: none). */
    public String f_3;

    private FirebaseAuth(FirebaseApp app) {
        this.a = app;
        this.b = new g(this);
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth(app);
            instances.put(app, auth);
        }
        auth.d = new ab(FirebaseData.getString("auth_test_phone"), FirebaseData.getString("auth_test_code"));
        return auth;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        Task<AuthResult> task = new Task<>();
        task.complete(b.isSentCode(credential.verificationId, credential.smsCode));
        return task;
    }
}
