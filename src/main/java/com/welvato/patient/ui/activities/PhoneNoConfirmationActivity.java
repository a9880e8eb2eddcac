/*
 * Runs the one-time-password step for the phone number passed in the PHONE_NUMBER extra.
 * mWaitTimeRunnable, posted on mOKButton once a second, counts down from MAX_WAIT_TIME and then
 * turns the waiting text into a clickable RETRY that requests a new code through UIController. The
 * verify button sends the pin view's code and the number to UIController. On success it opens
 * AssociatedListOfPatients when the number is already in use, otherwise OnBoardingBasicDetails,
 * and then finishes. The static fields OTP_TO_SHARE and OTP_SCREEN_ON carry the accepted code and
 * whether this screen is started beyond the instance.
 */
package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.util.Pinview;

public class PhoneNoConfirmationActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView (R.id.phone_number_field)
    public EditText editTextOTP;

    public String phoneNumber;

    @BindView(R.id.otp_screeen_phone_number_text)
    public TextView otp_screeen_phone_number_text;

    @BindView (R.id.verify_otp_button)
    public Button mOKButton;


    @BindView (R.id.otp_field_input_layout)
    public TextInputLayout otpInputLayout;

    /**
     * When true, the countdown ends and shows "Validating User..." instead of RETRY.
     */
    public boolean OtpReceived;

    /**
     * Set after a successful verification; from then on mWaitTimeRunnable returns at once without
     * rescheduling.
     */
    public boolean OtpValidated;

    @BindView (R.id.modify_phone_number)
    public TextView modify_phone_number;

    Toolbar mToolBar;

    public static final String NEW_USER_OTP_REQUEST         = "new_user_otp_request";
    public static final String OTP_TYPE                     = "otp_type";
    public static final String PHONE_NUMBER                 = "phone_number";
    /**
     * Cleared in onCreate and set just before OnBoardingBasicDetails opens, so it holds a code
     * only after a successful verification of a number not yet in use.
     */
    public static       String OTP_TO_SHARE                 = null ;
    /**
     * Holds "YES" between onStart and onStop, "" after onStop, and null before this screen is
     * first started.
     */
    public static       String OTP_SCREEN_ON                    ;
    @BindView (R.id.otp_waiting_message)
    public TextView mWaitingText;
    @BindView (R.id.loading_progress)
    public View loading_progress;

    private static final int MAX_WAIT_TIME = 45;
    /**
     * Seconds already counted; a value of 0 is also the only state in which a tap on the waiting
     * text requests a new code.
     */
    private int waitTimeCounter = 0;

    @BindView (R.id.pinview)
    public Pinview pinView;

    // Counts down the OTP wait once a second and offers a retry when it runs out.
    private Runnable mWaitTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!OtpValidated) {
                mWaitingText.setVisibility(View.VISIBLE);
                // Timing out or receiving the code ends the countdown; neither branch reschedules,
                // so the runnable stays idle until it is posted again.
                if (waitTimeCounter >= MAX_WAIT_TIME || OtpReceived) {
                    if (waitTimeCounter >= MAX_WAIT_TIME && !OtpReceived) {
                        mWaitingText.setText("RETRY");
                        mWaitingText.setClickable(true);
                        // Resetting to 0 is what lets the RETRY tap in onClick through.
                        waitTimeCounter = 0;
                    } else if (OtpReceived && !OtpValidated) {
                        mWaitingText.setText("Validating User...");
                        waitTimeCounter = 0;
                    }
                } else {
                    // Reschedules itself before updating, ticking once per second on the main
                    // thread. Worked example: counter 0 shows " 45 seconds", counter 44 shows " 1
                    // second", and the next run, at 45, shows RETRY.
                    mOKButton.postDelayed(this, 1000);
                    mOKButton.setText("Verify");
                    int countDown = MAX_WAIT_TIME - waitTimeCounter;
                    mWaitingText.setText(" " + countDown + " second" + (countDown == 1 ? "" : "s"));
                    ++waitTimeCounter;
                    mWaitingText.setClickable(false);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_no_confirmation);
        ButterKnife.bind(this);
        OTP_TO_SHARE = null;
        mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        mOKButton.setOnClickListener(this);
        modify_phone_number.setOnClickListener(this);
        otp_screeen_phone_number_text.setText(phoneNumber);
        // The first tick runs 20 ms after creation, so the countdown starts at once.
        mOKButton.postDelayed(mWaitTimeRunnable, 20);
        mWaitingText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.otp_waiting_message: {
                // Taps during a running countdown do nothing because the counter is then above 0.
                if (waitTimeCounter == 0) {
                    PatientInfoResponse requestOTP = new PatientInfoResponse();
                    requestOTP.mobileNumberForOTP = phoneNumber;
                    mWaitingText.setText("Requesting OTP...");
                    // Disabling clicks blocks a second request while this one is pending.
                    mWaitingText.setClickable(false);
                    UIController.requestOTPForMobile(getApplicationContext(), requestOTP, new IResultListener<PatientInfoResponse>() {
                        @Override
                        public void onResult(final PatientInfoResponse response) {
                            // Success restarts the countdown a second later from the full wait,
                            // since the counter is still 0.
                            if (requestOTP.success) {
                                mOKButton.postDelayed(mWaitTimeRunnable, 1000);
                            } else {
                                // On failure the text becomes clickable again so the user can
                                // retry, and the error is shown as a toast.
                                blockUI(false);
                                mWaitingText.setClickable(true);
                                Toast.makeText(PhoneNoConfirmationActivity.this, requestOTP.getCustomErrorMessage(PhoneNoConfirmationActivity.this), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            }
            case R.id.modify_phone_number: {
                // Returns to phone number entry with the current number prefilled via
                // "extra_phone_number", and closes this screen so it is not left on the back
                // stack.
                Intent i = new Intent(this, PhoneNumberActivity.class);
                i.putExtra("extra_phone_number", phoneNumber);
                startActivity(i);
                finish();
                break;
            }
            case R.id.phone_number_field: {
                editTextOTP.setError("");
                break;
            }
            case R.id.verify_otp_button: {

                String otp = pinView.getValue();

                // Anything shorter than four characters, such as "123", is rejected locally
                // without a server call.
                if (otp.isEmpty() || otp.length() < 4) {
                    Toast.makeText(PhoneNoConfirmationActivity.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                } else {
                    PatientInfoResponse response = new PatientInfoResponse();
                    response.otp = otp;
                    response.mobileNumberForOTP = phoneNumber;
                    // Hides the verify button and shows progress while the request is pending; the
                    // callback restores it first on every result.
                    blockUI(true);
                    UIController.getUserByMobileAndOTP(PhoneNoConfirmationActivity.this, response, new IResultListener<PatientInfoResponse>() {
                        @Override
                        public void onResult(final PatientInfoResponse result) {
                            blockUI(false);
                            if (response.success) {
                                // Stops the countdown runnable from changing the UI any further.
                                OtpValidated = true;
                                // A number already in use goes to the list of patients tied to it,
                                // carrying the raw server response text to that screen.
                                if (response.mobileInUse) {
                                    Intent associatedPatientsActivity = new Intent(PhoneNoConfirmationActivity.this, AssociatedListOfPatients.class);
                                    associatedPatientsActivity.putExtra("extra_mobile", response.mobileNumberForOTP);
                                    associatedPatientsActivity.putExtra("response_json_string", response.serverResponseString);
                                    startActivity(associatedPatientsActivity);
                                    finish();
                                } else {
                                    // The accepted code is kept in the static field because this
                                    // activity finishes right after starting the onboarding
                                    // screen.
                                    OTP_TO_SHARE = otp;
                                    Intent intent = new Intent(PhoneNoConfirmationActivity.this, OnBoardingBasicDetails.class);
                                    intent.putExtra(PHONE_NUMBER, phoneNumber);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // A network error leaves the countdown running, so the same code
                                // can be sent again.
                                if (response.customErrorCode == BasicResponse.IO_EXE) {
                                    Toast.makeText(PhoneNoConfirmationActivity.this, "Network Unavailable", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PhoneNoConfirmationActivity.this, "Invalid OTP!", Toast.LENGTH_SHORT).show();
                                    // A rejected code stops the countdown at once and offers
                                    // RETRY; resetting the counter enables the retry tap.
                                    mOKButton.removeCallbacks(mWaitTimeRunnable);
                                    mWaitingText.setText("RETRY");
                                    mWaitingText.setClickable(true);
                                    waitTimeCounter = 0;
                                }
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    private void blockUI(boolean enableBlock) {
        // Does nothing if either view is missing, for example after the bindings have been
        // cleared.
        if (loading_progress != null && mOKButton != null) {
            // true shows the progress view in place of the verify button; false swaps them back.
            loading_progress.setVisibility(enableBlock?View.VISIBLE:View.GONE);
            mOKButton.setVisibility(!enableBlock?View.VISIBLE:View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        OTP_SCREEN_ON = "";
    }

    @Override
    protected void onStart() {
        super.onStart();
        OTP_SCREEN_ON = "YES";
    }
}
