/*
 * Collects an email and password to finish registering a patient and, on success, signs them in
 * and opens the landing screen. onCreate decides which patient record to register: either one
 * loaded from the local database by a UUID extra, or a new Patient filled from intent extras
 * handed over by an earlier step. onClick validates the input, hashes the password into the
 * patient and a UserResponse, then calls UIController.registerUsername. Its listener stores doctor
 * and feature settings from the server's reply, saves credentials and patient info, opens a
 * session and replaces the task with the landing activity. The patient and isEMRPatient fields set
 * in onCreate are what onClick sends.
 */
package com.welvato.patient.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.model.Patient;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.L;
import com.welvato.patient.util.UserSessionUtil;
import com.welvato.patient.util.ValidationChecks;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class OnBoardingEssentialsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key; a non-empty value makes the screen register an existing local patient
     * instead of building a new one.
     */
    public static final String EXTRA_PATIENT_UUID="patient_uuid";
    private SessionManager mSessionManager;

    @BindView(R.id.password_sign_in)
    public EditText password_sign_in;
    @BindView(R.id.username_sign_in)
    public EditText username_sign_in;
    @BindView(R.id.submit_login_details_button)
    public Button submit_login_details_button;
    private static final String GCM_TAG = "GCM";

    @BindView(R.id.loading_progress)
    public View loading_progress;
    /**
     * True only when the patient came from the local database by UUID; sent to the server as
     * UserResponse.emrPatient.
     */
    private boolean isEMRPatient;
    /**
     * Stays null if the UUID lookup fails, which onClick checks before registering.
     */
    Patient patient;
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding_essentials);
        // Binding must follow setContentView, since the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        mToolBar = findViewById(R.id.tool_bar);
        mToolBar.setTitle("Register");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        submit_login_details_button.setOnClickListener(this);
        mSessionManager=SessionManager.getInstance(this);

        // Status bar colouring needs API 21 and the system-bar-background flag; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        String patient_uuid=getIntent().getStringExtra(EXTRA_PATIENT_UUID);
        // A null UUID and an empty UUID both take the new-patient branch below.
        if(patient_uuid!=null && !patient_uuid.isEmpty()){
            patient= UserDatabaseHelper.getUserByUUID(this,patient_uuid);
            if(patient==null){
                // The screen stays open with patient still null; onClick then refuses to submit.
                Toast.makeText(this, "something is wrong! try again", Toast.LENGTH_SHORT).show();
            }else{
                isEMRPatient=true;
                String patient_email=patient.getEmail();
                if(patient_email!=null && !patient_email.isEmpty()){
                    username_sign_in.setText(patient_email);
                }else{
                    // Clears the field so the user types an email when the stored patient has
                    // none.
                    username_sign_in.setText("");
                }
            }
        }else{
            isEMRPatient=false;
            patient=new Patient();
            //for non-emr patients assigning required details from verification activity
            String patient_name=getIntent().getStringExtra("name");
            getIntent().getStringExtra("doc_code");
            String patient_phone=getIntent().getStringExtra("phone_number");
            int patient_age=getIntent().getIntExtra("age",0);
            String patient_gender=getIntent().getStringExtra("gender");
            patient.setName(patient_name);
            // Fixed values for a patient created here: acquisition channel 1 and the mobile number
            // marked as verified.
            patient.setAcqChannel(1L);
            patient.setMobile_verified(1L);
            patient.setGender(patient_gender);
            patient.setMobile(patient_phone);
            // An age of 0, which is also the default when the extra is missing, leaves the birth
            // date unset.
            if(patient_age!=0){
                Calendar calendar=Calendar.getInstance();
                // Only the year is moved back, keeping the current month, day and time; with age
                // 30 the stored birth date is the current moment shifted back exactly 30 years, in
                // milliseconds.
                calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-patient_age);
                patient.setBirthDate(calendar.getTimeInMillis());

            }


        }

       ((TextView)findViewById(R.id.terms_and_conditions)).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               final Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://vendor.example/termsofuse"));
               startActivity(browserIntent);
           }
       });
        ((TextView)findViewById(R.id.privacy_policy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://vendor.example/privacypolicy"));
                startActivity(browserIntent);
            }
        });

       ((CheckBox)findViewById(R.id.signin_change_password_visibility)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // The input type is rebuilt as the text class plus either the hidden or the visible
               // password variation.
               int passwordVariation = InputType.TYPE_TEXT_VARIATION_PASSWORD;
               if (isChecked) {
                   passwordVariation = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
               }
               password_sign_in.setInputType(InputType.TYPE_CLASS_TEXT | passwordVariation);
               // The font is reapplied after each input-type change, and the cursor is put back at
               // the end of the text.
               password_sign_in.setTypeface(Fonts.getInstance(getApplicationContext()).getPtSansBold());
               password_sign_in.setSelection(password_sign_in.length());

           }
       });
    }



    /**
     * Validates the entered email and password and registers the user
     */
    @Override
    public void onClick(View v) {
        // Both values are trimmed first, so surrounding spaces never count toward the password
        // length and are never hashed.
        final String username = username_sign_in.getText().toString().trim();
        final String password = password_sign_in.getText().toString().trim();

        // Checks run in this order and the first failure shows a toast and stops; for example a
        // valid email with password " abc12 " trims to 5 characters and fails the length check.
        if (!ValidationChecks.isEmailValid(username)) {
            Toast.makeText(this, "Please enter valid email", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.isEmpty()) {
            Toast.makeText(this, "Password can't be empty!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() < 6) {
            Toast.makeText(this, "Password should have minimum 6 letters", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached when onCreate could not load the patient by UUID.
        if (patient == null) {
            Toast.makeText(this, "something is wrong! try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // The hash is written into the patient and also sent as the response token, while the
        // untrimmed-free plain password is what storeUserCreds receives below.
        final String hashed_pass = WelvaToUtils.md5(password);

        final UserResponse mUserResponse=new UserResponse();
        patient.setEmail(username);
        patient.setPwd(hashed_pass);
        patient.setMobile_verified(1L);

        mUserResponse.localPatientModel=patient;
        mUserResponse.emrPatient=isEMRPatient;
        mUserResponse.mToken=hashed_pass;

        // The submit button is hidden while the request runs, so a second tap cannot start another
        // registration; failure branches restore it and success leaves the screen.
        blockUI(true);
        hideKeypad();
        L.e(patient.getUuid()+patient.getName()+patient.getMobile());
        UIController.registerUsername(this, mUserResponse, new IResultListener<UserResponse>() {
            @Override
            public void onResult(UserResponse result) {
                // The server reply is parsed only on success; a missing data or key_user_meta
                // object just skips those stores.
                if (result.success) {
                    String serverResponse=result.serverResponseString;
                    // Without braces this if guards only the try block, so the credential and
                    // session steps after it run on every success.
                    if(serverResponse != null && !serverResponse.isEmpty())
                    try {
                        JSONObject responseOject = new JSONObject(serverResponse);
                        JSONObject data_object = responseOject.optJSONObject("data");
                        if(data_object!=null){
                            String doc_uuid= data_object.optString("did");
                            new UserSessionUtil().storeDoctorID(OnBoardingEssentialsActivity.this,doc_uuid);
                            JSONObject keyUserMeta = data_object.optJSONObject("key_user_meta");
                            if (keyUserMeta != null) {
                                //HIDE_ONLINE_CONSULTATION
                                boolean hide_OnlineConsultation = keyUserMeta.optBoolean("key_user_hide_online_consultation_module");
                                // The server flag says to hide the module, so its negation is
                                // stored as the enabled setting; optBoolean yields false when the
                                // key is absent, which leaves the module enabled.
                                new UserSessionUtil().storeOnlineConsultationEnabled(OnBoardingEssentialsActivity.this, !hide_OnlineConsultation);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; registration still goes on to store
                        // credentials and open the session.
                        e.printStackTrace();
                    }
                    new UserSessionUtil().storeUserCreds(OnBoardingEssentialsActivity.this, result.localPatientModel.getEmail(), password);
                    new UserSessionUtil().storePatientInfo(OnBoardingEssentialsActivity.this,result);
                    // The session is created from the UUID on the returned patient, after
                    // credentials and patient info are stored.
                    mSessionManager.createUserSession(result.localPatientModel.getUuid());

                    launchLandingPage(false);

                } else if (result.customErrorCode == BasicResponse.DUPLICATE_ENTRY) {
                    blockUI(false);
                    Toast.makeText(OnBoardingEssentialsActivity.this, "Email already registered with us!", Toast.LENGTH_SHORT).show();
                }else{
                    blockUI(false);
                    Toast.makeText(OnBoardingEssentialsActivity.this,result.getCustomErrorMessage(OnBoardingEssentialsActivity.this) , Toast.LENGTH_SHORT).show();

                }
            }
        });

    }



    private void blockUI(boolean block) {
        // Returns early if the views are not bound.
        if (loading_progress == null || submit_login_details_button == null) {
            return;
        }
        // The progress view and the button are always shown opposite each other.
        loading_progress.setVisibility(block ? View.VISIBLE : View.GONE);
        submit_login_details_button.setVisibility(block ? View.GONE : View.VISIBLE);
    }

    private void hideKeypad() {
        // Hiding the keyboard needs the focused view's window token; with nothing focused this
        // does nothing.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Launches landing page
     *
     * @param isRegistration is user registering first time
     */
    private void launchLandingPage(boolean isRegistration) {

        // The landing activity class comes from the application object; clearing the task means
        // Back cannot return to onboarding.
        Intent intent = new Intent(OnBoardingEssentialsActivity.this, WelvaToApplication.getInstance().getLandingActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passed to the landing activity under the key first_time_user.
        intent.putExtra("first_time_user", isRegistration);
        startActivity(intent);
        // finish() also ends this screen.
        finish();
    }

}
