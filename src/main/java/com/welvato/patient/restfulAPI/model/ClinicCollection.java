package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ClinicCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ClinicCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<Clinic> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Clinic> getItems() {
    // Null means "items" was absent or JSON null; an empty array yields an empty list.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public ClinicCollection setItems(java.util.List<Clinic> items) {
    this.items = items;
    return this;
  }

  @Override
  public ClinicCollection set(String fieldName, Object value) {
    return (ClinicCollection) super.set(fieldName, value);
  }

  @Override
  public ClinicCollection clone() {
    // Returns ClinicCollection so callers need no cast after cloning.
    return (ClinicCollection) super.clone();
  }

}
