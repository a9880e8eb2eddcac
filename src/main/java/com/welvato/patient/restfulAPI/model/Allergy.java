package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Allergy.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class Allergy extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String allergyId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String allergyName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String allergyRemarks;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long dateOfEntry;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String doctorId;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long isDrugAllergy;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientId;

  /**
   * @return value or {@code null} for none
   */
  public String getAllergyId() {
    // Every field is optional; a key missing from the response leaves its getter returning null,
    // so callers must check before unboxing the Long fields.
    return allergyId;
  }

  /**
   * @param allergyId allergyId or {@code null} for none
   */
  public Allergy setAllergyId(String allergyId) {
    this.allergyId = allergyId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAllergyName() {
    return allergyName;
  }

  /**
   * @param allergyName allergyName or {@code null} for none
   */
  public Allergy setAllergyName(String allergyName) {
    this.allergyName = allergyName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAllergyRemarks() {
    return allergyRemarks;
  }

  /**
   * @param allergyRemarks allergyRemarks or {@code null} for none
   */
  public Allergy setAllergyRemarks(String allergyRemarks) {
    this.allergyRemarks = allergyRemarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDateOfEntry() {
    // @JsonString makes this Long travel as a quoted JSON string, e.g. 1234 is written as "1234",
    // because numbers past 2^53 lose precision when read as JavaScript doubles.
    return dateOfEntry;
  }

  /**
   * @param dateOfEntry dateOfEntry or {@code null} for none
   */
  public Allergy setDateOfEntry(Long dateOfEntry) {
    this.dateOfEntry = dateOfEntry;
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
  public Allergy setDoctorId(String doctorId) {
    this.doctorId = doctorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsDrugAllergy() {
    // Also a quoted string on the wire; the parser expects that form, so a bare JSON number under
    // "isDrugAllergy" is rejected rather than converted.
    return isDrugAllergy;
  }

  /**
   * @param isDrugAllergy isDrugAllergy or {@code null} for none
   */
  public Allergy setIsDrugAllergy(Long isDrugAllergy) {
    this.isDrugAllergy = isDrugAllergy;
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
  public Allergy setPatientId(String patientId) {
    this.patientId = patientId;
    return this;
  }

  @Override
  public Allergy set(String fieldName, Object value) {
    return (Allergy) super.set(fieldName, value);
  }

  @Override
  public Allergy clone() {
    return (Allergy) super.clone();
  }

}
