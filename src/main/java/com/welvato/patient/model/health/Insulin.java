/*
 * Holds one insulin log entry and converts it between four forms: a row of the entity_insulin
 * SQLite table, a short-keyed JSONObject, the REST model InsulinLog, and a one-line readable
 * summary. Dosages are kept as a grid of three types by three dosages, each type paired with a
 * brand string; the JSON keys itXdY and itXn mirror that grid. createTable must have built the
 * table before getContentValues output is inserted or convertToInsulin reads a row, and all three
 * share the names in Columns. Records read by fromJSON get fixed sync values, while
 * createLocalEntity leaves sync fields at their zero defaults.
 */
package com.welvato.patient.model.health;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.restfulAPI.model.InsulinLog;
import com.welvato.patient.util.WelvaToTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain mutable bean with package-private fields; every persistence and conversion path reads them
 * through the getters and setters or directly inside this class.
 */
public class Insulin {

    /**
     * Local SQLite row key; getContentValues never writes it, so the database assigns it on insert
     * and only convertToInsulin fills it back in.
     */
    long _id;
    /**
     * Remote record id, stored in the UNIQUE server_id column and sent as "rid"; null while the
     * record has none.
     */
    String server_id;
    /**
     * Single unit count used by toString and InsulinLog; fromJSON never sets it, so JSON-built
     * records keep 0 unless set elsewhere.
     */
    long insulin;
    /**
     * Epoch milliseconds, as passed to the WelvaToTimeUtils date helpers in toJsonObject, fromJSON
     * and toString.
     */
    long observation_time;

    long sync_status;
    long sync_type;
    /**
     * Stored in the user_id column and sent as "pid" in JSON and as the InsulinLog user id.
     */
    String uuid;


    public Insulin() {

    }

    public String getInsulinBrand2() {
        return insulinBrand2;
    }

    public void setInsulinBrand2(String insulinBrand2) {
        this.insulinBrand2 = insulinBrand2;
    }

    public String getInsulinBrand3() {
        return insulinBrand3;
    }

    public void setInsulinBrand3(String insulinBrand3) {
        this.insulinBrand3 = insulinBrand3;
    }

    public long getInsulinType1Dosage1() {
        return insulinType1Dosage1;
    }

    public void setInsulinType1Dosage1(long insulinType1Dosage1) {
        this.insulinType1Dosage1 = insulinType1Dosage1;
    }

    public long getInsulinType1Dosage2() {
        return insulinType1Dosage2;
    }

    public void setInsulinType1Dosage2(long insulinType1Dosage2) {
        this.insulinType1Dosage2 = insulinType1Dosage2;
    }

    public long getInsulinType1Dosage3() {
        return insulinType1Dosage3;
    }

    public void setInsulinType1Dosage3(long insulinType1Dosage3) {
        this.insulinType1Dosage3 = insulinType1Dosage3;
    }

    public long getInsulinType2Dosage1() {
        return insulinType2Dosage1;
    }

    public void setInsulinType2Dosage1(long insulinType2Dosage1) {
        this.insulinType2Dosage1 = insulinType2Dosage1;
    }

    public long getInsulinType2Dosage2() {
        return insulinType2Dosage2;
    }

    public void setInsulinType2Dosage2(long insulinType2Dosage2) {
        this.insulinType2Dosage2 = insulinType2Dosage2;
    }

    public long getInsulinType2Dosage3() {
        return insulinType2Dosage3;
    }

    public void setInsulinType2Dosage3(long insulinType2Dosage3) {
        this.insulinType2Dosage3 = insulinType2Dosage3;
    }

    public long getInsulinType3Dosage1() {
        return insulinType3Dosage1;
    }

    public void setInsulinType3Dosage1(long insulinType3Dosage1) {
        this.insulinType3Dosage1 = insulinType3Dosage1;
    }

    public long getInsulinType3Dosage2() {
        return insulinType3Dosage2;
    }

    public void setInsulinType3Dosage2(long insulinType3Dosage2) {
        this.insulinType3Dosage2 = insulinType3Dosage2;
    }

