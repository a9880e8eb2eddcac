/*
 * Stores a patient's habit entries in a local SQLite table and moves them between a Cursor row,
 * ContentValues and the JSON shape exchanged with the server. fromJSON resets the sync fields of
 * records read from the server. For other records, getContentValues writes whatever sync type,
 * status and last transaction time the caller has set, and convertToHabit reads them back. The row
 * _id lives only in the table and on the instance, never in JSON.
 */
package com.welvato.patient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.util.WelvaToTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HabitsLocal {
    public final static String ENTITY_NAME = "table_habits";
    private long id;
    /**
     * Server-side record id, sent and received as "rid". It is null when the server JSON had no
     * rid.
     */
    private String server_id;
    private long sync_type;
    private long sync_status;
    private long last_transaction_time;
    private String patientID;
    private String habit;
    private long visitDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public long getSync_type() {
        return sync_type;
    }

    public void setSync_type(long sync_type) {
        this.sync_type = sync_type;
    }

    public long getSync_status() {
        return sync_status;
    }

    public void setSync_status(long sync_status) {
        this.sync_status = sync_status;
    }

    public long getLast_transaction_time() {
        return last_transaction_time;
    }

    public void setLast_transaction_time(long last_transaction_time) {
        this.last_transaction_time = last_transaction_time;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getHabit() {
        return habit;
    }

    public void setHabit(String habit) {
        this.habit = habit;
    }

    public long getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(long visitDate) {
        this.visitDate = visitDate;
    }


    /**
     * Writes every column except _id, so an insert lets SQLite assign the row id and an update
     * keeps the existing one.
     */
    public static ContentValues getContentValues(HabitsLocal habit) {
        ContentValues cv = new ContentValues();
        cv.put(Columns.PATIENT_ID, habit.getPatientID());
        cv.put(Columns.HABIT, habit.getHabit());
        cv.put(Columns.DATE, habit.getVisitDate());
        cv.put(Columns.SYNC_STATUS, habit.getSync_status());
        cv.put(Columns.SYNC_TYPE, habit.getSync_type());
        cv.put(Columns.LAST_TRANSACTION_TIME, habit.getLast_transaction_time());
        cv.put(Columns.SERVER_ID, habit.getServer_id());
        return cv;
    }

    public static void createTable(SQLiteDatabase db) {
        // server_id is UNIQUE. SQLite allows any number of NULL server_ids, and fromJSON stores null
        // when rid is absent, so such records do not conflict with each other.
        String entityQuery = "Create table " + ENTITY_NAME + " ("
                + Columns._ID + " INTEGER PRIMARY KEY,"
                + Columns.SERVER_ID + " TEXT UNIQUE, "
                + Columns.PATIENT_ID + " TEXT,"
                + Columns.DATE + " INTEGER,"
                + Columns.SYNC_STATUS + " INTEGER,"
                + Columns.SYNC_TYPE + " INTEGER,"
                + Columns.LAST_TRANSACTION_TIME + " INTEGER,"
                + Columns.HABIT + " TEXT"
                + " );";

        db.execSQL(entityQuery);
    }

    /**
     * Reads the cursor's current row, including _id, so the query must select _id and every other
     * column. Most lookups use getColumnIndexOrThrow, which throws IllegalArgumentException for a
     * missing column. patient_id uses getColumnIndex, which gives -1 instead of throwing.
     */
    public static HabitsLocal convertToHabit(Cursor cr) {
        HabitsLocal habit = new HabitsLocal();
        habit.setId(cr.getLong(cr.getColumnIndexOrThrow(Columns._ID)));
        habit.setPatientID(cr.getString(cr.getColumnIndex(Columns.PATIENT_ID)));
        habit.setHabit(cr.getString(cr.getColumnIndexOrThrow(Columns.HABIT)));
        habit.setVisitDate(cr.getLong(cr.getColumnIndexOrThrow(Columns.DATE)));
        habit.setSync_status(cr.getLong(cr.getColumnIndexOrThrow(Columns.SYNC_STATUS)));
        habit.setSync_type(cr.getLong(cr.getColumnIndexOrThrow(Columns.SYNC_TYPE)));
        habit.setLast_transaction_time(cr.getLong(cr.getColumnIndexOrThrow(Columns.LAST_TRANSACTION_TIME)));
        habit.setServer_id(cr.getString(cr.getColumnIndexOrThrow(Columns.SERVER_ID)));
        return habit;
    }

    /**
     * Builds the upload shape with rid, pid, visit_date and habit; the sync fields and _id are not
     * sent. visitDate is turned into a date string by WelvaToTimeUtils.millisToDate. Android's
     * JSONObject.put removes the key when the value is null, so a habit with no server_id is sent
     * without rid.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        String dateStr = WelvaToTimeUtils.millisToDate(visitDate);

        try {
            jsonObject.put("rid", server_id);
            jsonObject.put("pid", patientID);
            jsonObject.put("visit_date", dateStr);
            jsonObject.put("habit", habit);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Fills this instance from a server record, reading the date from the "day" key and converting
     * it to millis with WelvaToTimeUtils.getMilliSecFromDate. getString throws JSONException when
     * day, pid or habit is missing. Fields are assigned as they are read, so a missing pid leaves
     * server_id already replaced while the other fields keep their old values. id is never set
     * here.
     */
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        String visit_date = jsonObject.getString("day");
        server_id = jsonObject.has("rid") ? jsonObject.getString("rid") : null;

        this.patientID = jsonObject.getString("pid");
        this.visitDate = WelvaToTimeUtils.getMilliSecFromDate(visit_date);
        this.habit = jsonObject.getString("habit");

        // Marks the record as received from the server: status and last transaction time become 0,
        // and the type becomes the loader's GET transaction constant.
        this.sync_status = 0;
        this.sync_type = NetworkRequestLoader.TRANSACTION_TYPE_GET;
        this.last_transaction_time = 0;
    }

    public interface Columns {
        String _ID = "_id";
        String SERVER_ID = "server_id";
        String PATIENT_ID = "patient_id";
        String DATE = "date";
        String SYNC_STATUS = "sync_status";
        String SYNC_TYPE = "sync_type";
        String LAST_TRANSACTION_TIME = "last_transaction_time";
        String HABIT = "habit";
    }

}
