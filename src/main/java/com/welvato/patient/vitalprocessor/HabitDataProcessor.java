/*
 * Sends the current user's habit rows to the server, either one record at a time or as pending
 * batches. execute pushes the row picked by _id and, on success, marks it synced or deletes it
 * locally. updatePendingTransactions collects every pending row of the user into create, update
 * and delete batches and clears each batch locally after its own successful call.
 * getAllLogsFromServer fetches nothing here, so batch pushing happens only through
 * updatePendingTransactions.
 */
package com.welvato.patient.vitalprocessor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.welvato.patient.model.HabitsLocal;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.ExceptionManager;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.service.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HabitDataProcessor extends NewDataProcessor {
    /**
     * Fixed at construction from the session. The habits table is filtered on the patient_id
     * column with this value, where the other processors use user_id.
     */
    private final String mUserName;

    public HabitDataProcessor(Context context) {
        super(context);
        mUserName = SessionManager.getInstance(context).getUserID();
    }

    /**
     * Dispatches on "action_post", "action_update" or "action_delete". Any other value sends
     * nothing, and a null value throws NullPointerException from the string switch.
     */
    @Override
    public void execute(String type, long b_id) {
        // Single-record sync reads and writes through WELVATO_DATA_HABITS_SILENT_URI, while the
        // batch path below uses WELVATO_DATA_HABITS_URI.
        Cursor c = getContext()
                .getContentResolver()
                .query(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI,
                        null,
                        "_id='"+b_id+"'",
                        null,
                        null
                );

        HabitsLocal habit = null;

        if (c != null && c.moveToFirst()){
            habit = HabitsLocal.convertToHabit(c);
        }
        if (c != null) {
            c.close();
        }

        // A null or empty cursor leaves habit null. The miss is logged at DEBUG level and the
        // method returns before any network call.
        if (habit == null){
            ExceptionManager.logException(ExceptionManager.ExceptionType.DEBUG, new IllegalArgumentException("Unable to retrieve HabitsLocal object!"));
            return;
        }

        ContentValues values = new ContentValues();
        boolean status = false;
        JSONObject habitJson = habit.toJSON();

        // The record is wrapped in a one-element array because the batch API methods accept arrays
        // only.
        JSONArray habitsArray = new JSONArray();
        habitsArray.put(habitJson);

        // sync_type: 301 = post, 302 = update, 303 = delete; sync_status 0 = synced
        switch (type) {
            case "action_post":
                status = HealthParameterAPIFactory.createHabitsCollection(
                        getContext(),
                        habitsArray
                );
                values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_POST);
                // Sync fields change only on a successful call. A failed post or update leaves the
                // row's earlier sync state in place for a later sweep.
                if (status) {
                    values.put("sync_status", Integer.valueOf(0));

                    mContext.getApplicationContext().getContentResolver()
                            .update(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI,
                                    values,
                                    "_id='" + b_id + "'",
                                    null);
                }
                break;
            case "action_update":
                status = HealthParameterAPIFactory.updateHabitsCollection(
                        getContext(),
                        habitsArray
                );

                values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_UPDATE);
                if (status) {
                    values.put("sync_status", Integer.valueOf(0));
                    mContext.getApplicationContext().getContentResolver()
                            .update(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI,
                                    values, "_id='"+b_id+"'",
                                    null);
                }
                break;
            case "action_delete":
                status = HealthParameterAPIFactory.deleteHabitsCollection(
                        getContext(),
                        habitsArray
                );
                values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_DELETE);
                if (status) {
                    values.put("sync_status", Integer.valueOf(0));

                    // After a confirmed server delete the local row is removed, not flagged. A
                    // failed delete keeps it.
                    mContext.getApplicationContext()
                            .getContentResolver()
                            .delete(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI,
                                    "_id='" + b_id + "'",
                                    null);
                }
                break;
        }
    }

    /**
     * Reads all habit rows of this patient with sync_status 1 and splits them by stored sync type.
     * The three batches are sent in the order create, update, delete, and each is cleared locally
     * only when its own call succeeds.
     */
    @Override
    public void updatePendingTransactions() {
        // sync_status 1 = waiting to be synced
        Cursor cursor = mContext.getContentResolver().query(
                LocalDataPersistenceHelper.WELVATO_DATA_HABITS_URI,
                null,
                "patient_id='" + mUserName
                        + "' AND sync_status=1",
                null,
                null);

        JSONArray postArray = new JSONArray();
        JSONArray putArray = new JSONArray();
        JSONArray deleteArray = new JSONArray();
        List<String> postIds = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                HabitsLocal habit = HabitsLocal.convertToHabit(cursor);
                // The int-cast type is compared with the transaction constants. A pending row of
                // any other type joins no batch and stays at sync_status 1.
                switch ((int) habit.getSync_type()) {
                    case NetworkRequestLoader.TRANSACTION_TYPE_POST:
                        postArray.put(habit.toJSON());
                        // Local ids of the sent create rows, used to limit the success update to
                        // those rows.
                        postIds.add(cursor.getString(cursor.getColumnIndex("_id")));
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_UPDATE:
                        putArray.put(habit.toJSON());
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_DELETE:
                        deleteArray.put(habit.toJSON());
                        break;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Example: create rows with _id 3 and 8 give "_id IN (?,?)" bound to "3" and "8". An empty
        // batch makes no call and writes nothing.
        if (postArray.length() > 0) {
            ContentValues cv = new ContentValues();
            if (HealthParameterAPIFactory.createHabitsCollection(
                    getContext(),
                    postArray)) {

                cv.put("sync_status", Integer.valueOf(0));

                mContext.getApplicationContext()
                        .getContentResolver()
                        .update(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_URI,
                                cv,
                                "patient_id='" + mUserName + "' AND sync_type='301' AND sync_status=1"
                                        + " AND _id IN (" + TextUtils.join(",", Collections.nCopies(postIds.size(), "?")) + ")",
                                postIds.toArray(new String[0]));
            }
        }
        // The update clean-up selects by patient, type and pending status only, so it does not use
        // an id list.
        if (putArray.length() > 0) {
            ContentValues cv = new ContentValues();
            if (HealthParameterAPIFactory.updateHabitsCollection(
                    getContext(),
                    putArray)) {

                cv.put("sync_status", Integer.valueOf(0));

                mContext.getApplicationContext()
                        .getContentResolver()
                        .update(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_URI,
                                cv,
                                "patient_id='" + mUserName + "' AND sync_type='302' AND sync_status=1",
                                null);
            }
        }
        // A successful delete batch removes the matching local rows rather than marking them
        // synced.
        if (deleteArray.length() > 0) {
            if (HealthParameterAPIFactory.deleteHabitsCollection(
                    getContext(),
                    deleteArray)) {
                mContext.getApplicationContext()
                        .getContentResolver()
                        .delete(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_URI,
                                "patient_id='" + mUserName + "' AND sync_type='303' AND sync_status=1",
                                null);
            }
        }
    }

    /**
     * Always returns false without pushing pending rows or contacting the server, so habit data is
     * never rebuilt from the server here.
     */
    @Override
    public boolean getAllLogsFromServer() {
        return false;
    }
}
