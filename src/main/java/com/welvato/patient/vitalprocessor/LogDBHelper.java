/*
 * Writes health logs (sugar, blood pressure, insulin, exercise, habits, attachments) and doctor
 * profiles into a content provider, and reads email and password from an older patient table.
 * Static methods take server responses and insert them through the provider, optionally clearing
 * one patient's earlier rows first. Instance methods, reached through getInstance, stamp an entity
 * with sync fields and the current time, write or update its row, then start the health-parameters
 * service with an action string, an entity type code and the row id. Every instance method uses
 * the context stored by the most recent getInstance call, so getInstance must run before any of
 * them.
 */
package com.welvato.patient.vitalprocessor;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.welvato.patient.model.HabitsLocal;
import com.welvato.patient.model.Patient;
import com.welvato.patient.model.emr.GenericLocalAttachment;
import com.welvato.patient.model.health.BloodPressure;
import com.welvato.patient.model.health.Exercise;
import com.welvato.patient.model.health.Insulin;
import com.welvato.patient.model.health.Sugar;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.response.DoctorResponse;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.restfulAPI.model.BPLog;
import com.welvato.patient.restfulAPI.model.DoctorProfile;
import com.welvato.patient.restfulAPI.model.ExerciseLog;
import com.welvato.patient.restfulAPI.model.InsulinLog;
import com.welvato.patient.restfulAPI.model.SugarLog;
import com.welvato.patient.service.HealthParametersIntentService;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.L;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one shared instance for the instance methods, while the static methods take their own
 * Context and touch no shared state.
 */
public class LogDBHelper {

    /**
     * Created lazily under the lock and never reset, so every getInstance call after the first
     * returns this same object.
     */
    private static LogDBHelper instance = null;
	private static final Object lock = new Object();
    /**
     * Static and overwritten on each getInstance call, so the instance methods act through
     * whichever context was passed last, not the one in use when the instance was built.
     */
    private static Context mContext;
    
    /**
     * Returns the single instance and records the given context for the instance methods to use.
     */
    public static LogDBHelper getInstance(Context context) {
    	// This assignment sits outside the synchronized block and runs on every call, including
    	// those where the instance already exists.
    	mContext = context;
        // The lock makes the null check and the construction one step, so two threads calling at
        // once still get one instance.
        synchronized (lock) {
            if (instance == null) {
            	instance = new LogDBHelper();
            }
        }

        return instance;
    }
    
    /*
     * Saving response to DB
     */
    public static void saveDoctorProfile(Context context, DoctorResponse response) {
    	// The profile is read before the null check only to keep a local copy; the check on the
    	// response field is what decides whether anything is written.
    	DoctorProfile doctorProfile = response.doctorProfile;
    	// With no profile the method returns before the delete, so an empty response leaves any
    	// stored profile in place.
    	if(response.doctorProfile == null) {
    		return;
    	}
    	
    	// Removes earlier rows whose email column equals the response's docID as a string, so
    	// saving the same doctor twice leaves one row when docID matches the stored email.
    	context.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_DOC_PROFILE_CONTENT_URI, 
    			"email=?", new String[]{String.valueOf(response.docID)});
    	
