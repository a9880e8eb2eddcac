/*
 * Holds the JSON key names for a medication record in one interface, so code that reads or writes
 * those objects can share the same strings.
 */
package com.welvato.patient.model.emr;

public class WelvaToJsonConstants {

    /**
     * Interface fields are implicitly public, static and final, so the modifiers here change
     * nothing. Any class can reach a key as MedicationConstants.MEDICINE_ID.
     */
    public interface MedicationConstants {
        public static final String MEDICINE_ID = "medicineId";
        public static final String PATIENTID = "patientId";
        public static final String DOCTORID = "doctorId";
        public static final String CLINICVISITID = "clinicVisitId";
        public static final String MEDICINECOMPLEXNAME = "medicineComplexName";
        public static final String MEDICINEFREQUENCY = "medicineFrequency";
        public static final String MEDICINEDOSAGEUNIT = "medicineDosageUnit";
        public static final String MEDICINEDOSAGEBREAKFAST = "medicineDosageBreakfast";
        public static final String MEDICINEDOSAGELUNCH = "medicineDosageLunch";
        public static final String MEDICINEDOSAGEDINNER = "medicineDosageDinner";
        public static final String MEDICINEDOSAGENIGHT = "medicineDosageNight";
        /**
         * Four separate keys hold dosages for extra times beyond the fixed breakfast, lunch,
         * dinner and night slots.
         */
        public static final String MEDICINEDOSAGERANDOMTIME1 = "medicineDosageRandomTime1";
        public static final String MEDICINEDOSAGERANDOMTIME2 = "medicineDosageRandomTime2";
        public static final String MEDICINEDOSAGERANDOMTIME3 = "medicineDosageRandomTime3";
        public static final String MEDICINEDOSAGERANDOMTIME4 = "medicineDosageRandomTime4";
        public static final String MEDICINEAFTERBEFORE = "medicineAfterBefore";
        public static final String MEDICINEDURATION = "medicineDuration";
        public static final String MEDICINENOTES = "medicineNotes";
        /**
         * dateFilled is also the key CustomGsonParser reads for profiles, surgeries and diseases.
         */
        public static final String DATEFILLED = "dateFilled";
        public static final String MEDICINEDURATIONUNIT = "medicineDurationUnit";
    }
}
