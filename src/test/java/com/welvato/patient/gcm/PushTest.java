package com.welvato.patient.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.welvato.patient.TestBackend;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.chat_new.Chat_;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.server.QuickBloxGCMIntentService;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.UserSessionUtil;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Pushes and device registration: the host hands a token or a message to the app's services. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resetStatics();
        TestBackend.start();
    }

    /**
     * The session stores, the database helper, the token stand-in and the event bus live in
     * statics; each test starts them from its own application (earlier tests' screens stay
     * subscribed to the bus; their threads may still run and must not make the session anew from
     * their own application).
     */
    public static void resetStatics() {
        ReflectionHelpers.setStaticField(SessionManager.class, "mContext", RuntimeEnvironment.getApplication());
        SessionManager.mUserInfo = null;
        UserPreferenceManager.mUserPreferenceManager = null;
        ReflectionHelpers.setStaticField(LocalDataPersistenceHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Logs the clinic patient in on the backend and hands the reply to the app's login sink. */
    public static JSONObject logIn() throws Exception {
        String phone = "9876543210";
        post("rest/common/sendOTPMobile.php", "param=" + new JSONObject().put("mobile", phone));
        JSONObject verified = new JSONObject(post("rest/common/getUserByMobileAndOTP.php", "param="
                + new JSONObject().put("otp", TestBackend.otp(phone)).put("mobile", phone))).getJSONObject("data");
        JSONObject login = new JSONObject(post("api/patient/registerPatient.php", new JSONObject()
                .put("otp_token", verified.getString("otp_token")).put("pid", "1042").toString()));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new UserSessionUtil().storeUserDataAndProceedToHomePage(activity, login, "");
        return login;
    }

    private static String post(String path, String body) throws Exception {
        return new OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder()
                .url("https://api.clinicapp.example/" + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body)).build())
                .execute().body().string();
    }

    private static JSONObject device(String token) {
        return TestBackend.await("devices", -1, row -> token.equals(row.optString("deviceId")));
    }

    @Test
    public void newTokenIsRegisteredForTheSessionUser() throws Exception {
        logIn();
        app.getSharedPreferences("firebase_instance_id", 0).edit().putString("token", "fcm-new-token").commit();
        Robolectric.buildService(MyInstanceIDListenerService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);

        assertEquals("1042", device("fcm-new-token").getString("pid"));
    }

    @Test
    public void loginAndColdStartAfterATokenRefreshRegisterTheDevice() throws Exception {
        logIn();
        assertEquals("1042", device(FirebaseInstanceId.getInstance().getToken()).getString("pid"));
        TestBackend.await(() -> FirebaseInstanceId.getInstance().getToken().equals(GCMUtils.getRegistrationId(app))); // the login's registration is stored before the cold start
        new UserPreferenceManager(app).saveRefreshedDeviceToken("fcm-resume-token");
        resetStatics(); // a cold start: the application resumes the stored session, then the launcher starts
        app.onCreate();
        Robolectric.buildActivity(com.welvato.patient.preLaunch.SplashActivity.class).create();

        assertEquals("1042", device("fcm-resume-token").getString("pid"));
        TestBackend.await(() -> "fcm-resume-token".equals(GCMUtils.getRegistrationId(app)));
    }

    private static Intent push(String user, String eventType, String messageId) {
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1")
                .putExtra("google.message_id", messageId).putExtra("server_message_id", messageId)
                .putExtra("username", user).putExtra("eventType", eventType)
                .putExtra("notification_title", "Dr. Asha").putExtra("notification_message", "Your report is ready");
    }

    private static void deliver(Intent push) {
        Robolectric.buildService(FCMListenerService.class, push).create().startCommand(0, 1);
    }

    private static JSONObject acknowledged(String messageId) {
        return TestBackend.await("acknowledgements", -1, row -> messageId.equals(row.optString("server_message_id")));
    }

    @Test
    public void genericPushIsAcknowledgedAndNotified() throws Exception {
        logIn();
        Intent push = push("1042", "GENERIC_EVENT", "m-generic");
        deliver(push);

        assertEquals("1042", acknowledged("m-generic").getString("pid"));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(GcmIntentService.SERVICE_JOB_ID);
        assertEquals(GcmIntentService.class.getName(), job.getService().getClassName());
        // The job runs the work FCMListenerService enqueued: the message and its event type.
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
        service.onHandleWork(new Intent().putExtra("remote_message", new RemoteMessage(push.getExtras()))
                .putExtra("event_type", "GENERIC_EVENT"));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(100);
        assertEquals("Your report is ready", shadowOf(shown).getContentText());
    }

    @Test
    public void pushForAnotherUserIsOnlyAcknowledged() throws Exception {
        logIn();
        deliver(push("2210", "NEW_CHAT_RECIEVED", "m-other"));

        acknowledged("m-other");
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void chatPushInBackgroundIsPostedAndNotified() throws Exception {
        logIn();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        deliver(push("1042", "NEW_CHAT_RECIEVED", "m-chat").putExtra("messages", "[{\"msg_body\":\"Take your walk\"}]"));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(QuickBloxGCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(QuickBloxGCMIntentService.class, started).create().handleIntent();
        assertEquals("[{\"msg_body\":\"Take your walk\"}]",
                EventBus.getDefault().getStickyEvent(Chat_.class).getChatMessages());
        assertEquals(QuickBloxGCMIntentService.NOTIFICATION_MESSAGE, shadowOf(shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1)).getContentText());
    }
}
