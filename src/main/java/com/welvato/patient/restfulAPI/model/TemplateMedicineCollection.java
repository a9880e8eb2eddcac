package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for TemplateMedicineCollection, parsed from and serialized to JSON.
 */
public final class TemplateMedicineCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<TemplateMedicine> items;

  static {
    // create Data's null placeholder for the item type
    com.google.api.client.util.Data.nullOf(TemplateMedicine.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<TemplateMedicine> getItems() {
    // Returns the stored list itself, not a copy, so edits to it change this object. The result is
    // null when the parsed JSON had no items key.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public TemplateMedicineCollection setItems(java.util.List<TemplateMedicine> items) {
    // Keeps the caller's list by reference, so later edits to that list change what gets
    // serialized.
    this.items = items;
    return this;
  }

  @Override
  public TemplateMedicineCollection set(String fieldName, Object value) {
    return (TemplateMedicineCollection) super.set(fieldName, value);
  }

  @Override
  public TemplateMedicineCollection clone() {
    return (TemplateMedicineCollection) super.clone();
  }

}
