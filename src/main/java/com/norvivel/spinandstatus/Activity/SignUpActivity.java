/*
 * Collects name, mobile number, password and an optional referral code, and checks them locally.
 * It then asks the server whether the number is already taken and hands everything to OtpActivity
 * through intent extras. The server check reuses the forgot-password endpoint, whose reply decides
 * whether sign-up continues. No account is created here; registration happens only after the OTP
 * sign-in.
 */
package com.norvivel.spinandstatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.SuccessResponse;
import com.rilixtech.CountryCodePicker;

import network.ApiResponse;
import network.ResponseCallback;

public class SignUpActivity extends AppCompatActivity {
	/**
	 * Tag for the Log.e line that records the entered details before the server call.
	 */
	private String logTag = "app_earning";
	Button registerButton;
	CountryCodePicker countryPicker;
	EditText mobileInput;
	EarningApi apiService;
	EditText nameInput, passwordInput, referralInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		this.apiService = RetrofitFactory.createRetrofit().create(EarningApi.class);
		this.nameInput =findViewById(R.id.edtUserName);
		this.mobileInput = findViewById(R.id.edtMobile);
		this.passwordInput = findViewById(R.id.edtPassword);
		this.referralInput =findViewById(R.id.edtReferralCode);
		this.registerButton = findViewById(R.id.btnRegister);
		this.countryPicker = findViewById(R.id.ccp);
		this.registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, so each tap shows at most one
				// message. The mobile number must match Patterns.PHONE and be exactly 10
				// characters: 9876543210 passes, while +919876543210 (13 characters) fails. The
				// country code comes separately from the picker.
				if (TextUtils.isEmpty(SignUpActivity.this.nameInput.getText().toString())) {
					Toast.makeText(SignUpActivity.this, "User name is emapty.", Toast.LENGTH_SHORT).show();
				} else if (!Patterns.PHONE.matcher(SignUpActivity.this.mobileInput.getText().toString()).matches() || SignUpActivity.this.mobileInput.getText().toString().length() != 10) {
					Toast.makeText(SignUpActivity.this, "Mobile Number is not valid.", Toast.LENGTH_SHORT).show();
				} else {
                    // The test is on length only: at least 6 characters, so abcdef passes and abc5
                    // fails.
                    if (TextUtils.isEmpty(SignUpActivity.this.passwordInput.getText().toString()) || SignUpActivity.this.passwordInput.getText().toString().length() < 6) {
                        Toast.makeText(SignUpActivity.this, "Please enter valid password with 6 Numeric,Capital text and Special character.", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e(SignUpActivity.this.logTag, "onClick :  Name : " + SignUpActivity.this.nameInput.getText().toString() + " Mobile Number : " + SignUpActivity.this.countryPicker.getSelectedCountryCodeWithPlus() + SignUpActivity.this.mobileInput.getText().toString() + " Reffral Code : " + SignUpActivity.this.referralInput.getText().toString());
                        // The number is sent without its country code, and the reply's success
                        // field is read as a flag for whether the number is already registered.
                        SignUpActivity.this.apiService.forgotPassword(SignUpActivity.this.mobileInput.getText().toString()).enqueue(new ResponseCallback<SuccessResponse>() {
                            @Override
                            public void onResponse(ApiResponse<SuccessResponse> response) {
                                // A null body is passed to onFailure, giving the same message as a
                                // network error.
                                if (response.body == null) {
                                    onFailure(new IllegalStateException("No answer"));
                                } else if (response.body.success != 1) {
                                    // Any success value other than 1 lets sign-up continue; 1
                                    // leads to the already-exists message below.
                                    Intent intent = new Intent(SignUpActivity.this, OtpActivity.class);
                                    // These keys must match the getStringExtra keys in
                                    // OtpActivity. ccode carries the plus sign, e.g. +91, and
                                    // OtpActivity prefixes it to the number.
                                    intent.putExtra("name", SignUpActivity.this.nameInput.getText().toString());
                                    intent.putExtra("ccode", SignUpActivity.this.countryPicker.getSelectedCountryCodeWithPlus());
                                    intent.putExtra("monumber", SignUpActivity.this.mobileInput.getText().toString());
                                    intent.putExtra("pass", SignUpActivity.this.passwordInput.getText().toString());
                                    intent.putExtra("reffral", SignUpActivity.this.referralInput.getText().toString());
                                    // This activity is not finished, so back from the OTP screen
                                    // returns here.
                                    SignUpActivity.this.startActivity(intent);
                                } else {
                                    Toast.makeText(SignUpActivity.this, "This Mobile Number is already Exist!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Toast.makeText(SignUpActivity.this, "Something went wrong please try again..!!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
		});
	}
}
