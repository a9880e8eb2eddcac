/*
 * Shows a sign-up screen that collects name, email, mobile, password, an age in years and a
 * gender, checks them and passes a Patient to the host activity through
 * AuthInteractionListener.createNewUser. onAttach requires the activity to implement the listener,
 * and onDetach drops it. onActivityCreated finds every view through the activity and installs all
 * handlers. The gender spinner's adapter hides its last entry, so that entry acts as a hint until
 * the user picks a real choice. The create button turns the age into a birth date, fills the
 * Patient and toasts the first failing check; the listener is called only when every check passes.
 */
package com.welvato.patient.ui.fragments.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.interfaces.AuthInteractionListener;
import com.welvato.patient.model.Patient;
import com.welvato.patient.ui.fragments.BaseFragment;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.WelvaToUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Sign-up screen.
 * Activities that contain this fragment must implement the
 * {@link AuthInteractionListener} interface
 * to handle interaction events.
 * Use the {@link UserSignUpFragmentNew#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserSignUpFragmentNew extends BaseFragment {
    public static String SELECTED_FILEPATH = "profile_pic_selected_path";
    Button mCreateNewUSer;
    private EditText mUserNameET;
    private EditText mMobileET;
    private EditText mEmailET;
    private EditText mPasswordET;
    /**
     * Despite its name, this field holds the age the user types; the birth date is computed from
     * it on submit.
     */
    private EditText mDateOfBirthTV;
    /**
     * Recomputed on each submit, then checked and handed to Patient.setBirthDate.
     */
    private Date mDOB;
    Spinner mGenderSpinner;
    ArrayAdapter<String> mGenderAdapter;
    private AuthInteractionListener mListener;

    public UserSignUpFragmentNew() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param param1 Unused.
     * @param param2 Unused.
     * @return A new instance of fragment UserSignUpFragmentNew.
     */
    public static UserSignUpFragmentNew newInstance(String param1, String param2) {
        UserSignUpFragmentNew fragment = new UserSignUpFragmentNew();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_sign_up_new, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (AuthInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AuthInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mUserNameET = getActivity().findViewById(R.id.username);
        mEmailET= getActivity().findViewById(R.id.email);
        mPasswordET= getActivity().findViewById(R.id.password);
        mMobileET = getActivity().findViewById(R.id.mobile);
        mCreateNewUSer = getActivity().findViewById(R.id.create_new_user_button);
        mDateOfBirthTV = getActivity().findViewById(R.id.date_of_birth_text);
        // Pressing Next on the age field closes the keyboard, opens the gender spinner and
        // consumes the action; other actions fall through to default handling.
        mDateOfBirthTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 5) {//5 = IME_ACTION_NEXT
                    hideKeyPad();
                    mGenderSpinner.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });
        ((CheckBox) getActivity().findViewById(R.id.signup_change_password_visibility)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int inputType;
                if (isChecked) {
                    // show password
                    inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                } else {
                    // hide password
                    inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
                // Checked gives 0x91 (visible text) and unchecked gives 0x81 (masked); the class
                // bit is needed in both.
                mPasswordET.setInputType(inputType|InputType.TYPE_CLASS_TEXT);
                // Changing the input type can change the typeface, so the app font is set again.
                mPasswordET.setTypeface(Fonts.getInstance(getActivity()).getPtSansBold());
                // Keeps the cursor at the end of the text after the type change.
                mPasswordET.setSelection(mPasswordET.length());
            }
        });

        // The last item is a hint; it is hidden from the list and shown only when selected
        mGenderAdapter = new ArrayAdapter<String>(getActivity(), R.layout.gender_text) {

            // At the hint position the text is blanked and the item is shown as hint text. With
            // Male, Female, Gender stored, getCount is 2, so position 2 shows "Gender" as a hint;
            // getItem still indexes the full list.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView)view.findViewById(R.id.text1)).setText("");
                    ((TextView)view.findViewById(R.id.text1)).setHint(getItem(getCount()));
                }

                return view;
            }

            // Reports one fewer item than is stored, so the dropdown lists only Male and Female
            // while the hint stays reachable by index.
            @Override
            public int getCount() {
                return super.getCount()-1;
            }
        };
        mGenderSpinner = getActivity().findViewById(R.id.signup_choose_gender);

        mGenderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The order matters: the hint must be added last, because getCount drops the final item
        // and the check below tests position 2.
        mGenderAdapter.add("Male");
        mGenderAdapter.add("Female");
        mGenderAdapter.add("Gender");
        // Returning false lets the spinner still handle the touch and open; the listener only
        // closes the keyboard first.
        mGenderSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyPad();
                return false;
            }
        });
        mGenderSpinner.setAdapter(mGenderAdapter);
        // Selects index 2, the hidden hint, so the spinner starts with Gender as placeholder text.
        mGenderSpinner.setSelection(mGenderAdapter.getCount());

        TextView tAndCs = getActivity().findViewById(R.id.terms_and_conditions);
        // The terms and privacy links open their pages in whatever app handles ACTION_VIEW for the
        // address.
        tAndCs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "http://patientapp.example/termsofuse" ) );
                startActivity( browse );
            }
        });
        TextView privacyPolicy = getActivity().findViewById(R.id.privacy_policy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "http://patientapp.example/privacypolicy" ) );
                startActivity( browse );
            }
        });


        mCreateNewUSer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyPad();
                // Typing this phrase in the email field, in any letter case, toggles a tester flag
                // through WelvaToUtils and shows which mode is now on. No account is created and
                // no other field is checked.
                if (mEmailET.getText().toString().equalsIgnoreCase("Flip my avatar!")) {
                    boolean testerAccount = WelvaToUtils.toggleTesterAccount(getActivity());
                    String toastMessage = null;
                    if (testerAccount) {
                        toastMessage = "Hello,Tester!";
                    } else {
                       toastMessage= "Hello, User!";
                    }
                    Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The field holds an age in years; the birth date is derived from it
                String ageStr = mDateOfBirthTV.getText().toString();
                try {
                    // An empty or non-numeric field throws NumberFormatException; the catch toasts
                    // its message and ends the click.
                    int ageInt = Integer.parseInt(ageStr);
                    // Only ages 1 to 99 are accepted; 0, negative values and 100 or more are
                    // rejected.
                    if (ageInt <= 0 || ageInt >= 100) {
                        Toast.makeText(getActivity(), "Enter valid age!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                        Calendar now = Calendar.getInstance();
                        // The birth date is the current moment moved back by the age: an age of 30
                        // gives the same calendar day 30 years earlier.
                        now.add(Calendar.YEAR, -1 * ageInt);
                        mDOB = new Date(now.getTimeInMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each click builds a new Patient. WelvaToUtils capitalises the name and the email
                // is lowercased before the checks read them back.
                final Patient patient = new Patient();
                patient.setName(WelvaToUtils.camelCapitalise(mUserNameET.getText().toString()));
                patient.setEmail(mEmailET.getText().toString().toLowerCase());
                patient.setPwd(mPasswordET.getText().toString());
                patient.setMobile(mMobileET.getText().toString());
                patient.setBirthDate(mDOB.getTime());
                patient.setGender(mGenderSpinner.getSelectedItem().toString());
                // The checks run in a fixed order and only the first failure is shown: email
                // format, name present, mobile format, password present, password of at least 6
                // characters, age, then gender. For example, a valid email with a blank name and a
                // 4-character password shows only the name message.
                if (patient.getEmail()== null || patient.getEmail().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(patient.getEmail()).matches()) {
                    Toast.makeText(getActivity(), "Email doesn't look right! Are you missing something?", Toast.LENGTH_SHORT).show();
                } else if (patient.getName() == null || patient.getName().isEmpty()) {
                    Toast.makeText(getActivity(), "Name doesn't look right! Are you missing something?", Toast.LENGTH_SHORT).show();
                } else if (patient.getMobile() == null || patient.getMobile().isEmpty() || !Patterns.PHONE.matcher(patient.getMobile()).matches()) {
                    Toast.makeText(getActivity(), "Mobile number doesn't look right! Are you missing something?", Toast.LENGTH_SHORT).show();
                } else if (patient.getPassword() == null || patient.getPassword().isEmpty()) {
                    Toast.makeText(getActivity(), "Password can't be empty!", Toast.LENGTH_SHORT).show();
                } else if (patient.getPassword().length() < 6) {
                    Toast.makeText(getActivity(), "Password should have minimum 6 letters", Toast.LENGTH_SHORT).show();
                } else if (mDOB == null) {
                    Toast.makeText(getActivity(), "Please enter valid age!", Toast.LENGTH_SHORT).show();
                } else if (mGenderSpinner.getSelectedItemPosition() == 2) {
                    Toast.makeText(getActivity(), "Please select your gender!", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener gets a non-empty code string only when the doctor-code box is
                    // ticked, and an empty string otherwise.
                    if (((CheckBox) getActivity().findViewById(R.id.i_have_a_doctor_code)).isChecked()) {
                        mListener.createNewUser(patient,"non-empty-code");
                    } else {
                        mListener.createNewUser(patient,"");
                    }

                }
            }
        });
    }

    /**
     * Hides the soft keyboard only if a view in the activity has focus.
     */
    private void hideKeyPad() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. The create handler dereferences it, so it works only between onAttach
        // and onDetach.
        mListener = null;
    }
}
