// Stand-in for Crashlytics (com.crashlytics.android), which no registry here serves. The crash
// reporter's calls log what they are given to the Android log (tag "Crashlytics"); nothing is
// sent anywhere and nothing here can stop the app. A kit built with a disabled core logs nothing.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private static volatile boolean disabled;

    private Crashlytics(CrashlyticsCore core) {
        disabled = core != null && core.isDisabled();
    }

    public static void log(String msg) {
        if (!disabled) Log.i(TAG, "log: " + msg);
    }

    public static void setUserIdentifier(String identifier) {
        if (!disabled) Log.i(TAG, "user identifier: " + identifier);
    }

    public static void setUserEmail(String email) {
        if (!disabled) Log.i(TAG, "user email: " + email);
    }

    public static void setUserName(String name) {
        if (!disabled) Log.i(TAG, "user name: " + name);
    }

    public static void setString(String key, String value) {
        if (!disabled) Log.i(TAG, key + " = " + value);
    }

    public static void setLong(String key, long value) {
        if (!disabled) Log.i(TAG, key + " = " + value);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
