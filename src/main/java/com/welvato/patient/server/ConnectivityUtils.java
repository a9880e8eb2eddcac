/*
 * Answers two questions from ConnectivityManager's NetworkInfo: whether the active network is
 * usable, and whether a Wi-Fi or mobile network is connected. Both are stateless static checks
 * that return false when no network info is reported.
 */
package com.welvato.patient.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // All of connected-or-connecting, available and connected must hold, so a network that is
        // still connecting counts as unavailable.
        if (activeNetworkInfo == null
                || !activeNetworkInfo.isConnectedOrConnecting()
                || !activeNetworkInfo.isAvailable()
                || !activeNetworkInfo.isConnected()) {
            return false;
        }

        return true;
    }

    /**
     * Checks Wi-Fi first and mobile data only as a fallback, so other network types give false;
     * context must be non-null here.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            return true;
        } else {
            NetworkInfo mData = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mData != null && mData.isConnected()) {
                return true;
            } else {
                return false;
            }
        }
    }

}
