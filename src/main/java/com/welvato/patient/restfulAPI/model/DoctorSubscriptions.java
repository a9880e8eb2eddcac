/*
 * Holds one doctor-subscription record as a JSON object that the Google HTTP client fills and
 * writes by reflection over the @Key fields, each keyed by its own field name. Fields marked
 * @JsonString hold Long values that travel as quoted JSON strings, so a startDate of 5 is written
 * as "5". Every setter returns the same instance so calls can be chained. Keys in parsed input
 * that match no field here are kept by the GenericJson base as unknown entries.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class DoctorSubscriptions extends GenericJson {

    @Key
    private Integer amountValue;

    @Key
    private String doctorIDString;

    @Key
    @JsonString
    private Long expirationDate;

    @Key
    private String jsonMetaDataString;

    @Key
    @JsonString
    private Long lastStatusUpdatedMillis;

    @Key
    private String messageString;

    @Key
    private String patientIDString;

    @Key
    @JsonString
    private Long patientRequestTime;

    @Key
    @JsonString
    private Long startDate;

    @Key
    private Integer subscriptionStatus;

    @Key
    private String subscriptionSubString;

    @Key
    private String subscriptionType;

    @Key
    @JsonString
    private Long validityPeriodInHoursString;

    public Integer getAmountValue() {
        return this.amountValue;
    }

    /**
     * Like every setter in this class, it assigns without any check, so null is accepted. It
     * returns this, so setAmountValue(100).setDoctorIDString(id) chains on one object.
     */
    public DoctorSubscriptions setAmountValue(Integer amountValue) {
        this.amountValue = amountValue;
        return this;
    }

    public String getDoctorIDString() {
        return this.doctorIDString;
    }

    public DoctorSubscriptions setDoctorIDString(String doctorIDString) {
        this.doctorIDString = doctorIDString;
        return this;
    }

    public Long getExpirationDate() {
        return this.expirationDate;
    }

    public DoctorSubscriptions setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    public String getJsonMetaDataString() {
        return this.jsonMetaDataString;
    }

    public DoctorSubscriptions setJsonMetaDataString(String jsonMetaDataString) {
        this.jsonMetaDataString = jsonMetaDataString;
        return this;
    }

    public Long getLastStatusUpdatedMillis() {
        return this.lastStatusUpdatedMillis;
    }

    public DoctorSubscriptions setLastStatusUpdatedMillis(Long lastStatusUpdatedMillis) {
        this.lastStatusUpdatedMillis = lastStatusUpdatedMillis;
        return this;
    }

    public String getMessageString() {
        return this.messageString;
    }

    public DoctorSubscriptions setMessageString(String messageString) {
        this.messageString = messageString;
        return this;
    }

    public String getPatientIDString() {
        return this.patientIDString;
    }

    public DoctorSubscriptions setPatientIDString(String patientIDString) {
        this.patientIDString = patientIDString;
        return this;
    }

    public Long getPatientRequestTime() {
        return this.patientRequestTime;
    }

    public DoctorSubscriptions setPatientRequestTime(Long patientRequestTime) {
        this.patientRequestTime = patientRequestTime;
        return this;
    }

    public Long getStartDate() {
        return this.startDate;
    }

    public DoctorSubscriptions setStartDate(Long startDate) {
        this.startDate = startDate;
        return this;
    }

    public Integer getSubscriptionStatus() {
        return this.subscriptionStatus;
    }

    public DoctorSubscriptions setSubscriptionStatus(Integer subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
        return this;
    }

    public String getSubscriptionSubString() {
        return this.subscriptionSubString;
    }

    public DoctorSubscriptions setSubscriptionSubString(String subscriptionSubString) {
        this.subscriptionSubString = subscriptionSubString;
        return this;
    }

    public String getSubscriptionType() {
        return this.subscriptionType;
    }

    public DoctorSubscriptions setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
        return this;
    }

    public Long getValidityPeriodInHoursString() {
        return this.validityPeriodInHoursString;
    }

    public DoctorSubscriptions setValidityPeriodInHoursString(Long validityPeriodInHoursString) {
        this.validityPeriodInHoursString = validityPeriodInHoursString;
        return this;
    }

    public DoctorSubscriptions set(String fieldName, Object value) {
        return (DoctorSubscriptions) super.set(fieldName, value);
    }

    /**
     * Delegates to GenericData.clone and casts the result, so callers receive a
     * DoctorSubscriptions without casting it themselves.
     */
    public DoctorSubscriptions clone() {
        return (DoctorSubscriptions) super.clone();
    }
}
