package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model for one medicine entry of a template. Every field is optional. A field left null is
 * omitted when serialized, and JSON keys the class does not declare are kept in the inherited map
 * rather than dropped.
 */
public final class TemplateMedicine extends GenericJson {
  @Key

  private String doctorId;
  @Key

  private String medicineAfterBefore;
  @Key

  private String medicineComplexName;
  @Key

  private Double medicineDosageBreakfast;
  @Key

  private Double medicineDosageDinner;
  @Key

  private Double medicineDosageLunch;
  @Key

  private Double medicineDosageNight;
  /**
   * The four random-time dosage slots are independent values. Nothing here ties them to each other
   * or to the meal-time dosages.
   */
  @Key

  private Double medicineDosageRandomTime1;
  @Key

  private Double medicineDosageRandomTime2;
  @Key

  private Double medicineDosageRandomTime3;
  @Key

  private Double medicineDosageRandomTime4;
  @Key

  private String medicineDosageUnit;

  @Key
  private String medicineDurationUnit;
  @Key

  private String medicineFrequency;
  @Key

  private String medicineId;
  @Key

  private String medicineNotes;
  @Key

  private String templateId;

  @Key
  @JsonString
  private Long medicineDuration;

  /**
   * This field is also string-encoded, so a value like 1500000000000 keeps all 64 bits even for
   * JSON readers that hold numbers as doubles.
   */
  @Key
  @JsonString
  private Long dateFilled;
  /**
   * @return value or {@code null} for none
   */
  public Long getDateFilled() {
    return dateFilled;
  }

  /**
   * @param dateFilled dateFilled or {@code null} for none
   */
  public TemplateMedicine setDateFilled(Long dateFilled) {
    // Setters store the argument as given, with no validation, and return this so calls can be
    // chained.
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
  public TemplateMedicine setDoctorId(String doctorId) {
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
  public TemplateMedicine setMedicineAfterBefore(String medicineAfterBefore) {
    this.medicineAfterBefore = medicineAfterBefore;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineComplexName() {
    return medicineComplexName;
  }

  /**
   * @param medicineComplexName medicineComplexName or {@code null} for none
   */
  public TemplateMedicine setMedicineComplexName(String medicineComplexName) {
    this.medicineComplexName = medicineComplexName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageBreakfast() {
    return medicineDosageBreakfast;
  }

  /**
   * @param medicineDosageBreakfast medicineDosageBreakfast or {@code null} for none
   */
  public TemplateMedicine setMedicineDosageBreakfast(Double medicineDosageBreakfast) {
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
  public TemplateMedicine setMedicineDosageDinner(Double medicineDosageDinner) {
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
  public TemplateMedicine setMedicineDosageLunch(Double medicineDosageLunch) {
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
  public TemplateMedicine setMedicineDosageNight(Double medicineDosageNight) {
    this.medicineDosageNight = medicineDosageNight;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getMedicineDosageRandomTime1() {
    return medicineDosageRandomTime1;
  }

  /**
   * @param medicineDosageRandomTime1 medicineDosageRandomTime1 or {@code null} for none
   */
  public TemplateMedicine setMedicineDosageRandomTime1(Double medicineDosageRandomTime1) {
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
  public TemplateMedicine setMedicineDosageRandomTime2(Double medicineDosageRandomTime2) {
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
  public TemplateMedicine setMedicineDosageRandomTime3(Double medicineDosageRandomTime3) {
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
  public TemplateMedicine setMedicineDosageRandomTime4(Double medicineDosageRandomTime4) {
    this.medicineDosageRandomTime4 = medicineDosageRandomTime4;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineDosageUnit() {
    return medicineDosageUnit;
  }

  /**
   * @param medicineDosageUnit medicineDosageUnit or {@code null} for none
   */
  public TemplateMedicine setMedicineDosageUnit(String medicineDosageUnit) {
    this.medicineDosageUnit = medicineDosageUnit;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getMedicineDuration() {
    return medicineDuration;
  }

  /**
   * @param medicineDuration medicineDuration or {@code null} for none
   */
  public TemplateMedicine setMedicineDuration(Long medicineDuration) {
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
  public TemplateMedicine setMedicineDurationUnit(String medicineDurationUnit) {
    this.medicineDurationUnit = medicineDurationUnit;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineFrequency() {
    return medicineFrequency;
  }

  /**
   * @param medicineFrequency medicineFrequency or {@code null} for none
   */
  public TemplateMedicine setMedicineFrequency(String medicineFrequency) {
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
  public TemplateMedicine setMedicineId(String medicineId) {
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
  public TemplateMedicine setMedicineNotes(String medicineNotes) {
    this.medicineNotes = medicineNotes;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTemplateId() {
    return templateId;
  }

  /**
   * @param templateId templateId or {@code null} for none
   */
  public TemplateMedicine setTemplateId(String templateId) {
    this.templateId = templateId;
    return this;
  }

  @Override
  public TemplateMedicine set(String fieldName, Object value) {
    return (TemplateMedicine) super.set(fieldName, value);
  }

  @Override
  public TemplateMedicine clone() {
    // The inherited clone keeps the runtime class, so this cast cannot fail.
    return (TemplateMedicine) super.clone();
  }

}
