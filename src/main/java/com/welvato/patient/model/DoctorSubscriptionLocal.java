/*
 * Keeps one doctor-subscription record in a local SQLite table and converts it between three
 * forms: a Cursor row, the REST model DoctorSubscriptions, and ContentValues for writes.
 * createTable builds the schema from the Columns names, and every other static method reads or
 * writes those same names. A renamed or added column must therefore be changed in createTable,
 * fromCursor, getContentValues and both server converters together. A server JSON object can also
 * be turned straight into ContentValues without building an instance. The table allows one row per
 * doctor and patient pair.
 */
package com.welvato.patient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.restfulAPI.model.DoctorSubscriptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder with no validation. Each field is copied one-to-one by the converters below, and
 * the _id row key is never carried on the instance.
 */
public class DoctorSubscriptionLocal {

    public final static String ENTITY_NAME = "DoctorSubscriptions";
    private String doctorIDString;
    private String patientIDString;
    private long validityPeriodInHoursString;
    private long lastStatusUpdatedMillis;
    private int amountValue;
    private String subscriptionType;
    private long expirationDate;
    private long startDate;
    private int subscriptionStatus;
    private String messageString;
    /**
     * Persisted in the subscription_sub_string column and exchanged with the server object's
     * sub-string accessors, while subscriptionStatus holds the integer status in its own column.
     */
    private String subscriptionStatusString;
    /**
     * Persisted in json_metadata. When a row is filled through getContentValuesFromJson, that
     * column receives the text of the "doctor" key.
     */
    private String jsonMetaData;

    public String getDoctorIDString() {
        return doctorIDString;
    }

    public void setDoctorIDString(String doctorIDString) {
        this.doctorIDString = doctorIDString;
    }

    public String getPatientIDString() {
        return patientIDString;
    }

    public void setPatientIDString(String patientIDString) {
        this.patientIDString = patientIDString;
    }

    public long getValidityPeriodInHoursString() {
        return validityPeriodInHoursString;
    }

    public void setValidityPeriodInHoursString(long validityPeriodInHoursString) {
        this.validityPeriodInHoursString = validityPeriodInHoursString;
    }

    public long getLastStatusUpdatedMillis() {
        return lastStatusUpdatedMillis;
    }

    public void setLastStatusUpdatedMillis(long lastStatusUpdatedMillis) {
        this.lastStatusUpdatedMillis = lastStatusUpdatedMillis;
    }

    public int getAmountValue() {
        return amountValue;
    }

