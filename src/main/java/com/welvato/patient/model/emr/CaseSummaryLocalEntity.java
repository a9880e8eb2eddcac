/*
 * Stores a patient's case summary in one SQLite row by turning each profile and list into a JSON
 * text column. createLocalCaseSummary lifts the parts out of a PatientCaseSummary,
 * getContentValues serializes them through CustomGsonParser into column values for an insert or
 * update, and getCaseSummary reverses that from a cursor row. The Columns names are the only link
 * between the table made by createTable, the values written and the values read, so all three must
 * use the same set. toString renders the held parts as readable text for logging.
 */
package com.welvato.patient.model.emr;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.welvato.patient.restfulAPI.model.Allergy;
import com.welvato.patient.restfulAPI.model.DiabetesProfile;
import com.welvato.patient.restfulAPI.model.PatientCaseSummary;
import com.welvato.patient.restfulAPI.model.PatientMedicalProfile;
import com.welvato.patient.restfulAPI.model.PatientOtherDisease;
import com.welvato.patient.restfulAPI.model.PatientOtherSurgery;
import com.welvato.patient.util.L;

import java.util.List;

public class CaseSummaryLocalEntity {

    /**
     * Table name used by createTable; any query against this table must use the same string.
     */
    public static final String ENTITY_NAME = "entity_case_summary";
    /**
     * The profiles and lists are kept as objects here and only become JSON text in
     * getContentValues.
     */
    private String 	patientID;
    private DiabetesProfile diabetesProfile;
    private PatientMedicalProfile medicalProfile;
    private List<PatientOtherDisease> otherDiseases;
    private List<PatientOtherSurgery> otherSurgeries;
    private List<Allergy> otherAllergies;

    public CaseSummaryLocalEntity(){}

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public DiabetesProfile getDiabetesProfile() {
        return diabetesProfile;
    }

    public void setDiabetesProfile(DiabetesProfile diabetesProfile) {
        this.diabetesProfile = diabetesProfile;
    }

    public PatientMedicalProfile getMedicalProfile() {
        return medicalProfile;
    }

    public void setMedicalProfile(PatientMedicalProfile medical_profile) {
        this.medicalProfile = medical_profile;
    }

    public List<PatientOtherDisease> getOtherDiseases() {
        return otherDiseases;
    }

    public void setOtherDiseases(List<PatientOtherDisease> other_diseases) {
        this.otherDiseases = other_diseases;
    }

    public List<PatientOtherSurgery> getOtherSurgeries() {
        return otherSurgeries;
    }

    public void setOtherSurgeries(List<PatientOtherSurgery> surgeries) {
        this.otherSurgeries = surgeries;
    }

    public List<Allergy> getOtherAllergies() {
        return otherAllergies;
    }

    public void setOtherAllergies(List<Allergy> other_allergies) {
        this.otherAllergies = other_allergies;
    }

    /**
     * Column names shared by createTable, getContentValues and getCaseSummary. Renaming one
     * changes the statement and both conversions together, but a table already created keeps the
     * old name, so getColumnIndex would then find no such column.
     */
    public interface Columns{
        public static final String _ID = "_id";


        public static final String PATIENT_ID = "patient_id";
        public static final String JSON_DIABETES_PROFILE = "diabetes_profile_json";
        public static final String JSON_MEDICAL_PROFILE = "medical_profile_json";
        public static final String DISEASE_LIST_JSON = "disease_list_json";
        public static final String ALLERGY_LIST_JSON = "allergy_list_json";
        public static final String SURGERY_LIST_JSON = "surgery_list_json";
    }


    /**
     * Has no IF NOT EXISTS, so running it against a database that already holds the table makes
     * execSQL throw SQLException; call it only where the table is known to be absent. Every column
     * is nullable TEXT except _id, which as INTEGER PRIMARY KEY is filled by SQLite when an insert
     * omits it.
     */
    public static void createTable(SQLiteDatabase db){
        db.execSQL("Create table " + ENTITY_NAME +
                " ("+Columns._ID+" INTEGER PRIMARY KEY, " +
                Columns.PATIENT_ID + " TEXT, " +
                Columns.JSON_DIABETES_PROFILE + " TEXT, " +
                Columns.JSON_MEDICAL_PROFILE + " TEXT, " +
                Columns.DISEASE_LIST_JSON + " TEXT, " +
                Columns.ALLERGY_LIST_JSON + " TEXT, " +
                Columns.SURGERY_LIST_JSON + " TEXT " +
                ");");

    }