    public long getInsulinType3Dosage3() {
        return insulinType3Dosage3;
    }

    public void setInsulinType3Dosage3(long insulinType3Dosage3) {
        this.insulinType3Dosage3 = insulinType3Dosage3;
    }

    /**
     * Nine dosage cells indexed by type (1 to 3) then dosage slot (1 to 3); a default of 0 stands
     * for a cell never set.
     */
    long insulinType1Dosage1;
    long insulinType1Dosage2;
    long insulinType1Dosage3;
    long insulinType2Dosage1;
    long insulinType2Dosage2;
    long insulinType2Dosage3;
    long insulinType3Dosage1;
    long insulinType3Dosage2;
    long insulinType3Dosage3;
    /**
     * Brand strings per type; getJsonString turns a missing or "NA" value into an empty string
     * when read from JSON.
     */
    String insulinBrand2;
    String insulinBrand3;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getInsulin() {
        return insulin;
    }

    public void setInsulin(long insulin) {
        this.insulin = insulin;
    }

    public long getLast_transaction_time() {
        return last_transaction_time;
    }

    public void setLast_transaction_time(long last_transaction_time) {
        this.last_transaction_time = last_transaction_time;
    }

    /**
     * Stored and restored with the row but left at 0 by fromJSON and createLocalEntity.
     */
    long last_transaction_time;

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

    public String getObservation_time_bucket() {
        return observation_time_bucket;
    }

    public void setObservation_time_bucket(String observation_time_bucket) {
        this.observation_time_bucket = observation_time_bucket;
    }

    /**
     * Free text stored in insulin_time_bucket and exchanged with InsulinLog, but not carried in
     * the JSON form.
     */
    String observation_time_bucket;

    public String getInsulinBrand1() {
        return insulinBrand1;
    }

    public void setInsulinBrand1(String insulinBrand1) {
        this.insulinBrand1 = insulinBrand1;
    }

    String insulinBrand1;

    /**
     * Table name used by createTable and by any query against these rows.
     */
    public static final String ENTITY_NAME = "entity_insulin";

    /**
     * Must run once per database before rows are inserted; executing it again on an existing table
     * fails because the statement has no IF NOT EXISTS.
     */
    public static void createTable(SQLiteDatabase db){

        // Column order matches no other method; every access goes by name through Columns, so
        // columns can be reordered here without breaking getContentValues or convertToInsulin.
        String createTableSql="Create table " +
                ENTITY_NAME +" ( "+
                Columns._ID + " INTEGER PRIMARY KEY, "+

                Columns.SERVER_ID + " TEXT UNIQUE, "+
                Columns.USER_ID + " TEXT, "+

                Columns.INSULIN_BRAND1 + " TEXT, "+
                Columns.INSULIN_BRAND2 + " TEXT, "+
                Columns.INSULIN_BRAND3 + " TEXT, "+

                Columns.INSULIN_TIME_BUCKET + " TEXT, "+
                Columns.OBSERVATION_TIME + " INTEGER, "+

                Columns.INSULIN_TYP1_DOSAGE1 + " INTEGER, "+
                Columns.INSULIN_TYP1_DOSAGE2 + " INTEGER, "+
                Columns.INSULIN_TYP1_DOSAGE3 + " INTEGER, "+

                Columns.INSULIN_TYP2_DOSAGE1 + " INTEGER, "+
                Columns.INSULIN_TYP2_DOSAGE2 + " INTEGER, "+
                Columns.INSULIN_TYP2_DOSAGE3 + " INTEGER, "+

                Columns.INSULIN_TYP3_DOSAGE1 + " INTEGER, "+
                Columns.INSULIN_TYP3_DOSAGE2 + " INTEGER, "+
                Columns.INSULIN_TYP3_DOSAGE3 + " INTEGER, "+


                Columns.INSULIN + " INTEGER, "+

                Columns.SERVER_SYNC_TYPE + " INTEGER, "+
                Columns.SERVER_SYNC_STATUS + " INTEGER, "+

                Columns.LAST_TRANSACTION_TIME + " INTEGER "+
                ");";
        db.execSQL(createTableSql);

    }

