package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for AttachmentContent.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class AttachmentContent extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String content;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getContent() {
    return content;
  }

  /**
   * @return Base64 decoded value or {@code null} for none
   */
  public byte[] decodeContent() {
    // Decodes the stored text, so bytes read back match those given to encodeContent.
    return com.google.api.client.util.Base64.decodeBase64(content);
  }

  /**
   * @param content content or {@code null} for none
   */
  public AttachmentContent setContent(java.lang.String content) {
    // Stored verbatim with no encoding; use encodeContent to turn raw bytes into the Base64 text
    // this field holds.
    this.content = content;
    return this;
  }

  /**
   * @param content raw bytes, stored URL-safe Base64 encoded
   */
  public AttachmentContent encodeContent(byte[] content) {
    // URL-safe alphabet with no padding: 1 byte becomes 2 characters and 3 bytes become 4.
    this.content = com.google.api.client.util.Base64.encodeBase64URLSafeString(content);
    return this;
  }

  @Override
  public AttachmentContent set(String fieldName, Object value) {
    return (AttachmentContent) super.set(fieldName, value);
  }

  @Override
  public AttachmentContent clone() {
    return (AttachmentContent) super.clone();
  }

}
