/*
 * Sets up process-wide services when the app starts and gives the rest of the app shared access to
 * them. onCreate locks every activity to portrait, stores the singleton, starts crash reporting
 * and the image loader, and resumes a saved session if one is active. Callers then reach the
 * Volley request queue, the analytics tracker, one background worker thread and a main-thread
 * handler through the instance. A "tester_mode" flag in the "app_info" preferences switches both
 * the server base URL and the analytics config.
 */
package com.welvato.patient;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.welvato.patient.filehandler.ImagePickHelperNew;
import com.welvato.patient.receivers.ConnectivityReceiver;
import com.welvato.patient.receivers.NetworkBroadcastReceiver;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.HomeActivityNew;
import com.welvato.patient.ui.activities.SplashScreenActivity;
import com.welvato.patient.util.WelvaToUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class WelvaToApplication extends Application {


    public static final String NEW_BASE_URL = "https://api.clinicapp.example/api/";
    public static final String OLD_BASE_URL = "https://api.clinicapp.example/rest/";
    public static final String DEMO_BASE_URL = "http://demo.clinicapp.example/rest/";

    /**
     * Set in onCreate and null before it, so getInstance and the static hasNetwork depend on the
     * application having been created.
     */
    private static WelvaToApplication mInstance;

    public static synchronized WelvaToApplication getInstance() {
        return mInstance;
    }

    // Constants.
    private static final String TAG = WelvaToApplication.class.getSimpleName();

    // Background  worker thread to handle some of the incoming tasks.
    private static final HandlerThread sWorkerThread = new HandlerThread("clinicapp-worker");
    static {
        // The thread must be started here, before the handler field below is initialised, because
        // static initialisers run in source order and getLooper returns null for a thread that has
        // not been started.
        sWorkerThread.start();
    }

    // Background handler.
    private static final Handler sWorkerHandler = new Handler(sWorkerThread.getLooper());

    /**
     * Bound to the looper of the thread that constructs the Application, which is the main thread,
     * so runnables posted through getUIHandler run on the UI thread.
     */
    public final Handler mUIHandler = new Handler();
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        // Every activity created in this process is locked to portrait in onActivityCreated; the
        // other callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        // Initialize the utils.
        WelvaToUtils.setApplicationContext(getApplicationContext());

        // Stored before super.onCreate and before the session resume below, so code reached from
        // those calls can already use getInstance.
        mInstance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Creates the chat attachment directory and any missing parents; the boolean result is
        // ignored, so an existing directory is not an error.
        new File(ImagePickHelperNew.CHAT_ATTACHMENTS_PATH).mkdirs();
        super.onCreate();
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        NetworkBroadcastReceiver.resetSyncFrequency(this);
        SessionManager sessionManager = SessionManager.getInstance(this);

        // Intialize image loader here.
        initImageLoader(this);

        // A failure while resuming the saved session is only printed, so application startup still
        // completes.
        try {
            if (sessionManager.isSessionActive())
                sessionManager.resumePreviousSession(sessionManager.getActiveSessionUserName(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after the base context is attached and before onCreate, so classes packed in
        // secondary dex files can be loaded by the time onCreate runs.
        MultiDex.install(this);
    }
    /**
     * Google analytics tracker
     */
    public static Tracker mTracker;
    /**
     * Builds the tracker once per process, choosing the testing or normal config from tester_mode
     * at the first call; because the result is cached in a static field, later changes to
     * tester_mode do not switch trackers.
     */
    public synchronized Tracker getDefaultTracker() {

        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            if (isTestingEnabled())
                mTracker = analytics.newTracker(R.xml.tracker_config_testing);
            else
                mTracker = analytics.newTracker(R.xml.tracker_config);
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }

    public static GoogleAnalytics analytics;

    /**
     * Created lazily with the application context, so the queue does not hold on to an activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }


    /**
     * Stores the listener in a static field of ConnectivityReceiver, so only one listener is held
     * at a time and each call replaces the previous one.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener connectivityReceiverListener) {
        ConnectivityReceiver.connectivityReceiverListener = connectivityReceiverListener;
    }

    /**
     * A null or empty tag falls back to this class's simple name, the same tag the one-argument
     * overload uses, so both can be cancelled together by that tag.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }


    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request has ever been queued, because the queue is only created on first
     * use.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Picks the base URL from the tester_mode preference: true gives DEMO_BASE_URL, false or a
     * missing key gives OLD_BASE_URL.
     */
    public String getServingUrl()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("app_info", 0);
        boolean testingMode = sharedPreferences.getBoolean("tester_mode", false);
        Log.i(WelvaToApplication.class.getSimpleName(), ""+testingMode);
        String baseUrl = "";
        if (testingMode) {
            baseUrl = DEMO_BASE_URL;
        }
        else
        {
            baseUrl = OLD_BASE_URL;
        }
        return baseUrl;
    }

    public boolean isTestingEnabled() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_info", 0);
        return sharedPreferences.getBoolean("tester_mode", false);
    }

    /**
     * All work posted through this handler, or through postWork and postWorkDelayed, runs one task
     * at a time on the single shared worker thread.
     */
    public Handler getWorkHandler() {
        return sWorkerHandler;
    }
    public Handler getUIHandler(){ return mUIHandler; }

    public void removeWork(Runnable runnable) {
        sWorkerHandler.removeCallbacks(runnable);
    }

    public void postWork(Runnable runnable) {
        sWorkerHandler.post(runnable);
    }

    public void postWorkDelayed(Runnable runnable, long delayMillis) {
        sWorkerHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Toggle the network sync receiver.
     *
     * @param context
     * @param isAppInstalled true enables the receiver, false disables it
     */
    public static void switchSyncMode(Context context, boolean isAppInstalled) {
        // true maps to ENABLED and false to DISABLED; the setting is then applied with
        // DONT_KILL_APP, so the running process is not stopped when the receiver's state changes.
        int syncMode = isAppInstalled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED ;

        // Get the cur receiver meta.
        ComponentName receiverComponent = new ComponentName(context, NetworkBroadcastReceiver.class);
        // Now set the component meta based on sync state.
        context.getPackageManager().setComponentEnabledSetting(receiverComponent, syncMode, PackageManager.DONT_KILL_APP);
    }

    /**
     * Start the application from the splash screen.
     *
     * @param activity
     * @param requestCode
     */
    public static void startApplication(Context activity, int requestCode, boolean isOnCreate) {

        Intent intent = new Intent(activity, SplashScreenActivity.class);
        intent.putExtra("extra_notification", isOnCreate);
        intent.putExtra("extra_launch_screen", requestCode);
        activity.startActivity(intent);
    }
    /**
     * Get the landing activity.
     * @return HomeActivityNew
     */
    public Class<?> getLandingActivity() {
        return HomeActivityNew.class;
    }


    /**
     * Check if network is active.
     *
     */
    public static boolean hasNetwork() {
        return mInstance.checkIfHasNetwork();
    }
    /**
     * Check if network is active.
     *
     */
    public boolean checkIfHasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here, as does a network that exists but is not connected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    public static void initImageLoader(Context context) {
        // RGB_565 stores two bytes per pixel instead of four, so a 1000×1000 bitmap takes about
        // 2,000,000 bytes rather than 4,000,000; loading and empty URIs share one placeholder,
        // failures show another.
        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_loading)
                .showImageForEmptyUri(R.drawable.ic_loading)
                .showImageOnFail(R.drawable.ic_loading_fail)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Must run before any displayImage call, which is why onCreate calls it; two worker
        // threads at priority 3 decode images, and only one decoded size per URI is kept in
        // memory.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.defaultDisplayImageOptions(defaultOptions);
        config.threadPoolSize(2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 × 1024 × 1024 = 52,428,800 bytes of disk cache, with each file named by the MD5 of
        // its image URI.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO serves the most recently requested image first, so after a fast scroll the rows now
        // on screen load before the ones scrolled past.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }



}