		if (doctorProfile != null) {
			ContentValues doctorInfoValues = new ContentValues();
			doctorInfoValues.put("email", doctorProfile.getEmail());
			doctorInfoValues.put("doc_name", doctorProfile.getName());
			doctorInfoValues.put("experience", doctorProfile.getExperience());
			doctorInfoValues.put("city", doctorProfile.getCity());
			doctorInfoValues.put("clinic_address", doctorProfile.getClinicAddress());
			doctorInfoValues.put("hospital_address", doctorProfile.getHospitalAddress());
			doctorInfoValues.put("description", doctorProfile.getDescription());
			doctorInfoValues.put("qualification", doctorProfile.getQualification());
			doctorInfoValues.put("pin", doctorProfile.getPin());
			doctorInfoValues.put("gender", doctorProfile.getGender());
			doctorInfoValues.put("profile_photo", doctorProfile.getProfilePhoto());
			doctorInfoValues.put("speciality", doctorProfile.getSpeciality());
			doctorInfoValues.put("mobile_num", doctorProfile.getMobile());

			// Each column name is a key in the provider's profile table, and the insert happens
			// only after the delete above has run.
			context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_DOC_PROFILE_CONTENT_URI, doctorInfoValues);
		}
    }

    /**
     * Looks up a patient by email in the older patient table and returns a Patient holding only
     * email and password, or null if the cursor is null or has no rows.
     */
    public static Patient getUserByEmailFromOldTable(Context context, String email) {
        final String[] projection = new String[]{"email",
                "password"
        };
        // String.valueOf turns a null email into the text "null", so the selection argument is
        // never a null reference.
        Cursor cursor = context.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_PROFILE_CONTENT_URI_OLD,
        		projection, "email=?", new String[]{String.valueOf(email)}, null);

        // Only the first matching row is read; further rows with the same email are ignored.
        if (cursor != null && cursor.moveToFirst()) {
            final int cursorEmail = cursor.getColumnIndex("email");
            final int cursorPwd = cursor.getColumnIndex("password");
            Patient patient = new Patient();
            patient.setEmail(cursor.getString(cursorEmail));
            patient.setPwd(cursor.getString(cursorPwd));
            cursor.close();
            return patient;
        }

        // Closes the cursor on the no-match path too, since the early return above only closes it
        // when a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }
    
    /**
     * Bulk-saves sugar logs from the server; when deleteOldData is true every row with user_id
     * equal to patientCode is removed first, so the list replaces that patient's data rather than
     * adding to it.
     */
    public static void saveSugarLogs(Context context, List<SugarLog> list, boolean deleteOldData, String patientCode) {
    	// With deleteOldData false, saved rows are kept and the list is added on top, so calling
    	// twice with the same list stores each log twice unless the provider rejects duplicates.
    	if(deleteOldData) {
			String[] selectonArgs = {patientCode};
	    	context.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR_SILENT, 
	    			"user_id=?", selectonArgs);
    	}
    	
    	// A null list with deleteOldData true just clears the patient's rows; a null list with it
    	// false does nothing.
    	if(list != null) {
    		for(SugarLog sugarLog : list) {
    			Sugar sugar = Sugar.createLocalEntity(sugarLog);
    			ContentValues values = Sugar.getContentValues(sugar);
    			context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR_SILENT, values);
    		}
    	}
    }

    /**
     * Same delete-then-insert steps as the sugar method, writing BPLog entries converted by
     * BloodPressure.createLocalEntity.
     */
    public static void saveBPLogs(Context context, List<BPLog> list, boolean deleteOldData, String patientCode) {
    	if(deleteOldData) {
			String[] selectonArgs = {patientCode};
			context.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP_SILENT,
					"user_id=?", selectonArgs);
    	}
    	
    	if(list != null) {
    		for(BPLog bpLog : list) {
    			BloodPressure bp = BloodPressure.createLocalEntity(bpLog);
    			ContentValues values = BloodPressure.getContentValues(bp);
    			context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP_SILENT, values);
    		}
    	}
    }
    
    /**
     * Same delete-then-insert steps as the sugar method, for insulin logs.
     */
    public static void saveInsulinLogs(Context context, List<InsulinLog> list, boolean deleteOldData, String patientCode) {
    	if(deleteOldData) {
			String[] selectonArgs = {patientCode};
			context.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN_SILENT,
					"user_id=?", selectonArgs);
    	}
    	
    	if(list != null) {
    		for(InsulinLog insulinLog : list) {
    			Insulin insulin = Insulin.createLocalEntity(insulinLog);
    			ContentValues values = Insulin.getContentValues(insulin);
    			context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN_SILENT, values);
    		}
    	}
    	// Only this save method sends a change notice, on the insulin URI, once after all inserts
    	// and even when the list was null.
    	context.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null);
    }
    
    /**
     * Same delete-then-insert steps as the sugar method, for exercise logs.
     */
    public static void saveExerciseLogs(Context context, List<ExerciseLog> list, boolean deleteOldData, String patientCode) {
    	if(deleteOldData) {
			String[] selectonArgs = {patientCode};
			context.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE_SILENT,
					"user_id=?", selectonArgs);
    	}
    	
    	if(list != null) {
    		for(ExerciseLog exerciseLog : list) {
    			Exercise exercise = Exercise.createLocalEntity(exerciseLog);
    			ContentValues values = Exercise.getContentValues(exercise);
    			context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE_SILENT, values);
    		}
    	}
    }

    /*
     * Local entry code-
     */
    
	public int insertSugar(Sugar sugar, boolean saveToServer) {
		
		// Marks the new row with sync status 1, a POST sync type and the current time before the
		// values are built, so these fields are part of the inserted row.
		sugar.setSync_status(1L);
		sugar.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_POST);
		sugar.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		// The server id is the clock value made into a string; it comes from a second clock call,
		// so it can differ slightly from last_transaction_time.
		sugar.setServer_id("" + WelvaToTimeUtils.getCurrentSystemTime());
		ContentValues values = Sugar.getContentValues(sugar);
    	
    	// The application context's resolver is used, so the insert does not depend on the
    	// lifetime of whatever context was stored.
    	Uri uri = mContext.getApplicationContext().getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, values);
    	
    	String lastPathSegment = uri.getLastPathSegment();
    	// parseId reads the number at the end of the returned URI, for example a URI ending in
    	// /sugar/42 gives 42; that number is what the service receives.
    	long rowID = ContentUris.parseId(uri);
    	
			// The service is started once per insert, no matter what saveToServer holds.
			Intent intent = new Intent(mContext, HealthParametersIntentService.class);
			intent.setAction("action_post");
			// Sugar rows use entity type 4 in insert, update and delete alike; the service
			// receives this code together with the row id.
			intent.putExtra("extra_entity_type", 4);
			intent.putExtra("extra_row_id", rowID);

			// Android 8.0 and later (above API 25) limit background starts through startService,
			// so startForegroundService is used there and startService on older versions.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
				mContext.startForegroundService(intent);
			else
				mContext.startService(intent);
		
		// The result is always 0; callers get the new row id only through the service intent.
		return 0;
	}
	
	/**
	 * Same steps as insertSugar against the BP URI, with entity type 5.
	 */
	public int insertBP(BloodPressure bp, boolean saveToServer) {

		bp.setSync_status(1L);
		bp.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_POST);
		bp.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		bp.setServer_id("" + WelvaToTimeUtils.getCurrentSystemTime());
		ContentValues values = BloodPressure.getContentValues(bp);
    	
    	Uri uri = mContext.getApplicationContext().getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, values);
    	
    	String lastPathSegment = uri.getLastPathSegment();
    	long rowID = ContentUris.parseId(uri);
    	
			Intent intent = new Intent(mContext, HealthParametersIntentService.class);
			intent.setAction("action_post");
			intent.putExtra("extra_entity_type", 5);
			intent.putExtra("extra_row_id", rowID);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
				mContext.startForegroundService(intent);
			else
				mContext.startService(intent);
		
		return 0;
	}
	
	/**
	 * Same steps as insertSugar against the insulin URI, with entity type 6.
	 */
	public int insertInsulin(Insulin insulin, boolean saveToServer) {
		
		insulin.setSync_status(1L);
		insulin.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_POST);
		insulin.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		insulin.setServer_id("" + WelvaToTimeUtils.getCurrentSystemTime());
		ContentValues values = Insulin.getContentValues(insulin);
    	
    	Uri uri = mContext.getApplicationContext().getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, values);
    	
    	String lastPathSegment = uri.getLastPathSegment();
    	long rowID = ContentUris.parseId(uri);
    	
			Intent intent = new Intent(mContext, HealthParametersIntentService.class);
			intent.setAction("action_post");
			intent.putExtra("extra_entity_type", 6);
			intent.putExtra("extra_row_id", rowID);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
				mContext.startForegroundService(intent);
			else
				mContext.startService(intent);
		
		return 0;
	}
	
	/**
	 * Same steps as insertSugar against the exercise URI, with entity type 7.
	 */
	public int insertExercise(Exercise exercise, boolean saveToServer) {
		
		exercise.setSync_status(1L);
		exercise.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_POST);
		exercise.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		exercise.setServer_id("" + WelvaToTimeUtils.getCurrentSystemTime());
		ContentValues values = Exercise.getContentValues(exercise);

		Uri uri = mContext.getApplicationContext().getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE, values);
    	
    	String lastPathSegment = uri.getLastPathSegment();
    	long rowID = ContentUris.parseId(uri);
    	
			Intent intent = new Intent(mContext, HealthParametersIntentService.class);
			intent.setAction("action_post");
			intent.putExtra("extra_entity_type", 7);
			intent.putExtra("extra_row_id", rowID);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
				mContext.startForegroundService(intent);
			else
				mContext.startService(intent);
		
		return 0;
	}

	/*
	 * Delete
	 */
	public int deleteSugar(long rowID) {
		// The row is not removed here: it is updated with a DELETE sync type, status 1 and the
		// current time, and the service is given the row id.
		ContentValues values = new ContentValues();
		values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_DELETE);
		values.put("sync_status", 1);
		values.put("last_transaction_time", WelvaToTimeUtils.getCurrentSystemTime());
		// The selection is built as text, for example rowID 42 gives _id='42'; the result is the
		// number of rows changed, 0 if no row has that id.
		int rowUpdate =	mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, 
				values, "_id='" + rowID + "'", null);

		// The service is started even when the update changed no rows.
		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_delete");
		intent.putExtra("extra_entity_type", 4);
		intent.putExtra("extra_row_id", rowID);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);
		
		// Returns the update count from the provider, not the id.
		return rowUpdate;
	}
	/**
	 * Same mark-for-delete steps as deleteSugar on the exercise URI, with entity type 7.
	 */
	public int deleteExercise(long rowID) {
		ContentValues values = new ContentValues();
		values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_DELETE);
		values.put("sync_status", 1);
		values.put("last_transaction_time", WelvaToTimeUtils.getCurrentSystemTime());
		int rowUpdate =	mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE, 
				values, "_id='" + rowID + "'", null);

		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_delete");
		intent.putExtra("extra_entity_type", 7);
		intent.putExtra("extra_row_id", rowID);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);
		
		return rowUpdate;
	}
	/**
	 * Same mark-for-delete steps as deleteSugar on the BP URI, with entity type 5.
	 */
	public int deleteBP(long rowID) {
		ContentValues values = new ContentValues();
		values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_DELETE);
		values.put("sync_status", 1);
		values.put("last_transaction_time", WelvaToTimeUtils.getCurrentSystemTime());
		int rowUpdate =	mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, 
				values, "_id='" + rowID + "'", null);

		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_delete");
		intent.putExtra("extra_entity_type", 5);
		intent.putExtra("extra_row_id", rowID);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);
		
		return rowUpdate;
	}
	/**
	 * Same mark-for-delete steps as deleteSugar on the insulin URI, with entity type 6.
	 */
	public int deleteInsulin(long rowID) {
		ContentValues values = new ContentValues();
		values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_DELETE);
		values.put("sync_status", 1);
		values.put("last_transaction_time", WelvaToTimeUtils.getCurrentSystemTime());
		int rowUpdate =	mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, 
				values, "_id='" + rowID + "'", null);

		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_delete");
		intent.putExtra("extra_entity_type", 6);
		intent.putExtra("extra_row_id", rowID);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);
		
		return rowUpdate;
	}

	/*
	 * Update entities
	 */
	public int updateSugar(Sugar sugar) {
		
		// Sets an UPDATE sync type and fresh time on the entity before its values are built, so
		// the whole row, not just these fields, is written back.
		sugar.setSync_status(1L);
		sugar.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_UPDATE);
		sugar.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		ContentValues values = Sugar.getContentValues(sugar);
		// The row is chosen by the entity's own _id, so the Sugar passed in must have been read
		// from the table; an id with no row gives an update count of 0.
		long rowID = sugar.get_id();
		
		// For example an _id of 7 gives the selection _id='7', and the count of rows changed is
		// what the method returns.
		int rowUpdate =	mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, 
				values, "_id='" + rowID + "'", null);

		// The service is started after the update whether or not a row matched.
		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_update");
		intent.putExtra("extra_entity_type", 4);
		intent.putExtra("extra_row_id", rowID);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);

		return rowUpdate;
	}
	/**
	 * Same update-and-notify steps as updateSugar on the BP URI, with entity type 5.
	 */
	public int updateBP(BloodPressure bloodPressure) {
		bloodPressure.setSync_status(1L);
		bloodPressure.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_UPDATE);
		bloodPressure.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		ContentValues values = BloodPressure.getContentValues(bloodPressure);
		long rowID = bloodPressure.get_id();
		
		int rowUpdate =	mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, 
				values, "_id='" + rowID + "'", null);

		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_update");
		intent.putExtra("extra_entity_type", 5);
		intent.putExtra("extra_row_id", rowID);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);

		return rowUpdate;
	}
	/**
	 * Same update-and-notify steps as updateSugar on the exercise URI, with entity type 7.
	 */
	public int updateExercise(Exercise exercise) {
		exercise.setSync_status(1L);
		exercise.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_UPDATE);
		exercise.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		ContentValues values = Exercise.getContentValues(exercise);
		long rowID = exercise.get_id();
		
		int rowUpdate =	mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE, 
				values, "_id='" + rowID + "'", null);

		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_update");
		intent.putExtra("extra_entity_type", 7);
		intent.putExtra("extra_row_id", rowID);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);

		return rowUpdate;
	}
	/**
	 * Same update-and-notify steps as updateSugar on the insulin URI, with entity type 6.
	 */
	public int updateInsulin(Insulin insulin) {
		insulin.setSync_status(1L);
		insulin.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_UPDATE);
		insulin.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		ContentValues values = Insulin.getContentValues(insulin);
		long rowID = insulin.get_id();
		int rowUpdate =	mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, 
				values, "_id='" + rowID + "'", null);

		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_update");
		intent.putExtra("extra_entity_type", 6);
		intent.putExtra("extra_row_id", rowID);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);

		return rowUpdate;
	}
    
    
    /**
     * Inserts every log type found in a patient-info response; unlike the list-based save methods,
     * it never deletes earlier rows, and each type is handled on its own so one missing key does
     * not stop the others.
     */
    public static void saveAllLogs(Context context, PatientInfoResponse response) {
    	JSONArray sugarLogsArray = null;
    	JSONArray insulinLogsArray = null;
    	JSONArray bpLogsArray = null;
    	JSONArray exerciseLogsArray = null;
		JSONArray habitsLogsArray = null;
		JSONArray attachmentArray = null;

        // Every section below reads from this single JSON object taken from the response.
        JSONObject jsonDataObject = response.jsonDataObject;
		try {
    		// getJSONArray throws when the key is absent or not an array; the empty catch leaves
    		// the array null and the matching section is skipped.
    		sugarLogsArray = jsonDataObject.getJSONArray("sugar");
    	} catch(Exception e) {}
    	try {
    		insulinLogsArray = jsonDataObject.getJSONArray("insulin");
    	} catch(Exception e) {}
    	try {
    		bpLogsArray = jsonDataObject.getJSONArray("bp");
    	} catch(Exception e) {}
    	try {
    		exerciseLogsArray = jsonDataObject.getJSONArray("exercise");
    	} catch(Exception e) {}
		try {
			habitsLogsArray = jsonDataObject.getJSONArray("habit");
		} catch(Exception e) {}
		// optJSONArray returns null instead of throwing for a missing or non-array key, which has
		// the same effect as the try blocks above.
		attachmentArray = jsonDataObject.optJSONArray("attachments");

    	// An empty array skips the section, so no insert and no change notice happen for it.
    	if(sugarLogsArray != null && sugarLogsArray.length() > 0) {
			L.d("Sugar: " + sugarLogsArray.toString());
    		// The try block is per entry. A bad entry is skipped, the rest are still inserted,
    		// and notifyChange still runs.
    		for(int i=0; i<sugarLogsArray.length(); i++) {
    			try{
    				JSONObject sugar = sugarLogsArray.getJSONObject(i);
    				Sugar localEntitySugar = new Sugar();
    				localEntitySugar.fromJSON(sugar);
    				ContentValues values = Sugar.getContentValues(localEntitySugar);
	    			context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR_SILENT, values);
    			} catch(Exception e) {
    				e.printStackTrace();
    			}
    		}

			// One notice after the loop, on the sugar URI, tells observers of that URI to reload
			// once rather than per row.
			context.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null);
    	}
    	
    	// Each insulin entry has its own try, as with sugar, and fromJSON fills a fresh Insulin
    	// for each entry.
    	if(insulinLogsArray != null && insulinLogsArray.length() > 0) {
			L.d("Insulin: " + insulinLogsArray.toString());
    		for(int i=0; i<insulinLogsArray.length(); i++) {
    			try {
    				JSONObject insulin = insulinLogsArray.getJSONObject(i);
    				Insulin localEntityInsulin = new Insulin();
    				localEntityInsulin.fromJSON(insulin);
    				ContentValues values = Insulin.getContentValues(localEntityInsulin);
    				context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN_SILENT, values);
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    		// Sent even if every entry failed, as long as the array had at least one element.
    		context.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null);
    	}
    	
    	// Blood-pressure entries follow the same per-entry parse, build and insert steps, with one
    	// notice on the BP URI afterwards.
    	if(bpLogsArray != null && bpLogsArray.length() > 0) {
			L.d("BP: " + bpLogsArray.toString());
    		for(int i=0; i<bpLogsArray.length(); i++) {
    			try {
    				JSONObject bpLog = bpLogsArray.getJSONObject(i);
    				BloodPressure bloodPressure = new BloodPressure();
    				bloodPressure.fromJSON(bpLog);
    				ContentValues values = BloodPressure.getContentValues(bloodPressure);
    				context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP_SILENT, values);
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    		context.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, null);
    	}
    	
    	// Exercise entries follow the same steps, with one notice on the exercise URI afterwards.
    	if(exerciseLogsArray != null && exerciseLogsArray.length() > 0) {
			L.d("Exercise: " + exerciseLogsArray.toString());
    		for(int i=0; i<exerciseLogsArray.length(); i++) {
    			try {
    				JSONObject exerciseLog = exerciseLogsArray.getJSONObject(i);
    				Exercise exercise = new Exercise();
    				exercise.fromJSON(exerciseLog);
    				ContentValues values = Exercise.getContentValues(exercise);
    				context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE_SILENT, values);
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    		context.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE, null);
    	}

		// Habit entries go through HabitsLocal.fromJSON and its content values into the habits
		// table.
		if(habitsLogsArray != null && habitsLogsArray.length() > 0) {
			L.d("Habit: " + habitsLogsArray.toString());
			for(int i=0; i<habitsLogsArray.length(); i++) {
				try {
					JSONObject habitLog = habitsLogsArray.getJSONObject(i);
					HabitsLocal habit = new HabitsLocal();
					habit.fromJSON(habitLog);
					ContentValues values = HabitsLocal.getContentValues(habit);
					context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, values);
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// The habits notice goes to the habits silent URI, the same URI the rows were inserted
			// through.
			context.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, null);
		}

		// Attachments are not logged before insertion, unlike the other sections.
		if(attachmentArray != null && attachmentArray.length() > 0) {
			for(int i=0; i<attachmentArray.length(); i++) {
				try {
					JSONObject attachmentLog = attachmentArray.getJSONObject(i);
					GenericLocalAttachment attachment = new GenericLocalAttachment();
					// Attachments fill their fields through setValuesFromJSON rather than
					// fromJSON.
					attachment.setValuesFromJSON(attachmentLog);
					ContentValues values = GenericLocalAttachment.getContentValues(attachment);
					context.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI_SILENT, values);
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// The notice goes to the attachments URI, while the rows were inserted through the
			// attachments silent URI.
			context.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI, null);
		}
    }


	/**
	 * Stamps the habit with status 1, a POST sync type, the current time and a time-based server
	 * id, inserts it through addHabit, then starts the service with entity type 19.
	 */
	public void insertHabits(HabitsLocal habit) {
		habit.setSync_status(1L);
		habit.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_POST);
		habit.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		habit.setServer_id("" + WelvaToTimeUtils.getCurrentSystemTime());
		// parseId needs the returned URI to end in a numeric id, for example one ending in
		// /habits/9 gives row 9.
		Uri uri = UserDatabaseHelper.addHabit(mContext, habit);
		long rowID = ContentUris.parseId(uri);

		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_post");
		intent.putExtra("extra_entity_type", 19);
		intent.putExtra("extra_row_id", rowID);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);
	}

	/**
	 * Stamps the habit for an UPDATE, saves it through updateHabit, and sends the long that call
	 * returns to the service as the row id.
	 */
	public int updateHabits(HabitsLocal habit) {
		habit.setSync_status(1L);
		habit.setSync_type(NetworkRequestLoader.TRANSACTION_TYPE_UPDATE);
		habit.setLast_transaction_time(WelvaToTimeUtils.getCurrentSystemTime());
		// Whatever updateHabit returns is used as the row id in the intent, and also as the
		// method's result.
		long rowID = UserDatabaseHelper.updateHabit(mContext, habit);

		Intent intent = new Intent(mContext, HealthParametersIntentService.class);
		intent.setAction("action_update");
		intent.putExtra("extra_entity_type", 19);
		intent.putExtra("extra_row_id", rowID);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			mContext.startForegroundService(intent);
		else
			mContext.startService(intent);

		// Casting to int keeps only the low 32 bits, so a value above Integer.MAX_VALUE would come
		// back wrapped.
		return (int)rowID;
	}
}
