/*
 * Keeps one clinic visit and moves it between a server JSON object, a row of the entity_visit
 * SQLite table and a list of MedicationLocal objects. setValuesFromJSON fills the fields from
 * server JSON, getContentValues turns them into a row to insert, and convertToVisit builds an
 * instance back from a cursor row. getVisitMedications parses the stored prescription JSON array
 * only when it is called. createTable has to run before any row is written or read, and the column
 * names it creates are the same literals convertToVisit looks up.
 */
package com.welvato.patient.model.emr;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.model.MedicationLocal;
import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitLocalEntity {

    public static final String ENTITY_NAME = "entity_visit";


    public interface Columns {
        String _ID = "_id";
        String CLINICVISITID = "clinicVisitId";
        String VISIT_PATIENT_ID = "patientID";
        String DOCTOR_ID = "doctorID";
        String VISITDATE = "visitDate";
        /**
         * The column is named "assessmentOrPlan", but setValuesFromJSON puts the whole visit JSON
         * object into it.
         */
        String VISIT_JSON_DATA = "assessmentOrPlan";
        String MEDICATIONS_JSON = "visit_medications_json";
    }

    private String clinicVisitId;

    private String patientID;

    private String doctorID;

    private long visitDate;

    private String visitJsonData;

    private String prescriptionJson;

    /**
     * _id is not written, so SQLite assigns it. clinicVisitId is UNIQUE, so inserting a second row
     * with the same non-null visit id conflicts.
     */
    public static ContentValues getContentValues(VisitLocalEntity visit) {
        ContentValues values = new ContentValues();
        values.put(Columns.CLINICVISITID, visit.getClinicVisitId());
        values.put(Columns.VISITDATE, visit.getVisitDate());
        values.put(Columns.VISIT_PATIENT_ID, visit.getPatientID());
        values.put(Columns.DOCTOR_ID, visit.doctorID);
        values.put(Columns.MEDICATIONS_JSON, visit.getPrescriptionJson());
        values.put(Columns.VISIT_JSON_DATA, visit.getVisitJsonData());

        return values;
    }

    /**
     * The cursor must already sit on a row and must include every column named below. _id is not
     * read, so the local row id is lost in the result.
     */
    public static VisitLocalEntity convertToVisit(Cursor cursor) {
        VisitLocalEntity visit = new VisitLocalEntity();
        visit.setClinicVisitId(cursor.getString(cursor.getColumnIndex("clinicVisitId")));
        visit.setVisitPatientID(cursor.getString(cursor.getColumnIndex("patientID")));
        visit.setDoctorID(cursor.getString(cursor.getColumnIndex("doctorID")));
        visit.setPrescriptionJson(cursor.getString(cursor.getColumnIndex("visit_medications_json")));
        visit.setVisitJsonData(cursor.getString(cursor.getColumnIndex("assessmentOrPlan")));
        visit.setVisitDate(cursor.getLong(cursor.getColumnIndex("visitDate")));
        return visit;
    }

    public void setValuesFromJSON(JSONObject jsonObject) throws JSONException {

        // Each missing key falls back to a default: "0" for the three ids and "" for the
        // prescription JSON. With the "" default, getVisitMedications returns an empty list
        // without parsing.
        clinicVisitId = jsonObject.has("visit_id") ? jsonObject.getString("visit_id") : "0";
        patientID = jsonObject.has("pid") ? jsonObject.getString("pid") : "0";
        doctorID = jsonObject.has("did") ? jsonObject.getString("did") : "0";
        prescriptionJson = jsonObject.has("prescription_json") ? jsonObject.getString("prescription_json") : "";
        visitDate = WelvaToTimeUtils.getMilliSecFromDate(jsonObject.has("visit_date") ? jsonObject.getString("visit_date") : "");
        // The full object is kept as given, so the fields copied out above also stay inside it.
        visitJsonData = jsonObject.toString();
    }

    /**
     * Returns the medications in array order. A failure is caught and what was parsed so far is
     * returned. A null prescriptionJson throws at isEmpty and gives an empty list. If the third of
     * three elements is not an object, getJSONObject throws and the list holds the first two.
     */
    public List<MedicationLocal> getVisitMedications() {
        List<MedicationLocal> result = new ArrayList<>();
        try {
            if (!prescriptionJson.isEmpty()) {
                JSONArray prescriptionData = new JSONArray(prescriptionJson);
                for (int i = 0; i < prescriptionData.length(); i++) {
                    JSONObject medJO = prescriptionData.getJSONObject(i);
                    MedicationLocal medication = new MedicationLocal();
                    medication.fromJson(medJO);
                    result.add(medication);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setVisitPatientID(String visitPatientID) {
        this.patientID = visitPatientID;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    public long getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(long visitDate) {
        this.visitDate = visitDate;
    }

    public String getClinicVisitId() {
        return clinicVisitId;
    }

    public void setClinicVisitId(String clinicVisitId) {
        this.clinicVisitId = clinicVisitId;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }


    public String getVisitJsonData() {
        return visitJsonData;
    }

    public void setVisitJsonData(String visitJsonData) {
        this.visitJsonData = visitJsonData;
    }

    public String getPrescriptionJson() {
        return prescriptionJson;
    }

    public void setPrescriptionJson(String prescriptionJson) {
        this.prescriptionJson = prescriptionJson;
    }


    /**
     * _id INTEGER PRIMARY KEY is SQLite's rowid alias, which is why inserts can leave it out. The
     * UNIQUE constraint on clinicVisitId is what makes repeated visit ids conflict.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("Create table " + ENTITY_NAME + " (" +
                Columns._ID + " INTEGER PRIMARY KEY, " +
                Columns.CLINICVISITID + " TEXT UNIQUE, " +
                Columns.VISIT_PATIENT_ID + " TEXT, " +
                Columns.DOCTOR_ID + " TEXT, " +
                Columns.VISITDATE + " INTEGER, " +
                Columns.VISIT_JSON_DATA + " TEXT, " +
                Columns.MEDICATIONS_JSON + " TEXT " +
                ");");
    }

    /**
     * Only the ids and the raw millisecond date are printed. The visit JSON and prescription JSON
     * are left out.
     */
    @Override
    public String toString() {
        String toRet = "";
        toRet += "visit id " + clinicVisitId + "\n";
        toRet += "patientID " + patientID + "\n";
        toRet += "doctorID " + doctorID + "\n";
        toRet += "visitDate " + visitDate + "\n";
        return toRet;
    }
}
