/*
 * Syncs locally stored sugar entries with the server. execute first picks the request and its
 * sync_type for one row, then applies the local write in a second step. updatePendingTransactions
 * batches the current user's pending rows by sync_type. getAllLogsFromServer calls it before
 * fetching the server list and rebuilding the table. sync_status and sync_type are the state
 * shared between these calls, and a successful request clears sync_status to 0.
 */
package com.welvato.patient.vitalprocessor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.welvato.patient.model.health.Sugar;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.restfulAPI.model.SugarLog;
import com.welvato.patient.server.APIFactory;
import com.welvato.patient.service.ExceptionManager;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.service.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SugarDataProcessor extends NewDataProcessor {

    /**
     * User ID read from the session once, at construction; the pending query and the batch write
     * filters use it.
     */
    private String mUsername;

    public SugarDataProcessor(Context context) {
        super(context);
        mUsername = SessionManager.getInstance(context).getUserID();
    }


    @Override
    public void execute(String action, long _id) {
        // Reads the single row with this _id; the cursor is closed before the request goes out.
        Cursor c = getContext().getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null, "_id='" + _id + "'", null, null);
        Sugar s = null;

        if (c != null && c.moveToFirst()) {
            s = Sugar.convertToSugar(c);
        }
        if (c != null) {
            c.close();
        }

        // If no row was found, the call logs at DEBUG and returns without any network call.
        if (s == null) {
            ExceptionManager.logException(ExceptionManager.ExceptionType.DEBUG, new IllegalArgumentException("Unable to retrieve sugar object!"));
            return;
        }

        ContentValues contentValues = new ContentValues();
        JSONObject jsonObject = s.toJsonObject();

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        // The first switch only picks the request and its sync_type; the local write happens
        // afterwards, in a second switch keyed on the same action.
        boolean method_execution_response;
        int sync_type;

        switch (action) {
            case "action_post":
                // Creation goes through APIFactory here and in the batch path, while update and
                // delete go through HealthParameterAPIFactory.
                method_execution_response = APIFactory.createSugarCollection(getContext(), jsonArray);
                sync_type = NetworkRequestLoader.TRANSACTION_TYPE_POST;
                break;

            case "action_update":
                method_execution_response = HealthParameterAPIFactory.updateSugarCollection(getContext(), jsonArray);
                sync_type = NetworkRequestLoader.TRANSACTION_TYPE_UPDATE;
                break;


            case "action_delete":

                method_execution_response = HealthParameterAPIFactory.deleteSugarCollection(getContext(), jsonArray);
                sync_type = NetworkRequestLoader.TRANSACTION_TYPE_DELETE;
                break;

            // An unknown action sends nothing, and its false response skips the write switch, so
            // the row is untouched.
            default:
                sync_type = -1;
                method_execution_response = false;
                break;

        }

        contentValues.put("sync_type", sync_type);
        // Only a successful request changes the row: post and update mark it synced with the
        // chosen sync_type, and delete removes it without using contentValues.
        if (method_execution_response) {
            switch (action) {
                case "action_post":
                case "action_update":
                    contentValues.put("sync_status", 0);
                    mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, contentValues, "_id='" + _id + "'", null);
                    break;
                case "action_delete":
                    mContext.getApplicationContext().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, "_id='" + _id + "'", null);
                    break;
                default:
                    break;

            }

        }

    }

    @Override
    public void updatePendingTransactions() {

        boolean api_response;
        // Reads every row of this user still flagged sync_status=1; a row whose sync_type is none
        // of the three cases is skipped by the switch.
        Cursor c = mContext.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null, "user_id='" + mUsername + "' AND sync_status=1", null, null);
        ContentValues contentValues;

        JSONArray createJsonArray = new JSONArray();
        // Local _id values of the queued create rows, used so that only those rows are marked
        // synced after the request.
        List<String> createIds = new ArrayList<>();
        JSONArray updateJsonArray = new JSONArray();
        JSONArray deleteJsonArray = new JSONArray();

        if (c != null && c.moveToFirst()) {
            do {
                Sugar sugar = Sugar.convertToSugar(c);
                switch ((int) sugar.getSync_type()) {

                    case NetworkRequestLoader.TRANSACTION_TYPE_POST:
                        createJsonArray.put(sugar.toJsonObject());
                        createIds.add(c.getString(c.getColumnIndex("_id")));
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_UPDATE:
                        updateJsonArray.put(sugar.toJsonObject());
                        break;

                    case NetworkRequestLoader.TRANSACTION_TYPE_DELETE:
                        deleteJsonArray.put(sugar.toJsonObject());
                        break;
                }
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }

        // The three batches are sent independently and only when non-empty; a failed batch leaves
        // its rows pending for a later call.
        if (createJsonArray.length() > 0) {
            contentValues = new ContentValues();
            api_response = APIFactory.createSugarCollection(mContext, createJsonArray);
            // Example: create rows with _id 2, 5 and 7 give "_id IN (?,?,?)" bound to those three
            // strings, so only the rows that were sent are cleared.
            if (api_response) {
                contentValues.put("sync_status", 0);
                // On success, the pending 301 rows that were sent are marked synced.
                mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, contentValues, "_id IN (" + TextUtils.join(",", Collections.nCopies(createIds.size(), "?")) + ") AND user_id='" + mUsername + "' AND sync_type='301' AND sync_status=1", createIds.toArray(new String[0]));
            }
        }

        if (updateJsonArray.length() > 0) {
            contentValues = new ContentValues();
            api_response = HealthParameterAPIFactory.updateSugarCollection(mContext, updateJsonArray);
            if (api_response) {
                contentValues.put("sync_status", 0);
                // This filter has no _id term, so every pending row of the user with the filter's
                // sync_type is marked synced, not only the ones in the array sent.
                mContext.getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, contentValues, "user_id='" + mUsername + "' AND sync_type='302' AND sync_status=1", null);
            }
        }

        if (deleteJsonArray.length() > 0) {

            List<String> idCollection = new ArrayList<>();
            api_response = HealthParameterAPIFactory.deleteSugarCollection(mContext, deleteJsonArray);
            if (api_response) {
                // A successful delete removes every pending row of this user with the filter's
                // sync_type.
                mContext.getApplicationContext().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, "user_id='" + mUsername + "' AND sync_type='303' AND sync_status=1", null);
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

        List<SugarLog> sugarLogList = null;

        try {
            sugarLogList = HealthParameterAPIFactory.getSugarCollection(getContext());
        } catch (IOException e) {
            e.printStackTrace();
            response = false;
        }

        // Checks for rows still pending after the push; there is no user_id term, so a pending row
        // of any user stops the rebuild.
        Cursor pending = mContext.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null, "sync_status=1", null, null);
        boolean hasPending = pending != null && pending.getCount() > 0;
        if (pending != null) {
            pending.close();
        }

        if (response && !hasPending) {
            // Reached only when no row is pending, so clearing the table loses no unsynced
            // entry. A null list leaves the table empty.
            mContext.getApplicationContext().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null, null);
            if (sugarLogList != null) {
                // Each server log is converted through createLocalEntity and getContentValues and
                // inserted as its own row.
                for (SugarLog log : sugarLogList) {
                    Sugar sugar = Sugar.createLocalEntity(log);
                    ContentValues cv = Sugar.getContentValues(sugar);
                    mContext.getApplicationContext().getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, cv);
                }
            }
        }
        return response;
    }
}
