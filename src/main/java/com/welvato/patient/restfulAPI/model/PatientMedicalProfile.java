package com.welvato.patient.restfulAPI.model;

/**
 * Model definition for PatientMedicalProfile.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working
 * with the api.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class PatientMedicalProfile extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String bloodGroup;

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
  private String drinkingFrequency;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double height;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String heightUnit;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long isDrinking;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long isOtherHabits;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long isSmoking;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherHabitsRemarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String patientId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String profileId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String smokingFrequency;

  /**
   * @return value or {@code null} for none
   */
  public String getBloodGroup() {
    // Free text with no check against a fixed set of groups. Null means the key was absent.
    return bloodGroup;
  }

  /**
   * @param bloodGroup bloodGroup or {@code null} for none
   */
  public PatientMedicalProfile setBloodGroup(String bloodGroup) {
    this.bloodGroup = bloodGroup;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDateFilled() {
    // dateFilled is a Long marked @JsonString, so it travels as a quoted string. For example, 1500
    // is written as "1500" and "1500" is read back as 1500. This keeps 64-bit values exact for
    // JSON readers that hold numbers as doubles.
    return dateFilled;
  }

  /**
   * @param dateFilled dateFilled or {@code null} for none
   */
  public PatientMedicalProfile setDateFilled(Long dateFilled) {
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
  public PatientMedicalProfile setDoctorId(String doctorId) {
    this.doctorId = doctorId;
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
  public PatientMedicalProfile setDrinkingFrequency(String drinkingFrequency) {
    this.drinkingFrequency = drinkingFrequency;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getHeight() {
    // Plain JSON number with no unit of its own. Read it with heightUnit, because no conversion
    // happens here.
    return height;
  }

  /**
   * @param height height or {@code null} for none
   */
  public PatientMedicalProfile setHeight(Double height) {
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
  public PatientMedicalProfile setHeightUnit(String heightUnit) {
    this.heightUnit = heightUnit;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsDrinking() {
    // A Long, not a Boolean, and it is sent as a JSON string like dateFilled. Callers compare
    // numbers, and null means the key was absent.
    return isDrinking;
  }

  /**
   * @param isDrinking isDrinking or {@code null} for none
   */
  public PatientMedicalProfile setIsDrinking(Long isDrinking) {
    this.isDrinking = isDrinking;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsOtherHabits() {
    // Same encoding as isDrinking: a quoted number, or null when absent.
    return isOtherHabits;
  }

  /**
   * @param isOtherHabits isOtherHabits or {@code null} for none
   */
  public PatientMedicalProfile setIsOtherHabits(Long isOtherHabits) {
    this.isOtherHabits = isOtherHabits;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsSmoking() {
    // Same encoding as isDrinking: a quoted number, or null when absent.
    return isSmoking;
  }

  /**
   * @param isSmoking isSmoking or {@code null} for none
   */
  public PatientMedicalProfile setIsSmoking(Long isSmoking) {
    this.isSmoking = isSmoking;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherHabitsRemarks() {
    return otherHabitsRemarks;
  }

  /**
   * @param otherHabitsRemarks otherHabitsRemarks or {@code null} for none
   */
  public PatientMedicalProfile setOtherHabitsRemarks(String otherHabitsRemarks) {
    this.otherHabitsRemarks = otherHabitsRemarks;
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
  public PatientMedicalProfile setPatientId(String patientId) {
    // Stored without any check, so null or an empty string passes through to the JSON.
    this.patientId = patientId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfileId() {
    return profileId;
  }

  /**
   * @param profileId profileId or {@code null} for none
   */
  public PatientMedicalProfile setProfileId(String profileId) {
    this.profileId = profileId;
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
  public PatientMedicalProfile setSmokingFrequency(String smokingFrequency) {
    this.smokingFrequency = smokingFrequency;
    return this;
  }

  /**
   * Narrows the return type for chaining. fieldName is the JSON key, and undeclared keys go into
   * the generic map.
   */
  @Override
  public PatientMedicalProfile set(String fieldName, Object value) {
    return (PatientMedicalProfile) super.set(fieldName, value);
  }

  /**
   * The cast holds because the clone keeps the runtime class.
   */
  @Override
  public PatientMedicalProfile clone() {
    return (PatientMedicalProfile) super.clone();
  }

}
