/*
 * Collects a one-time passcode for a phone number, uses it to register or log in the user, and
 * then opens the landing activity in a cleared task. onCreate reads the phone, email, name, uuid,
 * QR id and acquisition channel extras and binds views through ButterKnife. It then starts
 * mWaitTimeRunnable, which reposts itself on the verify button once a second to show a countdown.
 * Tapping verify sends the code, email and identifiers to UIController.registerOrLoginUser.
 * Tapping the waiting text, once it is clickable, calls UIController.requestOTPForMobile and
 * restarts the countdown. The runnable, the click handler and the server callbacks share
 * waitTimeCounter, OtpReceived and OtpValidated, and verification is sent only when mEmail holds a
 * valid email, so promptEmailIDInput opens when it does not.
 */
package com.welvato.patient.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.Pinview;
import com.welvato.patient.util.ValidationChecks;

public class OTPActivityNew extends AppCompatActivity implements View.OnClickListener {

    public static final String NEW_USER_OTP_REQUEST = "new_user_otp_request";

    public static final String PHONE_NUMBER = "phone_number";

    public static final String QR_TYPE = "qr_type";

    public static final String OTP_TYPE = "otp_type";

    /**
     * Number of one-second ticks in a countdown; with 45 the text counts from " 45 seconds" down
     * to " 1 second" before RETRY appears.
     */
    private static final int MAX_WAIT_TIME = 45;


    public static final String UUID = "extra_uuid";
    public static final String EMAIL = "extra_email";
    public static final String QRID = "qrid";
    public static final String NAME = "extra_name";
    public static final String ACQ_CHANNEL = "extra_acq_channel";



    /**
     * Static, so shared by every instance: it is "YES" between onStart and onStop, "" after
     * onStop, and null before the first onStart.
     */
    public static String OTP_SCREEN_ON;

    public String phoneNumber;

    /**
     * Read with a default of 2 when the extra is absent; channels 2 and 5 show the modify-email
     * link.
     */
    private long mAcqChannel;
    private String mUUID;
    private String mEmail;
    private String mName;
    private String mQRID;

    @BindView(R.id.otp_waiting_message)
    public TextView mWaitingText;

    /**
     * Ticks elapsed in the running countdown; reset to 0 on timeout, on a received code or on a
     * failed verify, and the resend tap is accepted only when it is 0.
     */
    private int waitTimeCounter = 0;

    @BindView(R.id.verify_otp_button)
    public Button mOKButton;

    Toolbar mToolBar;

    /**
     * Set true when the email dialog is shown and back to false when a valid email is accepted
     * through it.
     */
    private boolean emailIDPromptOpen = false;
    @BindView(R.id.loading_progress)
    public View loading_progress;

    @BindView(R.id.pinview)
    public Pinview pinView;

    @BindView(R.id.otp_screeen_email_text)
    public TextView otp_screen_email_text;

    @BindView(R.id.modify_email_address)
    public TextView modify_email_address;

    @BindView(R.id.otp_field_input_layout)
    public TextInputLayout otpInputLayout;

    @BindView(R.id.otp_new_guide_header_text)
    public TextView otp_new_guide_header_text;

    // Counts down the OTP wait time once a second and offers a retry when it runs out.
    private Runnable mWaitTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the once-a-second loop, so a successful verify
            // stops the countdown.
            if (OtpValidated)
                return;

            mWaitingText.setVisibility(View.VISIBLE);