    /**
     * Builds an entity from the row the cursor is positioned on, so the caller must move the
     * cursor to a row first. Each column is found by name; getColumnIndex gives -1 for a name
     * missing from the query's projection and reading index -1 fails, so the query must select all
     * six data columns. The JSON columns are independent, so the order of the parse calls does not
     * matter.
     */
    public static CaseSummaryLocalEntity getCaseSummary(Cursor cursor){

        CaseSummaryLocalEntity caseSummaryLocalEntity = new CaseSummaryLocalEntity();

        // The patient id is stored as plain text, not JSON, so it is read straight into the field.
        caseSummaryLocalEntity.setPatientID(cursor.getString(cursor.getColumnIndex(Columns.PATIENT_ID)));

        caseSummaryLocalEntity.setDiabetesProfile(new DiabetesProfile());
        caseSummaryLocalEntity.setMedicalProfile(CustomGsonParser.parseMedicalProfile(cursor.getString(cursor.getColumnIndex(Columns.JSON_MEDICAL_PROFILE))));
        caseSummaryLocalEntity.setDiabetesProfile((CustomGsonParser.parseDiabetesProfile(cursor.getString(cursor.getColumnIndex(Columns.JSON_DIABETES_PROFILE)))));
        caseSummaryLocalEntity.setOtherAllergies(CustomGsonParser.parseAllergyList(cursor.getString(cursor.getColumnIndex(Columns.ALLERGY_LIST_JSON))));
        caseSummaryLocalEntity.setOtherSurgeries(CustomGsonParser.parseSurgeryList(cursor.getString(cursor.getColumnIndex(Columns.SURGERY_LIST_JSON))));
        caseSummaryLocalEntity.setOtherDiseases(CustomGsonParser.parseOtherDiseaseList(cursor.getString(cursor.getColumnIndex(Columns.DISEASE_LIST_JSON))));

        return caseSummaryLocalEntity;
    }

    /**
     * patientCaseSummary must be non-null; its parts may be null and stay null. Only references
     * are copied: the entity holds the same profile and list objects the getters return, so later
     * changes to those objects show through both holders.
     */
    public static CaseSummaryLocalEntity createLocalCaseSummary(PatientCaseSummary patientCaseSummary){
        CaseSummaryLocalEntity caseSummaryLocalEntity = new CaseSummaryLocalEntity();
        String patientID = patientCaseSummary.getPatientId();
        List<Allergy> allergyList = patientCaseSummary.getAllergies();
        DiabetesProfile diabetesProfile = patientCaseSummary.getDiabetesProfile();
        PatientMedicalProfile medicalProfile = patientCaseSummary.getMedicalProfile();
        List<PatientOtherSurgery> otherSurgeries = patientCaseSummary.getOtherSurgeries();
        List<PatientOtherDisease> otherDiseases = patientCaseSummary.getOtherDiseases();


        caseSummaryLocalEntity.setPatientID(patientID);
        caseSummaryLocalEntity.setDiabetesProfile(diabetesProfile);
        caseSummaryLocalEntity.setMedicalProfile(medicalProfile);
        caseSummaryLocalEntity.setOtherAllergies(allergyList);
        caseSummaryLocalEntity.setOtherSurgeries(otherSurgeries);
        caseSummaryLocalEntity.setOtherDiseases(otherDiseases);

        return caseSummaryLocalEntity;
    }

