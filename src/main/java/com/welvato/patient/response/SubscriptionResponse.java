/*
 * Carries subscription and rating data on top of BasicResponse: a DoctorSubscriptionLocal, expiry
 * and type strings, doctor and dietician ids, and payment fields. It also holds a rating value
 * with comment and four long rating fields.
 */
package com.welvato.patient.response;

import com.welvato.patient.model.DoctorSubscriptionLocal;

public class SubscriptionResponse extends BasicResponse {
    public DoctorSubscriptionLocal subscriptionsInfo;
    public String subscriptionExpirationDate;
    public String subscriptionType;
    public String doctorID;
    public double ratingValue;
    public String ratingComment;
    /**
     * Held as a String, not a number, like the suggested amount and duration below.
     */
    public String amountInPaise;
    public long shareFeedbackWithDoc;
    public long rateDoctorResponse;
    public long rateAppUsability;
    public long ratePrice;
    public String transactionID;
    public String suggested_amount;
    public String suggested_duration;
    public String dieticianID;
}
