/*
 * Callbacks reporting edits to a patient's fixed diabetes profile, one method per field; the boxed
 * parameters can carry null, insulin dependence cannot.
 */
package com.welvato.patient.interfaces;

public interface DiabetesStaticDataListener {
    void changeDiabetesType(String diabetesType);
    void changeFamilyHistory(Boolean familyHistory);
    void changeHeight(Long height);
    void changeWeight(Long weight);
    void changeYearsSince(Long yearsSince);
    void changeOtherConditions(String otherConditions);
    void changeInsulinDependent(boolean insulinDependent);
}
