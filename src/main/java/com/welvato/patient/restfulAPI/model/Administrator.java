package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for Administrator.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class Administrator extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String password;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String uuid;

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    // Fields left null are omitted from the serialized JSON; sending an explicit JSON null needs
    // Data.nullOf(String.class).
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public Administrator setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public Administrator setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPassword() {
    return password;
  }

  /**
   * @param password password or {@code null} for none
   */
  public Administrator setPassword(String password) {
    // Kept as a plain string field and written to JSON like any other key whenever this object is
    // sent.
    this.password = password;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUuid() {
    return uuid;
  }

  /**
   * @param uuid uuid or {@code null} for none
   */
  public Administrator setUuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

  @Override
  public Administrator set(String fieldName, Object value) {
    // Setting a @Key name such as "email" updates that field; other names are kept as extra JSON
    // keys.
    return (Administrator) super.set(fieldName, value);
  }

  @Override
  public Administrator clone() {
    return (Administrator) super.clone();
  }

}
