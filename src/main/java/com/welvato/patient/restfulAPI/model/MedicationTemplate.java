package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for MedicationTemplate.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class MedicationTemplate extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long dateOfCreation;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String doctorId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<TemplateMedicine> medicines;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String templateId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String templateName;

  /**
   * @return value or {@code null} for none
   */
  public Long getDateOfCreation() {
    // Because of @JsonString the JSON carries this Long as a quoted string, so "1700" parses to
    // 1700L and a bare number fails to parse here.
    return dateOfCreation;
  }

  /**
   * @param dateOfCreation dateOfCreation or {@code null} for none
   */
  public MedicationTemplate setDateOfCreation(Long dateOfCreation) {
    this.dateOfCreation = dateOfCreation;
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
  public MedicationTemplate setDoctorId(String doctorId) {
    this.doctorId = doctorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<TemplateMedicine> getMedicines() {
    // Null when the JSON has no "medicines" key; an empty array gives an empty list instead.
    return medicines;
  }

  /**
   * @param medicines medicines or {@code null} for none
   */
  public MedicationTemplate setMedicines(java.util.List<TemplateMedicine> medicines) {
    // Stores the given list itself with no copy, so later changes to that list show up in this
    // template.
    this.medicines = medicines;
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
  public MedicationTemplate setTemplateId(String templateId) {
    this.templateId = templateId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTemplateName() {
    return templateName;
  }

  /**
   * @param templateName templateName or {@code null} for none
   */
  public MedicationTemplate setTemplateName(String templateName) {
    this.templateName = templateName;
    return this;
  }

  /**
   * Returns MedicationTemplate for chaining. "medicines" must be given by its JSON key to reach
   * the field.
   */
  @Override
  public MedicationTemplate set(String fieldName, Object value) {
    return (MedicationTemplate) super.set(fieldName, value);
  }

  @Override
  public MedicationTemplate clone() {
    return (MedicationTemplate) super.clone();
  }

}
