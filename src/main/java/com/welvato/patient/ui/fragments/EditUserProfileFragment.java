/*
 * Lets the signed-in patient edit name, mobile number, age and gender, and sends the change to the
 * server. onCreateView fills the fields from SessionManager's current user and shows the age in
 * years instead of the stored birth date. doSave checks the input, turns the age back into a birth
 * date counted back from today, writes the values into the session's user object and calls
 * UIController.udateUserProfile. While the request runs, blockButtonUI swaps the save button for a
 * progress bar; on success SessionManager is told of the update and the host activity finishes.
 */
package com.welvato.patient.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvato.patient.R;
import com.welvato.patient.model.Patient;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EditUserProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditUserProfileFragment extends BaseFragment{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String SELECTED_FILEPATH = "profile_pic_selected_path";

    /**
     * Once doSave runs, this points at the same object as SessionManager.mUserInfo, so changes
     * made through it change the session's user.
     */
    private Patient updatedPatient;
    /**
     * Set only by a doSave call whose age passed the range check, and not cleared between calls.
     */
    private Date mDOB;
    private MaterialSpinner mGenderSpinner;
    private AppCompatEditText  mUserNameET;
    private EditText  mDateOfBirthTV;
    private EditText  mMobileET;
    Context mContext;
    @BindView(R.id.update_user_profile_button)
    Button updateUserProfileButton;

    @BindView(R.id.progress_bar_update_profile)
    ProgressBar progressBarUpdateProfile;


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    public EditUserProfileFragment() {
        // Required empty public constructor
    }


    public static EditUserProfileFragment newInstance(String param1, String param2) {
        EditUserProfileFragment fragment = new EditUserProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_edit_user_profile, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Assumes a current user exists. That user's gender must also be non-null, because
        // equalsIgnoreCase is called on it below.
        Patient localUser = SessionManager.getInstance(inflater.getContext().getApplicationContext()).getCurrentUser();
        mContext = getActivity();

        TextInputLayout userName = rootView.findViewById(R.id.full_name_layout);

        mUserNameET = rootView.findViewById(R.id.username);
        mUserNameET.setText(localUser.getName());

        mMobileET = rootView.findViewById(R.id.mobile);
        mMobileET.setText(localUser.getMobile());

        updateUserProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });

        updateUserProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });

        mDateOfBirthTV = rootView.findViewById(R.id.date_of_birth_text);

        // An age of 0 leaves the field blank instead of showing "0", so the user must type an age
        // before saving.
        String userAgeStr = "" + WelvaToTimeUtils.getAgeFromDOB(localUser.getBirthDate());
        if (!userAgeStr.equalsIgnoreCase("0")) {
            mDateOfBirthTV.setText(userAgeStr);
        }
        else {
            mDateOfBirthTV.setText("");
        }

        // Pressing Next on the age field hides the keypad and opens the gender spinner.
        // mGenderSpinner is assigned further down, which works because this listener only runs
        // after onCreateView has returned.
        mDateOfBirthTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyPad();
                    mGenderSpinner.performClick();

                    return true;
                }
                return false;
            }
        });

        mGenderSpinner = rootView.findViewById(R.id.signup_choose_gender);
        mGenderSpinner.setItems("Male", "Female");

        // Returning false lets the spinner still handle the touch after the keypad is hidden.
        mGenderSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyPad();
                return false;
            }
        });

        // A stored gender of "1" selects index 1 (Female), and any other value selects 0 (Male),
        // matching the item order set above.
        int genderIndex = localUser.getGender().equalsIgnoreCase("1") ? 1 : 0;
        mGenderSpinner.setSelectedIndex(genderIndex);





        return rootView;
    }

    /**
     * Age is checked first, then name and mobile are checked, then fields are copied into the
     * patient, and only then is the request sent.
     */
    private void doSave() {

        SessionManager.getInstance(getActivity().getApplicationContext());
        // updatedPatient refers to the SessionManager.mUserInfo object itself. The setters below
        // change that object only after the checks pass.
        updatedPatient = SessionManager.mUserInfo;
        // Example: "30" passes the range check and sets mDOB to the current moment minus 30 years.
        // "0", "100" and negative values are rejected. Empty or non-numeric text makes parseInt
        // throw, and the exception's message is shown instead.
        String ageStr = mDateOfBirthTV.getText().toString();
        int age = 0;
        try {
            age = Integer.parseInt(ageStr);

            if (age <= 0  || age >= 100) {
                Toast.makeText(getActivity(), "Enter valid age!", Toast.LENGTH_SHORT).show();
                return;
            }
            else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                Calendar now = Calendar.getInstance();
                // Only the year is shifted, so the month, day and time of day stay those of the
                // current moment.
                now.add(Calendar.YEAR, -1* age);
                mDOB = new Date(now.getTimeInMillis());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        String name = mUserNameET.getText().toString();
        String mobile = mMobileET.getText().toString();
        String gender = mGenderSpinner.getItems().get(mGenderSpinner.getSelectedIndex()).toString();
        // Female maps to 1 and Male to 0, the same coding that onCreateView reads back.
        int genderInt =  mGenderSpinner.getItems().get(mGenderSpinner.getSelectedIndex()).toString().equals("Female") ? 1 : 0;

        if (name == null || name.isEmpty()) {

            Toast.makeText(mContext, "Name can't be empty!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Patterns.PHONE must match the whole text, so extra characters around a number fail the
        // check.
        if (mobile == null || mobile.isEmpty() || !Patterns.PHONE.matcher(mobile).matches()) {

            Toast.makeText(mContext, "Enter valid mobile number!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mDOB == null) {

            Toast.makeText(mContext, "Enter valid age!", Toast.LENGTH_SHORT).show();
            return;
        }

        // These setters change the session's user object before the server answers. A failed
        // request therefore leaves the edited values in that object.
        updatedPatient.setName(name);
        updatedPatient.setMobile(mobile);
        updatedPatient.setGender("" + genderInt);
        updatedPatient.setBirthDate(mDOB.getTime());

        UserResponse requestObj = new UserResponse();
        requestObj.localPatientModel = updatedPatient;

        // The button is hidden so it cannot be tapped again while this request is pending.
        blockButtonUI(true);

        UIController.udateUserProfile(mContext, requestObj, new IResultListener<UserResponse>() {
            @Override
            public void onResult(UserResponse responseObj) {
                blockButtonUI(false);
                // The success toast uses mContext directly, while finish and the error toast run
                // only when the fragment is still attached to an activity.
                if (responseObj.success) {
                    SessionManager.getInstance(mContext.getApplicationContext()).onUserUpdated();
                    Toast.makeText(mContext, "Successfully updated!", Toast.LENGTH_SHORT).show();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                else if (getActivity() != null) {
                    Toast.makeText(mContext, responseObj.getCustomErrorMessage(getActivity()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * To block the interaction with save profile button
     * @param shouldBlock
     */
    private void blockButtonUI(boolean shouldBlock) {
        // The server callback may arrive after onDestroyView, when unbind has nulled the bound
        // views. getView() is null then, so returning early avoids touching them.
        if (getView() == null) {
            return;
        }

        if (shouldBlock) {
            progressBarUpdateProfile.setVisibility(View.VISIBLE);
            updateUserProfileButton.setVisibility(View.GONE);
        }
        else {
            progressBarUpdateProfile.setVisibility(View.GONE);
            updateUserProfileButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Needs an attached activity, and does nothing when no view has focus.
     */
    private void hideKeyPad() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the ButterKnife-bound fields, which is why blockButtonUI checks getView before
        // using them.
        unbinder.unbind();
    }

}
