package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for Medication.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class Medication extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String clinicVisitId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long dateFilled;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String doctorId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String medicineAfterBefore;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String medicineComplexName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double medicineDosageBreakfast;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double medicineDosageDinner;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double medicineDosageLunch;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double medicineDosageNight;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double medicineDosageRandomTime1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double medicineDosageRandomTime2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double medicineDosageRandomTime3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double medicineDosageRandomTime4;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String medicineDosageUnit;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long medicineDuration;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String medicineDurationUnit;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String medicineFrequency;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String medicineId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String medicineNotes;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String patientId;

  /**
   * @return value or {@code null} for none
   */
  public String getClinicVisitId() {
    return clinicVisitId;
  }

  /**
   * @param clinicVisitId clinicVisitId or {@code null} for none
   */
  public Medication setClinicVisitId(String clinicVisitId) {
    this.clinicVisitId = clinicVisitId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDateFilled() {
    // @JsonString makes this a quoted number in JSON, so "1500" parses to 1500L. A bare JSON
    // number fails to parse into this field.
    return dateFilled;
  }

  /**
   * @param dateFilled dateFilled or {@code null} for none
   */
  public Medication setDateFilled(Long dateFilled) {
    this.dateFilled = dateFilled;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDoctorId() {
    return doctorId;
  }

  /**
   * @param doctorId doctorId or {@code null} for none
   */
  public Medication setDoctorId(String doctorId) {
    this.doctorId = doctorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineAfterBefore() {
    return medicineAfterBefore;
  }

  /**
   * @param medicineAfterBefore medicineAfterBefore or {@code null} for none
   */
  public Medication setMedicineAfterBefore(String medicineAfterBefore) {
    this.medicineAfterBefore = medicineAfterBefore;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineComplexName() {
    // A plain string, not the MedicineComplexName model of this package; this class makes no link
    // between the two.
    return medicineComplexName;
  }

  /**
   * @param medicineComplexName medicineComplexName or {@code null} for none
   */
  public Medication setMedicineComplexName(String medicineComplexName) {
    this.medicineComplexName = medicineComplexName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageBreakfast() {
    // The dosage fields are Double without @JsonString, so fractions travel as JSON numbers, for
    // example 0.5. A null leaves the key out, which is not the same as 0.0.
    return medicineDosageBreakfast;
  }

  /**
   * @param medicineDosageBreakfast medicineDosageBreakfast or {@code null} for none
   */
  public Medication setMedicineDosageBreakfast(Double medicineDosageBreakfast) {
    this.medicineDosageBreakfast = medicineDosageBreakfast;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageDinner() {
    return medicineDosageDinner;
  }

  /**
   * @param medicineDosageDinner medicineDosageDinner or {@code null} for none
   */
  public Medication setMedicineDosageDinner(Double medicineDosageDinner) {
    this.medicineDosageDinner = medicineDosageDinner;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageLunch() {
    return medicineDosageLunch;
  }

  /**
   * @param medicineDosageLunch medicineDosageLunch or {@code null} for none
   */
  public Medication setMedicineDosageLunch(Double medicineDosageLunch) {
    this.medicineDosageLunch = medicineDosageLunch;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageNight() {
    return medicineDosageNight;
  }

  /**
   * @param medicineDosageNight medicineDosageNight or {@code null} for none
   */
  public Medication setMedicineDosageNight(Double medicineDosageNight) {
    this.medicineDosageNight = medicineDosageNight;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageRandomTime1() {
    // The four RandomTime slots are independent fields. Nothing here orders them or requires
    // earlier slots to be filled first.
    return medicineDosageRandomTime1;
  }

  /**
   * @param medicineDosageRandomTime1 medicineDosageRandomTime1 or {@code null} for none
   */
  public Medication setMedicineDosageRandomTime1(Double medicineDosageRandomTime1) {
    this.medicineDosageRandomTime1 = medicineDosageRandomTime1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageRandomTime2() {
    return medicineDosageRandomTime2;
  }

  /**
   * @param medicineDosageRandomTime2 medicineDosageRandomTime2 or {@code null} for none
   */
  public Medication setMedicineDosageRandomTime2(Double medicineDosageRandomTime2) {
    this.medicineDosageRandomTime2 = medicineDosageRandomTime2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageRandomTime3() {
    return medicineDosageRandomTime3;
  }

  /**
   * @param medicineDosageRandomTime3 medicineDosageRandomTime3 or {@code null} for none
   */
  public Medication setMedicineDosageRandomTime3(Double medicineDosageRandomTime3) {
    this.medicineDosageRandomTime3 = medicineDosageRandomTime3;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageRandomTime4() {
    return medicineDosageRandomTime4;
  }

  /**
   * @param medicineDosageRandomTime4 medicineDosageRandomTime4 or {@code null} for none
   */
  public Medication setMedicineDosageRandomTime4(Double medicineDosageRandomTime4) {
    this.medicineDosageRandomTime4 = medicineDosageRandomTime4;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineDosageUnit() {
    // This record holds one unit string alongside its eight dosage values.
    return medicineDosageUnit;
  }

  /**
   * @param medicineDosageUnit medicineDosageUnit or {@code null} for none
   */
  public Medication setMedicineDosageUnit(String medicineDosageUnit) {
    this.medicineDosageUnit = medicineDosageUnit;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getMedicineDuration() {
    // Sent as a quoted string like dateFilled. It is only a number, and nothing here ties it to
    // medicineDurationUnit.
    return medicineDuration;
  }

  /**
   * @param medicineDuration medicineDuration or {@code null} for none
   */
  public Medication setMedicineDuration(Long medicineDuration) {
    this.medicineDuration = medicineDuration;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineDurationUnit() {
    return medicineDurationUnit;
  }

  /**
   * @param medicineDurationUnit medicineDurationUnit or {@code null} for none
   */
  public Medication setMedicineDurationUnit(String medicineDurationUnit) {
    this.medicineDurationUnit = medicineDurationUnit;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineFrequency() {
    // A free-form string; no format is enforced here.
    return medicineFrequency;
  }

  /**
   * @param medicineFrequency medicineFrequency or {@code null} for none
   */
  public Medication setMedicineFrequency(String medicineFrequency) {
    this.medicineFrequency = medicineFrequency;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineId() {
    return medicineId;
  }

  /**
   * @param medicineId medicineId or {@code null} for none
   */
  public Medication setMedicineId(String medicineId) {
    this.medicineId = medicineId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineNotes() {
    return medicineNotes;
  }

  /**
   * @param medicineNotes medicineNotes or {@code null} for none
   */
  public Medication setMedicineNotes(String medicineNotes) {
    this.medicineNotes = medicineNotes;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientId() {
    return patientId;
  }

  /**
   * @param patientId patientId or {@code null} for none
   */
  public Medication setPatientId(String patientId) {
    this.patientId = patientId;
    return this;
  }

  /**
   * Returns Medication for chaining. Names must be the JSON keys, and an unmatched name becomes an
   * extra key written out with the fields.
   */
  @Override
  public Medication set(String fieldName, Object value) {
    return (Medication) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public Medication clone() {
    return (Medication) super.clone();
  }

}
