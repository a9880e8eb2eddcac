// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), whose classes no
// registry here serves. It logs the settings it is given (tag "GoogleAnalytics").
package com.google.android.gms.analytics;

import android.util.Log;

public class Tracker {

    private final String configName;

    Tracker(String configName) {
        this.configName = configName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.i("GoogleAnalytics", "tracker " + configName + ": advertising id collection " + enabled);
    }
}
