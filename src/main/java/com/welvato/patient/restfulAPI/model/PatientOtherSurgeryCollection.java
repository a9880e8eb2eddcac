package com.welvato.patient.restfulAPI.model;

import java.util.List;

/**
 * Model definition for PatientOtherSurgeryCollection.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working
 * with the api.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class PatientOtherSurgeryCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<PatientOtherSurgery> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<PatientOtherSurgery> getItems() {
    // Null when the items key was absent. The list is returned itself, so edits through it change
    // this object.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public PatientOtherSurgeryCollection setItems(java.util.List<PatientOtherSurgery> items) {
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type for chaining. Undeclared keys go into the generic map.
   */
  @Override
  public PatientOtherSurgeryCollection set(String fieldName, Object value) {
    return (PatientOtherSurgeryCollection) super.set(fieldName, value);
  }

  /**
   * The cast holds because the clone keeps the runtime class.
   */
  @Override
  public PatientOtherSurgeryCollection clone() {
    return (PatientOtherSurgeryCollection) super.clone();
  }

}
