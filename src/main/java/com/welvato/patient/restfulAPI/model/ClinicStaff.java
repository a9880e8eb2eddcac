package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * Model definition for ClinicStaff.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ClinicStaff extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<DoctorProfile> doctors;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<Receptionist> receptionists;
  static {
    // Creates the null placeholder for DoctorProfile when this class loads.
    Data.nullOf(DoctorProfile.class);
  }
  static {
    // Creates the null placeholder for Receptionist when this class loads.
    Data.nullOf(Receptionist.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<DoctorProfile> getDoctors() {
    // doctors and receptionists are independent keys; either can be null while the other holds
    // entries.
    return doctors;
  }

  /**
   * @param doctors doctors or {@code null} for none
   */
  public ClinicStaff setDoctors(java.util.List<DoctorProfile> doctors) {
    // The two static Data.nullOf calls reference DoctorProfile and Receptionist directly, beyond
    // the generic List types the parser resolves by reflection.
    this.doctors = doctors;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Receptionist> getReceptionists() {
    return receptionists;
  }

  /**
   * @param receptionists receptionists or {@code null} for none
   */
  public ClinicStaff setReceptionists(java.util.List<Receptionist> receptionists) {
    // Stores the given list itself; later edits to it show in this object.
    this.receptionists = receptionists;
    return this;
  }

  @Override
  public ClinicStaff set(String fieldName, Object value) {
    return (ClinicStaff) super.set(fieldName, value);
  }

  @Override
  public ClinicStaff clone() {
    return (ClinicStaff) super.clone();
  }

}
