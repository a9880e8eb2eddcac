package com.velvirio.uninstall.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.velvirio.uninstall.segmentIO.UninstallAnalytics;

import java.util.List;

public class BackGroundCheck extends AsyncTask<String, Void, Boolean> {

    private static Context mcontext;
    static boolean flagActivity = false;

    public BackGroundCheck(Context context) {
        mcontext = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean flag=true;
        if (mcontext != null) {
            flag = isAppOnForeground();

            if (!flag && !flagActivity) {

                UninstallAnalytics.with(mcontext).track("losefocus");
                flagActivity = true;
                flag = false;

            } else if (flag && flagActivity) {

                UninstallAnalytics.with(mcontext).track("resumeApp");
                flagActivity = false;
            }
        }
        return flag;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }

    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) mcontext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = mcontext.getPackageName();
        // Our process counts as not in the foreground when it is in the background or only perceptible
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE) {
                continue;
            }
            if (appProcess.processName.equals(packageName)) {
                return false;
            }
        }
        return true;
    }
}
