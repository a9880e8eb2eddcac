/*
 * Collects a mobile number, checks it and asks the server to send a one-time password to it, then
 * hands the number to the confirmation screen. onCreate binds the views, styles the toolbar,
 * status bar and header icons, and either pre-fills the number or shows a retry warning, depending
 * on two intent extras. onClick sends taps to the QR scanner, the phone dialer or the OTP request.
 * While the request is pending, blockUI swaps the continue button for a progress view, and the
 * result callback swaps them back on both success and failure.
 */
package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.qrcode.SimpleScannerActivity;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.util.ValidationChecks;

public class PhoneNumberActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.phone_number_field)
    public EditText mPhoneNumberField;

    @BindView(R.id.need_account_help)
    public TextView mNeedHelp;

    @BindView(R.id.proceed_to_otp_page)
    public Button mProceedToOTP;

    @BindView(R.id.loading_progress)
    public View loading_progress;

    @BindView(R.id.registration_guide_header_text)
    public TextView registration_guide_header_text;

    @BindView(R.id.registration_guide_header_text1)
    public TextView registration_guide_header_text1;

    @BindView(R.id.login_with_qr_code)
    public TextView mScanQRCode;

    Toolbar mToolBar;

    /**
     * Intent extra key for a number to pre-fill; the same value appears in the warning text when
     * the invalid flag is set.
     */
    public static final String EXTRA_PHONE_NUMBER = "extra_phone_number";
    /**
     * Intent extra key for a boolean flag; when true, the screen switches to its retry look and
     * does not pre-fill the field.
     */
    public static final String INVALID_PHONE_NUMBER = "invalid_ph_number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_number);

        // Must come after setContentView so the annotated fields can be found in the inflated
        // layout; the listener setup at the end of onCreate needs them to be non-null.
        ButterKnife.bind(this);

        mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The status bar colour can only be set on API 21 and later, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        // A drawable that fails to load only prints a stack trace and leaves the header without an
        // icon, so the screen still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable top_icon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.cellphone_android);
                registration_guide_header_text1.setCompoundDrawablesWithIntrinsicBounds(top_icon, null, null, null);

                Drawable qrcode_scan_icon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.qrcode_scan);
                registration_guide_header_text.setCompoundDrawablesWithIntrinsicBounds(qrcode_scan_icon, null, null, null);
            }else{
                // Below Lollipop the phone icon is built with VectorDrawableCompat, which can load
                // vector resources on older platforms.
                VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getApplicationContext().getResources(), R.drawable.cellphone_android, null);
                registration_guide_header_text1.setCompoundDrawablesWithIntrinsicBounds(vectorDrawableCompat, null, null, null);

                Drawable qrcode_scan_icon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.qrcode_scan);
                registration_guide_header_text.setCompoundDrawablesWithIntrinsicBounds(qrcode_scan_icon, null, null, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        String phone_number = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);

        Boolean invalidPhoneNumber = getIntent().getBooleanExtra(INVALID_PHONE_NUMBER, false);

        // The field is pre-filled only when the number is present, non-empty and not flagged
        // invalid, so a rejected number is never put back into the input.
        if(!invalidPhoneNumber && phone_number != null && !phone_number.isEmpty()){
            mPhoneNumberField.setText(phone_number);
        }

        // With the flag set, the header shows the rejected number in red and the button reads "Try
        // Again" on blue; otherwise the button reads "Continue" on white.
        if(invalidPhoneNumber){
            registration_guide_header_text.setText("Looks like "+phone_number+" is NOT the mobile number you gave doctor");
            registration_guide_header_text.setTextColor(ContextCompat.getColor(this, R.color.app_primary_color_red));
            mProceedToOTP.setText("Try Again");
            mProceedToOTP.setBackgroundColor(ContextCompat.getColor(this, R.color.app_primary_color_blue));
        }else{
            mProceedToOTP.setText("Continue");
            mProceedToOTP.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }

        mProceedToOTP.setOnClickListener(this);
        mNeedHelp.setOnClickListener(this);
        // This listener is registered, but its case in onClick takes no action.
        mPhoneNumberField.setOnClickListener(this);
        mScanQRCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; ids not listed here do nothing.
        switch (view.getId()){
            case R.id.login_with_qr_code:
                startActivity(new Intent(PhoneNumberActivity.this, SimpleScannerActivity.class));
                break;

            case R.id.need_account_help:
                Intent callHelp = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with this fixed help number filled in but does not
                // place the call, so no call permission is needed.
                callHelp.setData(Uri.parse("tel:18005550100"));
                startActivity(callHelp);
                break;

            // Taps on the input field are consumed with no action.
            case R.id.phone_number_field:
                break;

            case R.id.proceed_to_otp_page:
                //Validation
                if (ValidationChecks.isPhoneValid(mPhoneNumberField.getText().toString())) {
                    final String mobileNo = mPhoneNumberField.getText().toString();
                    // The request object carries the number in; its success flag and error message
                    // are read back in the callback.
                    final PatientInfoResponse patientInfoResponse = new PatientInfoResponse();
                    patientInfoResponse.mobileNumberForOTP = mobileNo;

                    // Hides the button before sending, so it cannot be tapped again while a
                    // request is pending.
                    blockUI(true);
                    UIController.requestOTPForMobile(getApplicationContext(), patientInfoResponse, new IResultListener<PatientInfoResponse>() {
                        @Override
                        public void onResult(PatientInfoResponse response) {
                            // The outcome is read from the request object passed to the controller
                            if (patientInfoResponse.success) {
                                blockUI(false);
                                //Proceed with OTP
                                Intent intent = new Intent(PhoneNumberActivity.this, PhoneNoConfirmationActivity.class);
                                intent.putExtra("phone_number", mobileNo);
                                intent.putExtra("otp_type", "new_user_otp_request");
                                startActivity(intent);
                                // finish removes this screen from the back stack, so pressing back
                                // on the confirmation screen does not return here.
                                finish();
                            }else{
                                blockUI(false);
                                // On failure the button is already visible again, so the user can
                                // correct the number and retry; the toast text comes from the
                                // request object.
                                Toast.makeText(PhoneNumberActivity.this, patientInfoResponse.getCustomErrorMessage(PhoneNumberActivity.this), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }else{
                    Toast.makeText(this, "Invalid Phone number", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows the progress view and hides the button, or the reverse; the two are never visible
     * together, and nothing changes if either view is null.
     */
    private void blockUI(boolean block){
        if(loading_progress != null && mProceedToOTP != null){
            loading_progress.setVisibility(block?View.VISIBLE:View.GONE);
            mProceedToOTP.setVisibility(block?View.GONE:View.VISIBLE);
        }
    }
}
