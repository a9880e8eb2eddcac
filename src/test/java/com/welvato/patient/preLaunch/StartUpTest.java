package com.welvato.patient.preLaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.welvato.patient.TestBackend;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.ui.activities.HomeActivityNew;
import com.welvato.patient.ui.activities.IntroActivity1;
import com.welvato.patient.ui.activities.SplashScreenActivity;
import com.welvato.patient.ui.fragments.HealthDataJobsTest;
import com.welvato.patient.util.UserSessionUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Start-up routing: the launcher splash and the legacy splash used by notifications. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() {
        TestBackend.start();
    }

    private static String started(Activity from) {
        return LoginFlowTest.started(from).getComponent().getClassName();
    }

    @Test
    public void loggedInColdStartRefreshesPatientAndOpensHome() throws Exception {
        LoginFlowTest.loginByOtp();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(HomeActivityNew.class.getName(), started(splash));
        assertTrue(new UserSessionUtil().isAppLoggedIn(app));
        assertEquals("Ravi Iyer", new UserSessionUtil().getPatientInfo(app).getString("name"));
    }

    @Test
    public void expiredTokenLogsOutToMobileLogin() {
        LoginFlowTest.loginByOtp();
        new UserSessionUtil().storeAppToken(app, "expired-token");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MobileNumberLoginActivity.class.getName(), started(splash));
        assertEquals("Session Time Out. Please Login again to Continue.", ShadowToast.getTextOfLatestToast());
        assertFalse(new UserSessionUtil().isAppLoggedIn(app));
    }

    @Test
    public void legacySplashOpensIntroWithoutSession() {
        new com.welvato.patient.util.LogoutUtil(app).clearData();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(IntroActivity1.class.getName(), started(splash));
    }

    @Test
    public void legacySplashFromHabitNotificationOpensHabitsInput() {
        LoginFlowTest.loginByOtp();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent()
                .putExtra(SplashScreenActivity.EXTRA_LAUNCH_FROM_NOTIFICATION, true)
                .putExtra(SplashScreenActivity.EXTRA_APP_LAUNCH_PAGE, SplashScreenActivity.APP_LAUNCH_PAGE_HABITS_INPUT)).setup().get();
        assertEquals(com.welvato.patient.ui.activities.HabitsInputActivity.class.getName(), started(splash));
    }

    /** A notification launch that must log in again, offline: the splash offers a retry. */
    @Test
    public void legacySplashFromNotificationOfflineOffersRetry() {
        new com.welvato.patient.util.LogoutUtil(app).clearData();
        // what a database upgrade leaves when it ends a session
        app.getSharedPreferences(UserPreferenceManager.getGlobalAppPreferencesFileName(), 0).edit().putBoolean("AUTO_LOGIN_NEEDED", true)
                .putString("AUTO_LOGIN_USERNAME", "ravi@example.org").putString("AUTO_LOGIN_PASSWORD", "pw-one").commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent()
                .putExtra(SplashScreenActivity.EXTRA_LAUNCH_FROM_NOTIFICATION, true)).setup().get();
        TestBackend.await(() -> HealthDataJobsTest.find(splash.getWindow().getDecorView(), "No internet connection!") != null);
    }

    /** Home, reached by login, stores the prescription-language translations. */
    @Test
    public void homeDownloadsTranslations() throws Exception {
        Intent home = LoginFlowTest.started(LoginFlowTest.loginByOtpKeepingHome());
        Robolectric.buildActivity(HomeActivityNew.class, home).setup();
        android.content.SharedPreferences prefs = app.getSharedPreferences("language_translations_shared_pref", 0);
        TestBackend.await(() -> prefs.contains("translations"));
        assertEquals("नाश्ते से पहले", new org.json.JSONObject(prefs.getString("translations", "")).getJSONObject("Before Breakfast").getString("hi"));
        assertEquals("en", prefs.getString("selected_language", ""));
    }
}
