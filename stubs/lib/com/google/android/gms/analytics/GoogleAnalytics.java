// Stand-in for GoogleAnalytics (com.google.android.gms.analytics), whose classes no registry here
// serves (play-services-analytics-impl). It makes Trackers that log what they are given.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** The tracker named by its XML configuration resource. */
    public Tracker newTracker(int configResId) {
        String name = context.getResources().getResourceEntryName(configResId);
        Log.i("GoogleAnalytics", "new tracker from " + name);
        return new Tracker(name);
    }
}
