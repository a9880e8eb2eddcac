/*
 * Keeps the blood pressure table behind the content resolver in step with the server. execute
 * pushes one row, chosen by its _id, for the action the caller names. It marks the row synced or
 * removes it only when the server call reports success. updatePendingTransactions sweeps all of
 * the current user's rows still waiting to sync, in one create, one update and one delete batch.
 * getAllLogsFromServer chains that sweep, a fetch of the server's list and a full replace of the
 * local table.
 */
package com.welvato.patient.vitalprocessor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welvato.patient.model.health.BloodPressure;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.restfulAPI.model.BPLog;
import com.welvato.patient.restfulAPI.model.BPLogCollection;
import com.welvato.patient.service.ExceptionManager;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.service.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class BPDataProcessor extends NewDataProcessor {
    private Uri rowUri;
    /**
     * Read once from the session when the processor is built, and used in every pending-row query
     * and clean-up below. Because the field is final, a processor built before a user switch keeps
     * working on the earlier user's rows.
     */
    private final String mUsername;

    public BPDataProcessor(Context context) {
        super(context);

        mUsername = SessionManager.getInstance(context).getUserID();
    }

    /**
     * Sends the row whose _id equals b_id, with type choosing "action_post", "action_update" or
     * "action_delete". Any other string matches no case, so nothing is sent or written. A null
     * type makes the string switch throw NullPointerException.
     */
    @Override
    public void execute(String type, long b_id) {
        Cursor c = getContext()
                .getContentResolver()
                .query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP,
                        null,
                        "_id='"+b_id+"'",
                        null,
                        null
                );

        BloodPressure pressure = null;

        if (c != null && c.moveToFirst()){
            pressure = BloodPressure.convertToBP(c);
        }
        if (c != null) {
            c.close();
        }

        // A missing row, whether from a null cursor or an empty one, is logged at DEBUG level and
        // the method returns before any network call.
        if (pressure == null){
            ExceptionManager.logException(ExceptionManager.ExceptionType.DEBUG, new IllegalArgumentException("Unable to retrieve bloodPressure object!"));
            return;
        }

        ContentValues values = new ContentValues();
        boolean status = false;

        // The server methods take a JSONArray, so the single record is wrapped in a one-element
        // array, and the same shape goes to post, update and delete.
        JSONArray bpArray = new JSONArray();
        bpArray.put(pressure.getJSon());

        // sync_type: 301 = post, 302 = update, 303 = delete; sync_status 0 = synced
        switch (type) {
            case "action_post":
                status = HealthParameterAPIFactory.createBPCollection(
                        getContext(),
                        bpArray
                );
                values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_POST);
                // Local sync fields are written only after a successful call. After a failure the
                // row keeps its earlier sync state, so updatePendingTransactions can still pick it
                // up if it is marked pending.
                if (status) {
                    values.put("sync_status", Integer.valueOf(0));

                    mContext.getApplicationContext().getContentResolver()
                            .update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP,
                                    values,
                                    "_id='" + b_id + "'",
                                    null);
                }
                break;
            case "action_update":
                status = HealthParameterAPIFactory.updateBPCollection(
                        getContext(),
                        bpArray
                );

                values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_UPDATE);
                if (status) {
                    values.put("sync_status", Integer.valueOf(0));
                    mContext.getApplicationContext().getContentResolver()
                            .update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP,
                                    values, "_id='"+b_id+"'",
                                    null);
                }
                break;
            case "action_delete":
                List<String> vitalIds = new ArrayList<>();
                vitalIds.add(pressure.getServer_id());

                status = HealthParameterAPIFactory.deleteBPCollection(
                        getContext(),
                        bpArray
                );
                values.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_DELETE);
                if (status) {
                    values.put("sync_status", Integer.valueOf(0));

                    // A confirmed server delete removes the local row outright instead of marking
                    // it synced.
                    mContext.getApplicationContext().getContentResolver()
                            .delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP,
                                    "_id='"+b_id+"'",
                                    null);
                }
                break;
        }

    }

    /**
     * Reads the user's pending rows, sends each non-empty group in one call and, on success,
     * clears that group locally. Groups run in the order post, update, delete, each on its own, so
     * a failed create batch does not stop the other two.
     */
    @Override
    public void updatePendingTransactions() {
        // sync_status 1 = waiting to be synced
        Cursor cursor = mContext.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, null, "user_id='" + mUsername + "' AND sync_status=1", null, null);

        JSONArray postArray = new JSONArray();
        JSONArray putArray = new JSONArray();
        JSONArray deleteArray = new JSONArray();
        List<String> postIds = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                BloodPressure pressure = BloodPressure.convertToBP(cursor);
                // The stored sync type is cast to int to match the transaction constants. A
                // pending row with any other type goes into no batch and stays pending.
                switch ((int) pressure.getSync_type()) {
                    case NetworkRequestLoader.TRANSACTION_TYPE_POST:
                        postArray.put(pressure.getJSon());
                        // The local _id of each create row is kept so that the success update
                        // below touches exactly the rows that were sent.
                        postIds.add(cursor.getString(cursor.getColumnIndex("_id")));
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_UPDATE:
                        putArray.put(pressure.getJSon());
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_DELETE:
                        deleteArray.put(pressure.getJSon());
                        break;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        BPLogCollection responsePostBody = new BPLogCollection();
        List<Integer> deletedIds = new ArrayList<>();

        // Example: pending create rows with _id 4 and 9 give postIds ["4","9"], so the clause ends
        // "_id IN (?,?)" with 4 and 9 bound as arguments. An empty batch skips both the call and
        // the update.
        if (postArray != null && postArray.length() > 0) {
            ContentValues cv = new ContentValues();
            if (HealthParameterAPIFactory.createBPCollection(
                    getContext(),
                    postArray)) {

                cv.put("sync_status", Integer.valueOf(0));

                // On success, the pending 301 rows of this user that were sent are marked synced in
                // one statement. On failure, they stay at 1 for the next run.
                mContext.getApplicationContext()
                        .getContentResolver()
                        .update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP,
                                cv,
                                "user_id='" + mUsername + "' AND sync_type='301' AND sync_status=1"
                                        + " AND _id IN (" + TextUtils.join(",", Collections.nCopies(postIds.size(), "?")) + ")",
                                postIds.toArray(new String[0]));
            }
        }
        // Unlike the create clean-up, the update and delete clean-ups select rows by user, type
        // and pending status only, not by _id.
        if (putArray != null && putArray.length() > 0) {
            ContentValues cv = new ContentValues();
            if (HealthParameterAPIFactory.updateBPCollection(
                    getContext(),
                    putArray)) {

                cv.put("sync_status", Integer.valueOf(0));

                mContext.getApplicationContext()
                        .getContentResolver()
                        .update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP,
                                cv,
                                "user_id='" + mUsername + "' AND sync_type='302' AND sync_status=1",
                                null);
            }
        }
        // A successful delete batch removes the matching local rows rather than setting
        // sync_status to 0.
        if (deleteArray != null && deleteArray.length() > 0) {
            if (HealthParameterAPIFactory.deleteBPCollection(
                    getContext(),
                    deleteArray
            )) {
                mContext.getApplicationContext()
                        .getContentResolver()
                        .delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP,
                                "user_id='" + mUsername + "' AND sync_type='303' AND sync_status=1",
                                null);
            }
        }
    }

    /**
     * Returns true only when the fetch succeeds. Pending changes are pushed first so that they
     * reach the server before the local table is replaced by the server's copy, which happens only
     * when no pending rows remain.
     */
    @Override
    public boolean getAllLogsFromServer() {
        this.updatePendingTransactions();
        List<BPLog> fetchedRecords = null;
        boolean status = false;
        try {
            fetchedRecords = HealthParameterAPIFactory.getBPCollection(getContext());
            status = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This count is not limited to mUsername. A pending row of any user, including one the
        // push above failed to send, blocks the replace below.
        Cursor pending = mContext.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, null, "sync_status=1", null, null);
        boolean hasPending = pending != null && pending.getCount() > 0;
        if (pending != null) {
            pending.close();
        }

        if (status && !hasPending){
            // This delete has no user filter and runs only after a successful fetch with no row
            // pending, so it loses no unsynced entry. An IOException leaves the table untouched,
            // while a null result still empties it.
            mContext.getApplicationContext()
                    .getContentResolver()
                    .delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, null, null);

            if (fetchedRecords != null){
                for (BPLog record: fetchedRecords){
                    BloodPressure log = BloodPressure.createLocalEntity(record);
                    ContentValues vals = BloodPressure.getContentValues(log);
                    mContext.getApplicationContext()
                            .getContentResolver()
                            .insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, vals);
                }
            }
        }

        // Stays true after a fetch that threw no IOException, even when pending rows kept the
        // local table as it was.
        return status;
    }
}
