/*
 * Screen where a user resetting a password enters their email, the one-time code and a new
 * password, and is then sent to LoginActivity with the email filled in. onCreate reads the email
 * and mobile extras to prefill the form and the help text, then wires the submit button. Input is
 * checked in turn (email format, non-empty code, password of at least six characters) before
 * UIController.changePasswordWithOTP is called. blockChangePassSubmitUI swaps the submit button
 * for a progress bar while that request is pending. ChangePasswordTask is a separate AsyncTask
 * path that calls the REST service directly with the same three inputs.
 */
package com.welvato.patient.ui.activities.onboarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.welvato.patient.R;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.WelvaToUtils;

import java.io.IOException;

public class ForgotPasswordOTPPage extends AppCompatActivity {


    /**
     * Intent extra keys read in onCreate; the email key is the same string as
     * LoginActivity.EXTRA_PATIENT_EMAIL.
     */
    public static final String EXTRA_EMAIL = "extra_email";
    /**
     * Static, so shared by every instance: set to "YES" in onStart and to an empty string in
     * onStop, and null until the first onStart.
     */
    public static String OTP_SCREEN_ON;
    public static final String EXTRA_MOBILE = "extra_mobile";

    private int waitTimeCounter = 0;
    private EditText editTextOTP, emailET;
    private Button mChangePasswordButton;
    public boolean OtpReceived;
    public boolean OtpValidated;
    String mobile, email;