    /**
     * Single source of column names; getContentValues, convertToInsulin and createTable must all
     * use these, or inserts and cursor lookups target columns that do not exist.
     */
    public interface Columns{


        String _ID = "_id";

        String SERVER_ID = "server_id";
        String USER_ID = "user_id";

        String INSULIN_BRAND1 = "insulin_brand1";
        String INSULIN_BRAND2 = "insulin_brand2";
        String INSULIN_BRAND3 = "insulin_brand3";

        String INSULIN_TIME_BUCKET = "insulin_time_bucket";
        String OBSERVATION_TIME = "observation_time";

        String INSULIN_TYP1_DOSAGE1 = "insulin_type1_dosage1";
        String INSULIN_TYP1_DOSAGE2 = "insulin_type1_dosage2";
        String INSULIN_TYP1_DOSAGE3 = "insulin_type1_dosage3";

        String INSULIN_TYP2_DOSAGE1 = "insulin_type2_dosage1";
        String INSULIN_TYP2_DOSAGE2 = "insulin_type2_dosage2";
        String INSULIN_TYP2_DOSAGE3 = "insulin_type2_dosage3";

        String INSULIN_TYP3_DOSAGE1 = "insulin_type3_dosage1";
        String INSULIN_TYP3_DOSAGE2 = "insulin_type3_dosage2";
        String INSULIN_TYP3_DOSAGE3 = "insulin_type3_dosage3";


        /**
         * The Java field is insulin, but the column is insulin_value.
         */
        String INSULIN = "insulin_value";

        String SERVER_SYNC_TYPE = "sync_type";
        String SERVER_SYNC_STATUS = "sync_status";

        String SEEN_STATUS = "seen_status";
        String LAST_TRANSACTION_TIME = "last_transaction_time";

    }

