/*
 * Starts a background sync when a broadcast arrives and a network is connected, throttled by a
 * back-off kept in the "com.welvato.patient.pref" preferences. isSyncNeeded compares the current
 * time with last_sync plus prefs_refresh_interval. Each time the check passes with a network,
 * resetLastSyncTime records the time and doubles the interval, up to 16 minutes.
 * resetSyncFrequency sets it back to 2 minutes. After that the session must be active and its user
 * id must not contain "@" before SynchronizerService starts.
 */
package com.welvato.patient.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvato.patient.service.SessionManager;
import com.welvato.patient.service.SynchronizerService;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    /**
     * onReceive never checks the action, so a broadcast with this action goes through the same
     * back-off and network checks as any other.
     */
    public static final String SIMULATE_NETWORK_BROADCAST_ACTION 
    		= "com.welvato.patient.FORCE_SYNC";
    
    // 120seconds = 2 minutes
    private static long MIN_RETRY_INTERVAL = 2 * 60 * 1000l; 
    // 16 minutes
    private static long MAX_RETRY_INTERVAL = 16 * 60 * 1000l; 

    private SessionManager mAuthorisationManager;

	@Override
	public void onReceive(Context context, Intent intent) {

        // The back-off check comes before the network and session checks.
        if (!isSyncNeeded(context)) {
            return;
        }
        // Passed through unchanged to the sync service; it defaults to false when the extra is
        // absent.
        boolean excludeQbMessageSync = 
                intent.getBooleanExtra("exclude_qb_message_sync", false);
		if (checkInternet(context)) {
            // The interval is doubled and last_sync stamped before the session checks. An inactive
            // session or an "@" user id therefore still advances the back-off.
            resetLastSyncTime(context);
            mAuthorisationManager = SessionManager.getInstance(context.getApplicationContext());
			if (!mAuthorisationManager.isSessionActive()) {
				return;
			}
            String userName = mAuthorisationManager.getUserID();
            // A user id containing "@" returns here without starting a sync.
            if(userName.contains("@")) {
                return;
            }else{
                mAuthorisationManager.resumePreviousSession(userName, false);
            }

        
            SynchronizerService.startSyncService(context, 2, excludeQbMessageSync);
		}
	}


    /**
     * The stored interval, or 2 minutes when unset, is doubled and capped. Examples: 2 gives 4, 8
     * gives 16, and 16 gives 32, which is capped to 16. commit() writes synchronously, so the next
     * broadcast sees the new values.
     */
    private void resetLastSyncTime(Context context) {
        SharedPreferences syncPrefs = context.getSharedPreferences("com.welvato.patient.pref",
                Context.MODE_PRIVATE);

        long retryInterval = syncPrefs.getLong("prefs_refresh_interval",
                MIN_RETRY_INTERVAL) * 2;
        if (retryInterval >= MAX_RETRY_INTERVAL) {
            retryInterval = MAX_RETRY_INTERVAL;
        }
        SharedPreferences.Editor editor = syncPrefs.edit();
        editor.putLong("last_sync", System.currentTimeMillis());
        editor.putLong("prefs_refresh_interval", retryInterval);
        editor.commit();
    }

    /**
     * When nothing is stored, last_sync is -1 and the interval defaults to 16 minutes, so
     * syncReady falls just after the epoch and the first check passes. Example: with last_sync at
     * t and an interval of 4 minutes, the result is true only once now is past t plus 4 minutes.
     */
    private boolean isSyncNeeded(Context context) {
        SharedPreferences syncPrefs = context.getSharedPreferences("com.welvato.patient.pref",
                Context.MODE_PRIVATE);
        long lastSyncTimestamp = syncPrefs.getLong("last_sync", -1l);
        long retryInterval = syncPrefs.getLong("prefs_refresh_interval",
                MAX_RETRY_INTERVAL);

        long now = System.currentTimeMillis();
        long syncReady = lastSyncTimestamp + retryInterval;

        // A last_sync later than now, for example after the clock moved back, is restamped and
        // this broadcast is skipped.
        if (lastSyncTimestamp > now) {
            // Last Sync is ahead of now, reset it.
            resetLastSyncTime(context);
        } else {
            // check if sync is ready to go.
            return now > syncReady;
        }
        // Reached only on the restamp branch above.
        return false;
    }

    private boolean checkInternet(Context context) {
        ServiceManager manager = new ServiceManager(context);
		if (!manager.isNetworkAvailable()) {
			return false;
		} 
		return true;
	}

    /**
     * Resets the sync retry interval to its minimum.
     */
    public static void resetSyncFrequency(Context context) {
        SharedPreferences syncPrefs = context.getSharedPreferences("com.welvato.patient.pref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = syncPrefs.edit();
        editor.putLong("prefs_refresh_interval", MIN_RETRY_INTERVAL);
        editor.commit();
    }

	/**
	 * Wraps the receiver's context only so it can call getSystemService; it is created fresh for
	 * each check.
	 */
	public class ServiceManager extends ContextWrapper
	{

		public ServiceManager(Context base) {
			super(base);
		}

		public boolean isNetworkAvailable() 
		{
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    // A network counts as available only when an active network exists and reports itself
		    // connected.
		    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}

	}
}
