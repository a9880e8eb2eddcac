/*
 * Moves patient record data between a parsed server response and the app's content provider, and
 * reads single rows back. The three load methods share one pattern: build local entities from the
 * response, delete the older rows through a silent URI, insert each new row through that same
 * silent URI, then send one notifyChange on the matching non-silent URI. When nothing is inserted
 * they set NO_RESULTS on the response instead. The remaining methods delete or fetch attachments
 * and subscriptions by a single id column, returning only the first matching row.
 */
package com.welvato.patient.provider.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvato.patient.model.DoctorSubscriptionLocal;
import com.welvato.patient.model.emr.CaseSummaryLocalEntity;
import com.welvato.patient.model.emr.GenericLocalAttachment;
import com.welvato.patient.model.emr.LabLocalEntity;
import com.welvato.patient.model.emr.VisitLocalAttachment;
import com.welvato.patient.model.emr.VisitLocalEntity;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.service.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for patient record DB operations.
 */
public class QBDatabaseHelper {

    /**
     * Throws JSONException when the response has no "visits" array; that happens before anything
     * is deleted, so the stored visits stay untouched in that case.
     */
    public static void loadPatientVisitsIntoDB(Context ctx,PatientInfoResponse tPatientInfoResponse) throws JSONException {
        List<VisitLocalEntity> tVisitList = new ArrayList<VisitLocalEntity>();
        JSONArray tVisitArray = tPatientInfoResponse.jsonDataObject.getJSONArray("visits");
        for(int i=0; i< tVisitArray.length(); i++) {
            try {
                JSONObject visit = tVisitArray.getJSONObject(i);
                VisitLocalEntity patientVisit = new VisitLocalEntity();
                // The "pid" field of every visit is overwritten with the session user name before
                // conversion, so stored visits carry the logged-in user's id whatever the server
                // sent.
                visit.put("pid", SessionManager.getUserName());
                patientVisit.setValuesFromJSON(visit);
                tVisitList.add(patientVisit);
            }catch(Exception e) {
                // A malformed entry is only logged and skipped so the rest still load: with 3
                // entries of which the second fails, 2 rows are inserted.
                e.printStackTrace();
            }

        }

        tPatientInfoResponse.patientVisits = tVisitList;
        tPatientInfoResponse.notifyDBChage = true;
        tVisitList = tPatientInfoResponse.patientVisits;
        // Delete the older data.
        ctx.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_SILENT_URI, "patientID=?", new String[]{String.valueOf(tPatientInfoResponse.uuid)});
        // The old rows are already deleted at this point, so an empty or fully malformed visit
        // list leaves the patient with no stored visits and only the NO_RESULTS code.
        if (tVisitList != null && tVisitList.size() > 0) {
            for (VisitLocalEntity tVisitEntity : tVisitList) {
                ContentValues values = VisitLocalEntity.getContentValues(tVisitEntity);
                ctx.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_SILENT_URI, values);
            }
            // notifyDBChage was set to true above, so this single notification for the whole batch
            // is always sent here.
            if (tPatientInfoResponse.notifyDBChage) {
                ctx.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_URI, null);
            }
        } else {
            tPatientInfoResponse.customErrorCode = BasicResponse.NO_RESULTS;
        }
    }

    public static void loadPatientLabReportsIntoDB(Context ctx,PatientInfoResponse tPatientInfoResponse) throws JSONException {
        List<LabLocalEntity> tLabList = new ArrayList<LabLocalEntity>();
        JSONArray tVisitArray = tPatientInfoResponse.jsonDataObject.getJSONArray("test_reports");
        // uuid comes from the top-level "pid" and falls back to "0" when absent; it chooses which
        // patient's old lab rows are deleted below, while each inserted row gets the session user
        // name as its "pid".
        tPatientInfoResponse.uuid = tPatientInfoResponse.jsonDataObject.has("pid")?tPatientInfoResponse.jsonDataObject.getString("pid"):"0";
        for(int i=0; i< tVisitArray.length(); i++) {
            try {
                JSONObject visit = tVisitArray.getJSONObject(i);
                LabLocalEntity patientLab = new LabLocalEntity();
                visit.put("pid",SessionManager.getUserName());
                patientLab.setValueFromJSON(visit);
                tLabList.add(patientLab);
            }catch(Exception e) {
                // As with visits, a failing entry is logged and skipped without stopping the loop.
                e.printStackTrace();
            }

        }
        tPatientInfoResponse.patientLabReports = tLabList;
        tPatientInfoResponse.notifyDBChage = true;
        tLabList = tPatientInfoResponse.patientLabReports;
        // Delete the older data.
        ctx.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_PATIENTS_LAB_REPORTS_SILENT_URI, "patientID=?", new String[]{String.valueOf(tPatientInfoResponse.uuid)});
        // Same rule as visits: deletion has already happened, so an empty result clears the stored
        // reports and sets NO_RESULTS.
        if (tLabList != null && tLabList.size() > 0) {
            for (LabLocalEntity tVisitEntity : tLabList) {
                ContentValues values = LabLocalEntity.getContentValues(tVisitEntity);
                ctx.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_PATIENTS_LAB_REPORTS_SILENT_URI, values);
            }
            if (tPatientInfoResponse.notifyDBChage) {
                ctx.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_PATIENTS_LAB_REPORTS_URI, null);
            }
        } else {
            tPatientInfoResponse.customErrorCode = BasicResponse.NO_RESULTS;
        }
    }

    /**
     * Unlike the other loaders, this takes an already built case summary from the response and
     * parses no JSON.
     */
    public static void loadPatientCaseSummary(Context ctx,PatientInfoResponse tPatientInfoResponse) {
        CaseSummaryLocalEntity tCaseSummary = tPatientInfoResponse.caseSummary ;
        // Delete the older data.
        ctx.getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_CASE_SUMMARY_SILENT_URI, null, null);
        // The delete above has no selection, so every stored case summary is removed, not only
        // this patient's; a null summary therefore leaves the table empty. Notification depends on
        // notifyDBChage as set by the caller.
        if (tCaseSummary != null) {
            ContentValues values = CaseSummaryLocalEntity.getContentValues(tCaseSummary);
            ctx.getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_CASE_SUMMARY_SILENT_URI, values);
            if (tPatientInfoResponse.notifyDBChage) {
                ctx.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_CASE_SUMMARY_URI, null);
            }
        } else {
            tPatientInfoResponse.customErrorCode = BasicResponse.NO_RESULTS;
        }
    }

    /**
     * Deletes by the visitAttachmentID carried on the response; deleteVisitAttachmentById does the
     * same for a plain id string.
     */
    public static void deleteVisitAttachment(Context ctx,PatientInfoResponse patientInfoResponse) {
        String[] selectionargs = {patientInfoResponse.visitAttachmentID};
        ctx.getContentResolver().delete(
                LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_ATTACHMENT_URI,
                "attachment_id=?", selectionargs);
    }

    public static void deleteVisitAttachmentById(Context ctx,String attachmentID) {
        String[] selectionargs = {attachmentID};
        ctx.getContentResolver().delete(
                LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_ATTACHMENT_URI,
                "attachment_id=?", selectionargs);
    }


    /**
     * Returns the first row matching attachment_id, or null when the query gives no cursor or no
     * rows; once a cursor is obtained it is closed in the finally block.
     */
    public static VisitLocalAttachment getAttachmentByID(Context ctx,String attachmentID) {
        VisitLocalAttachment attachment = null;
        String[] selectionargs = {attachmentID};
        Cursor cursor = ctx.getContentResolver().query(
                LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_ATTACHMENT_URI,
                null,
                "attachment_id=?",
                selectionargs, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    attachment = VisitLocalAttachment.fromCursor(cursor);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return attachment;
    }

    /**
     * Matches patient_id against the current session user's id rather than any argument, and
     * returns the first row or null.
     */
    public static DoctorSubscriptionLocal getDoctorSubscriptionsByID(Context ctx) {
        DoctorSubscriptionLocal subscription = null;
        String[] selectionargs = {SessionManager.getInstance(ctx).getUserID()};
        Cursor cursor = ctx.getContentResolver().query(
                LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_DOC_SUBSCRIPTIONS,
                null,
                "patient_id=?",
                selectionargs, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    subscription = DoctorSubscriptionLocal.fromCursor(cursor);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return subscription;
    }

    /**
     * Removes generic attachments whose attachment_id equals the response's genericAttachmentID.
     */
    public static void deleteGenericAttachment(Context ctx,PatientInfoResponse response) {
        String[] selectionargs = {response.genericAttachmentID};
        ctx.getContentResolver().delete(
                LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI,
                "attachment_id=?", selectionargs);
    }

    /**
     * Same first-row-or-null lookup as getAttachmentByID, against the generic attachments URI.
     */
    public static GenericLocalAttachment getGenericAttachmentByID(Context ctx, String attachmentID) {
        GenericLocalAttachment attachment = null;
        String[] selectionargs = {attachmentID};
        Cursor cursor = ctx.getContentResolver().query(
                LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI,
                null,
                "attachment_id=?",
                selectionargs, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    attachment = GenericLocalAttachment.fromCursor(cursor);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return attachment;
    }

}
