/*
 * Shows the launch screen and then decides where the app starts. It first makes sure a per-install
 * ID exists, then waits briefly before acting; there is no wait when the app is opened from a
 * notification. After the wait it requests the config, re-checks any stored user, and posts an
 * update check. The reply to the update check leads either to an update dialog or to proceedToApp,
 * which picks an active session, an auto-login with saved credentials, or the intro screen.
 * Successful routes end in launchLandingPage, and the activity finishes itself each time it hands
 * off to another screen.
 */
package com.welvato.patient.ui.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.gcm.GCMUtils;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.L;
import com.welvato.patient.util.UserSessionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends Activity {

    /**
     * Assigned afresh in clearAllNotifications on every onResume.
     */
    private NotificationManager mNotificationManager;
    private SessionManager mAuthorisationManager;
    /**
     * Used only when checkAlreadyLoginUser gets an UNAUTHORIZED result, to wipe local tables.
     */
    LocalDataPersistenceHelper dbhelper;
    /**
     * Loaded in onResume before the delayed step is posted; proceedToApp and authExistingUser read
     * and write it, so they depend on onResume having run first.
     */
    private SharedPreferences defaultSharedPreferences;
    /**
     * Created lazily on the main looper in onResume and shared with onPause, which cancels what it
     * has pending.
     */
    Handler handler;
    boolean launchFromNotification = false;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Delay in milliseconds before splashScreenRunnable runs: 0 when launched from a notification,
     * 700 otherwise.
     */
    private int waitingTime;

    private static final String LANDING_PAGE_DEFAULT = "extra_landing_page_default";
    public static final String EXTRA_APP_LAUNCH_PAGE = "extra_launch_page";
    /**
     * Compared with the EXTRA_APP_LAUNCH_PAGE extra in launchLandingPage: 100 opens
     * HabitsInputActivity and 141 opens DisableHabitActivity.
     */
    public static final int APP_LAUNCH_PAGE_HABITS_INPUT = 100;
    public static final int APP_LAUNCH_PAGE_DISABLE_HABITS_INPUT = 141;

    /**
     * When true here, the layout and delay are skipped; launchLandingPage also sets it to true on
     * the habit screens it starts.
     */
    public static final String EXTRA_LAUNCH_FROM_NOTIFICATION = "extra_notification";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mAuthorisationManager = SessionManager.getInstance(getApplicationContext());
        dbhelper = LocalDataPersistenceHelper.getInstance(getApplicationContext());

        UserSessionUtil util = new UserSessionUtil();

        String id = util.getUniqueAppID(this);


        // An empty ID means none has been stored yet, so a random UUID is made once and kept;
        // later launches reuse it, and checkForUpdate sends it as unique_app_id.
        if(id.isEmpty()){
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            util.storeUniqueAppID(this,randomUUIDString);
        }

        Intent intent = getIntent();
        L.e("Splashscreen. onCreate"+System.currentTimeMillis());

        launchFromNotification = intent.getBooleanExtra(EXTRA_LAUNCH_FROM_NOTIFICATION, false);
        waitingTime = 700;

        // A notification launch sets no content view, so routing starts at once without drawing
        // the splash image.
        if (launchFromNotification) {
            waitingTime = 0;
        } else {
            setContentView(R.layout.activity_splash_screen);
            ImageView mImageview = findViewById(R.id.imageView);

            imageLoader.displayImage("drawable://2131230995", mImageview);

            waitingTime = 700;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }


        // Reusing the handler and clearing its queue before posting keeps at most one pending run,
        // even when onResume fires again.
        if (handler == null)
            handler = new Handler(getMainLooper());
        else {
            handler.removeCallbacksAndMessages(null);
        }

        clearAllNotifications();
        defaultSharedPreferences = getSharedPreferences(UserPreferenceManager.getGlobalAppPreferencesFileName(), MODE_PRIVATE);
        handler.postDelayed(splashScreenRunnable, waitingTime);

    }

    /**
     * Runs on the main thread after waitingTime. getConfigFile is given an empty BasicResponse,
     * and the stored user is re-checked only when one exists. checkForUpdate always runs, and its
     * reply, not the user check, is what moves the app on to proceedToApp.
     */
    Runnable splashScreenRunnable = new Runnable() {
        @Override
        public void run() {


            BasicResponse basicResponse = new BasicResponse();
             UIController.getConfigFile(getApplicationContext(), basicResponse);



            if(mAuthorisationManager.getCurrentUser() !=null){
                // The stored password is passed on and sent as the lookup token.
                String username= mAuthorisationManager.getCurrentUser().getEmail();

                String password= mAuthorisationManager.getCurrentUser().getPassword();

                checkAlreadyLoginUser(username, password);
            }

            checkForUpdate();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending step so that leaving during the delay starts no network work;
        // onResume posts it again on return.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Tries the options in order: an active session goes to the landing page; otherwise, if
     * AUTO_LOGIN_NEEDED is set and both saved username and password are non-empty, it calls
     * authExistingUser; every other case opens the intro screen. For example, the flag set with an
     * empty saved password leads to the intro.
     */
    public void proceedToApp() {

        boolean autoLoginNeeded = defaultSharedPreferences.getBoolean("AUTO_LOGIN_NEEDED", false);

        if (mAuthorisationManager.isSessionActive()) {
            continueAppLaunch(false, false);
        } else if (autoLoginNeeded) {
            String username = defaultSharedPreferences.getString("AUTO_LOGIN_USERNAME", "");
            String password = defaultSharedPreferences.getString("AUTO_LOGIN_PASSWORD", "");

            if (!username.isEmpty() && !password.isEmpty()) {
                authExistingUser(username, password);
            } else {
                // Logs only a mask in place of the password.
                L.e("USERNAME: " + username + "PASSWORD: " + (password.isEmpty() ? "" : "****"));
                startActivity(new Intent(SplashScreenActivity.this, IntroActivity1.class));
                // Zero animations make the switch to the intro screen instant.
                overridePendingTransition(0, 0);
                finish();
            }

        } else {
            startActivity(new Intent(SplashScreenActivity.this, IntroActivity1.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Looks the user up by email, sending the password as mToken. On success it stores the doctor
     * ID and the consultation flag from the reply, creates the session and clears the auto-login
     * flag. It then calls continueAppLaunch with loggedInNow true, so the landing page starts in a
     * cleared task.
     */
    public void authExistingUser(final String email, final String unhashedPassword) {
        UserResponse userResponse = new UserResponse();
        userResponse.mEmail = email;
        userResponse.mToken = unhashedPassword;
        UIController.getUserByEmail(this, userResponse, new IResultListener<UserResponse>() {

            @Override
            public void onResult(UserResponse result) {

                if (result.success) {
                    String response = result.serverResponseString;
                    // A body that fails to parse is only printed; session creation below still
                    // goes ahead on a successful result.
                    if (response != null && !response.isEmpty()) {
                        try {
                            JSONObject object = new JSONObject(response);

                            JSONObject jsonObject = object.optJSONObject("data");

                            if (jsonObject != null) {
                                // optString yields an empty string when "did" is absent, and that
                                // empty value is what gets stored.
                                String doc_id = jsonObject.optString("did");
                                UserSessionUtil util = new UserSessionUtil();
                                util.storeDoctorID(SplashScreenActivity.this, doc_id);

                                JSONObject meta_obj = jsonObject.optJSONObject("key_user_meta");
                                if (meta_obj != null) {
                                    // optBoolean gives false when the key is missing, so the
                                    // stored value becomes enabled.
                                    boolean hideOnlineConsultation = meta_obj.optBoolean("key_user_hide_online_consultation_module");

                                    //The server sends a "hide" flag; store it inverted as "enabled".
                                    boolean onlineConsultationEnabled = !hideOnlineConsultation;
                                    util.storeOnlineConsultationEnabled(SplashScreenActivity.this, onlineConsultationEnabled);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On success this needs result.localPatientModel to be set, since its UUID
                    // keys the new session.
                    mAuthorisationManager.createUserSession(result.localPatientModel.getUuid());
                    SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                    // Clearing the flag stops the next launch from auto-logging in again; commit
                    // writes it synchronously before the screen changes.
                    editor.putBoolean("AUTO_LOGIN_NEEDED", false);
                    editor.commit();
                    continueAppLaunch(false, true);
                } else {

                    // A network error keeps the auto-login flag and leaves the splash in place
                    // with a retry offer.
                    if (result.customErrorCode == BasicResponse.IO_EXE) {
                        Snackbar mSnackBar = Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                                .setAction("RETRY", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each tap repeats the same lookup; if it fails again, a
                                        // new snackbar is shown.
                                        authExistingUser(email, unhashedPassword);
                                    }
                                });
                        mSnackBar.setActionTextColor(ContextCompat.getColor(SplashScreenActivity.this, R.color.warning_text_color));
                        View sbView = mSnackBar.getView();
                        TextView tv = sbView.findViewById(R.id.snackbar_text);
                        tv.setTextColor(Color.YELLOW);
                        mSnackBar.show();
                    } else {
                        // Any other failure clears the flag so the saved credentials are not tried
                        // on later launches.
                        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                        editor.putBoolean("AUTO_LOGIN_NEEDED", false);
                        editor.commit();

                        Intent i = new Intent(SplashScreenActivity.this, IntroActivity1.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Reads EXTRA_APP_LAUNCH_PAGE from the starting intent (0 when absent): 141, for example,
     * opens DisableHabitActivity marked as a notification launch. Any value other than 100 or 141
     * opens the application's landing activity and passes on extra_launch_screen.
     */
    private void launchLandingPage(boolean isFirstTimeUser, boolean isLoggedInNow) {
        int app_launch_screen = getIntent().getIntExtra(EXTRA_APP_LAUNCH_PAGE, 0);
        Intent intent = null;
        if (app_launch_screen != 0 && app_launch_screen == APP_LAUNCH_PAGE_HABITS_INPUT) {
            intent = new Intent( SplashScreenActivity.this, HabitsInputActivity.class);
            intent.putExtra(SplashScreenActivity.EXTRA_LAUNCH_FROM_NOTIFICATION, true);

        }else if (app_launch_screen != 0 && app_launch_screen == APP_LAUNCH_PAGE_DISABLE_HABITS_INPUT) {
            intent = new Intent( SplashScreenActivity.this, DisableHabitActivity.class);
            intent.putExtra(SplashScreenActivity.EXTRA_LAUNCH_FROM_NOTIFICATION, true);
        }
        else {
            intent = new Intent( SplashScreenActivity.this, WelvaToApplication.getInstance().getLandingActivity());
            intent.putExtra("extra_launch_screen", getIntent().getIntExtra("extra_launch_screen", 0));
        }



        // Only a first-time or just-logged-in start clears the back stack and carries both
        // booleans; otherwise the screen starts normally.
        if(isFirstTimeUser||isLoggedInNow){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK); //Clearing stack from our previous session

            intent.putExtra("first_time_user", isFirstTimeUser);
            intent.putExtra("extra_logged_in_now", isLoggedInNow);

        }

        startActivity(intent);
        // Finishing keeps the splash out of the back stack, so Back from the destination does not
        // return here.
        finish();

    }

    /**
     * Resumes the session named by getActiveSessionUserName before launching; isUserDataPresent is
     * passed on as isFirstTimeUser, and both callers here pass false for it.
     */
    private void continueAppLaunch(boolean isUserDataPresent, boolean loggedInNow) {

        String active_session_uuid = mAuthorisationManager.getActiveSessionUserName();
        mAuthorisationManager.resumePreviousSession(active_session_uuid, true);
        launchLandingPage(isUserDataPresent, loggedInNow);

    }


    /**
     * Clear all the notifications from the Notification center
     */
    private void clearAllNotifications() {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll then removes every notification this app has posted.
        mNotificationManager.cancel(100);
        mNotificationManager.cancel(102);
        mNotificationManager.cancel(101);
        mNotificationManager.cancelAll();
    }

    /**
     * Goes straight to proceedToApp when there is no update. Otherwise it reads the stored update
     * info. Criticality 3 shows a dialog only if the stored latest version is above the current
     * one, and "Later" continues. Criticality 5 blocks: both buttons finish the activity. Any
     * other value continues. For example, criticality 3 with latest 40 and current 42 skips the
     * dialog.
     */
    private void showUpdateDialogOrProceed(boolean isNewUpdateAvailable) {

        if (!isNewUpdateAvailable) {
            proceedToApp();
            return;
        }

        AppConfigModel configModel = AppConfigModel.getAppUpdateInfo(SplashScreenActivity.this);

        AlertDialog.Builder ab = new AlertDialog.Builder(SplashScreenActivity.this);
        ab.setTitle("Update Available");
        // Not cancelable, so Back or an outside tap cannot dismiss the dialog without a choice and
        // leave the splash with no route onward.
        ab.setCancelable(false);
        /*IMPORTANT UPDATE*/
        if (configModel.getCriticality() == 3) {
            if ((configModel.getLatestappversion() > WelvaToUtils.getCurrentAppVersion(this))) {
                ab.setMessage(configModel.getUpdateMessage());

                ab.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The market URI opens the store app; when no activity handles it, the
                            // web store page is opened instead. The splash stays in place after
                            // this button.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welvato.patient")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.welvato.patient")));
                        }
                    }
                });
                ab.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        proceedToApp();
                    }
                });
                ab.show();
            } else {
                proceedToApp();
            }
        }
        /*CRITICAL UPDATE*/
        else if (configModel.getCriticality() == 5) {
            ab.setMessage("Please update your app to get the latest features. You will not be able to use this app until you update");
            ab.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welvato.patient")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.welvato.patient")));
                    }
                    // Finishing here means the app cannot go on past a critical update.
                    finish();
                }
            });
            ab.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    finish();
                }
            });
            ab.show();
        } else {
            proceedToApp();
        }
    }

    /**
     * Builds a JSON object with the username, app version, key, install ID and token, and posts it
     * through the application's shared Volley queue. An update is flagged only when
     * data.latestAppVersion parses to a number above the current version code and
     * SessionManager.mUserInfo is set. Bad JSON, a missing data object and a network error all
     * still call showUpdateDialogOrProceed.
     */
    private void checkForUpdate() {

        String url = "https://api.carehub.example/rest/patientapp/getConfig.php";
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", SessionManager.getInstance(SplashScreenActivity.this).getActiveSessionUserName());
            obj.put("appVersion", GCMUtils.getAppVersion(this));
            obj.put("key", "YOUR_API_KEY");
            UserSessionUtil util = new UserSessionUtil();
            obj.put("unique_app_id", util.getUniqueAppID(this));
            obj.put("token", util.getAppToken(SplashScreenActivity.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A final copy is needed so the anonymous request can read it in getParams.
        final JSONObject finalObj = obj;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject resp_object = null;

                        try {
                            resp_object = new JSONObject(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        boolean isNewUpdateAvailable = false;

                        if (resp_object != null) {
                            JSONObject data = resp_object.optJSONObject("data");
                            if (data != null) {

                                int currentAppVersionCode = GCMUtils.getAppVersion(SplashScreenActivity.this);
                                int latestAppVersionCode = 0;
                                try {
                                    // A missing or non-numeric value leaves 0, so no update is
                                    // reported. For example, "57" against a current code of 55
                                    // flags an update.
                                    latestAppVersionCode = Integer.parseInt(data.optString("latestAppVersion"));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if (currentAppVersionCode < latestAppVersionCode) {
                                    // Without in-memory user info no update dialog is offered;
                                    // checkAlreadyLoginUser nulls this field on an UNAUTHORIZED
                                    // result.
                                    if (SessionManager.mUserInfo != null)
                                        isNewUpdateAvailable= true;
                                }
                                showUpdateDialogOrProceed(isNewUpdateAvailable);
                            } else {
                                showUpdateDialogOrProceed(isNewUpdateAvailable);
                            }

                        } else {
                            showUpdateDialogOrProceed(isNewUpdateAvailable);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure is treated as no update, so the launch still goes on.
                        showUpdateDialogOrProceed(false);
                        error.toString();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The whole JSON is sent as the one form field "param"; Volley calls getParams
                // while building the POST body.
                params.put("param", finalObj.toString());

                return params;
            }
        };

        // Add the request to the RequestQueue.
        RequestQueue queue = WelvaToApplication.getInstance().getRequestQueue();
        // Volley delivers both listeners on the main thread, so the dialogs and activity starts in
        // them run on the UI thread.
        queue.add(stringRequest);

    }


    /**
     * Re-fetches the stored user. From any non-empty reply it stores the doctor ID and the
     * consultation flag, whether or not the call succeeded. Only an UNAUTHORIZED result changes
     * the screen here: it wipes local data, ends every session and opens the intro in a cleared
     * task.
     */
    public void checkAlreadyLoginUser(String email, String unhashedPassword) {
        UserResponse userResponse = new UserResponse();
        userResponse.mEmail = email;
        userResponse.mToken = unhashedPassword;
        UIController.getUserByEmail(this, userResponse, new IResultListener<UserResponse>() {

            @Override
            public void onResult(UserResponse result) {

                String response = result.serverResponseString;
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(response);

                        JSONObject jsonObject = object.optJSONObject("data");

                        if (jsonObject != null) {
                            String doc_id = jsonObject.optString("did");
                            UserSessionUtil util = new UserSessionUtil();
                            util.storeDoctorID(SplashScreenActivity.this, doc_id);
                            JSONObject meta_obj = jsonObject.optJSONObject("key_user_meta");
                            if (meta_obj != null) {
                                boolean hideOnlineConsultation = meta_obj.optBoolean("key_user_hide_online_consultation_module");

                                //The server sends a "hide" flag; store it inverted as "enabled".
                                boolean onlineConsultationEnabled = !hideOnlineConsultation;
                                util.storeOnlineConsultationEnabled(SplashScreenActivity.this, onlineConsultationEnabled);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (result.customErrorCode == BasicResponse.UNAUTHORIZED) {

                    Toast.makeText(SplashScreenActivity.this, "Your Password has been changed", Toast.LENGTH_SHORT).show();
                    dbhelper.deleteTables();
                    SessionManager.getInstance(SplashScreenActivity.this).endAllSessions(true);
                    // Nulling this static field also makes a later checkForUpdate reply report no
                    // update.
                    SessionManager.mUserInfo = null;
                    Intent i = new Intent(SplashScreenActivity.this, IntroActivity1.class);
                    // Clearing the task removes any screen that checkForUpdate's path may already
                    // have started.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();

                }
            }
        });

    }


}
