/*
 * Collects a new patient's name, age, gender and doctor code, creates the patient through
 * UIController.createPatientWithDoctorCode and, on success, moves to OnBoardingEssentialsActivity
 * with the new patient's uuid. Gender is held in two booleans set by the male and female toggles,
 * whose icons setVectorBackground swaps between outline and filled. The help button opens a dialog
 * that explains the doctor code and offers to dial support. The "get your doctor on board" view
 * opens an email chooser with a prefilled template. The phone number arrives as an Intent extra
 * and is stored on the patient.
 */
package com.welvato.patient.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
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
import com.welvato.patient.model.Patient;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.util.ValidationChecks;

import java.util.Calendar;

public class OnBoardingBasicDetails extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolBar;
    /**
     * Both stay false until a toggle is tapped; each tap sets one and clears the other, so at most
     * one is true.
     */
    private boolean female_checked;
    private boolean male_checked;

    /**
     * Intent extra keys; only PHONE_NUMBER is read in this class.
     */
    public static final String GENDER = "gender";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String NAME = "name";
    public static final String DOC_CODE = "doc_code";
    public static final String AGE = "age";


    @BindView(R.id.on_boarding_basic_male_toggle)
    public TextView on_boarding_basic_male_toggle;

    @BindView(R.id.on_boarding_basic_female_toggle)
    public TextView on_boarding_basic_female_toggle;

    @BindView(R.id.on_boarding_basic_details_submit)
    public Button on_boarding_basic_details_submit;

    @BindView(R.id.get_your_doctor_on_board)
    public View get_your_doctor_on_board;

    @BindView(R.id.doctor_code_help_button)
    public View doctor_code_help_button;

    @BindView(R.id.basic_details_age_et)
    public EditText basic_details_age_et;

    @BindView(R.id.on_boarding_basic_doc_code_et)
    public EditText on_boarding_basic_doc_code_et;

    @BindView(R.id.on_boarding_basic_name_et)
    public EditText on_boarding_basic_name_et;

    @BindView(R.id.on_boarding_basic_name_layout)
    public TextInputLayout on_boarding_basic_name_layout;

    @BindView(R.id.basic_details_age_layout)
    public TextInputLayout basic_details_age_layout;

    @BindView(R.id.loading_progress)
    public View loading_progress;

    /**
     * Phone number from the launching Intent; it is null if the extra is absent.
     */
    String phoneString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding_basic_details);
        ButterKnife.bind(this);

        mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);
        mToolBar.setTitle("Patient Details");
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both toggles start with outline icons, matching the unselected state.
        setVectorBackground(on_boarding_basic_male_toggle, R.drawable.ic_user_male);
        setVectorBackground(on_boarding_basic_female_toggle, R.drawable.ic_user_female);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        // Stored as is and later copied onto the patient's mobile field.
        phoneString = getIntent().getStringExtra(PHONE_NUMBER);

        on_boarding_basic_female_toggle.setOnClickListener(this);
        on_boarding_basic_male_toggle.setOnClickListener(this);
        on_boarding_basic_details_submit.setOnClickListener(this);
        doctor_code_help_button.setOnClickListener(this);
        get_your_doctor_on_board.setOnClickListener(this);

    }

    /**
     * true shows the spinner and hides submit, false restores submit; it returns early when the
     * views are no longer bound.
     */
    private void blockUI(boolean b) {

        // Views may already be unbound.
        if (loading_progress == null || on_boarding_basic_details_submit == null) {
            return;
        }
        loading_progress.setVisibility(b ? View.VISIBLE : View.GONE);
        on_boarding_basic_details_submit.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.on_boarding_basic_male_toggle:
                male_checked = true;
                female_checked = false;
                // The filled icon marks the chosen gender and the other returns to its outline.
                setVectorBackground(on_boarding_basic_male_toggle, R.drawable.ic_user_male_filled);
                setVectorBackground(on_boarding_basic_female_toggle, R.drawable.ic_user_female);
                break;
            case R.id.on_boarding_basic_female_toggle:
                male_checked = false;
                female_checked = true;
                setVectorBackground(on_boarding_basic_male_toggle, R.drawable.ic_user_male);
                setVectorBackground(on_boarding_basic_female_toggle, R.drawable.ic_user_female_filled);
                break;
            case R.id.on_boarding_basic_details_submit:

                // Name and age come from ValidationChecks helpers; an age result of 0 is treated
                // as invalid below.
                String name = ValidationChecks.getName(on_boarding_basic_name_et.getText().toString());
                int age = ValidationChecks.getAge(basic_details_age_et.getText().toString());
                String doctor_code = on_boarding_basic_doc_code_et.getText().toString().trim();

                // The doctor code is checked first, so an empty code shows its toast before any
                // name, age or gender error.
                if (doctor_code.isEmpty()) {
                    Toast.makeText(OnBoardingBasicDetails.this, "Enter valid doctor code", Toast.LENGTH_SHORT).show();
                    return;
                }

                // "0" for male, "1" for female. No selection gives an empty string.
                String genderString = male_checked ? "0" : (female_checked ? "1" : "");

                // Only the first failing check is reported: name, then age, then gender.
                if (name.isEmpty()) {
                    on_boarding_basic_name_layout.setError("Enter valid name");
                    return;
                } else if (age == 0) {
                    basic_details_age_layout.setError("Enter valid age");
                    return;
                } else if (genderString.isEmpty()) {
                    Toast.makeText(OnBoardingBasicDetails.this, "Select gender", Toast.LENGTH_SHORT).show();
                    return;
                }

                Patient p = new Patient();

                p.setName(name);
                // The mobile number is marked as verified with the value 1.
                p.setMobile_verified(1L);
                p.setGender(genderString);
                p.setMobile(phoneString);

                // The birth date is today moved back by age years, at 12:00:00 local time; e.g.
                // age 30 gives today's month and day thirty years earlier, at noon. Milliseconds
                // keep their current value.
                Calendar userAge = Calendar.getInstance();
                userAge.set(Calendar.YEAR, userAge.get(Calendar.YEAR) - age);
                userAge.set(Calendar.HOUR_OF_DAY, 12);
                userAge.set(Calendar.MINUTE, 0);
                userAge.set(Calendar.SECOND, 0);

                long minAdultAge = userAge.getTimeInMillis();

                p.setBirthDate(minAdultAge);

                UserResponse userResponse = new UserResponse();
                userResponse.localPatientModel = p;

                blockUI(true);

                // On success the next activity gets the new patient's uuid and this one finishes,
                // so the spinner is left showing while it closes.
                UIController.createPatientWithDoctorCode(
                        getApplicationContext(),
                        userResponse,
                        doctor_code,
                        new IResultListener<UserResponse>() {
                            @Override
                            public void onResult(UserResponse response) {
                                if (response.success) {
                                    Intent intent = new Intent(OnBoardingBasicDetails.this, OnBoardingEssentialsActivity.class);
                                    intent.putExtra("patient_uuid", response.localPatientModel.getUuid());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // UNAUTHORIZED is reported as a bad doctor code; every other
                                    // failure shows the response's own error message.
                                    if (response.customErrorCode == BasicResponse.UNAUTHORIZED) {
                                        blockUI(false);
                                        Toast.makeText(OnBoardingBasicDetails.this, "Enter valid doctor code!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        blockUI(false);
                                        Toast.makeText(OnBoardingBasicDetails.this, response.getCustomErrorMessage(OnBoardingBasicDetails.this), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                break;
            case R.id.doctor_code_help_button:

                // Explains the doctor code and offers a dial option through showAlertBox.
                showAlertBox("This is the code given by your doctor. If you do not have one, please request your doctor. Please note that unless you have a doctor code, you can't create register on WelvaTo. If you have any questions, please call us!");
                break;
            case R.id.get_your_doctor_on_board:
                // A set of details generated via Email

                Intent intent = new Intent(Intent.ACTION_SEND);
                String to = "support@company.example";
                StringBuilder message = new StringBuilder();
                message.append("Team WelvaTo, here are the details.\n\n\n");
                message.append("Doctor Name: \n");
                message.append("Doctor Phone number: \n");
                message.append("\n");
                message.append("Your Name: \n");
                message.append("Your Phone number: \n");
                message.append("City: \n");
                // The message/rfc822 type steers the chooser toward email apps; the template
                // fields are left blank for the user to fill in.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "Get my Doctor on WelvaTo!");
                intent.putExtra(Intent.EXTRA_TEXT, message.toString());

                startActivity(Intent.createChooser(intent, "Connect with my Doctor"));
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog, so it closes only through OK or "Call us". "Call us" opens
     * the dialer with the support number filled in, and ACTION_DIAL leaves the user to place the
     * call.
     */
    private void showAlertBox(String message) {
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        downloadDialog.setTitle("Doctor code");
        downloadDialog.setMessage(message);
        downloadDialog.setCancelable(false);
        downloadDialog.setPositiveButton(
                getString(R.string.ok_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        downloadDialog.setNegativeButton("Call us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:5550100"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        downloadDialog.show();
    }

    /**
     * Puts the vector as the view's top compound drawable, through AppCompatResources on API 21
     * and later and VectorDrawableCompat before that. Any exception is printed and ignored, which
     * leaves the previous icon in place.
     */
    public void setVectorBackground(TextView view, int vectorId) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, vectorId), null, null);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(null, VectorDrawableCompat.create(getResources(), vectorId, null), null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
