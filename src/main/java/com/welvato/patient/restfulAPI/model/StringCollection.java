package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for StringCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class StringCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> items;

  /**
   * @return value or {@code null} for none
   */
  public List<String> getItems() {
    // Null when "items" was absent, and an empty list for "items":[]. The stored list itself is
    // returned.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public StringCollection setItems(List<String> items) {
    // Null omits "items" on output.
    this.items = items;
    return this;
  }

  @Override
  public StringCollection set(String fieldName, Object value) {
    // Keeps the StringCollection return type for chaining.
    return (StringCollection) super.set(fieldName, value);
  }

  @Override
  public StringCollection clone() {
    return (StringCollection) super.clone();
  }

}
