/*
 * Exposes a fixed set of SQLite tables through Android's ContentProvider interface, where each
 * path under the single authority names the table it reaches. A static UriMatcher turns an
 * incoming URI into an integer code, and delete, insert, query and update each switch on that code
 * to pick the table. Any path the matcher does not know is rejected with IllegalArgumentException.
 * onCreate must run first: it obtains the helper, opens the writable database held for inserts,
 * and caches the resolver that query hands to its cursors. Writes that change rows notify
 * observers through sendNotify unless the caller opts out with a query parameter, and shutdown
 * releases the helper.
 */
package com.welvato.patient.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Every path registered below equals its table name, and all four data methods repeat the same 17
 * cases. A new table therefore needs a code, an addURI call and a case in each switch, or the
 * missing operation throws for that URI.
 */
public class LocalDataPersistenceProvider extends ContentProvider {

	/**
	 * Name of the database to store the client details.
	 */
	public static final String DBNAME = "welvato.db";

	/**
	 * Version used to configure the database table.
	 */
	public static final int DBVERSION = 20;
	
	/**
	 * Match codes returned by uriMatcher.match. Each must be unique and different from
	 * UriMatcher.NO_MATCH (-1), because the switch statements tell tables apart only by these
	 * values.
	 */
	public static final int  DATA_PATIENT = 1;
	public static final int  DATA_FILE_MANAGER = 2;
	public static final int  DATA_DOC_PROFILES = 3;
	public static final int  HEALTH_PARAM_SUGAR = 4;
	public static final int  HEALTH_PARAM_BP = 5;
	public static final int  HEALTH_PARAM_INSULIN = 6;
	public static final int  HEALTH_PARAM_EXERCISE = 7;
	public static final int DATA_QB_MESSAGES = 8;
	public static final int DATA_QB_DIALOGS = 9;
	public static final int DATA_QB_USERS = 10;
	public static final int DATA_FEED = 11;
	public static final int DATA_PATIENT_PROFILE_OLD = 12;
	public static final int DATA_PATIENT_VISITS = 13;
	public static final int DATA_PATIENT_SUMMARY = 14;
	public static final int DATA_VISIT_ATTACHMENT = 15;
	public static final int DATA_DOC_SUBSCRIPTIONS = 16;
	public static final int DATA_REMINDERS = 17;
	public static final int DATA_PATIENT_LAB_REPORTS = 18;
    public static final int DATA_HABITS = 19;
	public static final int DATA_IMAGE_ATTACHMENT = 20;

	/**
	 * Query parameter read by sendNotify. When it is absent or equals "true", observers are
	 * notified of a change.
	 */
	private static final String PARAMETER_NOTIFY = "notify";

	/**
	 * Set in onCreate and passed to every cursor from query so it can watch its URI. It stays null
	 * if onCreate failed before reaching that step.
	 */
	private ContentResolver mResolver;

	private Context mContext = null;

	/**
	 * Obtained through getInstance in onCreate. delete, query and update ask it for a database on
	 * every call, and shutdown sets it to null.
	 */
	private LocalDataPersistenceHelper mDbHelper = null;

	/**
	 * Opened once in onCreate and used only by insert. The other operations take their handle from
	 * mDbHelper instead.
	 */
	private SQLiteDatabase mDb;

	private static final UriMatcher uriMatcher;

