/*
 * Callbacks signalling that a locally held habit was added, updated or deleted.
 */
package com.welvato.patient.interfaces;

import com.welvato.patient.model.HabitsLocal;

public interface HabitsInterface {
    void onHabitAdded(HabitsLocal habit);
    void onHabitUpdated(HabitsLocal habit);
    void onHabitDeleted(HabitsLocal habit);
}
