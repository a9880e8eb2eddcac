// Stand-in for Razorpay's PaymentData (com.razorpay), which no registry here serves: what the
// checkout reports with a payment's outcome. A payment that did not happen has no signature.
package com.razorpay;

public class PaymentData {

    private String signature;

    public String getSignature() {
        return signature;
    }

    protected void setSignature(String signature) {
        this.signature = signature;
    }
}