	static {
		// With NO_MATCH as the root code, any URI not added here matches as -1 and falls to the
		// default case. Only the bare table path matches; no "#" pattern is added, so a row URI
		// such as .../entity_bp/7 is rejected as unknown.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.welvato.patient.provider","patient_entity",DATA_PATIENT);
		uriMatcher.addURI("com.welvato.patient.provider", "patient_profiles", DATA_PATIENT_PROFILE_OLD);
		uriMatcher.addURI("com.welvato.patient.provider", "file_manager", DATA_FILE_MANAGER);
		uriMatcher.addURI("com.welvato.patient.provider", "doc_profile_provider", DATA_DOC_PROFILES);
		uriMatcher.addURI("com.welvato.patient.provider", "entity_sugar", HEALTH_PARAM_SUGAR);
		uriMatcher.addURI("com.welvato.patient.provider", "entity_bp", HEALTH_PARAM_BP);
		uriMatcher.addURI("com.welvato.patient.provider", "entity_insulin", HEALTH_PARAM_INSULIN);
		uriMatcher.addURI("com.welvato.patient.provider", "entity_exercise", HEALTH_PARAM_EXERCISE);

		uriMatcher.addURI("com.welvato.patient.provider", "feeds", DATA_FEED);
		uriMatcher.addURI("com.welvato.patient.provider", "entity_visit", DATA_PATIENT_VISITS);
		uriMatcher.addURI("com.welvato.patient.provider", "entity_case_summary", DATA_PATIENT_SUMMARY);
		uriMatcher.addURI("com.welvato.patient.provider", "visit_attachments", DATA_VISIT_ATTACHMENT);
		uriMatcher.addURI("com.welvato.patient.provider", "DoctorSubscriptions", DATA_DOC_SUBSCRIPTIONS);
		uriMatcher.addURI("com.welvato.patient.provider", "Reminders", DATA_REMINDERS);
		uriMatcher.addURI("com.welvato.patient.provider", "entity_lab_report", DATA_PATIENT_LAB_REPORTS);

		//Add Habit table
		uriMatcher.addURI("com.welvato.patient.provider", "table_habits", DATA_HABITS);
		uriMatcher.addURI("com.welvato.patient.provider", "generic_attachments", DATA_IMAGE_ATTACHMENT);

	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// This local shadows the mDb field, so delete works on a handle fetched from the helper at
		// call time.
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();

		int affected = 0;

		// A null selection makes SQLiteDatabase.delete remove every row of the chosen table and
		// return the number removed.
		switch (uriMatcher.match(uri)) {

			case DATA_PATIENT:
				affected = mDb.delete("patient_entity", selection, selectionArgs);
				break;

		case DATA_FILE_MANAGER:
			affected = mDb.delete("file_manager", selection, selectionArgs);
			break;
		case DATA_DOC_PROFILES:
			affected = mDb.delete("doc_profile_provider", selection, selectionArgs);
			break;
			case HEALTH_PARAM_SUGAR:
				affected = mDb.delete("entity_sugar", selection, selectionArgs);
				break;
			case HEALTH_PARAM_BP:
				affected = mDb.delete("entity_bp", selection, selectionArgs);
				break;
			case HEALTH_PARAM_INSULIN:
				affected = mDb.delete("entity_insulin", selection, selectionArgs);
				break;
			case HEALTH_PARAM_EXERCISE:
				affected = mDb.delete("entity_exercise", selection, selectionArgs);
				break;
			case DATA_PATIENT_PROFILE_OLD:
				affected = mDb.delete("patient_profiles", selection, selectionArgs);
				break;
			case DATA_FEED:
				affected = mDb.delete("feeds", selection, selectionArgs);
				break;
			case DATA_PATIENT_VISITS:
				affected = mDb.delete("entity_visit", selection, selectionArgs);
				break;
			case DATA_PATIENT_SUMMARY:
				affected = mDb.delete("entity_case_summary", selection, selectionArgs);
				break;
			case DATA_VISIT_ATTACHMENT:
				affected = mDb.delete("visit_attachments", selection, selectionArgs);
				break;
			case DATA_DOC_SUBSCRIPTIONS:
				affected = mDb.delete("DoctorSubscriptions", selection, selectionArgs);
				break;
			case DATA_REMINDERS:
				affected = mDb.delete("Reminders", selection, selectionArgs);
				break;
			case DATA_PATIENT_LAB_REPORTS:
				affected = mDb.delete("entity_lab_report", selection, selectionArgs);
				break;
			//Add Habit table
			case DATA_HABITS:
				affected = mDb.delete("table_habits", selection, selectionArgs);
				break;
			case DATA_IMAGE_ATTACHMENT:
				affected = mDb.delete("generic_attachments", selection, selectionArgs);
				break;

			default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers hear about a delete only when at least one row went away; a selection that
		// matches nothing sends no notification.
		if(affected > 0) {
			sendNotify(uri);
		}
		
		return affected;

	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, so callers asking for a MIME type get none.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		String nullColumnName = "";

		Uri nuri;
		long id;

		switch (uriMatcher.match(uri)) {

			case DATA_PATIENT:
				// CONFLICT_REPLACE means a row that breaks a unique or primary-key constraint
				// first deletes the existing row and then inserts the new one, instead of failing.
				// The call returns the new row id, or -1 on error.
				id = mDb.insertWithOnConflict("patient_entity", nullColumnName,
						values, SQLiteDatabase.CONFLICT_REPLACE);

				nuri = ContentUris.withAppendedId(uri, id);

				break;

			case DATA_FILE_MANAGER:
				id = mDb.insertWithOnConflict("file_manager", nullColumnName,
						values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;

			case DATA_DOC_PROFILES:
				id = mDb.insertWithOnConflict("doc_profile_provider", nullColumnName,
						values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case HEALTH_PARAM_SUGAR:
				id = mDb.insertWithOnConflict("entity_sugar", nullColumnName,
						values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case HEALTH_PARAM_BP:
				id = mDb.insertWithOnConflict("entity_bp", nullColumnName,
						values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case HEALTH_PARAM_INSULIN:
				id = mDb.insertWithOnConflict("entity_insulin", nullColumnName,
						values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case HEALTH_PARAM_EXERCISE:
				id = mDb.insertWithOnConflict("entity_exercise", nullColumnName,
						values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case DATA_PATIENT_PROFILE_OLD:
				id = mDb.insertWithOnConflict("patient_profiles", nullColumnName,
						values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case DATA_FEED:
				id = mDb.insertWithOnConflict("feeds", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case DATA_PATIENT_VISITS:
				id = mDb.insertWithOnConflict("entity_visit", nullColumnName, values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case DATA_PATIENT_SUMMARY:
				id = mDb.insertWithOnConflict("entity_case_summary", nullColumnName, values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case DATA_VISIT_ATTACHMENT:
				id = mDb.insertWithOnConflict("visit_attachments", nullColumnName, values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case DATA_DOC_SUBSCRIPTIONS:
				id = mDb.insertWithOnConflict("DoctorSubscriptions", nullColumnName, values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;

			case DATA_REMINDERS:
				id = mDb.insertWithOnConflict("Reminders", nullColumnName, values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case DATA_PATIENT_LAB_REPORTS:
				id = mDb.insertWithOnConflict("entity_lab_report", nullColumnName, values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;


			// Add table_habits
			case DATA_HABITS:
				id = mDb.insertWithOnConflict("table_habits", nullColumnName, values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			case DATA_IMAGE_ATTACHMENT:
				id = mDb.insertWithOnConflict("generic_attachments", nullColumnName, values, SQLiteDatabase.CONFLICT_REPLACE);
				nuri = ContentUris.withAppendedId(uri, id);
				break;
			default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		if (nuri != null) {
			// The notification goes to the row URI rather than the table URI. Cursors from query
			// still hear it, because it lies beneath the table URI they watch.
			sendNotify(nuri);
			return nuri;
		}

		throw new SQLException("Failed to create entry into " + uri);
		
	}

	@Override
	public boolean onCreate() {
		// A RuntimeException while opening the database is printed and reported as false. The
		// fields set after the failing step stay null, so later calls on this provider fail when
		// they touch them.
		try {
			mContext = this.getContext();
			mDbHelper = LocalDataPersistenceHelper.getInstance(mContext);
			// Opening the writable database here makes database setup happen when the provider
			// starts, not on the first insert.
			mDb = mDbHelper.getWritableDatabase();
			// The cached resolver is what query hands to setNotificationUri. sendNotify fetches
			// its resolver from the context on each call.
			mResolver = mContext.getContentResolver();
			return true;

		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		Cursor cursor;

		// Each call builds a fresh SQLiteQueryBuilder, and the switch only sets its table. No
		// extra where clause or projection map is added, so the caller's projection and selection
		// go straight through.
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		SQLiteDatabase db = mDbHelper.getReadableDatabase();

		switch (uriMatcher.match(uri)) {

			case DATA_PATIENT:
				queryBuilder.setTables("patient_entity");
				break;
		case DATA_FILE_MANAGER:
			queryBuilder.setTables("file_manager");
			break;
		case DATA_DOC_PROFILES:
			queryBuilder.setTables("doc_profile_provider");
			break;
			case HEALTH_PARAM_SUGAR:
				queryBuilder.setTables("entity_sugar");
				break;
			case HEALTH_PARAM_BP:
				queryBuilder.setTables("entity_bp");
				break;
			case HEALTH_PARAM_INSULIN:
				queryBuilder.setTables("entity_insulin");
				break;
			case HEALTH_PARAM_EXERCISE:
				queryBuilder.setTables("entity_exercise");
				break;
			case DATA_PATIENT_PROFILE_OLD:
				queryBuilder.setTables("patient_profiles");
				break;
			case DATA_FEED:
				queryBuilder.setTables("feeds");
				break;
			case DATA_PATIENT_VISITS:
				queryBuilder.setTables("entity_visit");
				break;
			case DATA_PATIENT_SUMMARY:
				queryBuilder.setTables("entity_case_summary");
				break;
			case DATA_VISIT_ATTACHMENT:
				queryBuilder.setTables("visit_attachments");
				break;
			case DATA_DOC_SUBSCRIPTIONS:
				queryBuilder.setTables("DoctorSubscriptions");
				break;
			case DATA_REMINDERS:
				queryBuilder.setTables("Reminders");
				break;
			case DATA_PATIENT_LAB_REPORTS:
				queryBuilder.setTables("entity_lab_report");
				break;

			//Add habits table
			case DATA_HABITS:
				queryBuilder.setTables("table_habits");
				break;
			case DATA_IMAGE_ATTACHMENT:
				queryBuilder.setTables("generic_attachments");
				break;
			default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// groupBy and having are fixed to null. A null projection returns all columns, and a null
		// sortOrder leaves row order to SQLite.
		cursor = queryBuilder.query(db, projection, selection, selectionArgs,
				null, null, sortOrder);
		// Registers the cursor to be told of changes at the table URI and at URIs beneath it. This
		// covers both the table URI that update and delete notify and the row URI that insert
		// notifies.
		cursor.setNotificationUri(mResolver, uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		int affected = 0;

		// As in delete, a null selection applies the values to every row of the table. The return
		// value counts the rows changed.
		switch (uriMatcher.match(uri)) {

			case DATA_PATIENT:
				affected = db.update("patient_entity", values, selection,
						selectionArgs);
				break;

		case DATA_FILE_MANAGER:
			affected = db.update("file_manager", values, selection,
					selectionArgs);
			break;
		case DATA_DOC_PROFILES:
			affected = db.update("doc_profile_provider", values, selection,
					selectionArgs);
			break;
			case HEALTH_PARAM_SUGAR:
				affected = db.update("entity_sugar", values, selection, selectionArgs);
				break;
			case HEALTH_PARAM_BP:
				affected = db.update("entity_bp", values, selection, selectionArgs);
				break;
			case HEALTH_PARAM_INSULIN:
				affected = db.update("entity_insulin", values, selection, selectionArgs);
				break;
			case HEALTH_PARAM_EXERCISE:
				affected = db.update("entity_exercise", values, selection, selectionArgs);
				break;
			case DATA_PATIENT_PROFILE_OLD:
				affected = db.update("patient_profiles", values, selection, selectionArgs);
				break;
			case DATA_FEED:
				affected = db.update("feeds", values, selection, selectionArgs);
				break;
			case DATA_PATIENT_VISITS:
				affected = db.update("entity_visit", values, selection, selectionArgs);
				break;
			case DATA_PATIENT_SUMMARY:
				affected = db.update("entity_case_summary", values, selection, selectionArgs);
				break;
			case DATA_VISIT_ATTACHMENT:
				affected = db.update("visit_attachments", values, selection, selectionArgs);
				break;
			case DATA_DOC_SUBSCRIPTIONS:
				affected = db.update("DoctorSubscriptions", values, selection, selectionArgs);
				break;
			case DATA_REMINDERS:
				affected = db.update("Reminders", values, selection, selectionArgs);
				break;
			case DATA_PATIENT_LAB_REPORTS:
				affected = db.update("entity_lab_report", values, selection, selectionArgs);
				break;

			//Add habits
			case DATA_HABITS:
				affected = db.update("table_habits", values, selection, selectionArgs);
				break;
			case DATA_IMAGE_ATTACHMENT:
				affected = db.update("generic_attachments", values, selection, selectionArgs);
				break;
			default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// An update matching zero rows sends no notification, so observers are not woken for
		// writes that changed nothing.
		if (affected > 0) {
			sendNotify(uri);
		}

		return affected;

	}

	@Override
	public void shutdown() {
		// The null check makes a second call a no-op. After the first call both handles are null,
		// so any later database operation on this instance fails.
		if(mDbHelper != null) {
			mDbHelper.close();
			mDbHelper = null;
			mDb = null;
		}
	}

	/**
	 * Send notification to registered observers that a row was updated.
	 */
	private void sendNotify(Uri uri) {
		// Reads the parameter from the URI being notified. For insert that is the row URI built
		// from the caller's URI.
		String notify = uri.getQueryParameter(PARAMETER_NOTIFY);
		// The comparison is exact and case-sensitive. No parameter or "true" notifies, while
		// "false", "TRUE" or an empty value suppresses the notification; for example,
		// .../feeds?notify=false changes rows silently.
		if (notify == null || "true".equals(notify)) {
			// We were notified, so notify the rest
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

}
