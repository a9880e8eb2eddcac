/*
 * Handles the Play Store install-referrer broadcast at most once per app version code, comparing
 * the running version with the one saved in the "Install" preferences. On a new version it splits
 * the referrer query string into properties, tracks them as "download_source", saves the version,
 * and then hands the same intent to other receivers in this app that listen for the same action.
 */
package com.velvirio.uninstall.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.velvirio.uninstall.segmentIO.Properties;
import com.velvirio.uninstall.segmentIO.UninstallAnalytics;

import java.net.URLDecoder;
import java.util.List;

public class InstallReferrerReceiver extends BroadcastReceiver {

    Context mContext;
    private static final String Install_Referrer = "com.android.vending.INSTALL_REFERRER";
    private static final String TAG = "InstallReferrerReceiver";
    Properties properties;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        // Stays 0 if the package lookup fails, and 0 is then saved as the version.
        int versionCode = 0;
        properties = new Properties();

        SharedPreferences prefs = context.getSharedPreferences("Install", 0);
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception ex) {

        }

        // Integer.MIN_VALUE as the default means a first install never matches the running version
        // code.
        int versionCodeFrmSharedPref = prefs.getInt("version", Integer.MIN_VALUE);

        if (versionCodeFrmSharedPref != versionCode) {

            if (intent.getExtras() != null) {
                try {
                    if (intent.hasExtra("referrer")) {

                        if (intent.getStringExtra("referrer") != null) {

                            String referrerString = intent.getStringExtra("referrer");
                            // For example "utm_source=google&utm_medium=cpc" yields utm_source to
                            // google and utm_medium to cpc. A part without '=' is skipped, and
                            // "a=b=c" keeps only a to b.
                            String data[] = referrerString.split("&");

                            for (String query : data) {
                                String key_value[] = query.split("=");
                                if (key_value.length < 2) {
                                    continue;
                                }
                                properties.put(URLDecoder.decode(key_value[0], "UTF-8"), URLDecoder.decode(key_value[1], "UTF-8"));
                            }
                        }

                    }
                    // The event is tracked even when there is no referrer extra, with empty
                    // properties. Any parsing or tracking failure is ignored.
                    UninstallAnalytics.with(context).track("download_source", properties);
                } catch (Exception EX) {

                }
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("version", versionCode);
            // commit writes synchronously, so the version is stored before forwarding and a
            // repeated broadcast for the same version is ignored.
            editor.commit();

            broadcastInstallReferrer(context, intent);

        }

    }

    /**
     * Finds receivers registered for the referrer action and picks only those in this package,
     * other than this class itself, which avoids calling back into this receiver. Each one is
     * created through its no-argument constructor and its onReceive is called directly on the
     * current thread. A failing receiver is logged and skipped.
     */
    private void broadcastInstallReferrer(Context mContext, Intent intent) {
        PackageManager pm = mContext.getPackageManager();
        Intent installIntent = new Intent(
                "com.android.vending.INSTALL_REFERRER");
        List<ResolveInfo> infoList = pm.queryBroadcastReceivers(installIntent,
                0);
        for (ResolveInfo info : infoList) {
            String action = intent.getAction();
            if (info.activityInfo.packageName.equals(mContext.getPackageName())
                    && Install_Referrer.equals(action)
                    && !getClass().getName().equals(info.activityInfo.name)) {
                Log.v(TAG, info.activityInfo.name);
                try {
                    BroadcastReceiver target = (BroadcastReceiver) Class
                            .forName(info.activityInfo.name).newInstance();
                    target.onReceive(mContext, intent);
                } catch (Exception e) {
                    Log.v(TAG, info.activityInfo.name + "  " + e.getMessage());
                }
            }
        }
    }
}
