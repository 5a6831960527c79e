/*
 * Verifies the phone number passed in from sign-up with a one-time SMS code, then registers the
 * account on the server and opens the main screen. onCreate reads the sign-up extras and starts
 * verification at once. The callbacks field stores the verification id when the code is sent.
 * Either of two paths can finish the job: automatic completion in onVerificationCompleted, or the
 * user typing the code and tapping sign in, which goes through verifyCode. Both paths sign in with
 * a credential, then call register with the same four values, and move on only when the reply's
 * success is the string 1.
 */
package com.norvivel.spinandstatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.RegistrationResponse;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import network.ApiResponse;
import network.ResponseCallback;

import java.util.concurrent.TimeUnit;

public class OtpActivity extends AppCompatActivity {
    String countryCode;
    FirebaseAuth firebaseAuth;
    String password;
    Pinview pinView;
    String referralCode;
    Button signInButton;
    String userName;
    EarningApi apiService;
    String phoneNumber;
    String verificationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        this.firebaseAuth = FirebaseAuth.getInstance();
        this.apiService = RetrofitFactory.createRetrofit().create(EarningApi.class);
        // The extra keys must match those SignUpActivity puts: name, monumber, pass, reffral and
        // ccode; a missing key leaves its field null.
        this.userName = getIntent().getStringExtra("name");
        this.phoneNumber = getIntent().getStringExtra("monumber");
        this.password = getIntent().getStringExtra("pass");
        this.referralCode = getIntent().getStringExtra("reffral");
        this.countryCode = getIntent().getStringExtra("ccode");
        // Code and number are joined with no separator, e.g. +91 and 9876543210 give
        // +919876543210, so ccode must already carry the plus sign. None of the callbacks touch
        // pinView or signInButton, so verification can start before those views are found.
        sendVerificationCode(this.countryCode + this.phoneNumber);
        this.signInButton = findViewById(R.id.btn_sign_in);
        this.pinView = findViewById(R.id.pinview);
        this.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pin value is passed as typed; verifyCode refuses it until a verification id
                // exists.
                String otp = OtpActivity.this.pinView.getValue();
                OtpActivity.this.verifyCode(otp);
            }
        });
    }

    // Starts phone number verification with a 60 second auto-retrieval timeout
    private void sendVerificationCode(String number) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 60, TimeUnit.SECONDS, this, this.verificationCallbacks);
    }

    /**
     * Created by a field initializer, so it already exists when onCreate passes it to
     * verifyPhoneNumber.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationFailed(FirebaseException e) {
            Log.e("onVerificationFailed", e.getMessage());
            Toast.makeText(OtpActivity.this, "verification fialed   " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(verificationId, forceResendingToken);
            // Kept for verifyCode, which builds the credential from this id plus the typed code.
            OtpActivity.this.verificationId = verificationId;
            Toast.makeText(OtpActivity.this, "Code sent", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // Automatic path: the SDK supplied the credential itself, so no typed code is needed.
            // A failed sign-in here shows no message.
            firebaseAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(OtpActivity.this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        apiService.register(userName, phoneNumber, password, referralCode).enqueue(new ResponseCallback<RegistrationResponse>() {
                            @Override
                            public void onResponse(ApiResponse<RegistrationResponse> response) {
                                // A null body is routed to onFailure, so the user sees the same
                                // retry message as for a network error.
                                if (response.body == null) {
                                    onFailure(new IllegalStateException("No answer"));
                                } else if (response.body.success.equals("1")) {
                                    // NEW_TASK with CLEAR_TASK removes this activity and
                                    // everything beneath it, so back cannot return to the sign-up
                                    // screens.
                                    Intent intent = new Intent(OtpActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(OtpActivity.this, "" + response.body.message, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Toast.makeText(OtpActivity.this, "Something went wrong please try again..!!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    };

    private void verifyCode(String code) {
        // No verification id until the code-sent callback has come.
        if (this.verificationId == null) {
            Toast.makeText(this, "Please wait for the code", Toast.LENGTH_SHORT).show();
            return;
        }
        // getCredential only pairs the stored id with the user's code; the code is checked when
        // signInWithCredential runs.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(this.verificationId, code);
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    apiService.register(userName, phoneNumber, password, referralCode).enqueue(new ResponseCallback<RegistrationResponse>() {
                        @Override
                        public void onResponse(ApiResponse<RegistrationResponse> response) {
                            if (response.body == null) {
                                onFailure(new IllegalStateException("No answer"));
                            } else if (response.body.success.equals("1")) {
                                // Unlike the automatic path, this path sets no task flags and only
                                // finishes this activity, so earlier screens stay on the back
                                // stack.
                                Intent intent = new Intent(OtpActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(OtpActivity.this, ""+response.body.message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(OtpActivity.this, "Something went wrong please try again..!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Any sign-in failure is reported as a wrong code, whatever its cause.
                    Toast.makeText(OtpActivity.this, "Incorrect OTP", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
}
