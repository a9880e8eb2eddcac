package com.welvato.patient.restfulAPI.model;

/**
 * Model definition for DoctorMedicineList.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working with the restfulAPI.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class DoctorMedicineList extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String doctorId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Text medicineList;

  /**
   * @return value or {@code null} for none
   */
  public String getDoctorId() {
    // doctorId is an opaque String key, and a null value leaves it out of the JSON.
    return doctorId;
  }

  /**
   * @param doctorId doctorId or {@code null} for none
   */
  public DoctorMedicineList setDoctorId(String doctorId) {
    this.doctorId = doctorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Text getMedicineList() {
    // The field is typed Text, not String, so its JSON value is read through that model type. The
    // getter returns the stored object itself.
    return medicineList;
  }

  /**
   * @param medicineList medicineList or {@code null} for none
   */
  public DoctorMedicineList setMedicineList(Text medicineList) {
    // The reference is stored as given, so later changes to that Text object show in this one.
    this.medicineList = medicineList;
    return this;
  }

  @Override
  public DoctorMedicineList set(String fieldName, Object value) {
    return (DoctorMedicineList) super.set(fieldName, value);
  }

  @Override
  public DoctorMedicineList clone() {
    return (DoctorMedicineList) super.clone();
  }

}
