/*
 * Local SQLite storage for the patient app, exposed as one shared SQLiteOpenHelper at schema
 * version 20. The helper builds the full schema on install, migrates or rebuilds it when the
 * stored version differs, and publishes content URIs and table names for other code to use. It
 * also reads and writes chat data directly: server chat responses are saved into the chat and
 * attachment tables, and lists are read back from them. Outgoing messages written while offline
 * are queued, read in batches of ten, flagged as sending and then deleted. Most methods catch and
 * print exceptions, so callers get empty or partial lists instead of errors.
 */
package com.welvato.patient.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.Attachment;
import com.welvato.patient.model.DoctorSubscriptionLocal;
import com.welvato.patient.model.HabitsLocal;
import com.welvato.patient.model.Patient;
import com.welvato.patient.model.Reminder;
import com.welvato.patient.model.chat_new.Chat;
import com.welvato.patient.model.chat_new.Chat_;
import com.welvato.patient.model.emr.CaseSummaryLocalEntity;
import com.welvato.patient.model.emr.GenericLocalAttachment;
import com.welvato.patient.model.emr.LabLocalEntity;
import com.welvato.patient.model.emr.VisitLocalAttachment;
import com.welvato.patient.model.emr.VisitLocalEntity;
import com.welvato.patient.model.health.BloodPressure;
import com.welvato.patient.model.health.Exercise;
import com.welvato.patient.model.health.Insulin;
import com.welvato.patient.model.health.Sugar;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.L;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LocalDataPersistenceHelper extends SQLiteOpenHelper {

    /**
     * Log tag, used only by getOfflineMessages when it logs a caught exception.
     */
    private static final String TAG = "LocalDataHelper";
    /**
     * Context captured by the first getInstance call, later used by onUpgrade and onDowngrade to
     * reach shared preferences and the SessionManager.
     */
    private Context mContext;
    /**
     * The single shared helper, created lazily by getInstance and reused for the rest of the
     * process.
     */
    private static LocalDataPersistenceHelper mInstance;

    /**
     * Query suffixes appended to some content URIs to carry a notify flag of true or false.
     * Nothing in this class reads the flag, and several URIs carry neither suffix.
     */
    private static final String NOTIFY = "?notify=true";
    private static final String SILENT = "?notify=false";

    /**
     * Authority shared by every content URI below. Each path segment matches one of the table
     * names in Tables, for example entity_sugar.
     */
    public static final String PLIX_AUTHORITY = "com.welvato.patient.provider";
    public static final Uri WELVATO_DATA_PATIENT_PROFILE_CONTENT_URI_OLD = Uri.parse("content://" + PLIX_AUTHORITY + "/patient_profiles");
    /**
     * Each table has a plain URI and a _SILENT twin with the same path that differs only in the
     * notify=false suffix.
     */
    public static final Uri WELVATO_DATA_PATIENT_CONTENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/patient_entity");
    public static final Uri WELVATO_DATA_PATIENT_CONTENT_URI_SILENT = Uri.parse("content://" + PLIX_AUTHORITY + "/patient_entity" + SILENT);
    public static final Uri WELVATO_DATA_FILE_MANAGER_CONTENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/visit_attachments");
    public static final Uri WELVATO_DATA_DOC_PROFILE_CONTENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/doc_profile_provider");

    public static final Uri WELVATO_DATA_HEALTH_PARAMS_SUGAR = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_sugar");
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_SUGAR_SILENT = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_sugar" + SILENT);
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_BP = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_bp");
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_BP_SILENT = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_bp" + SILENT);
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_INSULIN = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_insulin");
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_INSULIN_SILENT = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_insulin" + SILENT);
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_EXERCISE = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_exercise");
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_EXERCISE_SILENT = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_exercise" + SILENT);
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_VISITS_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_visit" + NOTIFY);
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_VISITS_SILENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_visit" + SILENT);

    public static final Uri WELVATO_DATA_PATIENTS_LAB_REPORTS_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_lab_report" + NOTIFY);
    public static final Uri WELVATO_DATA_PATIENTS_LAB_REPORTS_SILENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_lab_report" + SILENT);

    public static final Uri WELVATO_DATA_HEALTH_PARAMS_CASE_SUMMARY_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_case_summary" + NOTIFY);
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_CASE_SUMMARY_SILENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/entity_case_summary" + SILENT);

    public static final Uri WELVATO_DATA_HEALTH_PARAMS_VISITS_ATTACHMENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/visit_attachments" + NOTIFY);
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_VISITS_ATTACHMENT_SILENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/visit_attachments" + SILENT);

    public static final Uri WELVATO_DATA_HEALTH_PARAMS_DOC_SUBSCRIPTIONS = Uri.parse("content://" + PLIX_AUTHORITY + "/DoctorSubscriptions" + NOTIFY);
    public static final Uri WELVATO_DATA_HEALTH_PARAMS_DOC_SUBSCRIPTIONS_SILENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/DoctorSubscriptions" + SILENT);

    public static final Uri WELVATO_DATA_REMINDERS = Uri.parse("content://" + PLIX_AUTHORITY + "/Reminders" + NOTIFY);
    public static final Uri WELVATO_DATA_REMINDERS_SILENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/Reminders" + SILENT);

    public static final Uri WELVATO_DATA_HABITS_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/table_habits" + NOTIFY);
    public static final Uri WELVATO_DATA_HABITS_SILENT_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/table_habits" + SILENT);

    public static final Uri WELVATO_DATA_GENERIC_ATTACHMENTS_URI = Uri.parse("content://" + PLIX_AUTHORITY + "/generic_attachments" + NOTIFY);
    public static final Uri WELVATO_DATA_GENERIC_ATTACHMENTS_URI_SILENT = Uri.parse("content://" + PLIX_AUTHORITY + "/generic_attachments" + SILENT);

    /**
     * Table names
     */
    public interface Tables {
        /**
         * Several of these names, such as the old profile, question, report and side effect
         * tables, are only dropped by this class and never created. They name tables that may
         * still exist in databases created by older schema versions.
         */
        String DATA_PATIENT_PROFILES_OLD = "patient_profiles";
        String DATA_QUESTIONS = "table_questions";
        String DATA_REPORTS = "table_reports";
        String DATA_DIABETES_LAB_REPORT = "diabetes_lab_reports";
        String DATA_FILE_MANAGER = "file_manager";
        String DATA_DOCTOR_PATIENT_MAP = "doctor_patient_map";
        String DATA_DOC_PROFILES = "doc_profile_provider";
        String DATA_PRESCRIPTIONS = "table_prescriptions";
        String DATA_DIETICIAN_THREADS = "entity_dietician_thread";
        String DATA_DIABETES_LOGS = "diabetes_logs";

        String HEALTH_PARAM_SUGAR = "entity_sugar";
        String HEALTH_PARAM_BP = "entity_bp";
        String HEALTH_PARAM_INSULIN = "entity_insulin";
        String HEALTH_PARAM_EXERCISE = "entity_exercise";

        String TABLE_PATIENTS = "patient_entity";

        String TABLE_QB_DIALOGS = "entity_dialog";
        String TABLE_QB_MESSAGES = "entity_chat_message";
        String TABLE_QB_USERS = "entity_qb_user";

        String TABLE_PATIENT_VISITS = "entity_visit";
        String TABLE_PATIENT_LAB_REPORT = "entity_lab_report";

        String TABLE_PATIENT_CASE_SUMMARY = "entity_case_summary";

        String DATA_VISIT_ATTACHMENTS = "visit_attachments";

        String DATA_DOC_SUBSCRIPTIONS = "DoctorSubscriptions";

        String TABLE_REMINDERS = "Reminders";

        String TABLE_HABITS = "table_habits";
        String OLD_TABLE_SIDE_EFFECTS = "Side_effects";

        String TABLE_GENERIC_ATTACHMENT = "generic_attachments";

    }

    /**
     * The factory argument is not passed on; the superclass always gets a null cursor factory.
     */
    private LocalDataPersistenceHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
        mContext = context;
    }

    /**
     * Synchronized so that two threads calling this at the same time cannot each build a helper.
     * The context passed on the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized LocalDataPersistenceHelper getInstance(Context context) {
        if (mInstance == null) {
            if (context == null) {
                // A null context falls back to the application context from WelvaToUtils, so the
                // helper can still be built without a caller context.
                context = WelvaToUtils.getApplicationContext();
            }
            // Version 20 is the value compared against the stored database version. Raising it
            // makes onUpgrade run with the old number on the next open.
            mInstance = new LocalDataPersistenceHelper(context, "welvato.db", null, 20);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet, so a fresh install gets every table
        // in one step.
        createAllTables(db);
    }

    /**
     * Builds the whole schema. createAllTables is called by onCreate, by the version 1 to 12
     * branch of onUpgrade and by onDowngrade, and the last two call dropAllTables first. The feeds
     * table below is declared with UNIQUE(type, feed_id), so two feed rows with the same type and
     * feed_id conflict.
     */
    private void createAllTables(SQLiteDatabase db) {
        Patient.createTable(db);

        // Doctor profile table
        createDoctorProfileTable(db);

        Attachment.createTable(db);
        Chat_.createTable(db);
        Chat_.createOfflineTable(db);
        Sugar.createTable(db);
        BloodPressure.createTable(db);
        Insulin.createTable(db);
        Exercise.createTable(db);

        // Feeds
        db.execSQL(" CREATE TABLE IF NOT EXISTS feeds ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "feed_id" + " TEXT, " +
                "title" + " TEXT, " +
                "type" + " INTEGER, " +
                "body" + " TEXT, " +
                "share_title" + " TEXT, " +
                "share_image" + " TEXT, " +
                "is_fav" + " INTEGER, " +
                "is_thanked" + " INTEGER, " +
                "last_updated" + " INTEGER, " +
                "options" + " TEXT, " +
                "source" + " TEXT, " +
                "thumbnail_url" + " TEXT," +
                "img_width" + " INTEGER, " +
                "img_height" + " INTEGER, " +
                "external_content" + " TEXT, " +
                "feed_ref" + " TEXT," +
                "user_thank_count" + " INTEGER, " +
                "feed_dismissed" + " INTEGER, " +
                "has_more" + " INTEGER, " +
                "more_body" + " TEXT, " +
                "is_actionable" + " INTEGER, " +
                "action_title" + " TEXT, " +
                "action_value" + " TEXT, " +
                "UNIQUE( " + "type" + " , " + "feed_id" + "));");

        // The EMR tables are created by their own entity classes, so their column layout lives
        // with those classes.
        VisitLocalEntity.createTable(db);

        // Lab reports
        LabLocalEntity.createTable(db);

        CaseSummaryLocalEntity.createTable(db);

        VisitLocalAttachment.createTable(db);

        //Doctor Subscription Table
        DoctorSubscriptionLocal.createTable(db);

        //Reminders Table
        Reminder.createTable(db);

        HabitsLocal.createTable(db);

        GenericLocalAttachment.createTable(db);
    }

    /**
     * Uses plain CREATE TABLE without IF NOT EXISTS. This throws if doc_profile_provider already
     * exists, so any path that calls createAllTables on an existing database must drop the table
     * first, which dropAllTables does.
     */
    private void createDoctorProfileTable(SQLiteDatabase db) {
        String sqlString = "Create table " + Tables.DATA_DOC_PROFILES + " (" + "_id"
                + " INTEGER PRIMARY KEY, " + "uuid" + " TEXT, " + "qb_id" + " INTEGER, " + "email"
                + " TEXT, " + "doc_name" + " TEXT, "
                + "mobile_num" + " TEXT, "
                + "gender" + " TEXT, "
                + "profile_photo" + " TEXT, "
                + "description" + " TEXT, "
                + "speciality" + " TEXT, "
                + "hospital_address" + " INTEGER, "
                + "clinic_address" + " TEXT, "
                + "city" + " TEXT, "
                + "experience" + " TEXT, "
                + "qualification" + " TEXT, "
                + "pin" + " INTEGER );";
        // The SQL ends with "pin INTEGER );", so the table has sixteen columns, with _id as an
        // integer primary key.
        db.execSQL(sqlString);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The switch has no break between the cases from 13 to 18, so an old version runs its own
        // step and then every later step. For example, oldVersion 16 rebuilds the habits table,
        // then the generic attachments table, then the chat tables in the default branch.
        L.e("onUpgrade!");
        // Versions 1 to 12 stop at the break after a full rebuild and never reach the default
        // branch; createAllTables already creates the chat and attachment tables on that path.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                // Global app preferences, where auto-login keys are stored for use after the
                // rebuild.
                SharedPreferences loginPreference = mContext.getSharedPreferences(UserPreferenceManager.getGlobalAppPreferencesFileName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = loginPreference.edit();
                // Previous user session should be ended if db is upgraded/dropped
                if (SessionManager.getInstance(mContext).isSessionActive()) {
                    // Remember credentials for auto login after local tables are dropped and recreated
                    String username = SessionManager.getInstance(mContext).getActiveSessionUserName();
                    Patient patient = new Patient();
                    // The patient row has to be read before dropAllTables runs below, because the
                    // patient table is dropped there. The row is matched by its uuid column
                    // against the active session user name.
                    Cursor cursor = db.query(Tables.TABLE_PATIENTS, null, "uuid" + "=?", new String[]{username}, null, null, null);
                    if (null != cursor && cursor.moveToFirst()) {
                        patient.convertToPatient(cursor);
                        String emailId = patient.getEmail();
                        String pass = patient.getPassword();
                        // The three auto-login keys are written only when a matching patient row
                        // is found. commit() writes synchronously, so they are stored before the
                        // tables are dropped.
                        edit.putBoolean("AUTO_LOGIN_NEEDED", true);
                        edit.putString("AUTO_LOGIN_USERNAME", emailId);
                        edit.putString("AUTO_LOGIN_PASSWORD", pass);
                        edit.commit();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The session is ended only when one was active. With no active session, the
                    // branch goes straight to the drop and rebuild.
                    SessionManager.getInstance(mContext.getApplicationContext()).endAllSessions(false);
                }
                // Everything in the dropAllTables list is lost here, including the patient table,
                // so local data for these old versions has to be fetched again.
                dropAllTables(db, true);
                createAllTables(db);
                break;

            // Versions 13 and 14 replace the reminders table. Any reminder rows are discarded,
            // then each later step also runs.
            case 13:
            case 14:
                db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_REMINDERS);
                Reminder.createTable(db);
            // Version 15 and everything older in this chain call LabLocalEntity.createTable
            // without dropping the lab report table first.
            case 15:
                LabLocalEntity.createTable(db);
            case 16:
            case 17:
                // The old side effects table is dropped together with the habits table, and habits
                // is recreated empty.
                db.execSQL("DROP TABLE IF EXISTS " + Tables.OLD_TABLE_SIDE_EFFECTS);
                db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_HABITS);
                HabitsLocal.createTable(db);
            // This is the last step for cases 13 to 18 before they fall through into the default
            // branch.
            case 18:
                db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_GENERIC_ATTACHMENT);
                GenericLocalAttachment.createTable(db);
            // With the database at version 20, this branch is reached when oldVersion is 13 to 19.
            // It only replaces the chat-related tables and leaves every other table as it is.
            default:
                // These drops use the QB table names, while the creates that follow come from
                // Attachment and Chat_. The chat and attachment tables are rebuilt this way on
                // every upgrade from version 13 or later.
                db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_QB_DIALOGS);
                db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_QB_MESSAGES);
                db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_QB_USERS);
                Attachment.createTable(db);
                Chat_.createTable(db);
                Chat_.createOfflineTable(db);
                break;

        }
    }


    /**
     * Drops every table in the list with IF EXISTS, so names missing from an older database are
     * skipped without error. The chat, offline message and upload attachment tables from
     * Attachment and Chat_ are not in this list. Both callers pass true for deletePatientProfiles.
     */
    private void dropAllTables(SQLiteDatabase db, boolean deletePatientProfiles) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_DIABETES_LOGS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_DIABETES_LAB_REPORT);
        // The only step that depends on the flag: it drops the old patient_profiles table.
        if (deletePatientProfiles)
            db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_PATIENT_PROFILES_OLD);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_DOCTOR_PATIENT_MAP);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_FILE_MANAGER);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_REPORTS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_QUESTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_DOC_PROFILES);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_PRESCRIPTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_DIETICIAN_THREADS);

        db.execSQL("DROP TABLE IF EXISTS " + "feeds");

        db.execSQL("DROP TABLE IF EXISTS " + Tables.HEALTH_PARAM_SUGAR);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.HEALTH_PARAM_BP);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.HEALTH_PARAM_INSULIN);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.HEALTH_PARAM_EXERCISE);

        // The current patient table goes too, which is why onUpgrade reads the patient's
        // credentials before calling this.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_PATIENTS);

        db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_PATIENT_VISITS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_PATIENT_LAB_REPORT);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_PATIENT_CASE_SUMMARY);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_VISIT_ATTACHMENTS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DATA_DOC_SUBSCRIPTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_REMINDERS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_HABITS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_GENERIC_ATTACHMENT);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade, whatever the two versions, rebuilds every table in the dropAllTables list
        // empty.
        dropAllTables(db, true);
        createAllTables(db);
        // Unlike onUpgrade, the session is ended after the rebuild, and no auto-login credentials
        // are saved.
        SessionManager.getInstance(mContext.getApplicationContext()).endAllSessions(false);
    }

    /**
     * Reads every row of the chat messages table into Chat_ objects in cursor order. On an
     * exception the list built so far is returned, so a failure mid-read gives a partial list, not
     * null.
     */
    public List<Chat_> getChatMessages() {
        List<Chat_> chats = null;
        try {
            chats = new ArrayList<Chat_>();
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // The query has no WHERE or ORDER BY, so all stored conversations come back in
            // whatever order SQLite returns them.
            Cursor cursor = sqLiteDatabase.rawQuery("select * from " + Chat_.CHAT_MESSAGES + " ;", null);

            StringBuffer buffer = new StringBuffer();
            // getColumnIndexOrThrow throws if a column is missing, which ends the loop through the
            // catch below.
            while (cursor.moveToNext()) {
                Chat_ chat = new Chat_();
                String personWho = cursor.getString(cursor.getColumnIndexOrThrow(Chat_.PERSON_ID_WHO));
                String personWith = cursor.getString(cursor.getColumnIndexOrThrow(Chat_.PERSON_ID_WITH));
                String msgBody = cursor.getString(cursor.getColumnIndexOrThrow("msg_body"));
                String msgUrl = cursor.getString(cursor.getColumnIndexOrThrow("msg_url"));
                String msgUrlLocal = cursor.getString(cursor.getColumnIndexOrThrow(Chat_.MSG_URL_LOCAL));
                String role = cursor.getString(cursor.getColumnIndexOrThrow("role"));
                String sentTime = cursor.getString(cursor.getColumnIndexOrThrow(Chat_.SENT_TIME));
                String serverMsgID = cursor.getString(cursor.getColumnIndexOrThrow(Chat_.SERVER_MESSAGE_ID));
                chat.setPersonIdWho(personWho);
                chat.setPersonIdWith(personWith);
                chat.setMsgBody(msgBody);
                chat.setMsgURL(msgUrl);
                chat.setMsgURLLocal(msgUrlLocal);
                chat.setSentBy(role);
                chat.setSentTime(sentTime);
                chat.setServerMessageID(serverMsgID);
                // Marks each object as coming from local storage, setting the stored flag to 1.
                chat.setIsStored(1);

                buffer.append(chat);
                chats.add(chat);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is never null, because the ArrayList is created before any database call.
        return chats;
    }

    /**
     * Saves each chat from a server response. A null body or null data throws inside the try and
     * is only printed, so nothing is inserted. Rows already saved before a failing item stay
     * saved, because there is no transaction.
     */
    public void insertChatMessages(Response<Chat> response) {
        try {
            // The body's data getChats() list sets how many rows are written; an empty list writes
            // nothing.
            List<Chat_> chat_list = response.body().getData().getChats();
            for (int x = 0; x < chat_list.size(); x++) {
                long status = 0;
                // SQLiteOpenHelper keeps the open database after the first call, so calling this
                // inside the loop returns the same connection each time.
                SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Chat_.PERSON_ID_WHO, chat_list.get(x).getPersonIdWho());
                values.put(Chat_.PERSON_ID_WITH, chat_list.get(x).getPersonIdWith());
                values.put("msg_body", chat_list.get(x).getMsgBody());
                values.put("msg_url", chat_list.get(x).getMsgURL());
                values.put("role", chat_list.get(x).getSentBy());
                values.put(Chat_.SENT_TIME, chat_list.get(x).getSentTime());
                values.put(Chat_.SERVER_MESSAGE_ID, chat_list.get(x).getServerMessageID());

                // CONFLICT_REPLACE, replaces row if exists (existing row deleted and new row inserted)
                status = sqLiteDatabase.insertWithOnConflict(Chat_.CHAT_MESSAGES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                if ((int) status == Long.parseLong(chat_list.get(x).getPersonIdWho())) {
                    String whereClause = Chat_.SERVER_MESSAGE_ID + "=?";
                    int update = sqLiteDatabase.update(Chat_.CHAT_MESSAGES, values, whereClause, new String[]{chat_list.get(x).getServerMessageID()});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the local file path for chat rows whose server message id matches. An unknown id
     * updates zero rows without error.
     */
    public void updateMsgURLLocal(String msgURLLocal, String serverMessageID) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Chat_.MSG_URL_LOCAL, msgURLLocal);
            String whereClause = Chat_.SERVER_MESSAGE_ID + "=?";
            sqLiteDatabase.update(Chat_.CHAT_MESSAGES, values, whereClause, new String[]{serverMessageID});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues an outgoing message in the offline table with its sending flag at 0, which is the
     * state getOfflineMessages selects.
     */
    public void insertOfflineMessage(String msg, String msgURL, String sentTime) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("msg_body", msg);
            values.put("msg_url", msgURL);
            values.put(Chat_.SENT_TIME, sentTime);
            values.put(Chat_.SENDING, 0);
            sqLiteDatabase.insert(Chat_.CHAT_MESSAGES_OFFLINE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at most ten queued messages whose is_sending column is 0, oldest first by _id. For
     * example, with 25 such rows holding ids 1 to 25, one call returns ids 1 to 10. Rows still at
     * 0 are returned again on the next call.
     */
    public List<Chat_> getOfflineMessages() {
        List<Chat_> chats = new ArrayList<>();

        StringBuffer buffer = new StringBuffer();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // LIMIT 10 caps each batch, and ORDER BY _id ASC keeps messages in the order they were
            // queued.
            Cursor cursor = sqLiteDatabase.rawQuery("select * from " + Chat_.CHAT_MESSAGES_OFFLINE + " WHERE is_sending = 0 ORDER BY " + Attachment._ID + " ASC LIMIT 10 ;", null);

            while (cursor.moveToNext()) {
                Chat_ chat = new Chat_();
                String msgBody = cursor.getString(cursor.getColumnIndexOrThrow("msg_body"));
                String msgURL = cursor.getString(cursor.getColumnIndexOrThrow("msg_url"));
                String sentTime = cursor.getString(cursor.getColumnIndexOrThrow(Chat_.SENT_TIME));
                String msgID = cursor.getString(cursor.getColumnIndexOrThrow(Attachment._ID));
                chat.setMsgBody(msgBody);
                chat.setMsgURL(msgURL);
                chat.setSentTime(sentTime);
                // _id is parsed as a long. A value that does not parse ends the loop through the
                // catch, and the messages read so far are returned.
                chat.setMsgID(Long.parseLong(msgID));

                buffer.append(chat);
                chats.add(chat);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return chats;
    }

    /**
     * Sets the sending flag to 1 on each offline row whose _id is in the list. Callers pass the
     * message ids as strings; an id that matches no row is skipped silently.
     */
    public void updateRows(ArrayList<String> msgID) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            for (String id : msgID) {
                // The same ContentValues is reused on every pass. Putting the same key again just
                // overwrites it, so every update writes the same single column.
                values.put(Chat_.SENDING, 1);

                String whereClause = Attachment._ID + "=?";
                sqLiteDatabase.update(Chat_.CHAT_MESSAGES_OFFLINE, values, whereClause, new String[]{id});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the listed rows from the offline queue one delete at a time. Without a transaction,
     * a failure partway through leaves the earlier deletes in place.
     */
    public void deleteRows(ArrayList<String> msgID) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            for (String id : msgID) {
                String whereClause = "_id=?";
                // The where clause names _id directly, the same column that getOfflineMessages
                // reads through Attachment._ID.
                sqLiteDatabase.delete(Chat_.CHAT_MESSAGES_OFFLINE, whereClause, new String[]{id});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the attachment described by a chat response's data into the upload attachments table
     * as a new row. A null body or null data throws and is only printed.
     */
    public void insertAttachment(Response<Chat> response) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // response.body().getData() is called again for every field, so each value is read
            // from the same data object.
            values.put(Attachment.SENDER_ID, response.body().getData().getSenderId());
            values.put(Attachment.RECEIVER_ID, response.body().getData().getReceiverId());
            values.put(Attachment.LABEL, response.body().getData().getLabel());
            values.put(Attachment.CATEGORY, response.body().getData().getCategory());
            values.put(Attachment.DATE, response.body().getData().getDate());
            values.put(Attachment.AID, response.body().getData().getAid());
            values.put(Attachment.MIME, response.body().getData().getMime());
            values.put(Attachment.FILE_PATH, response.body().getData().getFilepath());
            values.put(Attachment.ATTACH_TIMESTAMP, response.body().getData().getAttachTimeStamp());
            // The local path column is set only when the response has one. Otherwise it keeps its
            // default until updateFilePath sets it.
            if (response.body().getData().getFilePathLocal() != null) {
                values.put(Attachment.FILE_PATH_LOCAL, response.body().getData().getFilePathLocal());
            }
            sqLiteDatabase.insert(Attachment.UPLOAD_ATTACHMENTS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a batch of attachments inside one transaction. An exception on any item skips
     * setTransactionSuccessful, so endTransaction rolls back the whole batch and the outer catch
     * prints the error.
     */
    public void add_attachments(List<Attachment> attachments) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            try {
            // One ContentValues is shared by every item. Each pass puts the same nine keys, so
            // earlier values are overwritten and do not leak into the next row. Unlike
            // insertAttachment, this batch never writes the local file path.
            ContentValues values = new ContentValues();
            for (Attachment a : attachments) {
                values.put(Attachment.SENDER_ID, a.getSenderId());
                values.put(Attachment.RECEIVER_ID, a.getReceiverId());
                values.put(Attachment.LABEL, a.getLabel());
                values.put(Attachment.CATEGORY, a.getCategory());
                values.put(Attachment.DATE, a.getDate());
                values.put(Attachment.AID, a.getAid());
                values.put(Attachment.MIME, a.getMime());
                values.put(Attachment.FILE_PATH, a.getFilepath());
                values.put(Attachment.ATTACH_TIMESTAMP, a.getAttachTimestamp());

                // CONFLICT_IGNORE, if the row already exists, the constraint violation is ignored and no data is modified
                long status = sqLiteDatabase.insertWithOnConflict(Attachment.UPLOAD_ATTACHMENTS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                if ((int) status == Long.parseLong(a.getAid())) {
                    String whereClause = Attachment.AID + "=?";
                    int update = sqLiteDatabase.update(Attachment.UPLOAD_ATTACHMENTS, values, whereClause, new String[]{a.getAid()});
                }
            }
            // Marks the batch for commit. It is reached only when every item was handled without
            // throwing.
            sqLiteDatabase.setTransactionSuccessful();
            } finally {
                // Always runs, and either commits or rolls back depending on whether the
                // transaction was marked successful.
                sqLiteDatabase.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every row of the upload attachments table into Attachment objects. On an exception it
     * returns the rows read so far.
     */
    public List<Attachment> getAttachments() {
        List<Attachment> attachments = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select * from " + Attachment.UPLOAD_ATTACHMENTS + " ;", null);
            StringBuffer buffer = new StringBuffer();
            while (cursor.moveToNext()) {
                Attachment attachment = new Attachment();
                String senderID = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.SENDER_ID));
                String receiverID = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.RECEIVER_ID));
                String label = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.LABEL));
                String category = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.CATEGORY));
                String date = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.DATE));
                String aid = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.AID));
                String mime = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.MIME));
                // The local path is null for rows saved without one, such as those from
                // add_attachments, until updateFilePath sets it.
                String localPathName = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.FILE_PATH_LOCAL));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.FILE_PATH));
                String attachTimestamp = cursor.getString(cursor.getColumnIndexOrThrow(Attachment.ATTACH_TIMESTAMP));
                attachment.setSenderId(senderID);
                attachment.setReceiverId(receiverID);
                attachment.setLabel(label);
                attachment.setCategory(category);
                attachment.setDate(date);
                attachment.setAid(aid);
                attachment.setMime(mime);
                attachment.setFilepathLocal(localPathName);
                attachment.setFilepath(path);
                attachment.setAttachTimestamp(attachTimestamp);

                buffer.append(attachment);
                attachments.add(attachment);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachments;
    }

    /**
     * Sets the local file path on every attachment row with the given aid. An unknown aid changes
     * nothing.
     */
    public void updateFilePath(String localPathName, String aid) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(Attachment.FILE_PATH_LOCAL, localPathName);
            String whereClause = Attachment.AID + "=?";
            sqLiteDatabase.update(Attachment.UPLOAD_ATTACHMENTS, values, whereClause, new String[]{aid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null where clause deletes every row but keeps the table. Errors are printed, not thrown.
     */
    public void deleteAttachments() {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete(Attachment.UPLOAD_ATTACHMENTS, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the upload attachment, chat message and offline message tables but keeps their
     * schema. It has no try block, so a database error reaches the caller, and a failure partway
     * leaves the earlier tables already emptied.
     */
    public void deleteTables() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(Attachment.UPLOAD_ATTACHMENTS, null, null);
        sqLiteDatabase.delete(Chat_.CHAT_MESSAGES, null, null);
        sqLiteDatabase.delete(Chat_.CHAT_MESSAGES_OFFLINE, null, null);
    }

    /**
     * Runs the given SQL and returns a two-element list. Index 0 holds the result cursor, moved to
     * its first row, when the query returned rows, and is null otherwise. Index 1 holds a
     * one-column "message" cursor with "Success" or the exception message. For example, a query on
     * an empty table returns [null, "Success"].
     */
    public ArrayList<Cursor> getData(String Query) {
        SQLiteDatabase sqlDB = this.getWritableDatabase();

        String[] columns = new String[]{"message"};

        // Both slots are filled with null first, so the set calls below can replace them by index.
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);

        MatrixCursor Cursor2 = new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);

        try {
            String maxQuery = Query;

            Cursor c = sqlDB.rawQuery(maxQuery, null);

            // "Success" is added before the row count is checked, so a query that runs and returns
            // no rows still reports success.
            Cursor2.addRow(new Object[]{"Success"});

            alc.set(1, Cursor2);

            // The returned cursor stays open; closing it is left to whoever receives the list.
            if (c != null && c.getCount() > 0) {
                alc.set(0, c);
                c.moveToFirst();

                return alc;
            }

            // An empty result cursor is closed here, because it is not handed back.
            if (c != null) {
                c.close();
            }
            return alc;
        }

        catch (SQLException sqlEx) {
            // SQLException is caught before the general Exception, so SQL errors and other
            // failures both put their message into the second slot, while the first slot stays
            // null.
            Log.d("printing exception", sqlEx.getMessage());

            Cursor2.addRow(new Object[]{"" + sqlEx.getMessage()});

            alc.set(1, Cursor2);

            return alc;
        }

        catch (Exception ex) {
            Log.d("printing exception", ex.getMessage());

            Cursor2.addRow(new Object[]{"" + ex.getMessage()});

            alc.set(1, Cursor2);

            return alc;
        }
    }

}
