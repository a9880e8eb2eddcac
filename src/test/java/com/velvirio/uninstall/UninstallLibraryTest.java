package com.velvirio.uninstall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.welvato.patient.TestBackend;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.velvirio.uninstall.receivers.InstallReferrerReceiver;
import com.velvirio.uninstall.receivers.UninstallGCMReceiver;
import com.velvirio.uninstall.segmentIO.Traits;
import com.velvirio.uninstall.segmentIO.UninstallAnalytics;
import com.velvirio.uninstall.services.GCMInformService;
import com.velvirio.uninstall.services.UninstallGCMIntentService;
import com.velvirio.uninstall.services.UninstallInstanceIdService;
import com.velvirio.uninstall.utils.UninstallUtility;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The library's public calls, each run to what it leaves: a stored id, or what the backend
 * stand-in stored, which it does only for requests signed with the manifest's token and secret.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallLibraryTest {

    private Application app;
    private long mark;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The library keeps its context in statics; each test starts from a fresh one.
        ReflectionHelpers.setStaticField(UninstallSession.class, "mContext", null);
        UninstallSession.mSessionInstance = null;
        TestBackend.start();
        mark = Math.max(Math.max(TestBackend.mark("events"), TestBackend.mark("appusers")),
                Math.max(TestBackend.mark("heartbeat"), TestBackend.mark("sync-token")));
    }

    /** Lets the library's queued tasks finish first, so none of them lands in the next test. */
    @After
    public void tearDown() throws Exception {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(10, TimeUnit.SECONDS);
    }

    private JSONObject await(String table, String event) {
        return TestBackend.await(table, mark, row -> event == null || event.equals(row.optString("event")));
    }

    @Test
    public void initRegistersUserStartsGcmAndSendsHeartbeatWithLastLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.97);
        location.setLongitude(77.59);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        UninstallSession.init(app, 1);

        assertEquals(app.getPackageName(), await("appusers", null).getString("package_name"));
        JSONObject heartbeat = await("heartbeat", null);
        assertEquals("1", heartbeat.getString("source"));
        assertEquals(12.97, heartbeat.getDouble("lat"), 1e-6);
        TestBackend.await(() -> app.getSharedPreferences("notiphi_prefs", 0).getBoolean("first_run_done", false));
        Intent gcm = shadowOf(app).getNextStartedService();
        assertEquals(GCMInformService.class.getName(), gcm.getComponent().getClassName());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), gcm.getStringExtra("gcm_id"));
    }

    @Test
    public void checkBackGroundTracksLoseFocus() throws Exception {
        UninstallSession.init(app, 3);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        UninstallSession.checkBackGround();

        assertEquals("track", await("events", "losefocus").getString("type"));
    }

    @Test
    public void installReferrerIsTrackedAsDownloadSource() throws Exception {
        new InstallReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=clinic&utm_medium=qr%20code"));

        JSONObject properties = await("events", "download_source").getJSONObject("properties");
        assertEquals("clinic", properties.getString("utm_source"));
        assertEquals("qr code", properties.getString("utm_medium"));
    }

    @Test
    public void appCustomEventIsTracked() throws Exception {
        GoogleAnalyticHelper.sendCustomEvent(app, "VITAL_REMINDER_SET", "BP_REMINDER");

        await("events", "VITAL_REMINDER_SET:BP_REMINDER");
    }

    @Test
    public void identifySendsTraits() throws Exception {
        // As SessionManager does when a session resumes.
        UninstallAnalytics.with(app).identify(new Traits().putEmail("asha@clinic.example"));

        JSONObject identify = TestBackend.await("events", mark, row -> "identify".equals(row.optString("type")));
        assertEquals("asha@clinic.example", identify.getJSONObject("traits").getString("email"));
    }

    @Test
    public void syncPushIsTrackedAndStartsSession() throws Exception {
        new UninstallGCMReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("is_notiphi", "1").putExtra("data", "{\"action\":\"sync\"}"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UninstallGCMIntentService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildIntentService(UninstallGCMIntentService.class, started).create().handleIntent();

        JSONObject event = await("events", "RemoteNotification");
        assertEquals("{\"action\":\"sync\"}", event.getJSONObject("properties").getString("message"));
        await("appusers", null);
    }

    @Test
    public void tokenRefreshClearsStoredIdAndRegistersAgain() {
        String token = FirebaseInstanceId.getInstance().getToken();
        app.getSharedPreferences("UninstallUtility", 0).edit().putString("registration_id", token).commit();

        Robolectric.buildService(UninstallInstanceIdService.class).create().get().onTokenRefresh();

        Intent gcm = shadowOf(app).getNextStartedService();
        assertEquals(GCMInformService.class.getName(), gcm.getComponent().getClassName());
        assertEquals(token, gcm.getStringExtra("gcm_id"));
    }

    @Test
    public void gcmInformSendsTokenAndStoresIt() throws Exception {
        Robolectric.buildIntentService(GCMInformService.class, new Intent().putExtra("gcm_id", "push-1"))
                .create().handleIntent();

        assertEquals("push-1", await("sync-token", null).getString("push_token"));
        TestBackend.await(() -> "push-1".equals(
                app.getSharedPreferences("UninstallUtility", 0).getString("registration_id", null)));
    }

    /** The device's Play services, answering the advertising id lookup. */
    @Implements(AdvertisingIdClient.class)
    public static class PlayServicesAdvertisingId {
        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", false);
        }
    }

    @Test
    @Config(shadows = PlayServicesAdvertisingId.class)
    public void advertisingIdIsSentAndMarkedPushed() throws Exception {
        long before = TestBackend.mark("user-data");

        new AdvertisingIDController(app).sendAdvertisingID();

        JSONObject sent = TestBackend.await("user-data", before, row -> true);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", sent.getString("advertisingId"));
        TestBackend.await(() -> UninstallUtility.getUserCustomizationSharedPrefrences(app).getBoolean("ad_id_pref", false));
    }
}
