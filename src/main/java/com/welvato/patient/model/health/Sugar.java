/*
 * Holds one observation's glucose readings (twelve slots, with the first seven labelled by meal
 * time in toString) plus sync bookkeeping, and translates it between four forms. getContentValues
 * and convertToSugar write and read rows of the table that createTable builds. toJsonObject and
 * fromJSON handle the sync JSON, and toServerObject and createLocalEntity copy to and from
 * SugarLog. The Columns names are the shared contract between the table schema and the two row
 * mappers, so a renamed or added column must change all three together.
 */
package com.welvato.patient.model.health;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.restfulAPI.model.SugarLog;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.util.WelvaToTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Sugar {

	public static final String ENTITY_NAME = "entity_sugar";

    /*
     * This variable is not part of the JSON sent to the server on sync
     */
	long _id;

	String uuid;

    /*
     * In millis
     */
	long observation_time;

	/**
	 * Null until the server has assigned an id; fromJSON leaves it null when the payload has no
	 * rid.
	 */
	String server_id;

	long sugar1;

	long sugar2;

	long sugar3;

	long sugar4;

	long sugar5;

	long sugar6;

	long sugar7;

	long sugar8;

	long sugar9;

	long sugar10;

	long sugar11;

	long sugar12;

	/**
	 * Reset to 0 by fromJSON; the meaning of other values is set by the sync code that calls
	 * setSync_status.
	 */
	long sync_status;

	long last_transaction_time;

	/**
	 * Filled only by fromJSON from the "seen" key; no row mapper, JSON writer or SugarLog copy
	 * carries it, so it is lost on a database round trip.
	 */
	String doctorResponseJson;

	String userComment;

	/**
	 * fromJSON sets this to NetworkRequestLoader.TRANSACTION_TYPE_GET for records that came from
	 * the server.
	 */
	long sync_type;

	public long get_id() {
		return _id;
	}
	
	public void set_id(long _id) {
	
		this._id = _id;
	}
	
	public String getUuid() {
	
		return uuid;
	}
	
	public void setUuid(String uuid) {
	
		this.uuid = uuid;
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


	public long getSugar10() {
	
		return sugar10;
	}
	
	public void setSugar10(long sugar10) {
	
		this.sugar10 = sugar10;
	}
	
	public long getSugar11() {
	
		return sugar11;
	}
	
	public void setSugar11(long sugar11) {
	
		this.sugar11 = sugar11;
	}
	
	public long getSugar12() {
	
		return sugar12;
	}
	
	public void setSugar12(long sugar12) {
	
		this.sugar12 = sugar12;
	}
	
	public long getSugar1() {
	
		return sugar1;
	}
	
	public void setSugar1(long sugar1) {
	
		this.sugar1 = sugar1;
	}
	
	public long getSugar2() {

		return sugar2;
	}
	
	public void setSugar2(long sugar2) {
	
		this.sugar2 = sugar2;
	}
	
	public long getSugar3() {
	
		return sugar3;
	}
	
	public void setSugar3(long sugar3) {
	
		this.sugar3 = sugar3;
	}
	
	public long getSugar4() {
	
		return sugar4;
	}
	
	public void setSugar4(long sugar4) {
	
		this.sugar4 = sugar4;
	}
	
	public long getSugar5() {
	
		return sugar5;
	}
	
	public void setSugar5(long sugar5) {
	
		this.sugar5 = sugar5;
	}
	
	public long getSugar6() {
	
		return sugar6;
	}
	
	public void setSugar6(long sugar6) {
	
		this.sugar6 = sugar6;
	}
	
	public long getSugar7() {
	
		return sugar7;
	}
	
	public void setSugar7(long sugar7) {
	
		this.sugar7 = sugar7;
	}
	
	public long getSugar8() {
	
		return sugar8;
	}
	
	public void setSugar8(long sugar8) {
	
		this.sugar8 = sugar8;
	}
	
	public long getSugar9() {
	
		return sugar9;
	}
	
	public void setSugar9(long sugar9) {
	
		this.sugar9 = sugar9;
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

	public long getSync_type() {
		return sync_type;
	}

	public void setSync_type(long sync_type) {
		this.sync_type = sync_type;
	}

	/**
	 * True only when Long.parseLong accepts the whole string, so "120" passes while "12.5", "120 "
	 * with a trailing space, an empty string and null all give false because their exceptions are
	 * caught.
	 */
	public static boolean validateValue(String userSugar) {
		boolean result = true;
		try {
			Long.parseLong(userSugar);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Builds the upload payload with short keys; only readings one to seven are written, and the
	 * observation time goes out as the day string from WelvaToTimeUtils.millisToDate rather than
	 * millis.
	 */
	public JSONObject toJsonObject() {
		JSONObject data = new JSONObject();
		String date = WelvaToTimeUtils.millisToDate(observation_time);
		try {
			// org.json drops a key whose value is null, so an unsynced record with no server_id is
			// sent without rid, which is the case fromJSON checks for with has("rid").
			data.put("rid", server_id);
			data.put("pid", uuid);
			data.put("s1", sugar1);
			data.put("s2", sugar2);
			data.put("s3", sugar3);
			data.put("s4", sugar4);
			data.put("s5", sugar5);
			data.put("s6", sugar6);
			data.put("s7", sugar7);
			data.put("comment", userComment);
			data.put("day", date);
		} catch (JSONException e) {
			// A JSONException is only printed, so the caller still gets the object with whatever
			// keys were put before the failure.
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * The map has no _id entry, so it suits both insert and update-by-where; the sync fields are
	 * included so a local save keeps its pending state.
	 */
	public static ContentValues getContentValues(Sugar sugar) {
		ContentValues values = new ContentValues();
		values.put(Columns.SERVER_ID, sugar.getServer_id());
		values.put(Columns.USER_ID, sugar.getUuid());
		values.put(Columns.OBSERVATION_TIME, sugar.getObservation_time());
		values.put(Columns.SUGAR1, sugar.getSugar1());
		values.put(Columns.SUGAR2, sugar.getSugar2());
		values.put(Columns.SUGAR3, sugar.getSugar3());
		values.put(Columns.SUGAR4, sugar.getSugar4());
		values.put(Columns.SUGAR5, sugar.getSugar5());
		values.put(Columns.SUGAR6, sugar.getSugar6());
		values.put(Columns.SUGAR7, sugar.getSugar7());
		values.put(Columns.SUGAR8, sugar.getSugar8());
		values.put(Columns.SUGAR9, sugar.getSugar9());
		values.put(Columns.SUGAR10, sugar.getSugar10());
		values.put(Columns.SUGAR11, sugar.getSugar11());
		values.put(Columns.SUGAR12, sugar.getSugar12());
		values.put(Columns.USER_COMMENT, sugar.getUserComment());
		values.put(Columns.SERVER_SYNC_TYPE, sugar.getSync_type());
		values.put(Columns.SERVER_SYNC_STATUS, sugar.getSync_status());
		values.put(Columns.LAST_TRANSACTION_TIME,
				sugar.getLast_transaction_time());
		return values;
	}

	/**
	 * The cursor must already be positioned on a row, and every column named in Columns that is
	 * read here must be in its projection, because getColumnIndex returns -1 for a missing name.
	 */
	public static Sugar convertToSugar(Cursor cursor) {
		Sugar sugar = new Sugar();
		sugar.set_id(cursor.getLong(cursor.getColumnIndex(Columns._ID)));
		sugar.setServer_id(cursor.getString(cursor
				.getColumnIndex(Columns.SERVER_ID)));
		sugar.setUuid(cursor.getString(cursor.getColumnIndex(Columns.USER_ID)));
		sugar.setObservation_time(cursor.getLong(cursor
				.getColumnIndex(Columns.OBSERVATION_TIME)));
		sugar.setSugar1(cursor
				.getLong(cursor.getColumnIndex(Columns.SUGAR1)));
		sugar.setSugar2(cursor
				.getLong(cursor.getColumnIndex(Columns.SUGAR2)));
		sugar.setSugar3(cursor
				.getLong(cursor.getColumnIndex(Columns.SUGAR3)));
		sugar.setSugar4(cursor
				.getLong(cursor.getColumnIndex(Columns.SUGAR4)));
		sugar.setSugar5(cursor
				.getLong(cursor.getColumnIndex(Columns.SUGAR5)));
		sugar.setSugar6(cursor
				.getLong(cursor.getColumnIndex(Columns.SUGAR6)));
		sugar.setSugar7(cursor
				.getLong(cursor.getColumnIndex(Columns.SUGAR7)));
		sugar.setSugar8(cursor
				.getLong(cursor.getColumnIndex(Columns.SUGAR8)));
		sugar.setSugar9(cursor
				.getLong(cursor.getColumnIndex(Columns.SUGAR9)));
		sugar.setSugar10(cursor.getLong(cursor
				.getColumnIndex(Columns.SUGAR10)));
		sugar.setSugar11(cursor.getLong(cursor
				.getColumnIndex(Columns.SUGAR11)));
		sugar.setSugar12(cursor.getLong(cursor
				.getColumnIndex(Columns.SUGAR12)));
		sugar.setUserComment(cursor.getString(cursor
				.getColumnIndex(Columns.USER_COMMENT)));
		sugar.setLast_transaction_time(cursor.getLong(cursor
				.getColumnIndex(Columns.LAST_TRANSACTION_TIME)));
		sugar.setSync_type(cursor.getLong(cursor
				.getColumnIndex(Columns.SERVER_SYNC_TYPE)));
		sugar.setSync_status(cursor.getLong(cursor
				.getColumnIndex(Columns.SERVER_SYNC_STATUS)));
		return sugar;
	}

	/**
	 * Column order here must match nothing in the mappers, since they look columns up by name; the
	 * UNIQUE server_id lets a second insert with the same server id fail instead of duplicating a
	 * server record.
	 */
	public static void createTable(SQLiteDatabase db) {
		String Create_Sugar_Table = "Create table " + Sugar.ENTITY_NAME + " ("
				+ Sugar.Columns._ID + " INTEGER PRIMARY KEY, "
				+ Sugar.Columns.SERVER_ID + " TEXT UNIQUE, " + "user_id TEXT, "
				+ Sugar.Columns.OBSERVATION_TIME + " INTEGER, "
				+ Sugar.Columns.SUGAR1 + " INTEGER, " + Sugar.Columns.SUGAR2
				+ " INTEGER, " + Sugar.Columns.SUGAR3 + " INTEGER, "
				+ Sugar.Columns.SUGAR4 + " INTEGER, " + Sugar.Columns.SUGAR5
				+ " INTEGER, " + Sugar.Columns.SUGAR6 + " INTEGER, "
				+ Sugar.Columns.SUGAR7 + " INTEGER, " + Sugar.Columns.SUGAR8
				+ " INTEGER, " + Sugar.Columns.SUGAR9 + " INTEGER, "
				+ Sugar.Columns.SUGAR10 + " INTEGER, " + Sugar.Columns.SUGAR11
				+ " INTEGER, " + Sugar.Columns.SUGAR12 + " INTEGER, "
				+ Sugar.Columns.USER_COMMENT + " TEXT, "
				+ Sugar.Columns.UNUSED_FIELD1 + " TEXT, "
				+ Sugar.Columns.SERVER_SYNC_TYPE + " INTEGER, "
				+ Sugar.Columns.SERVER_SYNC_STATUS + " INTEGER, "
				+ Sugar.Columns.LAST_TRANSACTION_TIME + " INTEGER );";
		db.execSQL(Create_Sugar_Table);
	}

	public interface Columns {
		String _ID = "_id";
		String SERVER_ID = "server_id";
		String USER_ID = "user_id";
		String OBSERVATION_TIME = "observation_time";
		String SUGAR1 = "sugar1";
		String SUGAR2 = "sugar2";
		String SUGAR3 = "sugar3";
		String SUGAR4 = "sugar4";
		String SUGAR5 = "sugar5";
		String SUGAR6 = "sugar6";
		String SUGAR7 = "sugar7";
		String SUGAR8 = "sugar8";
		String SUGAR9 = "sugar9";
		String SUGAR10 = "sugar10";
		String SUGAR11 = "sugar11";
		String SUGAR12 = "sugar12";

		String SEEN_STATUS = "seen_status";

		String USER_COMMENT = "user_comment";
		String UNUSED_FIELD1 = "unused_field1";

		String SERVER_SYNC_TYPE = "sync_type";
		String SERVER_SYNC_STATUS = "sync_status";

		String LAST_TRANSACTION_TIME = "last_transaction_time";
	}

	/**
	 * Produces shareable text with one line per nonzero reading among the first seven; with sugar1
	 * = 110 and sugar2 = 0 the result has the header, then "Before Breakfast:110", and no After
	 * Breakfast line.
	 */
	@Override
	public String toString() {
		StringBuilder value = new StringBuilder();
		// The header always appears, so a record with all seven readings at zero yields just the
		// date line.
		value.append("My Glucose levels as on "
				+ WelvaToTimeUtils.getDateAndMonth(observation_time) + "\n");
		if (sugar1 != 0) {
			value.append("Before Breakfast:" + sugar1 + "\n");
		}
		if (sugar2 != 0) {
			value.append("After Breakfast:" + sugar2 + "\n");
		}
		if (sugar3 != 0) {
			value.append("Before Lunch:" + sugar3 + "\n");
		}
		if (sugar4 != 0) {
			value.append("After Lunch:" + sugar4 + "\n");
		}
		if (sugar5 != 0) {
			value.append("Before Dinner:" + sugar5 + "\n");
		}
		if (sugar6 != 0) {
			value.append("After Dinner:" + sugar6 + "\n");
		}
		if (sugar7 != 0) {
			value.append("At 3 AM:" + sugar7 + "\n");
		}

		return value.toString();
	}

    /**
     * Every key except rid is read with a throwing getter, so a payload missing day, pid, any of
     * s1 to s7, seen or comment makes this throw part way, leaving the fields set so far already
     * changed.
     */
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        String date = jsonObject.getString("day");
        // A missing rid becomes null. server_id is UNIQUE in the table, but SQLite lets many
        // rows hold NULL there.
        server_id = jsonObject.has("rid")?jsonObject.getString("rid"):null;
        uuid = jsonObject.getString("pid");
        // day is parsed back to millis by WelvaToTimeUtils, the inverse of the millisToDate call
        // in toJsonObject, so observation_time holds whatever instant that parser assigns to the
        // day.
        observation_time = WelvaToTimeUtils.getMilliSecFromDate(date);
        sugar1 = jsonObject.getLong("s1");
        sugar2 = jsonObject.getLong("s2");
        sugar3 = jsonObject.getLong("s3");
        sugar4 = jsonObject.getLong("s4");
        sugar5 = jsonObject.getLong("s5");
        sugar6 = jsonObject.getLong("s6");
        sugar7 = jsonObject.getLong("s7");
        doctorResponseJson = jsonObject.getString("seen");
        userComment = jsonObject.getString("comment");
        // A record built from server JSON is marked as fetched with no pending local transaction,
        // so the sync code will not treat it as a change to upload.
        sync_status = 0;
        sync_type = NetworkRequestLoader.TRANSACTION_TYPE_GET;
        last_transaction_time = 0;

    }

    /**
     * Copies readings, owner, server id and comment into the REST model; _id and the three sync
     * fields stay local and are not carried.
     */
    public static SugarLog toServerObject(Sugar sugar) {
        SugarLog log = new SugarLog();
        log.setObservationTime(sugar.getObservation_time());
        log.setSugar1(sugar.getSugar1());
        log.setSugar2(sugar.getSugar2());
        log.setSugar3(sugar.getSugar3());
        log.setSugar4(sugar.getSugar4());
        log.setSugar5(sugar.getSugar5());
        log.setSugar6(sugar.getSugar6());
        log.setSugar7(sugar.getSugar7());
        log.setSugar8(sugar.getSugar8());
        log.setSugar9(sugar.getSugar9());
        log.setSugar10(sugar.getSugar10());
        log.setSugar11(sugar.getSugar11());
        log.setSugar12(sugar.getSugar12());
        log.setUserID(sugar.getUuid());
        log.setServerId(sugar.getServer_id());
        log.setUserCommentString(sugar.getUserComment());
        return log;
    }

    /**
     * The reverse of toServerObject: _id, sync_status, sync_type and last_transaction_time stay at
     * their default of 0, so the caller must set the sync fields before saving if a different
     * state is needed.
     */
    public static Sugar createLocalEntity(SugarLog log) {
        Sugar sugar = new Sugar();
        sugar.setServer_id(log.getServerId());
        sugar.setObservation_time(log.getObservationTime());
        sugar.setUuid(log.getUserID());
        sugar.setSugar1(log.getSugar1());
        sugar.setSugar2(log.getSugar2());
        sugar.setSugar3(log.getSugar3());
        sugar.setSugar4(log.getSugar4());
        sugar.setSugar5(log.getSugar5());
        sugar.setSugar6(log.getSugar6());
        sugar.setSugar7(log.getSugar7());
        sugar.setSugar8(log.getSugar8());
        sugar.setSugar9(log.getSugar9());
        sugar.setSugar10(log.getSugar10());
        sugar.setSugar11(log.getSugar11());
        sugar.setSugar12(log.getSugar12());
        sugar.setUserComment(log.getUserCommentString());
        return sugar;
    }

	public String getUserComment() {
	
		return userComment;
	}
	
	public void setUserComment(String userComment) {
	
		this.userComment = userComment;
	}
}
