/*
 * Holds this package's custom permission name, the one declared for GCM messages.
 */
package com.welvato.patient;

public final class Manifest {
    public static final class permission {
        /** Permission for GCM messages. */
        public static final String C2D_MESSAGE = "com.welvato.patient.permission.C2D_MESSAGE";
    }
}