    public void setAmountValue(int amountValue) {
        this.amountValue = amountValue;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(int subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public String getMessageString() {
        return messageString;
    }

    public void setMessageString(String messageString) {
        this.messageString = messageString;
    }

    public String getSubscriptionStatusString() {
        return subscriptionStatusString;
    }

    public void setSubscriptionStatusString(String subscriptionStatusString) {
        this.subscriptionStatusString = subscriptionStatusString;
    }

    /**
     * Column names shared by createTable, fromCursor, getContentValues and
     * getContentValuesFromJson. _ID is used only as the integer primary key and is never written
     * by this class, so SQLite assigns it on insert.
     */
    public interface Columns {
        String _ID = "_id";
        String DOCTOR_ID = "doctor_id";
        String PATIENT_ID = "patient_id";
        String SUBSCRIPTION_SUB_STRING = "subscription_sub_string";
        String JSON_META_DATA = "json_metadata";
        String VALIDITY_PERIOD = "validity_period";
        String LAST_STATUS_UPDATED_MILLIS = "last_status_updated";
        String AMOUNT_VALUE = "amount_value";
        String SUBSCRIPTION_TYPE = "subscription_type";
        String EXPIRATION_DATE = "expiration_date";
        String START_DATE = "start_date";
        String SUBSCRIPTION_STATUS = "subscription_status";
        String MESSAGE_VALUE = "message_value";

    }


    /**
     * Runs a plain CREATE TABLE with no IF NOT EXISTS, so execSQL throws if the table already
     * exists; call it only when the table is absent. The UNIQUE(doctor_id, patient_id) constraint
     * makes a second plain insert for the same pair fail with a constraint conflict, so existing
     * pairs need an update or a replacing insert.
     */
    public static void createTable(SQLiteDatabase database) {
        String entityQuery = "Create table " + ENTITY_NAME +
                " (" + Columns._ID + " INTEGER PRIMARY KEY, " +
                Columns.DOCTOR_ID + " TEXT, " +
                Columns.PATIENT_ID + " TEXT, " +
                Columns.SUBSCRIPTION_SUB_STRING + " TEXT, " +
                Columns.JSON_META_DATA + " TEXT, " +
                Columns.VALIDITY_PERIOD + " INTEGER, " +
                Columns.LAST_STATUS_UPDATED_MILLIS + " INTEGER, " +
                Columns.AMOUNT_VALUE + " INTEGER, " +
                Columns.SUBSCRIPTION_TYPE + " TEXT, " +
                Columns.EXPIRATION_DATE + " INTEGER, " +
                Columns.START_DATE + " INTEGER, " +
                Columns.SUBSCRIPTION_STATUS + " INTEGER, " +
                Columns.MESSAGE_VALUE + " TEXT," +
                " UNIQUE( " + Columns.DOCTOR_ID + " , " + Columns.PATIENT_ID + ")" +
                ");";

        database.execSQL(entityQuery);
    }

    /**
     * Builds an instance from the cursor's current row, so the caller must have moved the cursor
     * onto a row first. Columns are looked up by name with getColumnIndex, which returns -1 for a
     * column absent from the projection. The cursor therefore needs all twelve non-key columns;
     * _id is not read.
     */
    public static DoctorSubscriptionLocal fromCursor(Cursor cursor) {
        DoctorSubscriptionLocal ds = new DoctorSubscriptionLocal();
        int amountValue = cursor.getInt(cursor.getColumnIndex(Columns.AMOUNT_VALUE));
        String doctorIDString = cursor.getString(cursor.getColumnIndex(Columns.DOCTOR_ID));
        String patientIDString = cursor.getString(cursor.getColumnIndex(Columns.PATIENT_ID));
        long validityPeriodInHoursString = cursor.getLong(cursor.getColumnIndex(Columns.VALIDITY_PERIOD));
        long lastStatusUpdatedMillis = cursor.getLong(cursor.getColumnIndex(Columns.LAST_STATUS_UPDATED_MILLIS));
        String subscriptionType = cursor.getString(cursor.getColumnIndex(Columns.SUBSCRIPTION_TYPE));
        int subscriptionStatus = cursor.getInt(cursor.getColumnIndex(Columns.SUBSCRIPTION_STATUS));
        String messageString = cursor.getString(cursor.getColumnIndex(Columns.MESSAGE_VALUE));
        long expirationDate = cursor.getLong(cursor.getColumnIndex(Columns.EXPIRATION_DATE));
        long startDate = cursor.getLong(cursor.getColumnIndex(Columns.START_DATE));
        String subscriptionSubString = cursor.getString(cursor.getColumnIndex(Columns.SUBSCRIPTION_SUB_STRING));
        String jsonMetaString = cursor.getString(cursor.getColumnIndex(Columns.JSON_META_DATA));



        ds.setAmountValue(amountValue);
        ds.setDoctorIDString(doctorIDString);
        ds.setPatientIDString(patientIDString);
        ds.setValidityPeriodInHoursString(validityPeriodInHoursString);
        ds.setLastStatusUpdatedMillis(lastStatusUpdatedMillis);
        ds.setSubscriptionType(subscriptionType);
        ds.setSubscriptionStatus(subscriptionStatus);
        ds.setMessageString(messageString);
        ds.setExpirationDate(expirationDate);
        ds.setStartDate(startDate);
        ds.setSubscriptionStatusString(subscriptionSubString);
        ds.setJsonMetaData(jsonMetaString);

        return ds;
    }

    /**
     * Field-by-field copy from the REST model. The server's sub-string value lands in
     * subscriptionStatusString and its JSON metadata string in jsonMetaData. toServerObject writes
     * the same twelve fields back in the opposite direction.
     */
    public static DoctorSubscriptionLocal fromServerObject(DoctorSubscriptions serverObject) {
        DoctorSubscriptionLocal local = new DoctorSubscriptionLocal();
        local.setAmountValue(serverObject.getAmountValue());
        local.setDoctorIDString(serverObject.getDoctorIDString());
        local.setPatientIDString(serverObject.getPatientIDString());
        local.setExpirationDate(serverObject.getExpirationDate());
        local.setLastStatusUpdatedMillis(serverObject.getLastStatusUpdatedMillis());
        local.setMessageString(serverObject.getMessageString());
        local.setStartDate(serverObject.getStartDate());
        local.setSubscriptionStatus(serverObject.getSubscriptionStatus());
        local.setSubscriptionType(serverObject.getSubscriptionType());
        local.setValidityPeriodInHoursString(serverObject.getValidityPeriodInHoursString());
        local.setSubscriptionStatusString(serverObject.getSubscriptionSubString());
        local.setJsonMetaData(serverObject.getJsonMetaDataString());
        return local;
    }

    public static DoctorSubscriptions toServerObject(DoctorSubscriptionLocal local) {
        DoctorSubscriptions serverObject = new DoctorSubscriptions();
        serverObject.setAmountValue(local.getAmountValue());
        serverObject.setDoctorIDString(local.getDoctorIDString());
        serverObject.setPatientIDString(local.getPatientIDString());
        serverObject.setExpirationDate(local.getExpirationDate());
        serverObject.setLastStatusUpdatedMillis(local.getLastStatusUpdatedMillis());
        serverObject.setMessageString(local.getMessageString());
        serverObject.setStartDate(local.getStartDate());
        serverObject.setSubscriptionStatus(local.getSubscriptionStatus());
        serverObject.setSubscriptionType(local.getSubscriptionType());
        serverObject.setValidityPeriodInHoursString(local.getValidityPeriodInHoursString());
        serverObject.setJsonMetaDataString(local.getJsonMetaData());
        serverObject.setSubscriptionSubString(local.getSubscriptionStatusString());
        return serverObject;
    }

    /**
     * Produces values for all twelve non-key columns and leaves out _id, so an insert gets a new
     * row id. Null strings are stored as SQL NULL. Because of the UNIQUE pair, these values suit
     * an update, or a conflict-replacing insert, when a row for the same doctor and patient
     * already exists.
     */
    public static ContentValues getContentValues(DoctorSubscriptionLocal ds){
        ContentValues cv = new ContentValues();
        cv.put(Columns.AMOUNT_VALUE, ds.getAmountValue());
        cv.put(Columns.DOCTOR_ID, ds.getDoctorIDString());
        cv.put(Columns.PATIENT_ID, ds.getPatientIDString());
        cv.put(Columns.EXPIRATION_DATE, ds.getExpirationDate());
        cv.put(Columns.LAST_STATUS_UPDATED_MILLIS, ds.getLastStatusUpdatedMillis());
        cv.put(Columns.MESSAGE_VALUE, ds.getMessageString());
        cv.put(Columns.VALIDITY_PERIOD, ds.getValidityPeriodInHoursString());
        cv.put(Columns.SUBSCRIPTION_TYPE, ds.getSubscriptionType());
        cv.put(Columns.SUBSCRIPTION_STATUS, ds.getSubscriptionStatus());
        cv.put(Columns.START_DATE, ds.getStartDate());
        cv.put(Columns.JSON_META_DATA, ds .getJsonMetaData());
        cv.put(Columns.SUBSCRIPTION_SUB_STRING, ds.getSubscriptionStatusString());
        return cv;
    }

    /**
     * Maps eight server keys straight to columns: price to amount_value, did and pid to the ids,
     * main_string to message_value, validity to validity_period, chat_state to
     * subscription_status, doctor to json_metadata and sub_string to subscription_sub_string.
     * Every value is put as text, and SQLite's INTEGER affinity stores numeric text such as "30"
     * as the integer 30. Any missing key makes getString throw JSONException, and nothing is
     * returned. Type, start, expiration and last-updated are left out, so an insert leaves them
     * NULL and an update leaves them unchanged.
     */
    public static ContentValues getContentValuesFromJson(JSONObject jsonObject) throws JSONException {
        ContentValues cv = new ContentValues();
        cv.put(Columns.AMOUNT_VALUE, jsonObject.getString("price"));
        cv.put(Columns.DOCTOR_ID, jsonObject.getString("did"));
        cv.put(Columns.PATIENT_ID, jsonObject.getString("pid"));
        cv.put(Columns.MESSAGE_VALUE, jsonObject.getString("main_string"));
        cv.put(Columns.VALIDITY_PERIOD, jsonObject.getString("validity"));
        cv.put(Columns.SUBSCRIPTION_STATUS, jsonObject.getString("chat_state"));
        cv.put(Columns.JSON_META_DATA, jsonObject.getString("doctor"));
        cv.put(Columns.SUBSCRIPTION_SUB_STRING, jsonObject.getString("sub_string"));
        return cv;
    }

    public String getJsonMetaData() {
        return jsonMetaData;
    }

    public void setJsonMetaData(String jsonMetaData) {
        this.jsonMetaData = jsonMetaData;
    }

}
