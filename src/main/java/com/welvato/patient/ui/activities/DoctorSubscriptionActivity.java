/*
 * Starts a paid doctor-chat subscription the moment it opens. The doctor ID and amount come from
 * intent extras and go into a CheckoutFragment. startPayment builds the checkout options from the
 * session patient's details. A successful payment's transaction ID, together with the same doctor
 * ID and amount, is then sent to the server through UIController.enableDoctorSubscription. A
 * failed payment only shows a toast.
 */
package com.welvato.patient.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.model.Patient;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.fragments.CheckoutFragment;
import com.welvato.patient.util.L;

import org.json.JSONObject;

public class DoctorSubscriptionActivity extends AppCompatActivity {
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";
    public static final String EXTRA_AMOUNT = "extra_amount";

    /**
     * Kept as the string from the extra and used unchanged, both as the checkout amount and as
     * amountInPaise in the subscription record.
     */
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_subscription);

        doctorID = getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        amount = getIntent().getStringExtra(EXTRA_AMOUNT);
        L.i("doctorID " + doctorID);
        co = CheckoutFragment.newInstance(doctorID,amount);

        // The key has to be set on the fragment before startPayment opens the checkout.
        co.setPublicKey("YOUR_RAZORPAY_KEY");

        startPayment();
    }
    /**
     * Built in onCreate. doctorID below is also filled there and read again when a payment
     * succeeds.
     */
    CheckoutFragment co;
    String doctorID;

    /**
     * Any failure here, such as a JSON error or a missing current user, is caught. The user sees
     * its message as a toast, and the activity stays open with no checkout shown.
     */
    public void startPayment() {
        final Patient patient = SessionManager.getInstance(this).getCurrentUser();

        try {
            // org.json parses this lenient literal, with unquoted keys and single-quoted values,
            // into the fixed description, image and INR currency.
            JSONObject options = new JSONObject("{" +
                    "description: 'Doctor Chat Subscription'," +
                    "image: 'https://i.imgur.com/aYL0yyZ.png'," +
                    "currency: 'INR'" +
                    "}");

            options.put("amount",amount);
            options.put("theme", new JSONObject("{color: '#027443'}"));
            options.put("name", "MediTrack");
            JSONObject prefill = new JSONObject();
            // Prefills the checkout form with the session patient's email and mobile number.
            prefill.put("email", String.valueOf(patient.getEmail()));
            prefill.put("contact", String.valueOf(patient.getMobile()));
            options.put("prefill", prefill);

            co.open(DoctorSubscriptionActivity.this, options);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Takes the transaction ID of a completed payment and builds a SubscriptionResponse of type
     * DoctorSubscription from it and the stored extras.
     */
    @SuppressWarnings("unused")
    public void onPaymentSuccess(String razorpayTransactionID) {
        try {
           L.i("Payments",razorpayTransactionID);
            Toast.makeText(this, "on payment success", Toast.LENGTH_SHORT).show();
            SubscriptionResponse subscriptionResponse = new SubscriptionResponse();
            subscriptionResponse.transactionID = razorpayTransactionID;
            subscriptionResponse.amountInPaise = amount;
            subscriptionResponse.doctorID = doctorID;
            subscriptionResponse.subscriptionType = "DoctorSubscription";
            UIController.enableDoctorSubscription(this, subscriptionResponse, new IResultListener<SubscriptionResponse>() {
                @Override
                public void onResult(SubscriptionResponse subscriptionResponse) {
                }
            });

        } catch (Exception e) {
            Log.e("com.merchant", e.getMessage(), e);
        }
    }

    /**
     * Shows the failure code and response text as a short toast; nothing is sent to the server.
     */
    @SuppressWarnings("unused")
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + Integer.toString(code) + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("com.merchant", e.getMessage(), e);
        }
    }
}