    /**
     * Builds the short-keyed payload that fromJSON reads back; it carries the dosage grid, brands,
     * ids and the day string, but not the unit count, time bucket or sync fields.
     */
    public JSONObject toJsonObject(){


        JSONObject jsonObject = new JSONObject();

        // Converted before the try so the day string is ready for the last put.
        String dateString= WelvaToTimeUtils.millisToDate(observation_time);

        try {
            // org.json removes a key when put with a null value, so a record without a server id
            // produces no "rid" key, which fromJSON then reads back as null.
            jsonObject.put("rid", server_id);
            jsonObject.put("pid", uuid);
            jsonObject.put("it1d1", insulinType1Dosage1);
            jsonObject.put("it1d2", insulinType1Dosage2);
            jsonObject.put("it1d3", insulinType1Dosage3);
            jsonObject.put("it2d1", insulinType2Dosage1);
            jsonObject.put("it2d2", insulinType2Dosage2);
            jsonObject.put("it2d3", insulinType2Dosage3);
            jsonObject.put("it3d1", insulinType3Dosage1);
            jsonObject.put("it3d2", insulinType3Dosage2);
            jsonObject.put("it3d3", insulinType3Dosage3);
            // Null brands likewise drop their key; on the way back getJsonString yields an empty
            // string for them.
            jsonObject.put("it1n", insulinBrand1);
            jsonObject.put("it2n", insulinBrand2);
            jsonObject.put("it3n", insulinBrand3);
            jsonObject.put("day", dateString);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;
    }


    /**
     * Omits _ID so an insert gets a fresh row id; a non-null server id that already exists in the
     * table makes the insert conflict because of the UNIQUE column.
     */
    public static ContentValues getContentValues(Insulin insulin){
        ContentValues cv = new ContentValues();

        cv.put(Columns.SERVER_ID, insulin.getServer_id());
        // The uuid field lands in the user_id column, the same column convertToInsulin reads it
        // back from.
        cv.put(Columns.USER_ID, insulin.getUuid());
        cv.put(Columns.OBSERVATION_TIME, insulin.getObservation_time());
        cv.put(Columns.INSULIN, insulin.getInsulin());
        cv.put(Columns.INSULIN_TYP1_DOSAGE1, insulin.getInsulinType1Dosage1());
        cv.put(Columns.INSULIN_TYP1_DOSAGE2, insulin.getInsulinType1Dosage2());
        cv.put(Columns.INSULIN_TYP1_DOSAGE3, insulin.getInsulinType1Dosage3());

        cv.put(Columns.INSULIN_TYP2_DOSAGE1, insulin.getInsulinType2Dosage1());
        cv.put(Columns.INSULIN_TYP2_DOSAGE2, insulin.getInsulinType2Dosage2());
        cv.put(Columns.INSULIN_TYP2_DOSAGE3, insulin.getInsulinType2Dosage3());

        cv.put(Columns.INSULIN_TYP3_DOSAGE1, insulin.getInsulinType3Dosage1());
        cv.put(Columns.INSULIN_TYP3_DOSAGE2, insulin.getInsulinType3Dosage2());
        cv.put(Columns.INSULIN_TYP3_DOSAGE3, insulin.getInsulinType3Dosage3());

        cv.put(Columns.INSULIN_BRAND1, insulin.getInsulinBrand1());
        cv.put(Columns.INSULIN_BRAND2, insulin.getInsulinBrand2());
        cv.put(Columns.INSULIN_BRAND3, insulin.getInsulinBrand3());

        cv.put(Columns.INSULIN_TIME_BUCKET, insulin.getObservation_time_bucket());

        cv.put(Columns.SERVER_SYNC_TYPE, insulin.getSync_type());
        cv.put(Columns.SERVER_SYNC_STATUS, insulin.getSync_status());
        cv.put(Columns.LAST_TRANSACTION_TIME, insulin.getLast_transaction_time());

        return cv;

    }

    /**
     * Reads the cursor's current row without moving it; the caller must position the cursor and
     * select every column named here, since each lookup is by name through getColumnIndex.
     */
    public static Insulin convertToInsulin(Cursor cursor) {
        Insulin insulin = new Insulin();
        // getColumnIndex returns -1 for a column the query did not select, so a narrower
        // projection makes these reads fail.
        insulin.set_id(cursor.getLong(cursor.getColumnIndex(Columns._ID)));
        insulin.setServer_id(cursor.getString(cursor.getColumnIndex(Columns.SERVER_ID)));
        insulin.setUuid(cursor.getString(cursor.getColumnIndex(Columns.USER_ID)));

        insulin.setObservation_time(cursor.getLong(cursor.getColumnIndex(Columns.OBSERVATION_TIME)));
        insulin.setInsulin(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN)));

        insulin.setInsulinBrand1(cursor.getString(cursor.getColumnIndex(Columns.INSULIN_BRAND1)));
        insulin.setInsulinBrand2(cursor.getString(cursor.getColumnIndex(Columns.INSULIN_BRAND2)));
        insulin.setInsulinBrand3(cursor.getString(cursor.getColumnIndex(Columns.INSULIN_BRAND3)));

