package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for DoctorNotification.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted through HTTP. It is a generic JSON payload, where field names are mapped through
 * {@link Key} and the model implements the Map interface. </p>
 */
@SuppressWarnings("javadoc")
public final class DoctorNotification extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key("_id")
    private String id;

    /**
     * The value may be {@code null}.
     */
    @Key("doctor_idString")
    private String doctorIdString;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String metaJsonData;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long notificationReadStatus;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String notificationSubMessageString;

    /**
     * The value may be {@code null}.
     */
    @Key("notification_textString")
    private String notificationTextString;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key("notification_timestamp")
    private Long notificationTimestamp;

    /**
     * The value may be {@code null}.
     */
    @Key("notification_type")
    private String notificationType;

    /**
     * The value may be {@code null}.
     */
    @Key("patient_idString")
    private String patientIdString;

    /**
     * The value may be {@code null}.
     */
    @Key
    private PaymentTransaction transactionData;

    /**
     * The value may be {@code null}.
     */
    @Key("transaction_idString")
    private String transactionIdString;

    /**
     * @return value or {@code null} for none
     */
    public String getId() {
        // Returns the value bound to the JSON key "_id", not "id". It is null when the parsed
        // payload had no such key.
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public DoctorNotification setId(String id) {
        // Stores the given value without any check, null included, and returns this so that
        // setters can be chained.
        this.id = id;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getDoctorIdString() {
        return doctorIdString;
    }

    /**
     * @param doctorIdString doctorIdString or {@code null} for none
     */
    public DoctorNotification setDoctorIdString(String doctorIdString) {
        this.doctorIdString = doctorIdString;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getMetaJsonData() {
        return metaJsonData;
    }

    /**
     * @param metaJsonData metaJsonData or {@code null} for none
     */
    public DoctorNotification setMetaJsonData(String metaJsonData) {
        this.metaJsonData = metaJsonData;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNotificationReadStatus() {
        // Read status is a Long sent as a JSON string, so 1L is written as "1". When parsed, the
        // text must be a valid long.
        return notificationReadStatus;
    }

    /**
     * @param notificationReadStatus notificationReadStatus or {@code null} for none
     */
    public DoctorNotification setNotificationReadStatus(Long notificationReadStatus) {
        this.notificationReadStatus = notificationReadStatus;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getNotificationSubMessageString() {
        return notificationSubMessageString;
    }

    /**
     * @param notificationSubMessageString notificationSubMessageString or {@code null} for none
     */
    public DoctorNotification setNotificationSubMessageString(String notificationSubMessageString) {
        this.notificationSubMessageString = notificationSubMessageString;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getNotificationTextString() {
        return notificationTextString;
    }

    /**
     * @param notificationTextString notificationTextString or {@code null} for none
     */
    public DoctorNotification setNotificationTextString(String notificationTextString) {
        this.notificationTextString = notificationTextString;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNotificationTimestamp() {
        // The timestamp is also string-encoded: 1234L is written as "1234". An absent key leaves
        // this as null, not 0, so check before unboxing.
        return notificationTimestamp;
    }

    /**
     * @param notificationTimestamp notificationTimestamp or {@code null} for none
     */
    public DoctorNotification setNotificationTimestamp(Long notificationTimestamp) {
        this.notificationTimestamp = notificationTimestamp;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getNotificationType() {
        return notificationType;
    }

    /**
     * @param notificationType notificationType or {@code null} for none
     */
    public DoctorNotification setNotificationType(String notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getPatientIdString() {
        return patientIdString;
    }

    /**
     * @param patientIdString patientIdString or {@code null} for none
     */
    public DoctorNotification setPatientIdString(String patientIdString) {
        this.patientIdString = patientIdString;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PaymentTransaction getTransactionData() {
        // Returns the nested PaymentTransaction held by this object, not a copy, so edits to it
        // change this notification.
        return transactionData;
    }

    /**
     * @param transactionData transactionData or {@code null} for none
     */
    public DoctorNotification setTransactionData(PaymentTransaction transactionData) {
        this.transactionData = transactionData;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getTransactionIdString() {
        // transactionIdString and transactionData are separate JSON keys. Nothing here keeps them
        // consistent; each is stored as received.
        return transactionIdString;
    }

    /**
     * @param transactionIdString transactionIdString or {@code null} for none
     */
    public DoctorNotification setTransactionIdString(String transactionIdString) {
        this.transactionIdString = transactionIdString;
        return this;
    }

    @Override
    public DoctorNotification set(String fieldName, Object value) {
        // fieldName is the JSON key, not the Java field name. set("_id", v) fills id, but
        // set("id", v) only adds an extra map entry and getId() is unchanged. The cast holds
        // because GenericJson.set returns this.
        return (DoctorNotification) super.set(fieldName, value);
    }

    @Override
    public DoctorNotification clone() {
        // The cast holds because cloning keeps the runtime class DoctorNotification.
        return (DoctorNotification) super.clone();
    }

}