    /**
     * Serializes the five structured parts to JSON text and maps each to its column, with the
     * patient id put as is. _ID is never put, so an insert lets SQLite assign the row id and an
     * update with these values leaves the id unchanged.
     */
    public static ContentValues getContentValues(CaseSummaryLocalEntity caseSummaryLocalEntity){
        ContentValues contentValues = new ContentValues();

        Gson gson = new Gson();

        String allergiesJSON = CustomGsonParser.allergiesToJson(caseSummaryLocalEntity.getOtherAllergies());
        String diseasesJSON = CustomGsonParser.diseasesToJson(caseSummaryLocalEntity.getOtherDiseases());
        String surgeriesJSON = CustomGsonParser.surgeriesToJson(caseSummaryLocalEntity.getOtherSurgeries());
        String diabetesProfileJSON = CustomGsonParser.diabetesProfileToJson(caseSummaryLocalEntity.getDiabetesProfile());
        String medicalProfileJSON = CustomGsonParser.medicalProfileToJson(caseSummaryLocalEntity.getMedicalProfile());

        // Each JSON string is written to the log at info level through L before it is stored.
        L.i("recieved response: allergies "+allergiesJSON);
        L.i("recieved response: diseases "+diseasesJSON);
        L.i("recieved response: surgeries "+surgeriesJSON);
        L.i("recieved response: diabetesprofile "+diabetesProfileJSON);
        L.i("recieved response: medicalprofile "+medicalProfileJSON);

        // Keys must be the Columns names so the row read back in getCaseSummary finds every value;
        // for example, the ALLERGY_LIST_JSON value written here is the one parseAllergyList reads
        // there.
        contentValues.put(Columns.PATIENT_ID, caseSummaryLocalEntity.getPatientID());
        contentValues.put(Columns.ALLERGY_LIST_JSON, allergiesJSON);
        contentValues.put(Columns.DISEASE_LIST_JSON, diseasesJSON);
        contentValues.put(Columns.JSON_DIABETES_PROFILE, diabetesProfileJSON);
        contentValues.put(Columns.JSON_MEDICAL_PROFILE, medicalProfileJSON);
        contentValues.put(Columns.SURGERY_LIST_JSON, surgeriesJSON);




        return contentValues;

    }

