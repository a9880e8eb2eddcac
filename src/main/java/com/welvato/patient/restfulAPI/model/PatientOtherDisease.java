package com.welvato.patient.restfulAPI.model;

/**
 * Model definition for PatientOtherDisease.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working
 * with the api.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class PatientOtherDisease extends com.google.api.client.json.GenericJson {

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
  private String diseaseName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String doctorId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String duration;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long hasFamilyHistory;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long isPresent;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String patientId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String patientOtherDiseaseId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String remarks;

  /**
   * @return value or {@code null} for none
   */
  public Long getDateFilled() {
    // Sent as a quoted string because of @JsonString. For example, 1500 is written as "1500" and
    // parsed back to 1500.
    return dateFilled;
  }

  /**
   * @param dateFilled dateFilled or {@code null} for none
   */
  public PatientOtherDisease setDateFilled(Long dateFilled) {
    this.dateFilled = dateFilled;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDiseaseName() {
    return diseaseName;
  }

  /**
   * @param diseaseName diseaseName or {@code null} for none
   */
  public PatientOtherDisease setDiseaseName(String diseaseName) {
    this.diseaseName = diseaseName;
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
  public PatientOtherDisease setDoctorId(String doctorId) {
    this.doctorId = doctorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDuration() {
    // Free text, not parsed into a time value here.
    return duration;
  }

  /**
   * @param duration duration or {@code null} for none
   */
  public PatientOtherDisease setDuration(String duration) {
    this.duration = duration;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getHasFamilyHistory() {
    // A Long carried as a JSON string, not a Boolean. Null means the key was absent, which is not
    // the same as zero.
    return hasFamilyHistory;
  }

  /**
   * @param hasFamilyHistory hasFamilyHistory or {@code null} for none
   */
  public PatientOtherDisease setHasFamilyHistory(Long hasFamilyHistory) {
    this.hasFamilyHistory = hasFamilyHistory;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsPresent() {
    // Same encoding as hasFamilyHistory: a quoted number, or null when absent.
    return isPresent;
  }

  /**
   * @param isPresent isPresent or {@code null} for none
   */
  public PatientOtherDisease setIsPresent(Long isPresent) {
    this.isPresent = isPresent;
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
  public PatientOtherDisease setPatientId(String patientId) {
    this.patientId = patientId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientOtherDiseaseId() {
    return patientOtherDiseaseId;
  }

  /**
   * @param patientOtherDiseaseId patientOtherDiseaseId or {@code null} for none
   */
  public PatientOtherDisease setPatientOtherDiseaseId(String patientOtherDiseaseId) {
    // Stored as given, with no format or uniqueness check.
    this.patientOtherDiseaseId = patientOtherDiseaseId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRemarks() {
    return remarks;
  }

  /**
   * @param remarks remarks or {@code null} for none
   */
  public PatientOtherDisease setRemarks(String remarks) {
    this.remarks = remarks;
    return this;
  }

  /**
   * Narrows the return type so chained calls keep PatientOtherDisease. Undeclared keys go into the
   * generic map.
   */
  @Override
  public PatientOtherDisease set(String fieldName, Object value) {
    return (PatientOtherDisease) super.set(fieldName, value);
  }

  /**
   * The cast holds because the clone keeps the runtime class.
   */
  @Override
  public PatientOtherDisease clone() {
    return (PatientOtherDisease) super.clone();
  }

}
