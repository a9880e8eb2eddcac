package com.welvato.patient.adapters;

/**
 * Lets callers switch a data set on or off; see CustomAdapter.setEnabled.
 */
public interface IEnabler {
    /**
     * @param enabled whether the data set is enabled/disabled
     */
    void setEnabled(boolean enabled);
}
