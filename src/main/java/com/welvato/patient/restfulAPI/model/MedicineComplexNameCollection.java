package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for MedicineComplexNameCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class MedicineComplexNameCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<MedicineComplexName> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<MedicineComplexName> getItems() {
    // Null when "items" is absent from the JSON, unlike an empty array, which gives an empty list.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public MedicineComplexNameCollection setItems(java.util.List<MedicineComplexName> items) {
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type so chained calls stay on MedicineComplexNameCollection.
   */
  @Override
  public MedicineComplexNameCollection set(String fieldName, Object value) {
    return (MedicineComplexNameCollection) super.set(fieldName, value);
  }

  @Override
  public MedicineComplexNameCollection clone() {
    return (MedicineComplexNameCollection) super.clone();
  }

}
