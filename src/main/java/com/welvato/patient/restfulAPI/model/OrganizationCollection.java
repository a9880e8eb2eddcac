package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for OrganizationCollection.
 */
public final class OrganizationCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Organization> items;

  static {
    // Registers the null placeholder for the item type.
    Data.nullOf(Organization.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Organization> getItems() {
    // This is null, not an empty list, when the parsed JSON had no items key. The returned list is
    // the stored one, so edits to it change this collection.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public OrganizationCollection setItems(List<Organization> items) {
    this.items = items;
    return this;
  }

  @Override
  public OrganizationCollection set(String fieldName, Object value) {
    return (OrganizationCollection) super.set(fieldName, value);
  }

  @Override
  public OrganizationCollection clone() {
    return (OrganizationCollection) super.clone();
  }

}
