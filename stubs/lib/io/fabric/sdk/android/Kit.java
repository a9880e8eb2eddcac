// Stand-in for Fabric's Kit (io.fabric.sdk.android), which no registry here serves: the common
// type of what Fabric.with(...) is given (the app hands it a Crashlytics kit).
package io.fabric.sdk.android;

public abstract class Kit {
}
