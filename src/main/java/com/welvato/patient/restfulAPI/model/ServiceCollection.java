package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ServiceCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class ServiceCollection extends GenericJson {

  static {
    // result unused; only references Service.class
    Data.nullOf(Service.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Service> items;

  /**
   * @return value or {@code null} for none
   */
  public List<Service> getItems() {
    // Null if "items" was absent, and empty for "items":[]. Each element is parsed into a Service.
    // The stored list itself is returned, not a copy.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public ServiceCollection setItems(List<Service> items) {
    // Null leaves "items" out of the serialized JSON.
    this.items = items;
    return this;
  }

  @Override
  public ServiceCollection set(String fieldName, Object value) {
    // Keeps the ServiceCollection return type; unknown names become extra keys.
    return (ServiceCollection) super.set(fieldName, value);
  }

  @Override
  public ServiceCollection clone() {
    return (ServiceCollection) super.clone();
  }

}
