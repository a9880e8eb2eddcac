package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for MedicineComplexName.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class MedicineComplexName extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String medicineName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String medicineNameShortened;

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineName() {
    // Both names are independent strings; nothing here derives the shortened name from the full
    // one.
    return medicineName;
  }

  /**
   * @param medicineName medicineName or {@code null} for none
   */
  public MedicineComplexName setMedicineName(String medicineName) {
    this.medicineName = medicineName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMedicineNameShortened() {
    // May be null even when medicineName is set, since each key is parsed separately.
    return medicineNameShortened;
  }

  /**
   * @param medicineNameShortened medicineNameShortened or {@code null} for none
   */
  public MedicineComplexName setMedicineNameShortened(String medicineNameShortened) {
    this.medicineNameShortened = medicineNameShortened;
    return this;
  }

  /**
   * Returns MedicineComplexName for chaining; an unmatched name is stored as an extra key.
   */
  @Override
  public MedicineComplexName set(String fieldName, Object value) {
    return (MedicineComplexName) super.set(fieldName, value);
  }

  @Override
  public MedicineComplexName clone() {
    return (MedicineComplexName) super.clone();
  }

}