    public String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_otppage);
        // setStatusBarColor exists from API 21, and the status bar colour only takes effect once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set; older devices keep the theme default.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }
        Toolbar mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        email = getIntent().getStringExtra(EXTRA_EMAIL);
        mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        emailET = findViewById(R.id.change_password_user_name);
        // Prefill only when the extra is present and non-empty; otherwise the field keeps whatever
        // the layout defines.
        if (email != null) {
            if (!email.isEmpty()) {
                emailET.setText(email);
            }
        }
        editTextOTP = findViewById(R.id.account_retrieval_token);


        TextView txtForgotPasswordHelp=findViewById(R.id.forgot_password_mobile_email);
        // The help text is replaced only when both extras are non-empty; with either one missing,
        // the layout's own text stays.
        if(email != null && mobile != null && !email.isEmpty() && !mobile.isEmpty()) {
            txtForgotPasswordHelp.setText("OTP is sent to your " + mobile + " and " + email);
        }

        final EditText passwordET = findViewById(R.id.new_password_first);

        CheckBox passwordVisibilityCheckBox = findViewById(R.id.signup_change_password_visibility);
        passwordVisibilityCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle rebuilds the type from TYPE_CLASS_TEXT so exactly one password
                // variation is set: checked shows the text, unchecked masks it.
                int inputType = InputType.TYPE_CLASS_TEXT;
                if (isChecked) {
                    inputType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                } else {
                    inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
                passwordET.setInputType(inputType);
                // Password input types make TextView switch to a monospace typeface, so the app
                // font is applied again after every toggle; setSelection then puts the cursor back
                // after the last character.
                Typeface passwordTypeFace = Fonts.getInstance(getApplicationContext()).getPtSansBold();
                passwordET.setTypeface(passwordTypeFace);
                passwordET.setSelection(passwordET.length());

            }
        });

        mChangePasswordButton = findViewById(R.id.submit_change_password_button);
        mChangePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs on every tap, including taps that then fail validation.
                hideKeyPad();

                final String username = emailET.getText().toString();
                String userOTP = editTextOTP.getText().toString();
                String newPassword = passwordET.getText().toString();

                // Checks stop at the first failure, each with its own toast; any text
                // Patterns.EMAIL_ADDRESS rejects, including an empty field, gets the "enter email"
                // message.
                if (isEmailValid(username)) {
                    if (!userOTP.isEmpty()) {
                        // "abc12" (5 characters) is rejected; "abc123" (6 characters) passes.
                        if (!newPassword.isEmpty() && newPassword.length() >= 6) {

                            // The request carries the typed email, the code, and the new password
                            // after it is passed through WelvaToUtils.md5; the plain password is
                            // not put in it.
                            final BasicResponse basicResponse = new BasicResponse();
                            basicResponse.mEmail = username;
                            basicResponse.otp = userOTP;
                            basicResponse.newPassword = WelvaToUtils.md5(newPassword);

                            // The button is hidden before the call, so it cannot be tapped again
                            // while the request is pending; the callback restores it first,
                            // whatever the outcome.
                            blockChangePassSubmitUI(true);
                            UIController.changePasswordWithOTP(ForgotPasswordOTPPage.this, basicResponse, new IResultListener<BasicResponse>() {
                                @Override
                                public void onResult(BasicResponse response) {
                                    blockChangePassSubmitUI(false);
                                    // On success the login page opens with the typed email as its
                                    // extra; otherwise customErrorMessage is toasted and the user
                                    // stays on this form.
                                    if (basicResponse.success) {
                                        launchLoginPage(username);
                                    } else {
                                        Toast.makeText(ForgotPasswordOTPPage.this, basicResponse.customErrorMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        } else {
                            Toast.makeText(ForgotPasswordOTPPage.this, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ForgotPasswordOTPPage.this, "Enter OTP sent to your mail", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgotPasswordOTPPage.this, "Please enter email", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Clearing the task and starting a new one leaves LoginActivity as the only activity, so Back
     * cannot return to the reset flow; finish() also ends this screen.
     */
    private void launchLoginPage(String email) {
        Intent launchLoginScreen = new Intent(ForgotPasswordOTPPage.this, LoginActivity.class);
        launchLoginScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        launchLoginScreen.putExtra(LoginActivity.EXTRA_PATIENT_EMAIL, email);
        startActivity(launchLoginScreen);
        finish();
    }

    /**
     * Views are looked up again on each call, and the call does nothing if either id is absent.
     * true shows the progress bar and hides the button; false does the reverse.
     */
    private void blockChangePassSubmitUI(boolean progress) {
        View submitButton = findViewById(R.id.submit_change_password_button);
        View progressBar = findViewById(R.id.progress_bar_change_password);

        if (submitButton == null || progressBar == null) {
            return;
        }

        if (progress) {
            submitButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Reset to empty rather than null, so after the first start the flag is either "YES" or
        // "".
        OTP_SCREEN_ON = "";
    }

    @Override
    protected void onStart() {
        super.onStart();
        OTP_SCREEN_ON = "YES";
    }


    /**
     * Does nothing when no view has focus, because there is then no window token to hand to
     * InputMethodManager.
     */
    private void hideKeyPad() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    boolean isEmailValid(CharSequence email) {
        // matches() requires the whole text to fit the pattern, so an address followed by a
        // trailing space fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * doInBackground expects exactly three strings, in the order email or phone, code, new
     * password, and sends them with the role "PATIENT" to changePasswordForUsers.
     */
    public class ChangePasswordTask extends AsyncTask<String, Void, Void> {
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns; both still false means the server answered with an error.
         */
        boolean transactionSuccessful = false;
        boolean networkFailure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            blockChangePassSubmitUI(true);
        }

        @Override
        protected Void doInBackground(String... params) {
            // Fewer than three params throws ArrayIndexOutOfBoundsException here.
            String phoneEmail = params[0];
            String tokenPIN = params[1];
            String newPassword = params[2];

            try {
                NetworkRequestLoader.getRestfulAPI().restAPIService()
                        .changePasswordForUsers("PATIENT", phoneEmail, tokenPIN, newPassword).execute();
                // Reached only when execute() returns without throwing.
                transactionSuccessful = true;
            } catch (GoogleJsonResponseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                networkFailure = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            blockChangePassSubmitUI(false);
            if (transactionSuccessful) {
                Toast.makeText(ForgotPasswordOTPPage.this, "Password change successful!. Login with new password!", Toast.LENGTH_SHORT).show();
                // Prefills the login page from the intent's email extra, not from the text typed
                // into the email field.
                launchLoginPage(email);
            } else if (networkFailure) {
                Toast.makeText(ForgotPasswordOTPPage.this, "Network unavailable", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ForgotPasswordOTPPage.this, "Invalid OTP!", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