            // Repost one second later and show the remaining time; e.g. at counter 44 waitTime is
            // 1, the text reads " 1 second", the counter becomes 45 and the next tick takes the
            // RETRY branch.
            if (waitTimeCounter < MAX_WAIT_TIME && !OtpReceived) {
                mOKButton.postDelayed(this, 1000);
                mOKButton.setText("Verify");
                int waitTime = (MAX_WAIT_TIME - waitTimeCounter);
                mWaitingText.setText(
                        " " + waitTime + " second" + (waitTime == 1 ? "" : "s")
                );
                waitTimeCounter++;

                mWaitingText.setClickable(false);

            } else if (waitTimeCounter >= MAX_WAIT_TIME && !OtpReceived) {
                // Time is up: no repost, so the loop stops, and resetting the counter to 0 is what
                // lets onClick accept the retry tap.
                mWaitingText.setText("RETRY");
                mWaitingText.setClickable(true);
                waitTimeCounter = 0;
            } else if (OtpReceived && !OtpValidated) {
                // With a code received but not yet validated, the text is cleared and the loop
                // stops because nothing reposts.
                mWaitingText.setText("");
                waitTimeCounter = 0;
            }

        }
    };
    /**
     * Set true only after registerOrLoginUser reports success; the runnable checks it first and
     * stops.
     */
    public boolean OtpValidated;
    /**
     * Read by the countdown: when true it stops reposting and clears the waiting text.
     */
    public boolean OtpReceived;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity_new);

        ButterKnife.bind(this);

        // A missing string extra comes back as null; a null or invalid email is caught later by
        // the email check in the verify branch.
        phoneNumber = getIntent().getStringExtra(OTPActivityNew.PHONE_NUMBER);
        mEmail = getIntent().getStringExtra(OTPActivityNew.EMAIL);
        mName = getIntent().getStringExtra(OTPActivityNew.NAME);
        mUUID = getIntent().getStringExtra(OTPActivityNew.UUID);
        mQRID = getIntent().getStringExtra(OTPActivityNew.QRID);

        mAcqChannel = getIntent().getLongExtra(OTPActivityNew.ACQ_CHANNEL, 2);

        mOKButton.setOnClickListener(this);

        mToolBar = findViewById(R.id.tool_bar);
        mToolBar.setTitle("Enter OTP");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Status bar colouring exists from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        // Only channels 2 and 5 let the user change the registration email from this screen.
        if (mAcqChannel == 2 || mAcqChannel == 5) {
            modify_email_address.setVisibility(View.VISIBLE);
            modify_email_address.setOnClickListener(this);
        } else {
            modify_email_address.setVisibility(View.GONE);
        }

        // The name is joined into text that Html.fromHtml renders, so any HTML markup in it is
        // interpreted.
        otp_new_guide_header_text.setText(Html.fromHtml(mName + ", please wait while we confirm OTP sent to your mobile"));

        // Without a valid email a placeholder invites the user to set one, which the verify step
        // will demand.
        if (ValidationChecks.isEmailValid(mEmail)) {
            otp_screen_email_text.setText(mEmail);
        } else {
            otp_screen_email_text.setText("Set Registration Email ID");
        }

        // The first tick runs after 20 ms; each later tick is posted from inside the runnable.
        mOKButton.postDelayed(mWaitTimeRunnable, 20);

        // The text only reacts usefully when the countdown or a failed verify has made it
        // clickable and reset the counter.
        mWaitingText.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pinview:
                // Clears any digits entered so far.
                pinView.setValue("");
                break;
            case R.id.verify_otp_button:

                String otpString = pinView.getValue();

                // Codes shorter than four characters are rejected before any server call; e.g.
                // "123" shows "Invalid OTP" (an empty code also fails the length test).
                if (otpString.isEmpty() || otpString.length() < 4) {
                    Toast.makeText(OTPActivityNew.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                    return;
                }

                UserResponse userResponse = new UserResponse();

                userResponse.otp = otpString;

                // Verification needs a valid email, so the dialog opens and the user must tap
                // verify again after updating it.
                if (mEmail == null || mEmail.isEmpty() || !ValidationChecks.isEmailValid(mEmail)) {
                    Toast.makeText(OTPActivityNew.this, "Please enter email for registration", Toast.LENGTH_SHORT).show();
                    promptEmailIDInput();
                    return;
                }


                userResponse.mEmail = mEmail;
                userResponse.mobileNumberForOTP = phoneNumber;
                userResponse.uuid = mUUID;
                userResponse.mQRID = mQRID;
                // The token is the current time in milliseconds written as a decimal string.
                userResponse.mToken = System.currentTimeMillis() + "";

                // Hides the keyboard and swaps the verify button for the spinner until the
                // callback runs.
                blockUI(true);

                // The callback reads success, the error code and the patient model from
                // userResponse, the same object that was sent.
                UIController.registerOrLoginUser(OTPActivityNew.this, userResponse, new IResultListener<UserResponse>() {
                    @Override
                    public void onResult(UserResponse response) {

                        blockUI(false);
                        // Success opens a session for the patient's uuid and hands over to the
                        // landing page, and OtpValidated stops the countdown.
                        if (userResponse.success) {
                            OtpValidated = true;
                            SessionManager.getInstance(OTPActivityNew.this).createUserSession(userResponse.localPatientModel.getUuid());
                            launchLandingPage(true);
                        } else {
                            // A duplicate email clears the code so the user can change the email
                            // or log in instead.
                            if (userResponse.customErrorCode == BasicResponse.DUPLICATE_ENTRY) {
                                Toast.makeText(OTPActivityNew.this, "Email already exists. Use a different id or Login as a Registered User", Toast.LENGTH_LONG).show();
                                pinView.setValue("");
                            } else if (userResponse.customErrorCode == BasicResponse.IO_EXE) {
                                Toast.makeText(OTPActivityNew.this, "Network Unavailable", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other failure stops the countdown and offers RESEND OTP; the
                                // counter is reset so the resend tap passes the check in the next
                                // branch.
                                Toast.makeText(OTPActivityNew.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                                mOKButton.removeCallbacks(mWaitTimeRunnable);
                                mWaitingText.setText("RESEND OTP");
                                mWaitingText.setClickable(true);
                                waitTimeCounter = 0;
                            }
                        }
                    }
                });
                break;
            case R.id.otp_waiting_message:

                // Taps are ignored while a countdown is part-way through (counter above 0).
                if (waitTimeCounter != 0) {
                    return;
                }

                PatientInfoResponse patientInfoResponse = new PatientInfoResponse();
                patientInfoResponse.mobileNumberForOTP = phoneNumber;

                // Made unclickable while the request is pending so it cannot be sent twice.
                mWaitingText.setText("Requesting OTP...");
                mWaitingText.setClickable(false);
                UIController.requestOTPForMobile(
                        this.getApplicationContext(),
                        patientInfoResponse,
                        new IResultListener<PatientInfoResponse>() {
                            @Override
                            public void onResult(PatientInfoResponse response) {

                                // The callback reads the object it sent; on success the countdown
                                // restarts after one second, from 45 because the counter is still
                                // 0.
                                if (patientInfoResponse.success) {

                                    mOKButton.postDelayed(mWaitTimeRunnable, 1000);

                                } else {
                                    // On failure the text becomes tappable again for another
                                    // attempt and the server's error message is shown.
                                    blockUI(false);
                                    mWaitingText.setClickable(true);
                                    Toast.makeText(
                                            OTPActivityNew.this,
                                            patientInfoResponse.getCustomErrorMessage(OTPActivityNew.this),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.modify_email_address:
                promptEmailIDInput();
                break;
        }
    }

    /**
     * Builds a dialog with one text field. A valid trimmed entry replaces mEmail and the email
     * shown on screen, while an invalid entry only shows a toast; in both cases the AlertDialog
     * button closes the dialog after its click handler runs.
     */
    private void promptEmailIDInput() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OTPActivityNew.this);
        builder.setTitle("EMAIL ID FOR REGISTRATION");
        final LinearLayout layout = new LinearLayout(OTPActivityNew.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 50 px left margin indents the field inside the dialog.
        layoutParams.setMargins(50, 0, 0, 0);
        final EditText input = new EditText(OTPActivityNew.this);
        input.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input, layoutParams);
        builder.setView(layout);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = input.getText().toString().trim();
                if (ValidationChecks.isEmailValid(s)) {
                    mEmail = s;
                    otp_screen_email_text.setText(mEmail);
                    dialog.dismiss();
                    emailIDPromptOpen = false;
                } else {
                    Toast.makeText(OTPActivityNew.this, "Enter valid email. This will be used as your username", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        builder.show();
        // Marked open after show(); only a valid Update sets it back to false.
        emailIDPromptOpen = true;
    }

    /**
     * The landing activity class comes from the application object; NEW_TASK with CLEAR_TASK
     * empties the back stack, so back cannot return here.
     */
    private void launchLandingPage(boolean firstSignIn) {
        Intent intent = new Intent(OTPActivityNew.this, WelvaToApplication.getInstance().getLandingActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Both extras tell the landing screen that the user has just signed in.
        intent.putExtra("first_time_user", firstSignIn);
        intent.putExtra("extra_logged_in_now", true);
        startActivity(intent);
        finish();
    }

    /**
     * true shows the spinner and hides the verify button, false reverses that; the keyboard is
     * hidden either way.
     */
    private void blockUI(boolean b) {
        hideKeyPad();

        // Views may already be unbound.
        if (loading_progress == null || mOKButton == null) {
            return;
        }
        loading_progress.setVisibility(b ? View.VISIBLE : View.GONE);
        mOKButton.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    private void hideKeyPad() {
        // Only a focused view has a window token to close the keyboard from, so nothing happens
        // without focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop so the static flag reads as not showing once the screen leaves view.
        OTP_SCREEN_ON = "";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, including a return from the background.
        OTP_SCREEN_ON = "YES";
    }

}
