/*
 * Holds one blood pressure reading and converts it between server JSON, the BPLog REST model and a
 * row of the entity_bp SQLite table. Besides the reading, each instance carries sync bookkeeping
 * (sync_type, sync_status, last_transaction_time) that is stored in the row but not sent to the
 * server. fromJSON marks a reading as fetched from the server, while createLocalEntity leaves
 * those fields at zero. validateValues is a static range check that callers apply before building
 * a reading.
 */
package com.welvato.patient.model.health;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.restfulAPI.model.BPLog;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.util.WelvaToTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodPressure {

    /**
     * Both bounds apply to systolic and diastolic alike and are inclusive.
     */
    private static final long MAX_HUMAN_LIMIT_ON_HIGH_BP = 350;
    private static final long MAX_HUMAN_LIMIT_ON_LOW_BP = 20;

    public static final String ENTITY_NAME = "entity_bp";

    public interface Columns {
        String _ID = "_id";
        String SERVER_ID = "server_id";
        String USER_ID = "user_id";
        String OBSERVATION_TIME = "observation_time";
        String BP_SYSTOLIC = "bp_systolic";
        String BP_DIASTOLIC = "bp_diastolic";
        String LAST_TRANSACTION_TIME = "last_transaction_time";
        String SEEN_STATUS = "seen_status";
        String SERVER_SYNC_TYPE = "sync_type";
        String SERVER_SYNC_STATUS = "sync_status";
    }

    /**
     * Local SQLite row id. Only convertToBP sets it from storage, and it is 0 on instances built
     * any other way.
     */
    private long _id;

    private String server_id;

    /**
     * Stored in the user_id column and sent to the server as "pid".
     */
    private String uuid;

    private long observation_time;

    private long systolic;

    private long diastolic;

    private long last_transaction_time;

    private long sync_type;

    private long sync_status;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(long diastolic) {
        this.diastolic = diastolic;
    }

    public long getLast_transaction_time() {
        return last_transaction_time;
    }

    public void setLast_transaction_time(long last_transaction_time) {
        this.last_transaction_time = last_transaction_time;
    }

    public long getObservation_time() {
        return observation_time;
    }

    public void setObservation_time(long observation_time) {
        this.observation_time = observation_time;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public long getSync_status() {
        return sync_status;
    }

    public void setSync_status(long sync_status) {
        this.sync_status = sync_status;
    }

    public long getSync_type() {
        return sync_type;
    }

    public void setSync_type(long sync_type) {
        this.sync_type = sync_type;
    }

    public long getSystolic() {
        return systolic;
    }

    public void setSystolic(long systolic) {
        this.systolic = systolic;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns true only when both values are present and within 20..350 inclusive. For example,
     * 120/80 passes, 120/15 fails because 15 is below 20, and 351/80 fails because 351 is above
     * 350.
     */
    public static boolean validateValues(Long sys, Long dia) {
        if (sys == null)
            return false;
        if (dia == null)
            return false;
        if (sys < MAX_HUMAN_LIMIT_ON_LOW_BP || dia < MAX_HUMAN_LIMIT_ON_LOW_BP)
            return false;
        if (sys > MAX_HUMAN_LIMIT_ON_HIGH_BP || dia > MAX_HUMAN_LIMIT_ON_HIGH_BP)
            return false;
        return true;
    }

    /**
     * "day" is written with millisToDateTime, which is the text form fromJSON parses back with
     * getMilliSecFromDateTime. Android's JSONObject.put drops the key when the value is null, so a
     * reading without a server_id produces no "rid", and fromJSON reads that back as null.
     */
    public JSONObject getJSon() {
        JSONObject toRet = new JSONObject();
        String time = WelvaToTimeUtils.millisToDateTime(observation_time);
        try {
            toRet.put("rid", server_id);
            toRet.put("pid", uuid);
            toRet.put("dl", diastolic);
            toRet.put("sl", systolic);
            toRet.put("day", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toRet;
    }

    /**
     * _id is left out so SQLite assigns it. server_id is UNIQUE, so two rows with the same
     * non-null server_id conflict; any number of rows may hold NULL.
     */
    public static ContentValues getContentValues(BloodPressure bp) {
        ContentValues values = new ContentValues();
        values.put(BloodPressure.Columns.SERVER_ID, bp.getServer_id());
        values.put(BloodPressure.Columns.USER_ID, bp.getUuid());
        values.put(BloodPressure.Columns.OBSERVATION_TIME, bp.getObservation_time());
        values.put(BloodPressure.Columns.BP_SYSTOLIC, bp.getSystolic());
        values.put(BloodPressure.Columns.BP_DIASTOLIC, bp.getDiastolic());
        values.put(BloodPressure.Columns.SERVER_SYNC_TYPE, bp.getSync_type());
        values.put(BloodPressure.Columns.SERVER_SYNC_STATUS, bp.getSync_status());
        values.put(BloodPressure.Columns.LAST_TRANSACTION_TIME, bp.getLast_transaction_time());
        return values;
    }

    /**
     * Reads every column, including _id, from the cursor's current row, so the query must select
     * all of them.
     */
    public static BloodPressure convertToBP(Cursor cursor) {
        BloodPressure bp = new BloodPressure();
        bp.set_id(cursor.getLong(cursor.getColumnIndex(BloodPressure.Columns._ID)));
        bp.setServer_id(cursor.getString(cursor.getColumnIndex(BloodPressure.Columns.SERVER_ID)));
        bp.setUuid(cursor.getString(cursor.getColumnIndex(BloodPressure.Columns.USER_ID)));
        bp.setObservation_time(cursor.getLong(cursor.getColumnIndex(BloodPressure.Columns.OBSERVATION_TIME)));
        bp.setSystolic(cursor.getLong(cursor.getColumnIndex(BloodPressure.Columns.BP_SYSTOLIC)));
        bp.setDiastolic(cursor.getLong(cursor.getColumnIndex(BloodPressure.Columns.BP_DIASTOLIC)));
        bp.setLast_transaction_time(cursor.getLong(cursor.getColumnIndex(BloodPressure.Columns.LAST_TRANSACTION_TIME)));
        bp.setSync_type(cursor.getLong(cursor.getColumnIndex(BloodPressure.Columns.SERVER_SYNC_TYPE)));
        bp.setSync_status(cursor.getLong(cursor.getColumnIndex(BloodPressure.Columns.SERVER_SYNC_STATUS)));
        return bp;
    }

    /**
     * Column order here differs from Columns and getContentValues. That has no effect, because
     * rows are written and read by name.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("Create table " + BloodPressure.ENTITY_NAME + " (" +
                BloodPressure.Columns._ID + " INTEGER PRIMARY KEY, " +
                BloodPressure.Columns.SERVER_ID + " TEXT UNIQUE, " +
                BloodPressure.Columns.USER_ID + " TEXT, " +
                BloodPressure.Columns.OBSERVATION_TIME + " INTEGER, " +
                BloodPressure.Columns.BP_SYSTOLIC + " INTEGER, " +
                BloodPressure.Columns.BP_DIASTOLIC + " INTEGER, " +
                BloodPressure.Columns.SERVER_SYNC_TYPE + " INTEGER, " +
                BloodPressure.Columns.SERVER_SYNC_STATUS + " INTEGER, " +
                BloodPressure.Columns.LAST_TRANSACTION_TIME + " INTEGER " +
                ");");
    }

    /**
     * Formats observation_time twice, as date and month and then as time, and ends with, for
     * example, "120/80" on a new line.
     */
    @Override
    public String toString() {
        String str = "";
        str += "My Blood Pressure checked on " + WelvaToTimeUtils.getDateAndMonth(observation_time) + " at " + WelvaToTimeUtils.getTimeOnly(observation_time) + " is \n";
        str += systolic + "/" + diastolic;
        return str;
    }

    /**
     * Only the reading and its ids are copied. _id and the sync bookkeeping stay local.
     */
    public static BPLog toServerObject(BloodPressure bp) {
        BPLog bpToSend = new BPLog();

        bpToSend.setObservationTime(bp.getObservation_time());
        bpToSend.setSystolic(bp.getSystolic());
        bpToSend.setDiastolic(bp.getDiastolic());
        bpToSend.setUserID(bp.getUuid());
        bpToSend.setServerId(bp.getServer_id());

        return bpToSend;
    }


    /**
     * The sync fields and _id keep their default of 0. Unlike fromJSON, this does not set
     * sync_type to the GET transaction type.
     */
    public static BloodPressure createLocalEntity(BPLog bp) {
        BloodPressure localBP = new BloodPressure();
        localBP.setServer_id(bp.getServerId());
        localBP.setObservation_time(bp.getObservationTime());
        localBP.setUuid(bp.getUserID());
        localBP.setSystolic(bp.getSystolic());
        localBP.setDiastolic(bp.getDiastolic());
        return localBP;
    }

    /**
     * "day", "pid", "dl" and "sl" are required and throw when absent. "day" is read first, so a
     * missing "day" changes nothing, but a missing "dl" leaves server_id, uuid and
     * observation_time already overwritten.
     */
    public void fromJSON(JSONObject bpJO) throws JSONException {
        String time = bpJO.getString("day");
        // A missing "rid" becomes null, which SQLite lets many rows hold in the UNIQUE
        // server_id column.
        server_id = bpJO.has("rid") ? bpJO.getString("rid") : null;
        uuid = bpJO.getString("pid");
        observation_time = WelvaToTimeUtils.getMilliSecFromDateTime(time);
        diastolic = bpJO.getLong("dl");
        systolic = bpJO.getLong("sl");
        // Resets the bookkeeping to mark the reading as received by a GET, with no pending
        // transaction time.
        sync_status = 0;
        sync_type = NetworkRequestLoader.TRANSACTION_TYPE_GET;
        last_transaction_time = 0;
    }
}
