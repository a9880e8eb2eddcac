/*
 * Syncs the exercise table behind the content resolver with the server in three ways. execute
 * sends one row picked by _id and records the result locally only after the server accepts it.
 * updatePendingTransactions batches every pending row of the current user into create, update and
 * delete calls, each cleared locally on its own success. getAllLogsFromServer runs that batch
 * push, fetches the server's list and, when no row is left pending, rebuilds the table from it.
 */
package com.welvato.patient.vitalprocessor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welvato.patient.model.health.Exercise;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.restfulAPI.model.ExerciseLog;
import com.welvato.patient.restfulAPI.model.ExerciseLogCollection;
import com.welvato.patient.service.ExceptionManager;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.service.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExerciseDataProcessor extends NewDataProcessor {
    private Uri rowUri;
    /**
     * Taken from the session at construction and never refreshed. The pending query and all three
     * clean-up statements filter user_id on this value.
     */
    private final String mUsername;

    public ExerciseDataProcessor(Context context) {
        super(context);

        mUsername = SessionManager.getInstance(context).getUserID();
    }

    /**
     * type must be "action_post", "action_update" or "action_delete". Other strings fall through
     * the switch with no call and no write, and a null string throws NullPointerException in the
     * switch itself.
     */
    @Override
    public void execute(String type, long b_id) {

        Cursor c = getContext()
                .getContentResolver()
                .query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE,
                        null,
                        "_id='"+b_id+"'",
                        null,
                        null
                );

        Exercise exercise = null;

        if (c != null && c.moveToFirst()){
            exercise = Exercise.convertToExercise(c);
        }
        if (c != null) {
            c.close();
        }

        // Reached when the cursor is null or holds no row with this _id. The miss is logged at
        // DEBUG level and nothing is sent.
        if (exercise == null){
            ExceptionManager.logException(ExceptionManager.ExceptionType.DEBUG, new IllegalArgumentException("Unable to retrieve exercise object!"));
            return;
        }

        ContentValues values = new ContentValues();
        boolean status = false;
        // The JSON is built once and sent as the only element of an array, since the batch API
        // methods accept arrays only.
        JSONObject exerciseJson = exercise.toJSON();

        JSONArray exerciseArray = new JSONArray();
        exerciseArray.put(exerciseJson);

        // sync_type: 301 = post, 302 = update, 303 = delete; sync_status 0 = synced
        switch (type) {
            case "action_post":
                status = HealthParameterAPIFactory.createExerciseCollection(
                        getContext(),
                        exerciseArray
                );
                values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_POST);
                // sync_type and sync_status are written together, and only on success. A failed
                // call leaves the row unchanged, so its pending flag, if set, still lets
                // updatePendingTransactions retry it.
                if (status) {
                    values.put("sync_status", Integer.valueOf(0));

                    mContext.getApplicationContext().getContentResolver()
                            .update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE,
                                    values,
                                    "_id='" + b_id + "'",
                                    null);
                }
                break;
            case "action_update":
                status = HealthParameterAPIFactory.updateExerciseCollection(
                        getContext(),
                        exerciseArray
                );

                values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_UPDATE);
                if (status) {
                    values.put("sync_status", Integer.valueOf(0));
                    mContext.getApplicationContext().getContentResolver()
                            .update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE,
                                    values, "_id='"+b_id+"'",
                                    null);
                }
                break;
            case "action_delete":
                List<String> vitalIds = new ArrayList<>();
                vitalIds.add(exercise.getServer_id());

                status = HealthParameterAPIFactory.deleteExerciseCollection(
                        getContext(),
                        exerciseArray
                );
                values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_DELETE);
                if (status) {
                    values.put("sync_status", Integer.valueOf(0));

                    // The server accepted the delete, so the local row is removed rather than
                    // flagged as synced. On failure it stays in the table.
                    mContext.getApplicationContext().getContentResolver()
                            .delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE,
                                    "_id='"+b_id+"'",
                                    null);
                }
                break;
        }

    }

    /**
     * Groups the user's rows with sync_status 1 by their stored sync type and sends three separate
     * batches: create, then update, then delete. A failure in one batch leaves its rows pending
     * without affecting the others.
     */
    @Override
    public void updatePendingTransactions() {
        // sync_status 1 = waiting to be synced
        Cursor cursor = mContext.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE, null, "user_id='" + mUsername + "' AND sync_status=1", null, null);

        JSONArray postArray = new JSONArray();
        JSONArray putArray = new JSONArray();
        JSONArray deleteArray = new JSONArray();
        List<String> postIds = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Exercise exercise = Exercise.convertToExercise(cursor);
                // Matched against the transaction constants after an int cast. A pending row whose
                // type matches none of them is skipped and keeps sync_status 1.
                switch ((int) exercise.getSync_type()) {
                    case NetworkRequestLoader.TRANSACTION_TYPE_POST:
                        postArray.put(exercise.toJSON());
                        // Collected so that only the create rows actually sent are flagged synced
                        // after a successful call.
                        postIds.add(cursor.getString(cursor.getColumnIndex("_id")));
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_UPDATE:
                        putArray.put(exercise.toJSON());
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_DELETE:
                        deleteArray.put(exercise.toJSON());
                        break;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        ExerciseLogCollection responsePostBody = new ExerciseLogCollection();
        List<Integer> deletedIds = new ArrayList<>();

        // Example: create rows with _id 2, 5 and 7 make postIds ["2","5","7"], and nCopies plus
        // join gives "_id IN (?,?,?)" bound to those three ids. With no create rows the block does
        // nothing.
        if (postArray != null && postArray.length() > 0) {
            ContentValues cv = new ContentValues();
            if (HealthParameterAPIFactory.createExerciseCollection(
                    getContext(),
                    postArray)) {

                cv.put("sync_status", Integer.valueOf(0));

                // One statement marks the user's pending 301 rows that were sent synced. If the call
                // fails they remain at 1.
                mContext.getApplicationContext()
                        .getContentResolver()
                        .update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE,
                                cv,
                                "user_id='" + mUsername + "' AND sync_type='301' AND sync_status=1"
                                        + " AND _id IN (" + TextUtils.join(",", Collections.nCopies(postIds.size(), "?")) + ")",
                                postIds.toArray(new String[0]));
            }
        }
        // The update clean-up matches every pending row of the user with update type, without an
        // _id list.
        if (putArray != null && putArray.length() > 0) {
            ContentValues cv = new ContentValues();
            if (HealthParameterAPIFactory.updateExerciseCollection(
                    getContext(),
                    putArray)) {

                cv.put("sync_status", Integer.valueOf(0));

                mContext.getApplicationContext()
                        .getContentResolver()
                        .update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE,
                                cv,
                                "user_id='" + mUsername + "' AND sync_type='302' AND sync_status=1",
                                null);
            }
        }
        // As with updates, a successful delete batch removes all of the user's pending delete
        // rows, matched by type and status rather than by id.
        if (deleteArray != null && deleteArray.length() > 0) {
            List<Integer> fetchedIds = new ArrayList<>();

            if (HealthParameterAPIFactory.deleteExerciseCollection(
                    getContext(),
                    deleteArray)) {
                mContext.getApplicationContext()
                        .getContentResolver()
                        .delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE,
                                "user_id='" + mUsername + "' AND sync_type='303' AND sync_status=1",
                                null);
            }
        }
    }

    /**
     * Pushes pending changes before fetching, so local edits reach the server before the table is
     * rebuilt from it, which happens only when no pending rows remain. Returns false only when the
     * fetch throws IOException.
     */
    @Override
    public boolean getAllLogsFromServer() {
        this.updatePendingTransactions();
        List<ExerciseLog> fetchedRecords = null;
        boolean status = false;
        try {
            fetchedRecords = HealthParameterAPIFactory.getExerciseCollection(getContext());
            status = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Counts pending rows of every user, not just mUsername, so a leftover from any account,
        // or from the push above, prevents the rebuild.
        Cursor pending = mContext.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE, null, "sync_status=1", null, null);
        boolean hasPending = pending != null && pending.getCount() > 0;
        if (pending != null) {
            pending.close();
        }

        if (status && !hasPending){
            // Runs only after a successful fetch with no row pending, so clearing every row loses
            // no unsynced entry. A null list leaves the table empty, and an IOException leaves it
            // unchanged.
            mContext.getApplicationContext()
                    .getContentResolver()
                    .delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE, null, null);
            if (fetchedRecords != null){
                // Each server log is mapped with createLocalEntity and getContentValues, then
                // inserted through its own insert call in list order.
                for (ExerciseLog record : fetchedRecords){
                    Exercise log = Exercise.createLocalEntity(record);
                    ContentValues vals = Exercise.getContentValues(log);
                    mContext.getApplicationContext()
                            .getContentResolver()
                            .insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE,vals);
                }
            }
        }

        // Can be true while the table was left untouched, when pending rows blocked the rebuild.
        return status;
    }
}
