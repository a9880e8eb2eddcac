/*
 * Keeps the local patient, reminder, subscription and habit tables in step with user actions and
 * server replies, mostly through the content provider URIs in LocalDataPersistenceHelper. Patient
 * row updates are keyed by uuid, taken from the session, the patient model or the response
 * depending on the method. Reminders are looked up by entity_id, and deleting them first cancels
 * each reminder's alarm before removing the rows. Habits hold one JSON record per day:
 * insertOrUpdateHabit reads the session user's habits through getAllHabits, merges a single new
 * value into that day's record and writes it back through LogDBHelper.
 */
package com.welvato.patient.provider.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.model.DoctorSubscriptionLocal;
import com.welvato.patient.model.HabitsLocal;
import com.welvato.patient.model.Patient;
import com.welvato.patient.model.Reminder;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.reminders.ApplicationAlarmManager;
import com.welvato.patient.reminders.ReminderUtils;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.L;
import com.welvato.patient.vitalprocessor.LogDBHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for DB operations.
 */
public class UserDatabaseHelper {

    /**
     * Create the user on DB.
     */
    public static void createUserOnDB(Context ctx,UserResponse userResponse) {
        // The model's values are inserted as a new row; the user config is then saved separately,
        // and its failures are only logged, so they neither block nor undo the insert.
        ContentValues userValues = userResponse.localPatientModel
                .getContentValues();

        ctx.getContentResolver().insert(
                (LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_CONTENT_URI),
                userValues);

        L.i("WelvaTo", "Inserting new user!");
        try {
            AppConfigModel.saveUserConfigInfo(ctx,userResponse);
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Update the user on DB.
     */
    public static void updateUserOnDB(Context ctx,UserResponse userResponse) {
        ContentValues userValues = userResponse.localPatientModel
                .getContentValues();
        // Only the row whose uuid equals the session user id is changed.
        ctx.getContentResolver().update(
                (LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_CONTENT_URI),
                userValues,
                "uuid=?",
                new String[]{String.valueOf(SessionManager.getInstance(ctx)
                        .getUserID())});
    }

    public static void postingSuccessfulOnServer(Context ctx,UserResponse userResponse){
        ContentValues userValues = new ContentValues();
        userValues = userResponse.localPatientModel
                .getContentValues();

        // Writes the same values with the same uuid filter as updateUserOnDB.
        ctx.getContentResolver().update(
                (LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_CONTENT_URI),
                userValues,
                "uuid=?",
                new String[]{String.valueOf(SessionManager.getInstance(ctx)
                        .getUserID())});
    }


        /**
         * Update patient profile data
         *
         * @param ctx
         * @param userResponse
         * @param strFlag
         */
        public static void updateProfileData(Context ctx, UserResponse userResponse, String strFlag) {
            Patient patient = userResponse.localPatientModel;
            ContentValues userValues = userResponse.localPatientModel.getContentValues();
            // Filters on the uuid of the response's patient model, not on the session id.
            ctx.getContentResolver().update(
                    LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_CONTENT_URI,
                    userValues,
                    "uuid=?",
                    new String[]{String.valueOf(patient.getUuid())});

            // Only name and mobile are copied into the session's cached user, which is then stored
            // in SessionManager.mUserInfo; other profile fields reach the database but not that
            // cached object.
            Patient tPatient = SessionManager.getInstance(ctx).getCurrentUser();
            tPatient.setName(patient.getName());
            tPatient.setMobile(patient.getMobile());

            SessionManager.getInstance(ctx);
            SessionManager.mUserInfo = tPatient;
        }

        /**
         * Update the user password on DB.
         */
        public static void updateUserPassword(Context ctx,UserResponse userResponse) {
            // Only the pwd column is written, for the row whose uuid equals userResponse.mUserId.
            ContentValues userValues = new ContentValues();
            userValues
                    .put("pwd",
                            userResponse.newPassword);
            ctx.getContentResolver().update(
                    (LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_CONTENT_URI),
                    userValues,
                    "uuid=?",
                    new String[]{String.valueOf(userResponse.mUserId)});
        }

    /**
     * Delete all the user...
     */
    public static void deleteAllUserData(Context ctx) {
        try {
            // A null selection removes every patient row; any exception is logged and ignored.
            ctx.getContentResolver().delete(
                    LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_CONTENT_URI,
                    null, null);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get user from DB
     * @param uuid
     * @return
     */
    public static Patient getUserByUUID(Context ctx,String uuid) {
        Patient retPatient = null;
        Cursor tCursor = ctx.getContentResolver().query(
                LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_CONTENT_URI, null,
                "uuid=?", new String[]{String.valueOf(uuid)}, null);
        try {
            // Only the first matching row is converted; null is returned when there is no cursor
            // or no match, and the cursor is closed in the finally block.
            if(tCursor!=null && tCursor.moveToFirst()) {
                Patient tPatient = new Patient();
                tPatient.convertToPatient(tCursor);
                retPatient = tPatient;
            }
        } finally {
            if(tCursor != null)
                tCursor.close();
        }
        return retPatient;
    }


    /**
     * Get reminder for a medication.
     * @param ctx
     * @param entityId
     */
    public static List<Reminder> getReminderForMedication(Context ctx,String entityId) {
        // Columns read for each reminder; they go to Reminder.getListOfRemindersFromDb together
        // with the entity_id filter.
        String[] projection = {
                "_id",
                "entity_type",
                "entity_id",
                "creation_time",
                "reminder_time",
                "reminder_text",
                "reminder_frequency",
                "medicine_name",
                "medicine_dosage",
                "userid",
                "time_of_day"
        };
        String condition = "entity_id = ?";
        String[] selectionArgs = new String[] { entityId };
        List<Reminder> reminders = Reminder.getListOfRemindersFromDb(ctx,projection,condition,selectionArgs);
        return reminders;
    }

    /**
     * Add the subscription details.
     * @param ctx
     * @param response
     */
    public static void storeDoctorSubscriptionDetails(Context ctx,SubscriptionResponse response) throws JSONException {
        JSONObject jsonBody =  response.jsonDataObject;
        // A JSONException from the conversion propagates before the insert, so nothing is stored
        // for an unreadable body.
        ContentValues values = DoctorSubscriptionLocal.getContentValuesFromJson(jsonBody);
        ctx.getContentResolver().insert(
                LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_DOC_SUBSCRIPTIONS,
                values);
    }
    /**
     * Add reminder to DB.
     * @param ctx
     * @param reminder
     */
    public static void addReminder(Context ctx,Reminder reminder){
        ContentValues values = Reminder.getContentValues(reminder);
        ctx.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_REMINDERS, values);
    }

    /**
     * Delete reminder from DB based on entity id .
     * @param ctx
     * @param entityId
     */
    public static void deleteRemindersForMedicine(Context ctx,String entityId){
        String condition = "entity_id =?" ;
        // Alarms are cancelled before the rows are deleted because the reminders must still be
        // readable to know which alarms to remove; a null list skips straight to the delete.
        List<Reminder> reminders = getReminderForMedication(ctx,entityId);
        if(reminders!=null){
            for(int i=0;i<reminders.size();i++){
                Reminder r = reminders.get(i);
                ApplicationAlarmManager.deleteMedicationAlarm(ctx, r);
            };
        }
        ctx.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_REMINDERS,condition ,new String[]{entityId});
        ctx.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_URI, null);
    }


    /**
     * Return all the reminders. To be used with caution
     * @param ctx
     */
    public static List<Reminder> getAllReminders(Context ctx) {
       // Null projection, selection and arguments fetch every column of every reminder row.
       return Reminder.getListOfRemindersFromDb(ctx,null,null,null);
    }

    public static Uri addHabit(Context ctx, HabitsLocal habit){
        ContentValues values = HabitsLocal.getContentValues(habit);
        // Returns the URI the provider gives for the new row; the change is then announced on the
        // same silent URI.
        Uri retUri = ctx.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, values);
        ctx.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, null);
        return retUri;
    }

    public static void deleteAllHabits(Context ctx, String patientId){
        // Removes every habit row of the given patient.
        ctx.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, "patient_id =?", new String[]{patientId});

        ctx.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, null);
    }

    public static long updateHabit(Context ctx, HabitsLocal habitsLocal){
        ContentValues values = HabitsLocal.getContentValues(habitsLocal);
        // The row is matched on an _id written into the selection text, and the value returned is
        // the habit's own id, not the number of rows updated.
        ctx.getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, values, "_id='"+habitsLocal.getId()+"'", null);
        ctx.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, null);
        return habitsLocal.getId();
    }

    public static List<HabitsLocal> getAllHabits(Context ctx) {
        List<HabitsLocal> habitsLocalList = getAllHabitsFromDb(ctx);
        return habitsLocalList;
    }

    /**
     * date is a millisecond timestamp; type picks which one of the four habit values is replaced
     * by value.
     */
    public static void insertOrUpdateHabit(Context ctx,long date,long type, long value){

            LogDBHelper db = LogDBHelper.getInstance(ctx);
            List<HabitsLocal> habits = getAllHabits(ctx);
            Calendar newCal = Calendar.getInstance();
            newCal.setTimeInMillis(date);
            long sleep=0;
            long diet=0;
            long water=0;
            long exercise=0;
            HabitsLocal habitsLocal = null;
            boolean update = false;
            if(habits!=null){
                Calendar c;
                Iterator<HabitsLocal> iterator = habits.iterator();
                    while(iterator.hasNext()){
                        habitsLocal = iterator.next();
                        c = Calendar.getInstance();
                        c.setTimeInMillis(habitsLocal.getVisitDate());
                        // Two timestamps count as the same day when year and day of year match in
                        // the device's default time zone; the first such record wins.
                        boolean res1 = ((newCal.get(Calendar.YEAR)==c.get(Calendar.YEAR)) &&(newCal.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)));
                        if(res1){//If the date is same , only then update
                            update = true;
                            try {
                                String habitJson = habitsLocal.getHabit();
                                // Example: a stored {"diet":2,"sleep":7,"water":5,"exercise":1}
                                // for that day, then a call with HABITS_SLEEP_ID and value 8,
                                // keeps diet 2, water 5 and exercise 1 and writes sleep 8. Keys
                                // missing from the JSON stay 0.
                                JSONObject ob = new JSONObject(habitJson);
                                if(ob.has("diet"))
                                    diet = ob.getLong("diet");
                                if(ob.has("sleep"))
                                    sleep = ob.getLong("sleep");
                                if(ob.has("water"))
                                    water = ob.getLong("water");
                                if(ob.has("exercise"))
                                    exercise = ob.getLong("exercise");
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the stored JSON cannot be read, all four values restart at 0,
                                // but the record is still updated in place.
                                diet = 0;
                                sleep = 0;
                                water = 0;
                                exercise = 0;
                            }

                            break;
                        }
                        // Cleared after each non-matching record so that, when the loop ends
                        // without a match, a fresh HabitsLocal is created below.
                        habitsLocal = null;
                }
            }
            // Also reached when getAllHabits returns null, meaning no habits or a read error,
            // which leads to an insert.
            if(habitsLocal==null)
                habitsLocal= new HabitsLocal();
            // 101 diet, 102 sleep, 103 water, 104 exercise
            switch((int)type){
                // A type matching none of these cases changes no value, yet the record is still
                // written.
                case ReminderUtils.HABITS_FOOD_ID:diet = value;break;
                case ReminderUtils.HABITS_SLEEP_ID:sleep = value;break;
                case ReminderUtils.HABITS_WATER_ID:water = value;break;
                case ReminderUtils.HABITS_EXERCISE_ID:exercise = value;break;
            }
        try{
        JSONObject obj = new JSONObject();
        obj.put("sleep",sleep);
        obj.put("diet",diet);
        obj.put("exercise",exercise);
        obj.put("water",water);
        // If building the JSON fails, the record keeps its previous habit string.
        habitsLocal.setHabit(obj.toString());}catch(Exception e){e.printStackTrace();}
        // Patient id and date are overwritten with the session user name and the given timestamp,
        // so an updated record takes the new time within the same day.
        habitsLocal.setPatientID(SessionManager.getUserName());
        habitsLocal.setVisitDate(date);
        // update is true only when a same-day record was found.
        if(update) {
            db.updateHabits(habitsLocal);
        }else {
            db.insertHabits(habitsLocal);
        }
    }

    /*
    * Get all habits of the current patient; null when there are none or on error.
    * */
    public static List<HabitsLocal> getAllHabitsFromDb(Context ctx){
        // A non-null result always holds at least one habit, since the list is only created after
        // moveToFirst succeeds.
        List<HabitsLocal> habitslist = null;
        String patientId = SessionManager.getUserName();
        Cursor cursor = null;
        try {
            String selectionArgs[] = {patientId};
            // Filters on the session user name as patient_id, the same value insertOrUpdateHabit
            // writes.
            cursor = ctx.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, null, "patient_id =?", selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                habitslist = new ArrayList<HabitsLocal>();
                while (!cursor.isAfterLast()) {
                    HabitsLocal habitsLocal = HabitsLocal.convertToHabit(cursor);
                    habitslist.add(habitsLocal);
                    cursor.moveToNext();
                }
            }
        } catch (Exception exc){
            exc.printStackTrace();
            habitslist = null;
        } finally {
            // Errors while closing are ignored, so they cannot replace the list being returned.
            try{
                if(cursor != null && !cursor.isClosed())
                    cursor.close();
            }catch(Exception e){}
        }
        return habitslist;
    }
}
