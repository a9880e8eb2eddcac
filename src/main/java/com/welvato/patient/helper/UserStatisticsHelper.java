/*
 * Builds a one-time snapshot of the current user's usage statistics and serializes it to JSON. The
 * constructor reads the patient from SessionManager and updates the launch counter and last-launch
 * time in the per-user user_stats file. It then records location, app version and snapshot time in
 * a UserData. getInstance keeps the first snapshot, so the counters advance once per instance
 * created, and createAndGetUserInfoAsString serializes that stored snapshot without refreshing it.
 */
package com.welvato.patient.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.welvato.patient.model.Patient;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.LocationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatisticsHelper {

    public static UserStatisticsHelper mInstance;
    private final Context mContext;

    UserData mData;

    public UserStatisticsHelper(final Context context) {
        // Keeping the application context means the static instance does not hold on to whatever
        // context the caller passed in.
        mContext = context.getApplicationContext();
        mData = new UserData();
        final Patient currentUser = SessionManager.getInstance(mContext).getCurrentUser();
        mData.setFullName(currentUser.getName());
        mData.setUser_name(currentUser.getUuid());
        // Both calls write to preferences, so every run of this constructor counts as one launch.
        long numOfAppLaunches = updateAndGetNumberOfAppLaunches();
        long lastLaunchTime = updateAndGetLastLaunchTime();
        mData.setLaunch_total_num_of_times(numOfAppLaunches);
        mData.setLastAppLaunchTime(lastLaunchTime);
        mData.setUser_location(LocationUtils.getStreetFromLocation(mContext));
        mData.setApp_version(String.valueOf(WelvaToUtils.getCurrentAppVersion(mContext)));
        mData.setInfoLoggedTime(System.currentTimeMillis());

        try {
            // A failure while reading the location is caught and printed, leaving the coordinates
            // null; the street string above comes from a separate call outside this try.
            Location location = LocationUtils.getLastKnownLocation(mContext);
            if(null != location) {
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                String point = latitude + ";" + longitude;
                mData.setLocationCoordinates(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the previous launch time, defaulting to now on the first run, then overwrites it with
     * now. For example, with 1000 stored and now at 5000, it returns 1000 and stores 5000.
     */
    private long updateAndGetLastLaunchTime() {
        final String currentUserStatsPref = UserPreferenceManager.getUserStatsPrefForCurrentUser(mContext);
        SharedPreferences userStatsPreferences = mContext.getSharedPreferences(currentUserStatsPref,
            Context.MODE_PRIVATE);
        long val = userStatsPreferences.getLong(UserData.INFO_LAST_APP_LAUNCH_TIME_MILLIS_LONG, System.currentTimeMillis());

        SharedPreferences.Editor editor = userStatsPreferences.edit();
        editor.putLong(UserData.INFO_LAST_APP_LAUNCH_TIME_MILLIS_LONG, System.currentTimeMillis());
        editor.commit();
        return val;
    }

    /**
     * A missing count defaults to 1, and the stored value stays one ahead: the first run returns 1
     * and stores 2, the second returns 2 and stores 3.
     */
    private long updateAndGetNumberOfAppLaunches() {
        final String currentUserStatsPref = UserPreferenceManager.getUserStatsPrefForCurrentUser(mContext);
        SharedPreferences userStatsPreferences = mContext.getSharedPreferences(currentUserStatsPref,
            Context.MODE_PRIVATE);
        long val = userStatsPreferences.getLong(UserData.INFO_NUM_OF_APP_LAUNCHES_LONG, 1);

        SharedPreferences.Editor editor = userStatsPreferences.edit();
        editor.putLong(UserData.INFO_NUM_OF_APP_LAUNCHES_LONG, val + 1);
        editor.commit();
        return val;
    }

    public static UserStatisticsHelper getInstance(Context context) {
        if(null == mInstance) {
            mInstance = new UserStatisticsHelper(context);
        }
        return mInstance;
    }


    /**
     * Reads only from the snapshot in mData. Android's JSONObject.put removes the key when the
     * value is null, so null strings such as missing coordinates are left out of the output.
     */
    public String createAndGetUserInfoAsString() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(UserData.INFO_USER_NAME_STRING,mData.getUser_name());
        jsonObject.put(UserData.INFO_FULL_NAME_STRING,mData.getFullName());
        jsonObject.put(UserData.INFO_CONNECTED_DOCTOR_ID_STRING,mData.getConnected_doctor_id());
        jsonObject.put(UserData.INFO_CONNECTED_STATUS_BOOL,mData.isDoctor_connected_state());
        jsonObject.put(UserData.INFO_LAST_APP_LAUNCH_TIME_MILLIS_LONG,mData.getLastAppLaunchTime());
        jsonObject.put(UserData.INFO_LAST_VITAL_UPDATED_MILLIS_LONG,mData.getLastVitalUpdatedTime());
        jsonObject.put(UserData.INFO_LAST_APP_VERSION_STRING,mData.getApp_version());
        jsonObject.put(UserData.DIABETES_PROFILING_DONE_BOOL,mData.isDiabetes_profiling_done());
        jsonObject.put(UserData.INFO_NUM_OF_APP_LAUNCHES_LONG,mData.getLaunch_total_num_of_times());
        jsonObject.put(UserData.INFO_NUM_OF_QUESTIONS_LONG,mData.getNum_of_questions_asked());
        jsonObject.put(UserData.INFO_NUM_OF_REPORTS_LONG,mData.getNum_of_reports_created());
        jsonObject.put(UserData.INFO_NUM_OF_VITALS_LONG,mData.getNum_vitals_created());
        jsonObject.put(UserData.INFO_USER_LOCATION_STRING,mData.getUser_location());
        jsonObject.put(UserData.INFO_USER_LOCATION_COORDINATES,mData.getLocationCoordinates());

        return jsonObject.toString();
    }


}