    /**
     * Builds a text dump in five sections (diabetes profile, medical profile, allergies,
     * surgeries, diseases), each started by a heading line. Within a profile, label and value
     * pairs are appended with no separator, so they run together on one line. A null section
     * prints its heading only.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("Diabetes profile\n");
        // The profile's getters are called only when it is set, so a summary with a null diabetes
        // profile does not throw here.
        if(diabetesProfile != null){
            sb.append("date filled: " + diabetesProfile.getDateFilled());
            sb.append("doctorEmail " + diabetesProfile.getDoctorId());
            sb.append("diabetesType " + diabetesProfile.getDiabetesType());
            sb.append("hypoglycemiaRemarks " + diabetesProfile.getHypoglycemiaRemarks());
            sb.append("diabeticFootRemarks " + diabetesProfile.getDiabeticFootRemarks());
            sb.append("diabeticRetinopathyRemarks " + diabetesProfile.getDiabeticRetinopathyRemarks());
            sb.append("peripheralNeuropathyRemarks " + diabetesProfile.getPeripheralNeuropathyRemarks());
            sb.append("peripheralVascularDiseaseRemarks" + diabetesProfile.getPeripheralVascularDiseaseRemarks());
            sb.append("chronicKidneyDiseaseRemarks " + diabetesProfile.getChronicKidneyDiseaseRemarks());
            sb.append("otherAilment1 " + diabetesProfile.getOtherAilment1());
            sb.append("otherAilment2 " + diabetesProfile.getOtherAilment2());
            sb.append("otherAilment3 " + diabetesProfile.getOtherAilment3());
            sb.append("otherAilment4 " + diabetesProfile.getOtherAilment4());
            sb.append("otherAilment5" + diabetesProfile.getOtherAilment5());
            sb.append("otherAilment1Remarks " + diabetesProfile.getOtherAilment1Remarks());
            sb.append("otherAilment2Remarks " + diabetesProfile.getOtherAilment2Remarks());
            sb.append("otherAilment3Remarks " + diabetesProfile.getOtherAilment3Remarks());
            sb.append("otherAilment4Remarks" + diabetesProfile.getOtherAilment4Remarks());
            sb.append("otherAilment5Remarks" + diabetesProfile.getOtherAilment5Remarks());
            sb.append("chronicKidneyDiseaseStage" + diabetesProfile.getChronicKidneyDiseaseStage());
            sb.append("dateFilledDouble " + diabetesProfile.getDateFilled());
            sb.append("isHypolycemia " + diabetesProfile.getIsHypolycemia());
            sb.append("isDiabeticFoot" + diabetesProfile.getIsDiabeticFoot());
            sb.append("isDiabeticFootSurgery " + diabetesProfile.getIsDiabeticFootSurgery());
            sb.append("isAmputationHistory " + diabetesProfile.getIsAmputationHistory());
            sb.append("isDiabeticRetinopethy" + diabetesProfile.getIsDiabeticRetinopethy());
            sb.append("isUndergoneCataractSurgery " + diabetesProfile.getIsUndergoneCataractSurgery());
            sb.append("isGlaucoma " + diabetesProfile.getIsGlaucoma());
            sb.append("isPeripheralNeuropathy " + diabetesProfile.getIsPeripheralNeuropathy());
            sb.append("isPeripheralVascularDisease " + diabetesProfile.getIsPeripheralVascularDisease());
            sb.append("isChronicKidneyDisease " + diabetesProfile.getIsChronicKidneyDisease());
            sb.append("isOnDialysis " + diabetesProfile.getIsOnDialysis());
            sb.append("isOtherAilment1 " + diabetesProfile.getIsOtherAilment1());
            sb.append("isOtherAilment2 " + diabetesProfile.getIsOtherAilment2());
            sb.append("isOtherAilment3 " + diabetesProfile.getIsOtherAilment3());
            sb.append("isOtherAilment4 " + diabetesProfile.getIsOtherAilment4());
            sb.append("isOtherAilment5 " + diabetesProfile.getIsOtherAilment5());
        }

        sb.append("medical profile \n");
        // Guarded the same way, so a null medical profile leaves just its heading.
        if(medicalProfile != null){
            sb.append("doctorEmail " + medicalProfile.getDoctorId());
            sb.append("visitPatientEmail  " + medicalProfile.getPatientId());
            sb.append("bloodGroup  " + medicalProfile.getBloodGroup());
            sb.append("height " + medicalProfile.getHeight());
            sb.append("heightUnit  " + medicalProfile.getHeightUnit());
            sb.append("drinkingFrequency  " + medicalProfile.getDrinkingFrequency());
            sb.append("smokingFrequency  " + medicalProfile.getSmokingFrequency());
            sb.append("otherHabitsRemarks  " + medicalProfile.getOtherHabitsRemarks());
            sb.append("dateFilled " + medicalProfile.getDateFilled());
            sb.append("isSmoking " + medicalProfile.getIsSmoking());
            sb.append("isDrinking " + medicalProfile.getIsDrinking());
            sb.append("isOtherHabits " + medicalProfile.getIsOtherHabits());
        }

        sb.append("allergies  \n");
        // Each list entry ends with a newline, so two allergies yield the heading followed by two
        // lines; an empty list, like a null one, yields only the heading.
        if(otherAllergies != null){
            for (Allergy allergy:
                 otherAllergies) {
                sb.append("allergyId " + allergy.getAllergyId());
                sb.append("visitPatientId " + allergy.getPatientId());
                sb.append("doctorEmail " + allergy.getDoctorId());
                sb.append("allergyName " + allergy.getAllergyName());
                sb.append("allergyRemarks " + allergy.getAllergyId());
                sb.append("dateOfEntryDouble " + allergy.getDateOfEntry());
                sb.append("isDrugAllergyDouble " + allergy.getIsDrugAllergy());
                sb.append("\n");
            }
        }

        sb.append("surgeries  \n");
        // Surgeries follow the same pattern: one line per entry, and a null list is skipped.
        if(otherSurgeries != null){
            for (PatientOtherSurgery otherSurgery:
                otherSurgeries) {
                sb.append("visitPatientEmail " + otherSurgery.getPatientId());
                sb.append("patientOtherSurgeryId " + otherSurgery.getPatientOtherSurgeryId());
                sb.append("doctorEmail " + otherSurgery.getDoctorId());
                sb.append("textRemarks " + otherSurgery.getTextRemarks());
                sb.append("timeOfSurgery " + otherSurgery.getTimeOfSurgery());
                sb.append("dateFilled " + otherSurgery.getDateFilled());
                sb.append("\n");
            }
        }

        sb.append("diseases  \n");
        // Diseases are the last section; once it is appended, the builder's text is returned as
        // is.
        if(otherDiseases != null){
            for (PatientOtherDisease otherDisease:
                    otherDiseases) {
                sb.append("patientOtherDiseaseId " + otherDisease.getPatientOtherDiseaseId());
                sb.append("visitPatientEmail " + otherDisease.getPatientId());
                sb.append("doctorEmail " + otherDisease.getDoctorId());
                sb.append("diseaseName " + otherDisease.getDiseaseName());
                sb.append("duration " + otherDisease.getDuration());
                sb.append("remarks " + otherDisease.getRemarks());
                sb.append("hasFamilyHistory " + otherDisease.getHasFamilyHistory());
                sb.append("dateFilled " + otherDisease.getDateFilled());
                sb.append("isPresent " + otherDisease.getIsPresent());
                sb.append("\n");
            }
        }


        return sb.toString();
    }
}
