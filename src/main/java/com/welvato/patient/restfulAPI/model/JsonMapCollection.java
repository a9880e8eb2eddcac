package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for JsonMapCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class JsonMapCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<JsonMap> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<JsonMap> getItems() {
    // Null when "items" is absent. Each element is a JsonMap, so its keys are whatever the JSON
    // held.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public JsonMapCollection setItems(java.util.List<JsonMap> items) {
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type so chained calls stay on JsonMapCollection.
   */
  @Override
  public JsonMapCollection set(String fieldName, Object value) {
    return (JsonMapCollection) super.set(fieldName, value);
  }

  @Override
  public JsonMapCollection clone() {
    return (JsonMapCollection) super.clone();
  }

}
