package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for LabParameters.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class LabParameters extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String testName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double testValueLower;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double testValueUpper;

  /**
   * @return value or {@code null} for none
   */
  public String getTestName() {
    // A plain JSON string; nothing here checks it against a known list.
    return testName;
  }

  /**
   * @param testName testName or {@code null} for none
   */
  public LabParameters setTestName(String testName) {
    this.testName = testName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getTestValueLower() {
    // The Double fields have no @JsonString, so they travel as JSON numbers, for example 3.5
    // rather than "3.5".
    return testValueLower;
  }

  /**
   * @param testValueLower testValueLower or {@code null} for none
   */
  public LabParameters setTestValueLower(Double testValueLower) {
    // Nothing here requires the lower value to stay at or below testValueUpper, and either value
    // may be null on its own.
    this.testValueLower = testValueLower;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getTestValueUpper() {
    return testValueUpper;
  }

  /**
   * @param testValueUpper testValueUpper or {@code null} for none
   */
  public LabParameters setTestValueUpper(Double testValueUpper) {
    this.testValueUpper = testValueUpper;
    return this;
  }

  /**
   * Returns LabParameters for chaining; an unmatched name is stored as an extra key.
   */
  @Override
  public LabParameters set(String fieldName, Object value) {
    return (LabParameters) super.set(fieldName, value);
  }

  @Override
  public LabParameters clone() {
    return (LabParameters) super.clone();
  }

}
