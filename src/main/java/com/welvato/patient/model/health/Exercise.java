/*
 * Holds one exercise session (a duration and the time it was observed) and converts it between
 * server JSON, the ExerciseLog REST model and a row of the entity_exercise SQLite table. Each
 * instance also carries sync bookkeeping that is stored in the row but not sent to the server.
 * fromJSON marks an entry as fetched from the server with the GET transaction type and a zero
 * status, while createLocalEntity leaves those fields at zero. createTable must have run before
 * getContentValues rows are inserted or convertToExercise reads them back.
 */
package com.welvato.patient.model.health;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.restfulAPI.model.ExerciseLog;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.util.WelvaToTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Exercise {

    public static final String ENTITY_NAME = "entity_exercise";

    public interface Columns {
        String _ID = "_id";
        String SERVER_ID = "server_id";
        String USER_ID = "user_id";
        String OBSERVATION_TIME = "observation_time";
        String EXERCISE_DURATION = "exercise_duration";
        String LAST_TRANSACTION_TIME = "last_transaction_time";
        String SEEN_STATUS = "seen_status";
        String SERVER_SYNC_TYPE = "sync_type";
        String SERVER_SYNC_STATUS = "sync_status";
    }

    /**
     * Local SQLite row id. It is set only by convertToExercise and is 0 otherwise.
     */
    long _id;

    String server_id;

    String uuid;

    long observation_time;

    /**
     * toString presents this value as minutes.
     */
    long duration;

    long last_transaction_time;

    long sync_type;

    long sync_status;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Android's JSONObject.put removes the key for a null value, so an entry without a server_id
     * is sent without "rid". A caught JSONException returns whatever keys were put before it.
     */
    public JSONObject toJSON() {
        JSONObject toRet = new JSONObject();
        String time = WelvaToTimeUtils.millisToDateTime(observation_time);
        try {
            toRet.put("rid", server_id);
            toRet.put("pid", uuid);
            toRet.put("duration", duration);
            toRet.put("day", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toRet;
    }

    /**
     * _id is not written, so SQLite assigns it. server_id is UNIQUE, so repeating a non-null
     * server_id conflicts; NULL may repeat.
     */
    public static ContentValues getContentValues(Exercise ex) {
        ContentValues values = new ContentValues();
        values.put(Exercise.Columns.SERVER_ID, ex.getServer_id());
        values.put(Exercise.Columns.USER_ID, ex.getUuid());
        values.put(Exercise.Columns.OBSERVATION_TIME, ex.getObservation_time());
        values.put(Exercise.Columns.EXERCISE_DURATION, ex.getDuration());
        values.put(Exercise.Columns.SERVER_SYNC_TYPE, ex.getSync_type());
        values.put(Exercise.Columns.SERVER_SYNC_STATUS, ex.getSync_status());
        values.put(Exercise.Columns.LAST_TRANSACTION_TIME, ex.getLast_transaction_time());
        return values;
    }

    /**
     * The cursor must sit on a row and include every column named here, including _id.
     */
    public static Exercise convertToExercise(Cursor cursor) {
        Exercise ex = new Exercise();
        ex.set_id(cursor.getLong(cursor.getColumnIndex(Exercise.Columns._ID)));
        ex.setServer_id(cursor.getString(cursor.getColumnIndex(Exercise.Columns.SERVER_ID)));
        ex.setUuid(cursor.getString(cursor.getColumnIndex(Exercise.Columns.USER_ID)));
        ex.setObservation_time(cursor.getLong(cursor.getColumnIndex(Exercise.Columns.OBSERVATION_TIME)));
        ex.setDuration(cursor.getLong(cursor.getColumnIndex(Exercise.Columns.EXERCISE_DURATION)));
        ex.setLast_transaction_time(cursor.getLong(cursor.getColumnIndex(Exercise.Columns.LAST_TRANSACTION_TIME)));
        ex.setSync_type(cursor.getLong(cursor.getColumnIndex(Exercise.Columns.SERVER_SYNC_TYPE)));
        ex.setSync_status(cursor.getLong(cursor.getColumnIndex(Exercise.Columns.SERVER_SYNC_STATUS)));
        return ex;
    }

    /**
     * Column order differs from Columns, which is harmless because every read and write goes by
     * column name.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("Create table " + Exercise.ENTITY_NAME + " (" +
                Exercise.Columns._ID + " INTEGER PRIMARY KEY, " +
                Exercise.Columns.SERVER_ID + " TEXT UNIQUE, " +
                Exercise.Columns.USER_ID + " TEXT, " +
                Exercise.Columns.OBSERVATION_TIME + " INTEGER, " +
                Exercise.Columns.EXERCISE_DURATION + " INTEGER, " +
                Exercise.Columns.SERVER_SYNC_TYPE + " INTEGER, " +
                Exercise.Columns.SERVER_SYNC_STATUS + " INTEGER, " +
                Exercise.Columns.LAST_TRANSACTION_TIME + " INTEGER " +
                ");");
    }

    @Override
    public String toString() {
        String str = "";
        str += "I worked out for a duration of " + duration + " minutes on " + WelvaToTimeUtils.getDateAndMonth(observation_time);
        return str;
    }

    /**
     * "day", "pid" and "duration" are required and throw when absent. "day" is read first, so a
     * missing "day" changes nothing, but a missing "pid" or "duration" leaves server_id already
     * overwritten. A missing "rid" becomes null.
     */
    public void fromJSON(JSONObject exercise) throws JSONException {
        String time = exercise.getString("day");
        server_id = exercise.has("rid") ? exercise.getString("rid") : null;
        uuid = exercise.getString("pid");
        observation_time = WelvaToTimeUtils.getMilliSecFromDate(time);
        duration = exercise.getLong("duration");
        // Marks the entry as received by a GET, with a zero status and no transaction time.
        sync_status = 0;
        sync_type = NetworkRequestLoader.TRANSACTION_TYPE_GET;
        last_transaction_time = 0;
    }

    /**
     * Carries the duration, time and ids only. _id and the sync fields are not copied.
     */
    public static ExerciseLog toServerObject(Exercise exercise) {
        ExerciseLog ex = new ExerciseLog();
        ex.setObservationTime(exercise.getObservation_time());
        ex.setExerciseDuration(exercise.getDuration());
        ex.setUserID(exercise.getUuid());
        ex.setServerId(exercise.getServer_id());
        return ex;
    }


    /**
     * sync_type, sync_status, last_transaction_time and _id stay 0. Unlike fromJSON, sync_type is
     * not set to the GET transaction type.
     */
    public static Exercise createLocalEntity(ExerciseLog ex) {

        Exercise exercise = new Exercise();
        exercise.setServer_id(ex.getServerId());
        exercise.setObservation_time(ex.getObservationTime());
        exercise.setUuid(ex.getUserID());
        exercise.setDuration(ex.getExerciseDuration());
        return exercise;
    }
}
