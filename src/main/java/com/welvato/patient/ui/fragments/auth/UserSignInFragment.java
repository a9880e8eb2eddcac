/*
 * Shows a sign-in screen that reads a username and password and hands them to the host activity
 * through AuthInteractionListener. The same listener also gets requests for account help. onAttach
 * casts the activity to the listener and fails at once if it does not implement it, and onDetach
 * drops the reference. onActivityCreated wires the submit button, the help link and a checkbox
 * that shows or hides the password.
 */
package com.welvato.patient.ui.fragments.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.interfaces.AuthInteractionListener;
import com.welvato.patient.ui.fragments.BaseFragment;
import com.welvato.patient.util.Fonts;

/**
 * Sign-in screen.
 * Activities that contain this fragment must implement the
 * {@link AuthInteractionListener} interface
 * to handle interaction events.
 * Use the {@link UserSignInFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserSignInFragment extends BaseFragment {
    Button mSubmitLoginDetails;
    /**
     * Set in onAttach and cleared in onDetach. The click handlers dereference it, so they only
     * work while the fragment is attached.
     */
    private AuthInteractionListener mListener;
    /**
     * Kept as a field because both the submit handler and the visibility toggle read it.
     */
    private EditText mPasswordET;

    public UserSignInFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param param1 Unused.
     * @param param2 Unused.
     * @return A new instance of fragment UserSignInFragment.
     */
    public static UserSignInFragment newInstance(String param1, String param2) {
        UserSignInFragment fragment = new UserSignInFragment();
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
        View view = inflater.inflate(R.layout.fragment_user_sign_in_new, container, false);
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
            // Rethrown with the activity's description, so a host without the interface fails at
            // attach time instead of on the first click.
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final EditText username = getActivity().findViewById(R.id.username_sign_in);
        mPasswordET= getActivity().findViewById(R.id.password_sign_in);
        mSubmitLoginDetails = getActivity().findViewById(R.id.submit_login_details_button);
        mSubmitLoginDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyPad();
                // The username is lowercased, so "Alice" and "alice" are sent the same way; the
                // password is passed exactly as typed.
                mListener.authExistingUser(username.getText().toString().toLowerCase(), mPasswordET.getText().toString());
            }
        });
        TextView needAccountHelp = getActivity().findViewById(R.id.need_account_help);
        needAccountHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving to the account-retrieval flow is left to the activity.
                mListener.accountRetrievalHelp();
            }
        });
        ((CheckBox) getActivity().findViewById(R.id.signin_change_password_visibility)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
                // The variation must be combined with TYPE_CLASS_TEXT to form a text input type:
                // checked gives 0x91 (visible), unchecked gives 0x81 (masked).
                mPasswordET.setInputType(inputType|InputType.TYPE_CLASS_TEXT);
                // Changing the input type can change the field's typeface, so the app font is set
                // again after each toggle.
                mPasswordET.setTypeface(Fonts.getInstance(getActivity()).getPtSansBold());
                // Puts the cursor back at the end of the text after the input type changes.
                mPasswordET.setSelection(mPasswordET.length());
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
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
}
