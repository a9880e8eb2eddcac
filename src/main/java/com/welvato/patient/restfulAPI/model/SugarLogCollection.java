package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for SugarLogCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class SugarLogCollection extends GenericJson {

  static {
    // result unused; only references SugarLog.class
    Data.nullOf(SugarLog.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SugarLog> items;

  /**
   * @return value or {@code null} for none
   */
  public List<SugarLog> getItems() {
    // Null when "items" was absent, and empty for "items":[]. Each element is parsed into a
    // SugarLog. The stored list itself is returned, so changes to it show here.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public SugarLogCollection setItems(List<SugarLog> items) {
    // Null omits "items" on output.
    this.items = items;
    return this;
  }

  @Override
  public SugarLogCollection set(String fieldName, Object value) {
    // Keeps the SugarLogCollection return type for chaining.
    return (SugarLogCollection) super.set(fieldName, value);
  }

  @Override
  public SugarLogCollection clone() {
    return (SugarLogCollection) super.clone();
  }

}
