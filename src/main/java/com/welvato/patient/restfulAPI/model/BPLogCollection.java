package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for BPLogCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class BPLogCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<BPLog> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BPLog> getItems() {
    // Null means the "items" key was absent or JSON null; an empty array parses to an empty list.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public BPLogCollection setItems(java.util.List<BPLog> items) {
    // The list is stored by reference, so later changes to it show up when this object is
    // serialized.
    this.items = items;
    return this;
  }

  @Override
  public BPLogCollection set(String fieldName, Object value) {
    return (BPLogCollection) super.set(fieldName, value);
  }

  @Override
  public BPLogCollection clone() {
    return (BPLogCollection) super.clone();
  }

}
