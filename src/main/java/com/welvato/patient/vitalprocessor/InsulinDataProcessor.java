/*
 * Keeps the local insulin table and the server in step, in both directions. execute pushes one
 * row, found by its _id, and on success marks it synced or deletes it. updatePendingTransactions
 * gathers every row of the current user that is still flagged sync_status=1 and sorts those rows
 * by sync_type into create, update and delete batches. getAllLogsFromServer pushes those batches
 * first, then fetches the server's full list and rebuilds the table from it. The calls share state
 * through the sync_status and sync_type columns, where a successful request sets sync_status to 0.
 */
package com.welvato.patient.vitalprocessor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welvato.patient.model.health.Insulin;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.restfulAPI.model.InsulinLog;
import com.welvato.patient.service.ExceptionManager;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.service.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsulinDataProcessor extends NewDataProcessor {

    /**
     * User ID read from the session once, at construction; the pending query and the batch update
     * and delete filters all match rows against this value.
     */
    private final String mUsername;
    private Uri rowUri;

    public InsulinDataProcessor(Context context) {
        super(context);
        mUsername = SessionManager.getInstance(context).getUserID();
    }

    @Override
    public void execute(String action, long _id) {
        // Looks up the one local row with this _id and uses only the first cursor row; the cursor
        // is closed before any network call is made.
        Cursor c = getContext().getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null, "_id='" + _id + "'", null, null);
        Insulin i = null;

        if (c != null && c.moveToFirst()) {
            i = Insulin.convertToInsulin(c);
        }
        if (c != null) {
            c.close();
        }

        // A missing row or a null cursor ends the call after a DEBUG log, so no request is sent
        // and nothing is written.
        if (i == null) {
            ExceptionManager.logException(ExceptionManager.ExceptionType.DEBUG, new IllegalArgumentException("Unable to retrieve insulin object!"));
            return;
        }

        ContentValues contentValues = new ContentValues();
        JSONObject jsonObject = i.toJsonObject();

        // The API calls take collections, so the single entry is wrapped in a one-element array,
        // the same shape that the batch path sends.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        // An action string that matches none of the three cases falls through the switch, so
        // nothing is sent or written.
        switch (action) {
            case "action_post":
                boolean create_response = HealthParameterAPIFactory.createInsulinCollection(getContext(), jsonArray);
                // sync_type and sync_status=0 are written together, and only after the request
                // succeeds; on failure the row is left exactly as it was.
                contentValues.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_POST);
                if (create_response) {
                    contentValues.put("sync_status", 0);
                    mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, contentValues, "_id='" + _id + "'", null);
                }
                break;

            case "action_update":
                boolean update_response = HealthParameterAPIFactory.updateInsulinCollection(getContext(), jsonArray);
                contentValues.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_UPDATE);
                if (update_response) {
                    contentValues.put("sync_status", 0);
                    mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, contentValues, "_id='" + _id + "'", null);
                }
                break;

            case "action_delete":

                List<String> idCollection = new ArrayList<>();
                idCollection.add(i.getServer_id());
                boolean delete_response = HealthParameterAPIFactory.deleteInsulinCollection(getContext(), jsonArray);
                contentValues.put("sync_type", NetworkRequestLoader.TRANSACTION_TYPE_DELETE);
                // A successful delete removes the local row outright instead of marking it synced.
                if (delete_response) {
                    contentValues.put("sync_status", 0);
                    mContext.getApplicationContext().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, "_id='" + _id + "'", null);
                }
                break;
        }
    }

    @Override
    public void updatePendingTransactions() {

        boolean api_response;
        // Collects this user's rows that are still flagged pending; a row whose sync_type matches
        // none of the three cases is read but skipped.
        Cursor c = mContext.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null, "user_id='" + mUsername + "' AND sync_status=1", null, null);
        ContentValues contentValues;

        JSONArray createJsonArray = new JSONArray();
        // Local _id values of the create rows, kept so that afterwards only the rows actually sent
        // are marked synced.
        List<String> createIds = new ArrayList<>();
        JSONArray updateJsonArray = new JSONArray();
        JSONArray deleteJsonArray = new JSONArray();

        if (c != null && c.moveToFirst()) {
            do {
                Insulin insulin = Insulin.convertToInsulin(c);
                // getSync_type is cast to int so the switch can compare it with the transaction
                // constants.
                switch ((int) insulin.getSync_type()) {

                    case NetworkRequestLoader.TRANSACTION_TYPE_POST:
                        createJsonArray.put(insulin.toJsonObject());
                        createIds.add(c.getString(c.getColumnIndex("_id")));
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_UPDATE:
                        updateJsonArray.put(insulin.toJsonObject());
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_DELETE:
                        deleteJsonArray.put(insulin.toJsonObject());
                        break;
                }
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }

        // Each batch goes out in its own request, and only when it is non-empty; one failed batch
        // does not stop the others, and its rows stay pending for a later call.
        if (createJsonArray.length() > 0) {
            contentValues = new ContentValues();
            api_response = HealthParameterAPIFactory.createInsulinCollection(mContext, createJsonArray);
            // Example: pending create rows with _id 4 and 9 give the filter "_id IN (?,?)" bound
            // to "4" and "9", so a create row inserted after the query is not touched.
            if (api_response) {
                contentValues.put("sync_status", 0);
                // On success, the pending 301 rows that were sent are marked synced.
                mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, contentValues, "_id IN (" + TextUtils.join(",", Collections.nCopies(createIds.size(), "?")) + ") AND user_id='" + mUsername + "' AND sync_type='301' AND sync_status=1", createIds.toArray(new String[0]));
            }
        }

        if (updateJsonArray.length() > 0) {
            contentValues = new ContentValues();
            api_response = HealthParameterAPIFactory.updateInsulinCollection(mContext, updateJsonArray);
            if (api_response) {
                contentValues.put("sync_status", 0);
                // Unlike the create batch, this marks every pending row of this user that has the
                // filter's sync_type, whether or not that row was in the array sent.
                mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, contentValues, "user_id='" + mUsername + "' AND sync_type='302' AND sync_status=1", null);
            }
        }

        if (deleteJsonArray.length() > 0) {

            api_response = HealthParameterAPIFactory.deleteInsulinCollection(mContext, deleteJsonArray);
            if (api_response) {
                // A successful delete removes all of this user's pending rows with the filter's
                // sync_type from the local table.
                mContext.getApplicationContext().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, "user_id='" + mUsername + "' AND sync_type='303' AND sync_status=1", null);
            }
        }
    }

    /**
     * Pushes pending changes first, then replaces the local table with the server's list when no
     * pending rows remain. Returns
     * false only when the fetch throws IOException, and the local table is left untouched in that
     * case.
     */
    @Override
    public boolean getAllLogsFromServer() {
        //Always update pending logs to avoid data loss!
        updatePendingTransactions();

        boolean response = true;

        List<InsulinLog> insulinLogList = null;

        try {
            insulinLogList = HealthParameterAPIFactory.getInsulinCollection(getContext());
        } catch (IOException e) {
            e.printStackTrace();
            response = false;
        }

        // Rows still pending after the push, such as those from a failed batch, block the rebuild;
        // the filter has no user_id term, so a pending row of any user counts.
        Cursor pending = mContext.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null, "sync_status=1", null, null);
        boolean hasPending = pending != null && pending.getCount() > 0;
        if (pending != null) {
            pending.close();
        }

        if (response && !hasPending) {
            // Reached only when no row is pending, so clearing the table loses no unsynced
            // entry. A null list leaves the table empty.
            mContext.getApplicationContext().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null, null);
            // Each server log becomes a local entity through createLocalEntity and
            // getContentValues, and is inserted as its own row.
            if (insulinLogList != null) {
                for (InsulinLog log : insulinLogList) {
                    Insulin insulin = Insulin.createLocalEntity(log);
                    ContentValues cv = Insulin.getContentValues(insulin);
                    mContext.getApplicationContext().getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, cv);
                }
            }
        }
        return response;
    }
}
