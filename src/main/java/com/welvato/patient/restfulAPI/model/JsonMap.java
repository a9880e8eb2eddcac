package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for JsonMap.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class JsonMap extends GenericJson {

  /**
   * With no declared fields, every name given here and every key read from JSON is kept as an
   * arbitrary entry.
   */
  @Override
  public JsonMap set(String fieldName, Object value) {
    return (JsonMap) super.set(fieldName, value);
  }

  @Override
  public JsonMap clone() {
    return (JsonMap) super.clone();
  }

}
