package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ReceptionistCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class ReceptionistCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Receptionist> items;

  /**
   * @return value or {@code null} for none
   */
  public List<Receptionist> getItems() {
    // Null when the JSON has no "items" key, and an empty list for "items":[]. Callers must handle
    // both. The stored list itself is returned, so changes to it change this object.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public ReceptionistCollection setItems(List<Receptionist> items) {
    // Null omits "items" on output.
    this.items = items;
    return this;
  }

  @Override
  public ReceptionistCollection set(String fieldName, Object value) {
    // Keeps the ReceptionistCollection return type for chaining.
    return (ReceptionistCollection) super.set(fieldName, value);
  }

  @Override
  public ReceptionistCollection clone() {
    return (ReceptionistCollection) super.clone();
  }

}
