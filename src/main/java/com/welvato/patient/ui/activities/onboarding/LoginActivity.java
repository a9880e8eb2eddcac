/*
 * Sign-in screen that sends the entered username and password to UIController.getUserByEmail. On
 * success it saves the session, the credentials, the doctor id, the online-consultation setting
 * and the patient info, then the landing activity replaces this task. ButterKnife.bind fills
 * loading_progress, and blockUI swaps that view with the submit button while a request is pending.
 * A username of "Flip", in any case, is never sent: it calls WelvaToUtils.toggleTesterAccount and
 * toasts a greeting chosen by the result. An email passed under EXTRA_PATIENT_EMAIL prefills the
 * username, and the help link opens LoginHelpActivity.
 */
package com.welvato.patient.ui.activities.onboarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.LoginHelpActivity;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.UserSessionUtil;
import com.welvato.patient.util.ValidationChecks;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Same key string as ForgotPasswordOTPPage.EXTRA_EMAIL, so a value put under either constant
     * reaches this screen's prefill.
     */
    public static final String EXTRA_PATIENT_EMAIL = "extra_email";

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call; blockUI checks for null.
     */
    @BindView(R.id.loading_progress)
    public View loading_progress;

    private Toolbar mToolBar;
    private SessionManager mSessionManager;

    private EditText mPasswordET;
    private Button mSubmitLoginDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks the view up in the inflated layout.
        ButterKnife.bind(this);

        // Kept so that createUserSession can be called after a successful login.
        mSessionManager = SessionManager.getInstance(this);

        mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }


        final EditText username = findViewById(R.id.username_sign_in);
        mPasswordET = findViewById(R.id.password_sign_in);

        mSubmitLoginDetails = findViewById(R.id.submit_login_details_button);
        mSubmitLoginDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyPad();

                // Checked before the empty-field checks, so "Flip", "FLIP" or "flip" never reaches
                // the server, whatever the password field holds.
                if (username.getText().toString().equalsIgnoreCase("Flip")) {

                    String msg = (WelvaToUtils.toggleTesterAccount(LoginActivity.this) ? "Hello,Tester!" : "Hello, User!");
                    Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();

                } else {
                    // Each empty field stops the click with its own toast; the username is checked
                    // first.
                    if (username.getText().toString().isEmpty()) {
                        Toast.makeText(LoginActivity.this, "Please enter username", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (mPasswordET.getText().toString().isEmpty()) {
                        Toast.makeText(LoginActivity.this, "Password field can't be empty", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // check with server

                    String userEnteredUsername = username.getText().toString();
                    userEnteredUsername = userEnteredUsername.toLowerCase();

                    authExistingUser(userEnteredUsername, mPasswordET.getText().toString());// hashed password goes to the server
                }
            }
        });

        TextView stuckAtLoginTV = findViewById(R.id.need_account_help);

        String email = getIntent().getStringExtra(EXTRA_PATIENT_EMAIL);
        // Prefill happens only for a non-null, non-empty value that ValidationChecks accepts;
        // anything else leaves the field untouched.
        if (email != null && !email.isEmpty() && ValidationChecks.isEmailValid(email)) {
            username.setText(email);
        }

        stuckAtLoginTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, LoginHelpActivity.class);
                startActivity(intent);

                // Called right after startActivity to replace the default transition: the help
                // screen slides up while this one stays in place.
                overridePendingTransition(R.anim.activity_slide_in_up, R.anim.stay);

            }
        });

        //Checkbox to set password visible
        CheckBox passwordVisibilityCheckBox = findViewById(R.id.signin_change_password_visibility);
        passwordVisibilityCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rebuilt from TYPE_CLASS_TEXT each time so exactly one password variation is set.
                // The font is applied again because password types switch the field to monospace,
                // and the cursor is moved to the end.
                int inputType = InputType.TYPE_CLASS_TEXT;
                if (isChecked) {
                    inputType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                } else {
                    inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
                mPasswordET.setInputType(inputType);
                Typeface passwordTypeFace = Fonts.getInstance(getApplicationContext()).getPtSansBold();
                mPasswordET.setTypeface(passwordTypeFace);
                mPasswordET.setSelection(mPasswordET.length());
            }
        });

    }

    /**
     * password is the raw text: only its md5 form goes into mToken, and the raw value is kept for
     * storeUserCreds on success. The UI is blocked before the call and unblocked by
     * launchLandingPage or by either failure branch.
     */
    public void authExistingUser(String username, final String password) {
        UserResponse user = new UserResponse();
        user.mEmail = username;
        user.mToken = WelvaToUtils.md5(password);
        blockUI(true);
        UIController.getUserByEmail(this, user, new IResultListener<UserResponse>() {
            @Override
            public void onResult(final UserResponse loginResult) {
                // The JSON body is parsed only if present; a missing body or one without "data"
                // skips the doctor id and consultation flag, but the login still completes below.
                if (loginResult.success) {

                    try {
                        String jsonStringResponse = loginResult.serverResponseString;
                        if (jsonStringResponse != null && !jsonStringResponse.isEmpty()) {
                            JSONObject jsonObject2 = new JSONObject(jsonStringResponse);
                            JSONObject jsonObject = jsonObject2.optJSONObject("data");
                            if (jsonObject != null) {
                                // optString returns "" when "did" is absent, and that empty id is
                                // stored as it is.
                                String doctorID = jsonObject.optString("did");

                                UserSessionUtil userSessionUtil = new UserSessionUtil();
                                userSessionUtil.storeDoctorID(LoginActivity.this, doctorID);

                                JSONObject userMeta = jsonObject.optJSONObject("key_user_meta");
                                if (userMeta != null) {
                                    //online consultation stays enabled unless the server hides the module
                                    boolean isEnabled =
                                            !userMeta.optBoolean("key_user_hide_online_consultation_module");

                                    UserSessionUtil sessionUtil = new UserSessionUtil();
                                    sessionUtil.storeOnlineConsultationEnabled(LoginActivity.this, isEnabled);

                                }


                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged, so session creation below still runs.
                        e.printStackTrace();
                    }

                    // The session, then the credentials, then the patient info are all saved
                    // before the landing page starts; a successful result needs a non-null
                    // localPatientModel or this line throws.
                    mSessionManager.createUserSession(loginResult.localPatientModel.getUuid());

                    //All is well, save user creds
                    UserSessionUtil userSessionUtil = new UserSessionUtil();
                    // Stores the email from the server's result, not the typed one, together with
                    // the raw password passed in.
                    userSessionUtil.storeUserCreds(LoginActivity.this, loginResult.mEmail, password);

                    //Store patient info for easy retrieval
                    UserSessionUtil util = new UserSessionUtil();
                    util.storePatientInfo(LoginActivity.this, loginResult);

                    launchLandingPage(false);
                } else // failed
                {
                    // Only an UNAUTHORIZED code gets the fixed message; any other failure shows
                    // the response's own error text. Both branches unblock the UI so the user can
                    // retry.
                    if (loginResult.customErrorCode == BasicResponse.UNAUTHORIZED) {
                        Toast.makeText(LoginActivity.this, "Invalid username or password!", Toast.LENGTH_SHORT).show();
                        blockUI(false);
                    } else {

                        Toast.makeText(LoginActivity.this, loginResult.getCustomErrorMessage(LoginActivity.this), Toast.LENGTH_SHORT).show();// show error message from server
                        blockUI(false);
                    }
                }
            }
        });
    }

    /**
     * showFormFilledInfo becomes the "first_time_user" extra. The target class comes from
     * WelvaToApplication.getLandingActivity, and clearing the task means Back cannot return to the
     * login screen.
     */
    void launchLandingPage(boolean showFormFilledInfo) {
        blockUI(false);

        Intent landingPage = new Intent(LoginActivity.this, WelvaToApplication.getInstance().getLandingActivity());
        landingPage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        landingPage.putExtra("first_time_user", showFormFilledInfo);
        landingPage.putExtra("extra_logged_in_now", true);
        startActivity(landingPage);
        finish();
    }

    private void hideKeyPad() {
        // Does nothing when no view has focus, because there is no window token to pass.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void blockUI(boolean isUiBlocked) {
        // Does nothing if either view is missing; otherwise exactly one of the progress view and
        // the submit button is visible: true shows the progress view, false shows the button.
        if (loading_progress == null || mSubmitLoginDetails == null) {
            return;
        }
        loading_progress.setVisibility(isUiBlocked ? View.VISIBLE : View.GONE);
        mSubmitLoginDetails.setVisibility(!isUiBlocked ? View.VISIBLE : View.GONE);
    }

}
