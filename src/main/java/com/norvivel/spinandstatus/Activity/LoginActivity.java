/*
 * Signs the user in against the earning API and runs a two-step password reset. The sign-in button
 * checks both fields locally, then queues an asynchronous login. On success it stores the login
 * flag, referral code, coins, user id and referral text in SessionPrefs, then opens MainActivity
 * as a fresh task. The forgot-password link opens a dialog that submits a phone number. If the
 * server accepts the number, a second dialog collects a confirmed new password and sends it along
 * with that number.
 */
package com.norvivel.spinandstatus.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivel.spinandstatus.MyApplication;
import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.SessionPrefs;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.LoginResponse;
import com.norvivel.spinandstatus.api.model.SuccessResponse;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    EditText mobileEdit;
    EditText passwordEdit;
    Button signInButton;
    EarningApi spinApi;
    private ProgressDialog progressDialog;
    private SessionPrefs prefs;
    TextView forgotPasswordText;
    ShimmerTextView signUpText;
    /**
     * Set by the first forgot-password dialog and read by the reset call in the second dialog. It
     * carries the number across the two asynchronous steps after the first dialog is gone.
     */
    String phoneNumber;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // This is the shared session store from the application object. MainActivity later reads
        // the user id and coins written here.
        prefs= MyApplication.getInstance().getPrefs();

        spinApi= RetrofitFactory.createRetrofit().create(EarningApi.class);
        mobileEdit=findViewById(R.id.mobileNumberEdt);
        passwordEdit=findViewById(R.id.passwordEdt);
        signInButton=findViewById(R.id.signinBtn);
        forgotPasswordText=findViewById(R.id.forgotPasswordTxt);
        signUpText=findViewById(R.id.signupTxt);

        Shimmer shimmer = new Shimmer();
        if (!shimmer.isAnimating()) {
            // Starts the Shimmer library's animated highlight on the sign-up text.
            shimmer.start(signUpText);
        }

        // One progress dialog is created here and reused for every sign-in attempt.
        progressDialog = new ProgressDialog(this);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.setMessage("Please wait...");
                // The dialog is shown before validation, so both empty-field branches below have
                // to dismiss it again.
                progressDialog.show();
                // TextUtils.isEmpty rejects null and zero-length text. A value made only of spaces
                // passes and is sent.
                if (!TextUtils.isEmpty(mobileEdit.getText())) {
                    if (!TextUtils.isEmpty(passwordEdit.getText())) {
                        spinApi.login(mobileEdit.getText().toString(),passwordEdit.getText().toString()).enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                if (response.body() == null) {
                                    onFailure(call, new IllegalStateException("No answer"));
                                } else if (response.body().success.equals("1")) {
                                    prefs.setLoggedIn(true);
                                    // The user's values are read from the first element of data,
                                    // so a success reply is expected to carry at least one entry.
                                    // Each separate commit() writes to disk synchronously.
                                    prefs.editor.putString(SessionPrefs.REFERAL, response.body().data.get(0).referralCode).commit();
                                    prefs.setCoins(response.body().data.get(0).currentCoin);
                                    prefs.editor.putString(SessionPrefs.USERID, response.body().data.get(0).userId).commit();
                                    prefs.editor.putString(SessionPrefs.REFERALTXT, response.body().statusMsg).commit();
                                    Toast.makeText(LoginActivity.this, ""+response.body().message, Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    // NEW_TASK together with CLEAR_TASK removes this screen and
                                    // anything beneath it, so Back from MainActivity does not lead
                                    // here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(LoginActivity.this, "" + response.body().message, Toast.LENGTH_SHORT).show();
                                }
                                // The fields are cleared on every onResponse, including a null
                                // body that was routed through onFailure. A plain network failure
                                // skips this, which keeps the typed entries for a retry.
                                mobileEdit.setText("");
                                passwordEdit.setText("");
                                // For a null body, onFailure has already dismissed the dialog, and
                                // this check skips a second dismiss.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable error) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(LoginActivity.this, "Something went wrong please try again..!!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, "Password is empty.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(LoginActivity.this, "User name is empty.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,SignUpActivity.class));
            }
        });

        forgotPasswordText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Because setCancelable(false) is set below, Back and outside taps do not close
                // this dialog. Only Cancel or an accepted number does.
                final Dialog dialog = new Dialog(LoginActivity.this);
                dialog.setContentView(R.layout.forgot_dialog);
                dialog.setCancelable(false);
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText editnumber=dialog.findViewById(R.id.number_forgot);
                TextView sendText=dialog.findViewById(R.id.send);
                TextView cancelText=dialog.findViewById(R.id.cancel);
                sendText.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // The number is saved to the field before the call so that the later reset
                        // request can reuse it.
                        phoneNumber=editnumber.getText().toString();
                        spinApi.forgotPassword(phoneNumber).enqueue(new Callback<SuccessResponse>() {
                            @Override
                            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                                if (response.body() == null) {
                                    onFailure(call, new IllegalStateException("No answer"));
                                } else if(response.body().success==1){
                                    dialog.dismiss();
                                    // This local dialog hides the outer one's name. The handlers
                                    // below act on this second dialog, and the first has just been
                                    // dismissed.
                                    final Dialog dialog = new Dialog(LoginActivity.this);
                                    dialog.setContentView(R.layout.forgot_paas);
                                    dialog.setCancelable(false);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    TextView sendText=dialog.findViewById(R.id.send);
                                    TextView cancelText=dialog.findViewById(R.id.cancel);
                                    sendText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The fields are looked up on each tap from the second
                                            // dialog's layout, so they always hold the current
                                            // entries.
                                            EditText newPassword = dialog.findViewById(R.id.new_password);
                                            EditText confirmNewPassword = dialog.findViewById(R.id.conf_newpassword);

                                            String firstPassword = newPassword.getText().toString();
                                            String secondPassword = confirmNewPassword.getText().toString();

                                            // Both entries must be non-empty and equal before any
                                            // request is made. For example, "abc" and "abd"
                                            // produce the mismatch toast and nothing is sent.
                                            if(!firstPassword.isEmpty() && !secondPassword.isEmpty()){
                                                if(firstPassword.equals(secondPassword)){
                                                    // Arguments go new password first, then the phone
                                                    // number saved by the first step.
                                                    spinApi.resetPassword(firstPassword,phoneNumber).enqueue(new Callback<SuccessResponse>() {
                                                        @Override
                                                        public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                                                            // Only a reply with success 1 closes the dialog. Any
                                                            // other answer leaves it open for another try.
                                                            if(response.body() != null && response.body().success==1){
                                                                dialog.dismiss();
                                                                Toast.makeText(LoginActivity.this, "Password Change Successfully..!!", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                Toast.makeText(LoginActivity.this, "Something went wrong please try again..!!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                        @Override
                                                        public void onFailure(Call<SuccessResponse> call, Throwable error) {
                                                            Toast.makeText(LoginActivity.this, "Something went wrong please try again..!!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }else {
                                                    Toast.makeText(LoginActivity.this, "Password Doesn't Match.", Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                Toast.makeText(LoginActivity.this, "Please enter both password.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    cancelText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                                else{
                                    // Any answered reply other than success 1 is reported as an
                                    // unknown number.
                                    Toast.makeText(LoginActivity.this, "This Mobile Number is not Exist!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<SuccessResponse> call, Throwable error) {
                                Toast.makeText(LoginActivity.this, "Something went wrong please try again..!!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
