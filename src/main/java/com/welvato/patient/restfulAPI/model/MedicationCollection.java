package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for MedicationCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class MedicationCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Medication> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Medication> getItems() {
    // Null when "items" is missing from the JSON, which is not the same as an empty list.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public MedicationCollection setItems(java.util.List<Medication> items) {
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type so chained calls stay on MedicationCollection.
   */
  @Override
  public MedicationCollection set(String fieldName, Object value) {
    return (MedicationCollection) super.set(fieldName, value);
  }

  @Override
  public MedicationCollection clone() {
    return (MedicationCollection) super.clone();
  }

}
