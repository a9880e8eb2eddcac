package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for PatientCaseSheet.
 */
public final class PatientCaseSheet extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String allergies;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String caseSheetId;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long creationDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String currentMedication;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String doctorId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String doctorName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String drinkingFrequency;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String drugAllergies;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String familyHistory;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double height;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String heightUnit;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long isDrinking;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long isOtherHabits;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long isSmoking;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long lastModifiedDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String medicalHistory;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String otherHabitText;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String pastSurgeryHistory;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String problemOnsetTime;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String smokingFrequency;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String stickyNote;

  /**
   * @return value or {@code null} for none
   */
  public String getAllergies() {
    return allergies;
  }

  /**
   * @param allergies allergies or {@code null} for none
   */
  public PatientCaseSheet setAllergies(String allergies) {
    this.allergies = allergies;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCaseSheetId() {
    return caseSheetId;
  }

  /**
   * @param caseSheetId caseSheetId or {@code null} for none
   */
  public PatientCaseSheet setCaseSheetId(String caseSheetId) {
    this.caseSheetId = caseSheetId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCreationDate() {
    // Sent as a JSON string like every @JsonString Long here, so 42 travels as "42". A bare JSON
    // number for this key fails parsing.
    return creationDate;
  }

  /**
   * @param creationDate creationDate or {@code null} for none
   */
  public PatientCaseSheet setCreationDate(Long creationDate) {
    this.creationDate = creationDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCurrentMedication() {
    return currentMedication;
  }

  /**
   * @param currentMedication currentMedication or {@code null} for none
   */
  public PatientCaseSheet setCurrentMedication(String currentMedication) {
    this.currentMedication = currentMedication;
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
  public PatientCaseSheet setDoctorId(String doctorId) {
    this.doctorId = doctorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDoctorName() {
    return doctorName;
  }

  /**
   * @param doctorName doctorName or {@code null} for none
   */
  public PatientCaseSheet setDoctorName(String doctorName) {
    this.doctorName = doctorName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDrinkingFrequency() {
    return drinkingFrequency;
  }

  /**
   * @param drinkingFrequency drinkingFrequency or {@code null} for none
   */
  public PatientCaseSheet setDrinkingFrequency(String drinkingFrequency) {
    this.drinkingFrequency = drinkingFrequency;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDrugAllergies() {
    return drugAllergies;
  }

  /**
   * @param drugAllergies drugAllergies or {@code null} for none
   */
  public PatientCaseSheet setDrugAllergies(String drugAllergies) {
    this.drugAllergies = drugAllergies;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFamilyHistory() {
    return familyHistory;
  }

  /**
   * @param familyHistory familyHistory or {@code null} for none
   */
  public PatientCaseSheet setFamilyHistory(String familyHistory) {
    this.familyHistory = familyHistory;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getHeight() {
    // The number carries no unit of its own and must be read with heightUnit. Nothing here keeps
    // the two consistent.
    return height;
  }

  /**
   * @param height height or {@code null} for none
   */
  public PatientCaseSheet setHeight(Double height) {
    // Setting height does not touch heightUnit, so a caller that changes the unit must set both.
    this.height = height;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getHeightUnit() {
    return heightUnit;
  }

  /**
   * @param heightUnit heightUnit or {@code null} for none
   */
  public PatientCaseSheet setHeightUnit(String heightUnit) {
    this.heightUnit = heightUnit;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsDrinking() {
    // This flag is a string-encoded Long, not a JSON boolean, so a JSON true for this key does not
    // parse into it. Comparing with getIsDrinking() == 1 throws a NullPointerException when the
    // value is null.
    return isDrinking;
  }

  /**
   * @param isDrinking isDrinking or {@code null} for none
   */
  public PatientCaseSheet setIsDrinking(Long isDrinking) {
    // No range check is made, so any Long value is stored and sent as given.
    this.isDrinking = isDrinking;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsOtherHabits() {
    // This flag is independent of otherHabitText, and nothing here requires the text when the flag
    // is set or clears it when the flag is not.
    return isOtherHabits;
  }

  /**
   * @param isOtherHabits isOtherHabits or {@code null} for none
   */
  public PatientCaseSheet setIsOtherHabits(Long isOtherHabits) {
    this.isOtherHabits = isOtherHabits;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsSmoking() {
    // This is a string-encoded Long like isDrinking, so unboxing a null value throws a
    // NullPointerException.
    return isSmoking;
  }

  /**
   * @param isSmoking isSmoking or {@code null} for none
   */
  public PatientCaseSheet setIsSmoking(Long isSmoking) {
    this.isSmoking = isSmoking;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getLastModifiedDate() {
    // Nothing here updates this when other setters run. The caller sets it explicitly.
    return lastModifiedDate;
  }

  /**
   * @param lastModifiedDate lastModifiedDate or {@code null} for none
   */
  public PatientCaseSheet setLastModifiedDate(Long lastModifiedDate) {
    // No check is made against creationDate, so a value smaller than creationDate is stored as
    // given.
    this.lastModifiedDate = lastModifiedDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicalHistory() {
    return medicalHistory;
  }

  /**
   * @param medicalHistory medicalHistory or {@code null} for none
   */
  public PatientCaseSheet setMedicalHistory(String medicalHistory) {
    this.medicalHistory = medicalHistory;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherHabitText() {
    return otherHabitText;
  }

  /**
   * @param otherHabitText otherHabitText or {@code null} for none
   */
  public PatientCaseSheet setOtherHabitText(String otherHabitText) {
    this.otherHabitText = otherHabitText;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPastSurgeryHistory() {
    return pastSurgeryHistory;
  }

  /**
   * @param pastSurgeryHistory pastSurgeryHistory or {@code null} for none
   */
  public PatientCaseSheet setPastSurgeryHistory(String pastSurgeryHistory) {
    this.pastSurgeryHistory = pastSurgeryHistory;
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
  public PatientCaseSheet setPatientId(String patientId) {
    this.patientId = patientId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientName() {
    return patientName;
  }

  /**
   * @param patientName patientName or {@code null} for none
   */
  public PatientCaseSheet setPatientName(String patientName) {
    this.patientName = patientName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProblemOnsetTime() {
    return problemOnsetTime;
  }

  /**
   * @param problemOnsetTime problemOnsetTime or {@code null} for none
   */
  public PatientCaseSheet setProblemOnsetTime(String problemOnsetTime) {
    this.problemOnsetTime = problemOnsetTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSmokingFrequency() {
    return smokingFrequency;
  }

  /**
   * @param smokingFrequency smokingFrequency or {@code null} for none
   */
  public PatientCaseSheet setSmokingFrequency(String smokingFrequency) {
    this.smokingFrequency = smokingFrequency;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStickyNote() {
    return stickyNote;
  }

  /**
   * @param stickyNote stickyNote or {@code null} for none
   */
  public PatientCaseSheet setStickyNote(String stickyNote) {
    this.stickyNote = stickyNote;
    return this;
  }

  @Override
  public PatientCaseSheet set(String fieldName, Object value) {
    // An exact @Key name such as "stickyNote" writes that field, while "StickyNote" lands in the
    // unknown-key map.
    return (PatientCaseSheet) super.set(fieldName, value);
  }

  @Override
  public PatientCaseSheet clone() {
    // The cast holds because the inherited clone returns an instance of this same class, with
    // fields and unknown keys copied.
    return (PatientCaseSheet) super.clone();
  }

}