        insulin.setInsulinType1Dosage1(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN_TYP1_DOSAGE1)));
        insulin.setInsulinType1Dosage2(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN_TYP1_DOSAGE2)));
        insulin.setInsulinType1Dosage3(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN_TYP1_DOSAGE3)));

        insulin.setInsulinType2Dosage1(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN_TYP2_DOSAGE1)));
        insulin.setInsulinType2Dosage2(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN_TYP2_DOSAGE2)));
        insulin.setInsulinType2Dosage3(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN_TYP2_DOSAGE3)));

        insulin.setInsulinType3Dosage1(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN_TYP3_DOSAGE1)));
        insulin.setInsulinType3Dosage2(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN_TYP3_DOSAGE2)));
        insulin.setInsulinType3Dosage3(cursor.getLong(cursor.getColumnIndex(Columns.INSULIN_TYP3_DOSAGE3)));

        insulin.setObservation_time_bucket(cursor.getString(cursor.getColumnIndex(Columns.INSULIN_TIME_BUCKET)));



        insulin.setLast_transaction_time(cursor.getLong(cursor.getColumnIndex(Columns.LAST_TRANSACTION_TIME)));


        insulin.setSync_type(cursor.getLong(cursor.getColumnIndex(Columns.SERVER_SYNC_TYPE)));
        insulin.setSync_status(cursor.getLong(cursor.getColumnIndex(Columns.SERVER_SYNC_STATUS)));

        return insulin;
    }


    /**
     * Fills this object in place from a payload shaped like toJsonObject's output; "day", "pid"
     * and all nine itXdY keys are required and any missing one throws JSONException, leaving the
     * fields assigned before it already changed.
     */
    public void fromJSON(JSONObject jsonObject)throws JSONException {

        ContentValues cv = new ContentValues();

        // A local ContentValues is created above but never filled; the fields below are written
        // straight onto this object.
        String date = jsonObject.getString("day");






        // An absent "rid" becomes null rather than an empty string. Because SERVER_ID is UNIQUE, an
        // empty string would block a second such row, while null server ids do not collide in SQLite.
        server_id = jsonObject.has("rid")?jsonObject.getString("rid"):null;
        // Unlike "rid", a missing "pid" is not tolerated and throws.
        uuid = jsonObject.getString("pid");

        // The day string is turned back into epoch milliseconds, so the time of day kept depends
        // on what millisToDate wrote.
        observation_time =  WelvaToTimeUtils.getMilliSecFromDate(date);

        // getLong accepts numbers and numeric strings; for example "it1d1": 2 or "it1d1": "2" both
        // give insulinType1Dosage1 = 2.
        insulinType1Dosage1= jsonObject.getLong("it1d1");
        insulinType1Dosage2= jsonObject.getLong("it1d2");
        insulinType1Dosage3= jsonObject.getLong("it1d3");

        insulinType2Dosage1= jsonObject.getLong("it2d1");
        insulinType2Dosage2= jsonObject.getLong("it2d2");
        insulinType2Dosage3= jsonObject.getLong("it2d3");

        insulinType3Dosage1= jsonObject.getLong("it3d1");
        insulinType3Dosage2= jsonObject.getLong("it3d2");
        insulinType3Dosage3= jsonObject.getLong("it3d3");

        // Brands are optional: for example a payload with "it1n": "NA" and no "it2n" leaves
        // insulinBrand1 and insulinBrand2 both as "".
        insulinBrand1= getJsonString(jsonObject, "it1n");
        insulinBrand2= getJsonString(jsonObject,"it2n");
        insulinBrand3= getJsonString(jsonObject,"it3n");

        // Every record read from JSON gets sync status 0, sync type 304 and a zero transaction
        // time, overwriting whatever this object held; _id, insulin and the time bucket are not
        // touched.
        sync_status = 0L;
        sync_type = 304L;
        last_transaction_time = 0;
    }

    @Override
    public String toString() {
        String ret = "";
        ret += "I took " + insulin + " units of insulin on " + WelvaToTimeUtils.getDateAndMonth(observation_time);

        ret += " at " + WelvaToTimeUtils.getTimeOnly(observation_time);

        ret += "\n";
        return ret;
    }

    /**
     * Copies the fields the server model accepts; _id, sync status, sync type and last transaction
     * time stay local.
     */
    public static InsulinLog toServerObject(Insulin insulin){
        InsulinLog insulinLog = new InsulinLog();

        insulinLog.setObservationTime(insulin.getObservation_time());
        insulinLog.setInsulinUnits(insulin.getInsulin());
        insulinLog.setUserID(insulin.getUuid());


        insulinLog.setInsulinBrand1String(insulin.getInsulinBrand1());
        insulinLog.setInsulinBrand2String(insulin.getInsulinBrand2());
        insulinLog.setInsulinBrand3String(insulin.getInsulinBrand3());

        insulinLog.setInsulinType1Dosage1(insulin.getInsulinType1Dosage1());
        insulinLog.setInsulinType1Dosage2(insulin.getInsulinType1Dosage2());
        insulinLog.setInsulinType1Dosage3(insulin.getInsulinType1Dosage3());

        insulinLog.setInsulinType2Dosage1(insulin.getInsulinType2Dosage1());
        insulinLog.setInsulinType2Dosage2(insulin.getInsulinType2Dosage2());
        insulinLog.setInsulinType2Dosage3(insulin.getInsulinType2Dosage3());

        insulinLog.setInsulinType3Dosage1(insulin.getInsulinType3Dosage1());
        insulinLog.setInsulinType3Dosage2(insulin.getInsulinType3Dosage2());
        insulinLog.setInsulinType3Dosage3(insulin.getInsulinType3Dosage3());


        insulinLog.setInsulinTimeBucketString(insulin.getObservation_time_bucket());
        // A null server id is passed on unchanged, so the receiver can tell a record the server
        // has not yet stored.
        insulinLog.setServerId(insulin.getServer_id());

        return insulinLog;
    }

    /**
     * Builds a fresh local record from a server object; sync fields, _id and last transaction time
     * are left at 0 for the caller to set.
     */
    public static Insulin createLocalEntity(InsulinLog insulinLog){

        Insulin insulin = new Insulin();

        insulin.setServer_id(insulinLog.getServerId()) ;
        insulin.setObservation_time(insulinLog.getObservationTime());
        insulin.setUuid(insulinLog.getUserID());

        insulin.setInsulinBrand1(insulinLog.getInsulinBrand1String());
        insulin.setInsulinBrand2(insulinLog.getInsulinBrand2String());
        insulin.setInsulinBrand3(insulinLog.getInsulinBrand3String());

        // The InsulinLog dosages are objects that can be null; passing a null straight to the long
        // setter would throw on unboxing, so null cells are skipped and stay 0.
        if(insulinLog.getInsulinType1Dosage1()!=null){
            insulin.setInsulinType1Dosage1(insulinLog.getInsulinType1Dosage1());
        }
        if(insulinLog.getInsulinType1Dosage2()!=null){
            insulin.setInsulinType1Dosage2(insulinLog.getInsulinType1Dosage2());
        }
        if(insulinLog.getInsulinType1Dosage3()!=null){
            insulin.setInsulinType1Dosage3(insulinLog.getInsulinType1Dosage3());
        }

        if(insulinLog.getInsulinType2Dosage1()!=null){
            insulin.setInsulinType2Dosage1(insulinLog.getInsulinType2Dosage1());
        }
        if(insulinLog.getInsulinType2Dosage2()!=null){
            insulin.setInsulinType2Dosage2(insulinLog.getInsulinType2Dosage2());
        }
        if(insulinLog.getInsulinType2Dosage3()!=null){
            insulin.setInsulinType2Dosage3(insulinLog.getInsulinType2Dosage3());
        }

        if(insulinLog.getInsulinType3Dosage1()!=null){
            insulin.setInsulinType3Dosage1(insulinLog.getInsulinType3Dosage1());
        }
        if(insulinLog.getInsulinType3Dosage2()!=null){
            insulin.setInsulinType3Dosage2(insulinLog.getInsulinType3Dosage2());
        }
        if(insulinLog.getInsulinType3Dosage3()!=null){
            insulin.setInsulinType3Dosage3(insulinLog.getInsulinType3Dosage3());
        }

        // Strings and the time bucket are copied even when null, since their fields accept null.
        insulin.setObservation_time_bucket(insulinLog.getInsulinTimeBucketString());

        // Same null guard as the dosages: a missing unit count leaves insulin at 0.
        if(insulinLog.getInsulinUnits()!=null){
            insulin.setInsulin(insulinLog.getInsulinUnits());
        }

        return insulin;
    }

    /**
     * Returns "" when the key is absent, when reading it throws, or when the value matches "NA" in
     * any letter case; any other value is returned as read.
     */
    public String getJsonString(JSONObject jsonObject, String key){
        String ret = "";
        // Checking has first avoids a JSONException for an absent key, which would otherwise only
        // be logged.
        if(jsonObject.has(key)) {
            try {
                ret = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // the server sends "NA" for a missing brand
        if(ret.equalsIgnoreCase("NA")){
            ret= "";
        }
        // Never returns null, so callers can store or compare the result without a null check.
        return ret;
    }

}
