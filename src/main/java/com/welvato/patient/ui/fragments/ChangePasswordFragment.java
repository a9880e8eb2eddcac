/*
 * Lets the signed-in user change their password from a form with old and new password fields. A
 * tap on the update button reads both fields, trims them and checks them locally. Only when every
 * check passes are both values hashed and sent through UIController.updatePassword. While the
 * request runs, the button is swapped for a progress bar; the result callback restores it,
 * refreshes the session on success and reports failures in toasts. Each password field has a
 * checkbox that toggles whether its text is shown.
 */
package com.welvato.patient.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.WelvaToUtils;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener{

    private OnFragmentInteractionListener mListener;

    public ChangePasswordFragment() {
    }

    /**
     * Both parameters are ignored, and the fragment gets an empty argument bundle.
     */
    public static ChangePasswordFragment newInstance(String param1, String param2) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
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
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        view.findViewById(R.id.update_user_profile_button).setOnClickListener(this);
        CheckBox oldPasswordVisibility = view.findViewById(R.id.old_password_visibility);
        CheckBox newPassswordVisibility = view.findViewById(R.id.new_password_visibility);

        EditText old_password = view.findViewById(R.id.old_password_text);
        EditText new_password = view.findViewById(R.id.new_password_text);

        changeVisibility(oldPasswordVisibility, old_password);
        changeVisibility(newPassswordVisibility, new_password);
        return view;
    }

    /**
     * Both passwords are sent only as WelvaToUtils.md5 digests, carried in the oldPassword and
     * newPassword fields of a UserResponse used as the request body.
     */
    public void onButtonPressed(String oldpw, String newpw) {
        String hashed_new = WelvaToUtils.md5(newpw);
        String hashed_old = WelvaToUtils.md5(oldpw);
        final UserResponse response = new UserResponse();
        response.oldPassword = hashed_old;
        response.newPassword = hashed_new;
        blockButtonUI(true);
        // The application context is taken now because the callback may arrive after the fragment
        // has left its activity, when getActivity() returns null; SessionManager still needs a
        // context then.
        final Context appContext = getActivity().getApplicationContext();
        UIController.updatePassword(getActivity(), response, new IResultListener<UserResponse>() {
            @Override
            public void onResult(final UserResponse result) {
                // Each UI step in the callback is guarded by a getActivity() check, because
                // blockButtonUI and Toast both need a live activity.
                if (getActivity() != null) {
                    blockButtonUI(false);
                }
                if (result.success) {
                    SessionManager.getInstance(appContext).onUserUpdated();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Successfully updated!", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                } else if (result.customErrorCode == BasicResponse.UNAUTHORIZED) {//unauthorized
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Wrong old password", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), result.getCustomErrorMessage(getActivity()),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Looks the views up through the activity rather than the fragment's own view, so
     * getActivity() must be non-null. Passing true hides the button and shows the progress bar,
     * which stops a second request while one is pending; passing false reverses this.
     */
    private void blockButtonUI(boolean shouldBlock) {
        View progressBar = getActivity().findViewById(R.id.progress_bar_update_profile);
        View updateButton = getActivity().findViewById(R.id.update_user_profile_button);
        if (shouldBlock) {
            progressBar.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Checks run in order and stop at the first failure: empty old password, then empty new
     * password, then a new password under 6 characters. Length is counted after trimming, so "
     * abc12 " becomes "abc12" with length 5 and is rejected.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.update_user_profile_button) {
            String old_password=((EditText)getActivity().findViewById(R.id.old_password_text)).getText().toString();
            String new_password=((EditText)getActivity().findViewById(R.id.new_password_text)).getText().toString();
            String oldpw = old_password.trim();
            String newpw = new_password.trim();
            if(oldpw.isEmpty()) {
                Toast.makeText(getActivity(), "Enter your old password", Toast.LENGTH_SHORT).show();
                return;
            }
            if(newpw.isEmpty()) {
                Toast.makeText(getActivity(), "New password can't be empty", Toast.LENGTH_SHORT).show();
                return;
            }
            if(newpw.length()<6) {
                Toast.makeText(getActivity(), "Password should have minimum 6 letters", Toast.LENGTH_SHORT).show();
                return;
            }
            onButtonPressed(oldpw, newpw);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String oldpw, String newpw);
    }

    /**
     * Switches the field between visible and masked password input types when the box is toggled.
     * The typeface is set again after each switch so the field keeps the same font, and the cursor
     * is moved after the last character.
     */
    public void changeVisibility(CheckBox checkBox, final EditText editText){
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int inputType;
                if (isChecked) {
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                } else {
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
                editText.setInputType(inputType);
                editText.setTypeface(Fonts.getInstance(getActivity()).getPtSansBold());
                editText.setSelection(editText.length());
            }
        });

    }
}
