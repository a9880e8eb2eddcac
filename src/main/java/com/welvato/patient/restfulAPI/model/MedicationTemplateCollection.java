package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for MedicationTemplateCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class MedicationTemplateCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<MedicationTemplate> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<MedicationTemplate> getItems() {
    // Null when "items" is absent. Each MedicationTemplate in it may still hold its own null
    // medicines list.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public MedicationTemplateCollection setItems(java.util.List<MedicationTemplate> items) {
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type so chained calls stay on MedicationTemplateCollection.
   */
  @Override
  public MedicationTemplateCollection set(String fieldName, Object value) {
    return (MedicationTemplateCollection) super.set(fieldName, value);
  }

  @Override
  public MedicationTemplateCollection clone() {
    return (MedicationTemplateCollection) super.clone();
  }

}
