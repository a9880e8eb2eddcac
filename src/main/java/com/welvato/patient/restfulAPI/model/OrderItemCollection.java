package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for OrderItemCollection.
 */
public final class OrderItemCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<OrderItem> items;

  static {
    // Registers the null placeholder for the item type.
    Data.nullOf(OrderItem.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public List<OrderItem> getItems() {
    // This is null, not an empty list, when the parsed JSON had no items key. The returned list is
    // the stored one, not a copy.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public OrderItemCollection setItems(List<OrderItem> items) {
    this.items = items;
    return this;
  }

  @Override
  public OrderItemCollection set(String fieldName, Object value) {
    return (OrderItemCollection) super.set(fieldName, value);
  }

  @Override
  public OrderItemCollection clone() {
    return (OrderItemCollection) super.clone();
  }

}
