package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for PatientCaseSummary.
 */
public final class PatientCaseSummary extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Allergy> allergies;

  /**
   * The value may be {@code null}.
   */
  @Key
  private DiabetesProfile diabetesProfile;

  /**
   * The value may be {@code null}.
   */
  @Key
  private PatientMedicalProfile medicalProfile;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<PatientOtherDisease> otherDiseases;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<PatientOtherSurgery> otherSurgeries;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientEmail;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientId;

  /**
   * @return value or {@code null} for none
   */
  public List<Allergy> getAllergies() {
    // Returns the stored list itself, not a copy, so edits through it change this summary.
    return allergies;
  }

  /**
   * @param allergies allergies or {@code null} for none
   */
  public PatientCaseSummary setAllergies(List<Allergy> allergies) {
    this.allergies = allergies;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DiabetesProfile getDiabetesProfile() {
    // Returns the nested object itself, so setting values on it changes this summary and what it
    // serializes.
    return diabetesProfile;
  }

  /**
   * @param diabetesProfile diabetesProfile or {@code null} for none
   */
  public PatientCaseSummary setDiabetesProfile(DiabetesProfile diabetesProfile) {
    this.diabetesProfile = diabetesProfile;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public PatientMedicalProfile getMedicalProfile() {
    return medicalProfile;
  }

  /**
   * @param medicalProfile medicalProfile or {@code null} for none
   */
  public PatientCaseSummary setMedicalProfile(PatientMedicalProfile medicalProfile) {
    // Keeps a reference to the caller's object, not a copy.
    this.medicalProfile = medicalProfile;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<PatientOtherDisease> getOtherDiseases() {
    return otherDiseases;
  }

  /**
   * @param otherDiseases otherDiseases or {@code null} for none
   */
  public PatientCaseSummary setOtherDiseases(List<PatientOtherDisease> otherDiseases) {
    this.otherDiseases = otherDiseases;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<PatientOtherSurgery> getOtherSurgeries() {
    return otherSurgeries;
  }

  /**
   * @param otherSurgeries otherSurgeries or {@code null} for none
   */
  public PatientCaseSummary setOtherSurgeries(List<PatientOtherSurgery> otherSurgeries) {
    this.otherSurgeries = otherSurgeries;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientEmail() {
    return patientEmail;
  }

  /**
   * @param patientEmail patientEmail or {@code null} for none
   */
  public PatientCaseSummary setPatientEmail(String patientEmail) {
    this.patientEmail = patientEmail;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientId() {
    // Nothing here ties this to the patientId inside the nested profiles. They are set
    // independently.
    return patientId;
  }

  /**
   * @param patientId patientId or {@code null} for none
   */
  public PatientCaseSummary setPatientId(String patientId) {
    this.patientId = patientId;
    return this;
  }

  @Override
  public PatientCaseSummary set(String fieldName, Object value) {
    // An exact @Key name such as "patientEmail" writes that field, while any other name is kept as
    // an unknown key.
    return (PatientCaseSummary) super.set(fieldName, value);
  }

  @Override
  public PatientCaseSummary clone() {
    // The cast holds because the inherited clone returns an instance of this same class. Its deep
    // copy also covers the nested profiles and lists.
    return (PatientCaseSummary) super.clone();
  }

}
