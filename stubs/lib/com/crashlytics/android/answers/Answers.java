// Stand-in for Answers (com.crashlytics.android.answers), the event analytics of Fabric, which no
// registry here serves. logCustom logs the event to the Android log (tag "Answers").
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "event: " + event);
    }
}
