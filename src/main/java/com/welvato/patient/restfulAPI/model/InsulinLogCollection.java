package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for InsulinLogCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class InsulinLogCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<InsulinLog> items;
  static {
    // keeps the InsulinLog element class referenced
    com.google.api.client.util.Data.nullOf(InsulinLog.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<InsulinLog> getItems() {
    // Null when the parsed JSON has no "items" key, which is not the same as an empty list; check
    // for null before iterating.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public InsulinLogCollection setItems(java.util.List<InsulinLog> items) {
    // Stores the given list itself, so later changes to that list show up here.
    this.items = items;
    return this;
  }

  /**
   * Returns the collection type for chaining. Names other than "items" are kept as extra keys.
   */
  @Override
  public InsulinLogCollection set(String fieldName, Object value) {
    return (InsulinLogCollection) super.set(fieldName, value);
  }

  @Override
  public InsulinLogCollection clone() {
    return (InsulinLogCollection) super.clone();
  }

}
