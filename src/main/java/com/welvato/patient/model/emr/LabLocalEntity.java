/*
 * Holds one patient lab report and moves it between three forms. The first is a server JSON object
 * read by setValueFromJSON. The second is a row of the entity_lab_report table, handled by
 * createTable, getContentValues and convertToLab. The third is a flat list of LabTestLocal results
 * built by getTemplateDetails. The template array stays as raw JSON text until getTemplateDetails
 * parses it, passing each template object to the inner LabTemplateLocal and joining the tests it
 * returns. Both list builders print and swallow parse failures and return whatever they collected
 * so far.
 */
package com.welvato.patient.model.emr;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabLocalEntity {

    public static final String ENTITY_NAME = "entity_lab_report";
    private String patientID;
    private long test_report_date;
    private long test_sample_date;
    private String test_ref_doctor;
    /**
     * Raw JSON text of the template array, stored as-is in its TEXT column and parsed only in
     * getTemplateDetails; a null here ends that method with an empty list because the
     * NullPointerException is caught there.
     */
    private String test_template_array;
    private String test_report;
    /**
     * Reassigned by getTemplateDetails for every template, so afterwards it holds only the last
     * template's tests, not the combined list that method returns.
     */
    private List<LabTestLocal> ithtemplateTests;

    public String getTest_ref_doctor() {
        return test_ref_doctor;
    }

    public void setTest_ref_doctor(String lab_report_ref_doctor) {
        this.test_ref_doctor = lab_report_ref_doctor;
    }

    public String getTest_template_array() {
        return test_template_array;
    }

    public void setTest_template_array(String lab_report_schema) {
        this.test_template_array = lab_report_schema;
    }


    public String getTest_report() {
        return test_report;
    }

    public void setTest_report(String lab_report) {
        this.test_report = lab_report;
    }

    public long getTest_sample_date() {
        return test_sample_date;
    }

    public void setTest_sample_date(long test_sample_date) {
        this.test_sample_date = test_sample_date;
    }

    public long getTest_report_date() {
        return test_report_date;
    }

    public void setTest_report_date(long test_report_date) {
        this.test_report_date = test_report_date;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public interface Columns {
        String _ID = "_id";
        String LAB_TEST_PATIENT_ID = "patientID";
        String LAB_TEST_REPORT_DATE = "test_report_date";
        String LAB_TEST_SAMPLE_DATE = "test_sample_date";
        String LAB_TEST_REF_DOCTOR = "test_ref_doctor";
        String LAB_TEST_TEMPLATE_JSON_ARRAY = "test_template_array";
        String LAB_TEST_REPORT = "test_report";
    }

    /**
     * Puts the six data columns but not _ID, so an insert gets a fresh rowid from SQLite; the two
     * dates go in as longs for their INTEGER columns.
     */
    public static ContentValues getContentValues(LabLocalEntity entity) {
        ContentValues values = new ContentValues();
        values.put(Columns.LAB_TEST_PATIENT_ID, entity.getPatientID());
        values.put(Columns.LAB_TEST_REPORT_DATE, entity.getTest_report_date());
        values.put(Columns.LAB_TEST_SAMPLE_DATE, entity.getTest_sample_date());
        values.put(Columns.LAB_TEST_REF_DOCTOR, entity.getTest_ref_doctor());
        values.put(Columns.LAB_TEST_TEMPLATE_JSON_ARRAY, entity.getTest_template_array());
        values.put(Columns.LAB_TEST_REPORT, entity.getTest_report());
        return values;
    }

    /**
     * Absent keys fall back to defaults instead of throwing: "0" for the patient, empty strings
     * elsewhere, and an empty string passed to WelvaToTimeUtils.getMilliSecFromDate for a missing
     * date.
     */
    public void setValueFromJSON(JSONObject labReportAsJSONobject) throws JSONException {
        setPatientID(labReportAsJSONobject.has("pid") ? labReportAsJSONobject.getString("pid") : "0");
        setTest_report_date(WelvaToTimeUtils.getMilliSecFromDate(labReportAsJSONobject.has("test_sample_date") ? labReportAsJSONobject.getString("test_sample_date") : ""));
        setTest_sample_date(WelvaToTimeUtils.getMilliSecFromDate(labReportAsJSONobject.has("test_report_date") ? labReportAsJSONobject.getString("test_report_date") : ""));
        setTest_ref_doctor(labReportAsJSONobject.has("test_ref_doctor") ? labReportAsJSONobject.getString("test_ref_doctor") : "");
        // When the value is a JSON array, getString returns its JSON text, which
        // getTemplateDetails later feeds to new JSONArray; a missing key leaves "", which that
        // method treats as no templates.
        setTest_template_array(labReportAsJSONobject.has("test_templates") ? labReportAsJSONobject.getString("test_templates") : "");
        setTest_report(labReportAsJSONobject.toString());
    }

    /**
     * Concatenates the tests of every template in array order; for example, templates with three
     * and two tests give five items. JSONException never escapes, because every exception is
     * caught below.
     */
    public List<LabTestLocal> getTemplateDetails() throws JSONException {
        List<LabTestLocal> labTestLocalsAll = new ArrayList<>();
        // Malformed JSON or a non-object element is printed and stops the loop, but tests from
        // earlier templates stay in the returned list.
        try {
            if (!test_template_array.isEmpty()) {
                JSONArray itemsJsonArray = new JSONArray(test_template_array);
                if (itemsJsonArray != null) {
                    for (int i = 0; i < itemsJsonArray.length(); i++) {
                        JSONObject itemsObject = itemsJsonArray.getJSONObject(i);
                        LabTemplateLocal labTemplateLocal = new LabTemplateLocal();
                        ithtemplateTests = labTemplateLocal.fromJSON(itemsObject);
                        labTestLocalsAll.addAll(ithtemplateTests);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return labTestLocalsAll;
    }

    private class LabTemplateLocal {

        private List<LabTestLocal> tests;
        private String templateName;

        public List<LabTestLocal> getTests() {
            return tests;
        }

        public void setTests(List<LabTestLocal> tests) {
            this.tests = tests;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public List<LabTestLocal> fromJSON(JSONObject object) throws JSONException {
            setTemplateName(object.has("test_report_template_name") ? object.getString("test_report_template_name") : " ");
            // Worked case: with no "tests" key the text is " ", which is not empty, so
            // getLabTestLocals calls new JSONArray(" "), which throws; the catch there turns this
            // into an empty list.
            tests = getLabTestLocals(object.has("tests") ? object.getString("tests") : " ", getTemplateName());
            return tests;
        }

        @NonNull
        public List<LabTestLocal> getLabTestLocals(String testsArray, String templateName) throws JSONException {
            List<LabTestLocal> labTestLocalArrayList = new ArrayList<>();
            try {
                if (!testsArray.isEmpty()) {
                    JSONArray itemsJsonArray = new JSONArray(testsArray);
                    for (int i = 0; i < itemsJsonArray.length(); i++) {
                        JSONObject itemsObject = itemsJsonArray.getJSONObject(i);
                        LabTestLocal labTestLocal = new LabTestLocal();
                        labTestLocal.fromJSON(itemsObject, templateName);
                        labTestLocalArrayList.add(labTestLocal);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return labTestLocalArrayList;
        }
    }

    /**
     * Creates the table without IF NOT EXISTS, so running it against a database that already has
     * entity_lab_report makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("Create table " +
                ENTITY_NAME + " (" +
                LabLocalEntity.Columns._ID + " INTEGER PRIMARY KEY, " +
                LabLocalEntity.Columns.LAB_TEST_PATIENT_ID + " TEXT, " +
                LabLocalEntity.Columns.LAB_TEST_REPORT_DATE + " INTEGER, " +
                LabLocalEntity.Columns.LAB_TEST_SAMPLE_DATE + " INTEGER, " +
                LabLocalEntity.Columns.LAB_TEST_REF_DOCTOR + " TEXT, " +
                LabLocalEntity.Columns.LAB_TEST_TEMPLATE_JSON_ARRAY +" TEXT, " +
                LabLocalEntity.Columns.LAB_TEST_REPORT + " TEXT );");
    }

    /**
     * The cursor must already sit on a row. getColumnIndexOrThrow throws IllegalArgumentException
     * for any column missing from the query's projection, so the query must select all six data
     * columns; _ID is not read.
     */
    public static LabLocalEntity convertToLab(Cursor cursor){
        LabLocalEntity labReport = new LabLocalEntity();
        labReport.setPatientID(cursor.getString(cursor.getColumnIndexOrThrow(Columns.LAB_TEST_PATIENT_ID)));
        labReport.setTest_report_date(cursor.getLong(cursor.getColumnIndexOrThrow(Columns.LAB_TEST_REPORT_DATE)));
        labReport.setTest_sample_date(cursor.getLong(cursor.getColumnIndexOrThrow(Columns.LAB_TEST_SAMPLE_DATE)));
        labReport.setTest_ref_doctor(cursor.getString(cursor.getColumnIndexOrThrow(Columns.LAB_TEST_REF_DOCTOR)));
        labReport.setTest_template_array(cursor.getString(cursor.getColumnIndexOrThrow(Columns.LAB_TEST_TEMPLATE_JSON_ARRAY)));
        labReport.setTest_report(cursor.getString(cursor.getColumnIndexOrThrow(Columns.LAB_TEST_REPORT)));
        return labReport;
    }
}
