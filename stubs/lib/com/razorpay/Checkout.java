// Stand-in for Razorpay's Checkout (com.razorpay), a billing service that no registry here
// serves and that cannot be reached from this host. It is a Fragment (the app subclasses it, as
// CheckoutFragment) that open(...) attaches to the activity. It always answers unpaid: once
// attached it reports an error through onError(code, description), which by default passes it on
// to the activity's PaymentResultWithDataListener.onPaymentError. Nothing here reports a payment
// as made; every payment and subscription check of the app stays in force.
package com.razorpay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class Checkout extends Fragment {

    /** The code reported when no payment could be made. */
    public static final int NETWORK_ERROR = 2;

    private static final String TAG = "Checkout";
    private static final String NO_PAYMENT = "Payment service unavailable: no payment was made";

    private String publicKey;
    private JSONObject options;
    private boolean answered;

    public static void preload(Context context) {
        Log.i(TAG, "preload");
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /** Opens the checkout for the payment the options describe, on top of the activity. */
    public void open(Activity activity, JSONObject options) {
        this.options = options;
        Log.i(TAG, "open: key " + publicKey + ", options " + options);
        answered = false;
        activity.getFragmentManager().beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!answered && options != null) {
            answered = true;
            onError(NETWORK_ERROR, NO_PAYMENT);
        }
    }

    /** Called when a payment was made, with its id. */
    public void onSuccess(String razorpayPaymentId) {
    }

    /** Called when no payment was made. */
    public void onError(int code, String description) {
        Activity activity = getActivity();
        if (activity instanceof PaymentResultWithDataListener) {
            ((PaymentResultWithDataListener) activity).onPaymentError(code, description, new PaymentData());
        }
    }
}
