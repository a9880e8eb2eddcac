package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * Model definition for AllergyCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class AllergyCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<Allergy> items;
  static {
    // Creates the null placeholder for Allergy when this class loads.
    Data.nullOf(Allergy.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Allergy> getItems() {
    // Null means "items" was absent or JSON null; an empty array gives an empty list. The static
    // Data.nullOf call references Allergy directly, beyond the generic List type the parser reads
    // by reflection.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public AllergyCollection setItems(java.util.List<Allergy> items) {
    this.items = items;
    return this;
  }

  @Override
  public AllergyCollection set(String fieldName, Object value) {
    return (AllergyCollection) super.set(fieldName, value);
  }

  @Override
  public AllergyCollection clone() {
    return (AllergyCollection) super.clone();
  }

}
