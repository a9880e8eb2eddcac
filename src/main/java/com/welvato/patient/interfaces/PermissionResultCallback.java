/*
 * Outcome callbacks for a permission request, keyed by its request code; the partial case also
 * passes the granted permissions.
 */
package com.welvato.patient.interfaces;

import java.util.ArrayList;

public interface PermissionResultCallback {
    void PermissionGranted(int request_code);
    void PartialPermissionGranted(int request_code, ArrayList<String> grantedPermissions);
    void PermissionDenied(int request_code);
    void NeverAskAgain(int request_code);
}
