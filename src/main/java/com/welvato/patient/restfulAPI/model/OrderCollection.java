package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for OrderCollection.
 */
public final class OrderCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Order> items;

  static {
    // Registers the null placeholder for the item type.
    Data.nullOf(Order.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Order> getItems() {
    // This is null, not an empty list, when the parsed JSON had no items key, so check for null
    // before iterating.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public OrderCollection setItems(List<Order> items) {
    this.items = items;
    return this;
  }

  @Override
  public OrderCollection set(String fieldName, Object value) {
    return (OrderCollection) super.set(fieldName, value);
  }

  @Override
  public OrderCollection clone() {
    return (OrderCollection) super.clone();
  }

}
