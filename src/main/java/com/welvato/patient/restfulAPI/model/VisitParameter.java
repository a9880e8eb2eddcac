package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for VisitParameter, parsed from and serialized to JSON.
 */
public final class VisitParameter extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private PatientCaseSheet caseSheet;

  /**
   * The value may be {@code null}.
   */
  @Key
  private DiabetesProfile diabetesProfile;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<Medication> medications;

  /**
   * The value may be {@code null}.
   */
  @Key
  private ClinicVisit visit;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long visitDate;

  /**
   * @return value or {@code null} for none
   */
  public PatientCaseSheet getCaseSheet() {
    // Bundles a case sheet, diabetes profile, medications and visit into one body. Each part is
    // optional, and a null part is simply left out of the JSON.
    return caseSheet;
  }

  /**
   * @param caseSheet caseSheet or {@code null} for none
   */
  public VisitParameter setCaseSheet(PatientCaseSheet caseSheet) {
    this.caseSheet = caseSheet;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DiabetesProfile getDiabetesProfile() {
    return diabetesProfile;
  }

  /**
   * @param diabetesProfile diabetesProfile or {@code null} for none
   */
  public VisitParameter setDiabetesProfile(DiabetesProfile diabetesProfile) {
    this.diabetesProfile = diabetesProfile;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Medication> getMedications() {
    return medications;
  }

  /**
   * @param medications medications or {@code null} for none
   */
  public VisitParameter setMedications(java.util.List<Medication> medications) {
    this.medications = medications;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public ClinicVisit getVisit() {
    return visit;
  }

  /**
   * @param visit visit or {@code null} for none
   */
  public VisitParameter setVisit(ClinicVisit visit) {
    this.visit = visit;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getVisitDate() {
    // visitDate is a string-encoded Long, so 7 is written as "7". This class does not tie it to
    // any date held inside visit.
    return visitDate;
  }

  /**
   * @param visitDate visitDate or {@code null} for none
   */
  public VisitParameter setVisitDate(Long visitDate) {
    this.visitDate = visitDate;
    return this;
  }

  /**
   * Narrows the return type so chained set calls stay typed as VisitParameter.
   */
  @Override
  public VisitParameter set(String fieldName, Object value) {
    return (VisitParameter) super.set(fieldName, value);
  }

  @Override
  public VisitParameter clone() {
    return (VisitParameter) super.clone();
  }

}
