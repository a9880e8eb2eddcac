/*
 * Handles the outcome of an online payment for a doctor chat subscription by extending the payment
 * library's Checkout fragment. newInstance stores the doctor id and amount as arguments, onCreate
 * reads them back, and the library then calls onSuccess or onError. On success, the payment id,
 * amount and doctor id are sent to the server through UIController.enableDoctorSubscription while
 * a progress dialog is shown. The server's answer decides whether the user sees a confirmation or
 * a failure notice, and a failure is also recorded in Crashlytics.
 */
package com.welvato.patient.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.welvato.patient.R;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.L;
import com.razorpay.Checkout;

public class CheckoutFragment extends Checkout {

    /**
     * Both values come from the arguments bundle in onCreate and stay null if none were given;
     * amount is passed on unchanged as a string.
     */
    String doctorID;
    String amount;

    public static CheckoutFragment newInstance(String doctorID, String amount) {
        CheckoutFragment fragment = new CheckoutFragment();
        Bundle args = new Bundle();
        args.putString("doctor_id", doctorID);
        args.putString("amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            doctorID = getArguments().getString("doctor_id");
            amount = getArguments().getString("amount");
        }
    }

    @Override
    public void onSuccess(final String razorpay_payment_id) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Payment successful. Please wait!");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        // The request carries the payment id from the payment library, the amount as given to
        // newInstance and a fixed subscription type.
        SubscriptionResponse subscriptionResponse = new SubscriptionResponse();
        subscriptionResponse.transactionID = razorpay_payment_id;
        subscriptionResponse.amountInPaise = amount;
        subscriptionResponse.doctorID = doctorID;
        subscriptionResponse.subscriptionType = "DoctorSubscription";

        // The activity and dialog builder are captured before the asynchronous call, so the
        // callback uses them even if getActivity() returns null by the time it runs.
        final Activity activity = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);


        UIController.enableDoctorSubscription(getActivity(), subscriptionResponse, new IResultListener<SubscriptionResponse>() {
            @Override
            public void onResult(final SubscriptionResponse result) {
                // On success, the progress dialog is dismissed and a non-cancelable confirmation
                // is shown whose OK button finishes the activity. If building or showing that
                // dialog throws, the activity is finished directly so the user is not left on this
                // screen.
                if (result.success) {
                    progressDialog.dismiss();
                    if (activity != null) {
                        try {
                            builder.setTitle("Subscription successful");
                            builder.setMessage("Your chat subscription is active now. " +
                                    "You can see your subscription details on the top bar of chat window (below the doctor name). For any queries, please mail us at appsupport@medora.example");
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.ok_text),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (activity != null) {
                                                activity.finish();
                                            }
                                        }
                                    });
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                } else {
                    // On failure, the user id, payment id, time and error text are attached to
                    // Crashlytics before the log entry is written. The progress dialog is then
                    // given the failure message and an OK button that dismisses it.
                    try {
                        Crashlytics.setUserEmail(SessionManager.getInstance(getActivity()).getUserID());
                        Crashlytics.setString("transaction id", razorpay_payment_id);
                        Crashlytics.setLong("time", System.currentTimeMillis());
                        Crashlytics.setString("error_msg", result.getCustomErrorMessage(getActivity()));
                        Crashlytics.log("Couldn't capture payment.");
                        progressDialog.setMessage("Oops! Network isn't stable and we are unable to reach Medora server. " +
                                "Stay calm! We got notified of this failure. We will refund you the full payment in 3 days.");
                        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    L.e("getActivity is null!");
                }
            }
        });
    }

    /**
     * Called when the payment does not complete: shows the library's description in a toast and
     * closes the activity, so no subscription request is sent.
     */
    @Override
    public void onError(int errorCode, String errorDescription) {
        Toast.makeText(getActivity(), errorDescription, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }
}
