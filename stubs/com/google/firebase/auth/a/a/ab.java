// Stands in for the Firebase Auth internal "verify phone number" request (here com.google.firebase.auth.a.a.ab).
package com.google.firebase.auth.a.a;

import android.app.Activity;

import com.google.android.gms.internal.d.bx;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.Executor;

public final class ab {
    final bx request;
    FirebaseApp app;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    Activity activity;
    Executor executor;

    public ab(bx request) {
        this.request = request;
    }

    /** The app the request is for. */
    public ab a(FirebaseApp app) {
        this.app = app;
        return this;
    }

    /** Where the outcome goes: the callbacks, run by the executor. */
    public ab a(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Activity activity, Executor executor) {
        this.callbacks = callbacks;
        this.activity = activity;
        this.executor = executor;
        return this;
    }
}
