// Stand-in for Razorpay's PaymentResultWithDataListener (com.razorpay), which no registry here
// serves: the activity that opens a Checkout gets the payment's outcome through it.
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String description, PaymentData paymentData);
}
