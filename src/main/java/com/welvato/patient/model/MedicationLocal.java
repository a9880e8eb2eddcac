/*
 * Holds one prescribed medicine entry and fills it from a server JSON object. fromJson reads each
 * key through one of three helpers, getJsonString, getJsonDouble and getJsonLong. They catch
 * JSONException and fall back to an empty string or zero when a key is missing or unreadable, so a
 * sparse or partly malformed object still yields an instance. Each caught failure is only logged
 * with printStackTrace. The rest of the class is getters and setters with no checks.
 */
package com.welvato.patient.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicationLocal {
    private String medicineId;
    private String clinicVisitId;
    private String doctorId;
    private String patientId;
    private String medicineComplexName;
    /**
     * Read as a long through getJsonLong; it is 0 when the key is absent or not numeric.
     */
    private long dateFilled;
    private String medicineDurationUnit;
    private String medicineNotes;
    private String medicineDosageUnit;
    private String medicineFrequency;
    private String medicineAfterBefore;
    private String medicineTime;
    private String medicineWhere;
    /**
     * Per-time dose amounts, each 0.0 when its key is missing or not numeric. The four RandomTime
     * slots below follow the same rule.
     */
    private double medicineDosageBreakfast;
    private double medicineDosageLunch;
    private double medicineDosageDinner;
    private double medicineDosageNight;
    private double medicineDosageRandomTime1;
    private double medicineDosageRandomTime2;
    private double medicineDosageRandomTime3;
    private double medicineDosageRandomTime4;
    /**
     * Parsed from the string form of "medicineDuration", so on a fresh instance it stays 0 when
     * the text is empty or not a whole number.
     */
    private long medicineDuration;

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public String getClinicVisitId() {
        return clinicVisitId;
    }

    public void setClinicVisitId(String clinicVisitId) {
        this.clinicVisitId = clinicVisitId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getMedicineDurationUnit() {
        return medicineDurationUnit;
    }

    public void setMedicineDurationUnit(String medicineDurationUnit) {
        this.medicineDurationUnit = medicineDurationUnit;
    }

    public String getMedicineNotes() {
        return medicineNotes;
    }

    public void setMedicineNotes(String medicineNotes) {
        this.medicineNotes = medicineNotes;
    }

    public String getMedicineDosageUnit() {
        return medicineDosageUnit;
    }

    public void setMedicineDosageUnit(String medicineDosageUnit) {
        this.medicineDosageUnit = medicineDosageUnit;
    }

    public String getMedicineComplexName() {
        return medicineComplexName;
    }

    public void setMedicineComplexName(String medicineComplexName) {
        this.medicineComplexName = medicineComplexName;
    }

    public String getMedicineFrequency() {
        return medicineFrequency;
    }

    public void setMedicineFrequency(String medicineFrequency) {
        this.medicineFrequency = medicineFrequency;
    }

    public String getMedicineAfterBefore() {
        return medicineAfterBefore;
    }

    public void setMedicineAfterBefore(String medicineAfterBefore) {
        this.medicineAfterBefore = medicineAfterBefore;
    }

    public double getMedicineDosageBreakfast() {
        return medicineDosageBreakfast;
    }

    public void setMedicineDosageBreakfast(double medicineDosageBreakfast) {
        this.medicineDosageBreakfast = medicineDosageBreakfast;
    }

    public double getMedicineDosageLunch() {
        return medicineDosageLunch;
    }

    public void setMedicineDosageLunch(double medicineDosageLunch) {
        this.medicineDosageLunch = medicineDosageLunch;
    }

    public double getMedicineDosageDinner() {
        return medicineDosageDinner;
    }

    public void setMedicineDosageDinner(double medicineDosageDinner) {
        this.medicineDosageDinner = medicineDosageDinner;
    }

    public double getMedicineDosageNight() {
        return medicineDosageNight;
    }

    public void setMedicineDosageNight(double medicineDosageNight) {
        this.medicineDosageNight = medicineDosageNight;
    }

    public double getMedicineDosageRandomTime1() {
        return medicineDosageRandomTime1;
    }

    public void setMedicineDosageRandomTime1(double medicineDosageRandomTime1) {
        this.medicineDosageRandomTime1 = medicineDosageRandomTime1;
    }

    public double getMedicineDosageRandomTime2() {
        return medicineDosageRandomTime2;
    }

    public void setMedicineDosageRandomTime2(double medicineDosageRandomTime2) {
        this.medicineDosageRandomTime2 = medicineDosageRandomTime2;
    }

    public double getMedicineDosageRandomTime3() {
        return medicineDosageRandomTime3;
    }

    public void setMedicineDosageRandomTime3(double medicineDosageRandomTime3) {
        this.medicineDosageRandomTime3 = medicineDosageRandomTime3;
    }

    public double getMedicineDosageRandomTime4() {
        return medicineDosageRandomTime4;
    }

    public void setMedicineDosageRandomTime4(double medicineDosageRandomTime4) {
        this.medicineDosageRandomTime4 = medicineDosageRandomTime4;
    }

    public long getMedicineDuration() {
        return medicineDuration;
    }

    public void setMedicineDuration(long medicineDuration) {
        this.medicineDuration = medicineDuration;
    }

    public long getDateFilled() {
        return dateFilled;
    }

    public void setDateFilled(long dateFilled) {
        this.dateFilled = dateFilled;
    }

    public String getMedicineTime() {
        return medicineTime;
    }

    public void setMedicineTime(String medicineTime) {
        this.medicineTime = medicineTime;
    }

    public String getMedicineWhere() {
        return medicineWhere;
    }

    public void setMedicineWhere(String medicineWhere) {
        this.medicineWhere = medicineWhere;
    }

    /**
     * Assigns every field from the object. Only medicineDuration can keep its previous value, when
     * its text fails to parse.
     */
    public void fromJson(JSONObject jsonObject) {
        // medicineId is read from the "medicineComplexName" key, the same key used for
        // medicineComplexName below, so both fields end up holding the same text.
        this.medicineId = getJsonString(jsonObject, "medicineComplexName");
        this.clinicVisitId = getJsonString(jsonObject, "clinicVisitId");
        this.doctorId = getJsonString(jsonObject, "doctorId");
        this.patientId = getJsonString(jsonObject, "patientId");
        this.medicineDurationUnit = getJsonString(jsonObject, "medicineDurationUnit");
        this.medicineNotes = getJsonString(jsonObject, "medicineNotes");
        this.medicineDosageUnit = getJsonString(jsonObject, "medicineDosageUnit");
        this.medicineComplexName = getJsonString(jsonObject, "medicineComplexName");
        this.medicineFrequency = getJsonString(jsonObject, "medicineFrequency");
        this.medicineAfterBefore = getJsonString(jsonObject, "medicineAfterBefore");
        // medicineTime comes from the "medicineTimeWhen" key.
        this.medicineTime = getJsonString(jsonObject, "medicineTimeWhen");
        this.medicineWhere = getJsonString(jsonObject, "medicineWhere");
        this.medicineDosageBreakfast = getJsonDouble(jsonObject, "medicineDosageBreakfast");
        this.medicineDosageLunch = getJsonDouble(jsonObject, "medicineDosageLunch");
        this.medicineDosageDinner = getJsonDouble(jsonObject, "medicineDosageDinner");
        this.medicineDosageNight = getJsonDouble(jsonObject, "medicineDosageNight");

        this.medicineDosageRandomTime1 = getJsonDouble(jsonObject, "medicineDosageRandomTime1");
        this.medicineDosageRandomTime2 = getJsonDouble(jsonObject, "medicineDosageRandomTime2");
        this.medicineDosageRandomTime3 = getJsonDouble(jsonObject, "medicineDosageRandomTime3");
        this.medicineDosageRandomTime4 = getJsonDouble(jsonObject, "medicineDosageRandomTime4");


        try {
            // An empty string is replaced by "0", so medicineDuration becomes 0; getJsonString
            // also returns "" for a missing key or "NA". Text such as "14" parses to 14. "14 days"
            // or "1.5" makes Long.parseLong throw NumberFormatException, which the catch logs, and
            // the field keeps its previous value.
            this.medicineDuration = Long.parseLong(getJsonString(jsonObject, "medicineDuration").equals("") ? "0" : getJsonString(jsonObject, "medicineDuration"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.dateFilled = getJsonLong(jsonObject, "dateFilled");


    }

    /**
     * Returns the key's value as text, or "" when the key is absent or getString fails; the result
     * is never null. A value equal to "NA" in any letter case, such as "na", also becomes "", so
     * callers cannot tell an absent key, a failed read and NA apart.
     */
    public String getJsonString(JSONObject jsonObject, String key) {
        String value = "";
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (value.equalsIgnoreCase("NA")) {
            value = "";
        }
        return value;
    }

    /**
     * Returns the key's value as a double, or 0.0 when the key is absent or cannot be read as a
     * number. getDouble also accepts numeric text, so "2.5" gives 2.5, while "NA" throws inside
     * and falls through to 0.0.
     */
    public double getJsonDouble(JSONObject jsonObject, String key) {

        if (jsonObject.has(key)) {
            try {
                return jsonObject.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return 0.0;
    }


    /**
     * Same pattern for long values: an absent or unreadable key gives 0, so a missing dateFilled
     * reads as 0.
     */
    public long getJsonLong(JSONObject jsonObject, String key) {

        if (jsonObject.has(key)) {
            try {
                return jsonObject.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return 0;
    }


}
