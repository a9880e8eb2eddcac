package com.welvato.patient.ui.fragments.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.welvato.patient.R;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.ui.activities.onboarding.ForgotPasswordOTPPage;
import com.welvato.patient.ui.fragments.BaseFragment;

import java.io.IOException;

public class AccountRetrievalFragment extends BaseFragment {
    /**
     * Looked up through the activity in onActivityCreated by the same id that ButterKnife binds to
     * submitAccountRetrievalButton.
     */
    Button mSubmitLoginDetails;
    /**
     * Holds the binding created in onCreateView; onDestroyView releases it, and that sets the four
     * bound view fields back to null.
     */
    private Unbinder unbinder;
    @BindView(R.id.submit_account_retrieval_button)
    Button submitAccountRetrievalButton;
    @BindView(R.id.progress_bar_retrieve_account)
    ProgressBar progressBarRetrieveAccount;
    @BindView(R.id.submit_change_password_button)
    Button submitChangePasswordButton;
    private Button mChangePasswordButton;
    @BindView(R.id.progress_bar_change_password)
    ProgressBar progressBarChangePassword;

    public AccountRetrievalFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param param1 Unused.
     * @param param2 Unused.
     * @return A new instance of fragment AccountRetrievalFragment.
     */
    public static AccountRetrievalFragment newInstance(String param1, String param2) {
        AccountRetrievalFragment fragment = new AccountRetrievalFragment();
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
        View view = inflater.inflate(R.layout.fragment_account_retreival, container, false);
        // The bound fields stay null until this returns, so nothing may touch them earlier.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through the activity, not through the fragment's own view, so they can
        // only be found once the inflated layout is part of the activity's hierarchy.
        Toolbar toolbar = ((Toolbar)getActivity().findViewById(R.id.tool_bar));
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves the same as the system back key.
                getActivity().onBackPressed();
            }
        });
        final EditText username = getActivity().findViewById(R.id.retrieve_account_username);

        // Sends no request and opens the reset page with empty email and mobile extras, for a user
        // who already has a code.
        getActivity().findViewById(R.id.i_have_an_otp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPasswordResetPage("","");
            }
        });

        mSubmitLoginDetails = getActivity().findViewById(R.id.submit_account_retrieval_button);
        mSubmitLoginDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The EditText is passed in rather than its text, so a retry from the snackbar
                // re-reads whatever the field holds at that moment.
                onClickSubmit(username);
            }
        });

    }

    /**
     * Sends the typed username as an OTP request and routes the outcome. The text is lowercased,
     * so "Alice" is sent as "alice", and it travels in mEmail with byUsername set to true. An
     * empty field only gets a toast; a field of spaces is not empty and is still sent.
     */
    private void onClickSubmit(final EditText username) {
        hideKeyPad();
        if (!username.getText().toString().isEmpty()) {
            final PatientInfoResponse response = new PatientInfoResponse();
            response.mEmail = username.getText().toString().toLowerCase();
            response.byUsername = true;
            // Hides the submit button behind the progress bar until the callback runs, so the
            // button cannot fire the request twice.
            blockSendMailSubmitUI(true);
            UIController.requestOTPForMobile(getActivity().getApplicationContext(), response, new IResultListener<PatientInfoResponse>() {
                @Override
                public void onResult(PatientInfoResponse response1) {
                    // The callback can arrive after the user has left. A null activity means the
                    // fragment is detached, and a null progress bar means onDestroyView has
                    // already unbound the views; touching either would throw.
                    if (getActivity() == null || progressBarRetrieveAccount == null) {
                        return;
                    }
                    blockSendMailSubmitUI(false);
                    if(response.success) {
                        // Success opens the reset screen with empty extras, the same way the OTP
                        // shortcut does.
                        launchPasswordResetPage("","");
                    } else {
                        // 1001: network unavailable
                        if (response.responseCode == BasicResponse.IO_EXE) {
                            // The snackbar stays until it is dismissed. Its RETRY action calls
                            // onClickSubmit again with the same field, which repeats the whole
                            // request.
                            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.help_fragment_container), "NETWORK UNAVAILABLE", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onClickSubmit(username);
                                }
                            });
                            // The action text takes the warning colour, and the message is made
                            // yellow through the snackbar's own text view.
                            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.warning_text_color));
                            View snackbarView = snackbar.getView();
                            TextView tv = snackbarView.findViewById(R.id.snackbar_text);
                            tv.setTextColor(Color.YELLOW);
                            snackbar.show();
                        } else {
                            // Any other failure code is shown as an invalid username in a long,
                            // self-dismissing snackbar with no action.
                            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.help_fragment_container), "INVALID USERNAME", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.warning_text_color));
                            View snackbarView = snackbar.getView();
                            TextView tv = snackbarView.findViewById(R.id.snackbar_text);
                            tv.setTextColor(Color.YELLOW);
                            snackbar.show();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "Please enter Username", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the OTP reset activity with extras under the keys extra_email and extra_mobile. Both
     * callers in this class pass empty strings for both.
     */
    private void launchPasswordResetPage(String email, String mobile) {
        Intent forgotPasswordIntent = new Intent(getActivity(), ForgotPasswordOTPPage.class);
        forgotPasswordIntent.putExtra("extra_email",email);
        forgotPasswordIntent.putExtra("extra_mobile",mobile);
        getActivity().startActivity(forgotPasswordIntent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Closes the soft keyboard only when some view in the activity holds focus, since that view
     * supplies the window token.
     */
    private void hideKeyPad() {
        View view1 = getActivity().getCurrentFocus();
        if (view1 != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Swaps the submit button and its progress bar, so exactly one of them is visible after each
     * call. It reads bound fields, so it must only run while the view is bound.
     */
    private void blockSendMailSubmitUI(boolean shouldBlock) {
        if (shouldBlock) {
            submitAccountRetrievalButton.setVisibility(View.GONE);
            progressBarRetrieveAccount.setVisibility(View.VISIBLE);
        } else {
            submitAccountRetrievalButton.setVisibility(View.VISIBLE);
            progressBarRetrieveAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same swap for the change-password button and its progress bar; ChangePasswordTask
     * calls it around the request.
     */
    private void blockChangePassSubmitUI(boolean shouldBlock) {
        if (shouldBlock) {
            submitChangePasswordButton.setVisibility(View.GONE);
            progressBarChangePassword.setVisibility(View.VISIBLE);
        } else {
            submitChangePasswordButton.setVisibility(View.VISIBLE);
            progressBarChangePassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind on the same binding throws, so this must
        // run exactly once for each onCreateView.
        unbinder.unbind();
    }

    /**
     * Changes a password off the main thread. execute must get three strings in this order:
     * username, token, new password; fewer cause an ArrayIndexOutOfBoundsException in
     * doInBackground. The flags are written in the background and read in onPostExecute, which
     * AsyncTask runs on the main thread after doInBackground returns.
     */
    public class ChangePasswordTask extends AsyncTask<String, Void, Void> {// param, progress, result

        /**
         * Set only when the request returns without throwing.
         */
        boolean transactionSuccessful = false;
        /**
         * Set only for an I/O error that is not a JSON error response. If both flags stay false,
         * the server rejected the request.
         */
        boolean networkFailure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            blockChangePassSubmitUI(true);
        }

        @Override
        protected Void doInBackground(String... params) {
            String aName = params[0];
            String token = params[1];
            String password = params[2];

            try {
                // The account type is fixed to PATIENT, and execute blocks until the server
                // answers.
                NetworkRequestLoader.getRestfulAPI().
                        restAPIService().
                        changePasswordForUsers("PATIENT", aName, token, password).execute();
                transactionSuccessful = true;
            } catch (GoogleJsonResponseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                networkFailure = true;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // If the user left while the request ran, the activity is gone and nothing is updated.
            if (getActivity() != null) {

                blockChangePassSubmitUI(false);

                // Outcomes are checked in this order: success, then network failure, then any
                // server rejection, which is shown as an invalid token.
                TextView responseTV = getActivity().findViewById(R.id.retrieve_password_response);
                if (transactionSuccessful) {
                    responseTV.setText("Your password has been changed successfully.Please login with new password!");
                    responseTV.setTextColor(Color.GREEN);
                } else if (networkFailure) {
                    responseTV.setText("Network unavailable");
                    responseTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.warning_text_color));
                } else {
                    responseTV.setText("Invalid token");
                    responseTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.warning_text_color));
                }
            }
        }
    }
}
