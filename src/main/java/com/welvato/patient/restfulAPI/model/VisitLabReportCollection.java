package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for VisitLabReportCollection, parsed from and serialized to JSON.
 */
public final class VisitLabReportCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<VisitLabReport> items;

  static {
    // create Data's null placeholder for the item type
    com.google.api.client.util.Data.nullOf(VisitLabReport.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<VisitLabReport> getItems() {
    // Returns the stored list itself, not a copy. The result is null when the parsed JSON held no
    // items key.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public VisitLabReportCollection setItems(java.util.List<VisitLabReport> items) {
    // The list is stored by reference, so later caller edits to it change what gets serialized.
    this.items = items;
    return this;
  }

  @Override
  public VisitLabReportCollection set(String fieldName, Object value) {
    return (VisitLabReportCollection) super.set(fieldName, value);
  }

  @Override
  public VisitLabReportCollection clone() {
    return (VisitLabReportCollection) super.clone();
  }

}
