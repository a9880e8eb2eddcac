package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for VisitAttachmentCollection, parsed from and serialized to JSON.
 */
public final class VisitAttachmentCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<VisitAttachment> items;

  static {
    // create Data's null placeholder for the item type
    com.google.api.client.util.Data.nullOf(VisitAttachment.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<VisitAttachment> getItems() {
    // Returns the stored list itself, not a copy. The result is null when the parsed JSON carried
    // no items key.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public VisitAttachmentCollection setItems(java.util.List<VisitAttachment> items) {
    // The list is kept by reference, so edits the caller makes afterwards change what gets
    // serialized.
    this.items = items;
    return this;
  }

  @Override
  public VisitAttachmentCollection set(String fieldName, Object value) {
    return (VisitAttachmentCollection) super.set(fieldName, value);
  }

  @Override
  public VisitAttachmentCollection clone() {
    return (VisitAttachmentCollection) super.clone();
  }

}
