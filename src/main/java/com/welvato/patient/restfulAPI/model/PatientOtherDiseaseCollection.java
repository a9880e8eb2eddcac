package com.welvato.patient.restfulAPI.model;

import java.util.List;

/**
 * Model definition for PatientOtherDiseaseCollection.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working
 * with the api.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class PatientOtherDiseaseCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<PatientOtherDisease> items;

  static {
    // creates the null placeholder instance for PatientOtherDisease
    com.google.api.client.util.Data.nullOf(PatientOtherDisease.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<PatientOtherDisease> getItems() {
    // Null when the response had no items key. Callers check for null before iterating, because an
    // empty result and a missing key differ.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public PatientOtherDiseaseCollection setItems(java.util.List<PatientOtherDisease> items) {
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type for chaining. Undeclared keys go into the generic map.
   */
  @Override
  public PatientOtherDiseaseCollection set(String fieldName, Object value) {
    return (PatientOtherDiseaseCollection) super.set(fieldName, value);
  }

  /**
   * The cast holds because the clone keeps the runtime class.
   */
  @Override
  public PatientOtherDiseaseCollection clone() {
    return (PatientOtherDiseaseCollection) super.clone();
  }

}
