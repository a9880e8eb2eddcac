/*
 * Callbacks the host activity implements so input fragments can pass on a new, edited or deleted
 * reading of each health type. BloodPressureInputFragment and ExerciseInputFragment call only the
 * add and update methods for their own type.
 */
package com.welvato.patient.ui.fragments.diabetes_input;

import com.welvato.patient.model.health.BloodPressure;
import com.welvato.patient.model.health.Exercise;
import com.welvato.patient.model.health.Insulin;
import com.welvato.patient.model.health.Sugar;

public interface DiabetesInputInterface {
    void onSugarAdded(Sugar sugar);
    void onSugarUpdated(Sugar sugar);
    void onSugarDeleted(Sugar sugar);
    void onInsulinAdded(Insulin insulin);
    void onInsulinUpdated(Insulin insulin);
    void onInsulinDeleted(Insulin insulin);
    void onExerciseAdded(Exercise exercise);
    void onExerciseUpdated(Exercise exercise);
    void onExerciseDeleted(Exercise exercise);
    void onBPAdded(BloodPressure bp);
    void onBPUpdated(BloodPressure bp);
    void onBPDeleted(BloodPressure bp);
}
