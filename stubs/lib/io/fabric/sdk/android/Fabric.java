// Stand-in for Fabric (io.fabric.sdk.android), which no registry here serves. Fabric.with(...)
// starts the given kits; here a started kit logs what the app reports to it (see Crashlytics).
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
            for (Kit kit : kits) {
                Log.i("Fabric", "kit started: " + kit.getClass().getSimpleName());
            }
        }
        return singleton;
    }
}
