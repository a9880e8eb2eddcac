package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for StringWrapper.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class StringWrapper extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String myString;

  /**
   * @return value or {@code null} for none
   */
  public String getMyString() {
    // The single value travels as an object, e.g. {"myString":"abc"}. Returns null when the key
    // was absent.
    return myString;
  }

  /**
   * @param myString myString or {@code null} for none
   */
  public StringWrapper setMyString(String myString) {
    // Null omits the key, so the object serializes as {}.
    this.myString = myString;
    return this;
  }

  @Override
  public StringWrapper set(String fieldName, Object value) {
    // Keeps the StringWrapper return type for chaining.
    return (StringWrapper) super.set(fieldName, value);
  }

  @Override
  public StringWrapper clone() {
    return (StringWrapper) super.clone();
  }

}
