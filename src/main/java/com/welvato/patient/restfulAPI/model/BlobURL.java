package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for BlobURL.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class BlobURL extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getUrl() {
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public BlobURL setUrl(java.lang.String url) {
    // Kept as a plain string; nothing here parses or checks it as a URL, so any value passes
    // through unchanged.
    this.url = url;
    return this;
  }

  @Override
  public BlobURL set(String fieldName, Object value) {
    return (BlobURL) super.set(fieldName, value);
  }

  @Override
  public BlobURL clone() {
    return (BlobURL) super.clone();
  }

}
