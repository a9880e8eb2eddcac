package com.welvato.patient.restfulAPI.model;

/**
 * Model definition for PatientOtherSurgery.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working
 * with the api.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class PatientOtherSurgery extends com.google.api.client.json.GenericJson {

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
  private String patientId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String patientOtherSurgeryId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String textRemarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String timeOfSurgery;

  /**
   * @return value or {@code null} for none
   */
  public Long getDateFilled() {
    // Sent as a quoted string because of @JsonString. For example, 1500 is written as "1500". This
    // differs from timeOfSurgery, which is plain text.
    return dateFilled;
  }

  /**
   * @param dateFilled dateFilled or {@code null} for none
   */
  public PatientOtherSurgery setDateFilled(Long dateFilled) {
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
  public PatientOtherSurgery setDoctorId(String doctorId) {
    this.doctorId = doctorId;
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
  public PatientOtherSurgery setPatientId(String patientId) {
    this.patientId = patientId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientOtherSurgeryId() {
    return patientOtherSurgeryId;
  }

  /**
   * @param patientOtherSurgeryId patientOtherSurgeryId or {@code null} for none
   */
  public PatientOtherSurgery setPatientOtherSurgeryId(String patientOtherSurgeryId) {
    // Stored as given, with no format or uniqueness check.
    this.patientOtherSurgeryId = patientOtherSurgeryId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTextRemarks() {
    return textRemarks;
  }

  /**
   * @param textRemarks textRemarks or {@code null} for none
   */
  public PatientOtherSurgery setTextRemarks(String textRemarks) {
    // Free text, or null to leave the key out.
    this.textRemarks = textRemarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTimeOfSurgery() {
    // A String, unlike dateFilled, and no date parsing is done here. Any text or null is accepted.
    return timeOfSurgery;
  }

  /**
   * @param timeOfSurgery timeOfSurgery or {@code null} for none
   */
  public PatientOtherSurgery setTimeOfSurgery(String timeOfSurgery) {
    this.timeOfSurgery = timeOfSurgery;
    return this;
  }

  /**
   * Narrows the return type so chained calls keep PatientOtherSurgery. Undeclared keys go into the
   * generic map.
   */
  @Override
  public PatientOtherSurgery set(String fieldName, Object value) {
    return (PatientOtherSurgery) super.set(fieldName, value);
  }

  /**
   * The cast holds because the clone keeps the runtime class.
   */
  @Override
  public PatientOtherSurgery clone() {
    return (PatientOtherSurgery) super.clone();
  }

}
