package com.welvato.patient.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.Task;
import com.welvato.patient.TestBackend;
import com.welvato.patient.preLaunch.MobileNumberLoginActivity;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.server.UIController;
import com.welvato.patient.ui.activities.HomeActivityNew;
import com.welvato.patient.ui.fragments.HealthDataJobsTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The app's own version check against the server's config asks Play for an update; Home's critical-update popup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateCheckerTest.StoreAsked.class)
public class UpdateCheckerTest {

    /** Counts the app's questions to the store; the store stand-in answers them (no update). */
    @Implements(AppUpdateManager.class)
    public static class StoreAsked {
        static int asked;
        @RealObject AppUpdateManager real;

        @Implementation
        protected Task<AppUpdateInfo> getAppUpdateInfo() {
            asked++;
            return reflector(Store.class, real).getAppUpdateInfo();
        }
    }

    @ForType(AppUpdateManager.class)
    interface Store {
        @Direct
        Task<AppUpdateInfo> getAppUpdateInfo();
    }

    @After
    public void restore() {
        System.clearProperty("backend.data");
    }

    /** Starts the login screen against a config offering version latest with the given criticalness. */
    private static Activity loginWithConfig(String latest, int criticalness) throws Exception {
        config(latest, criticalness);
        return Robolectric.buildActivity(MobileNumberLoginActivity.class).setup().get();
    }

    private static void config(String latest, int criticalness) throws Exception {
        Path data = Files.createTempFile("clinic", ".json");
        String json = new String(Files.readAllBytes(Paths.get("stubs/backend/clinic.json")), "UTF-8");
        Files.write(data, json.replace("\"latestAppVersion\": \"1\"", "\"latestAppVersion\": \"" + latest + "\"")
                .replace("\"appVersionCriticalness\": 0", "\"appVersionCriticalness\": " + criticalness).getBytes("UTF-8"));
        System.setProperty("backend.data", data.toString());
        TestBackend.start();
        StoreAsked.asked = 0;
    }

    @Test
    public void newerForcedVersionAsksTheStoreAndTheLoginStaysWithoutAStoreUpdate() throws Exception {
        Activity login = loginWithConfig("2", 5);
        TestBackend.await(() -> StoreAsked.asked == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
    }

    /** The server's config asks for a critical update while Home is up: Home shows the update popup. */
    @Test
    public void criticalConfigShowsTheUpdatePopupOnHome() throws Exception {
        config("2", 5);
        Robolectric.buildActivity(HomeActivityNew.class, HealthDataJobsTest.login()).setup();
        UIController.getConfigFile(RuntimeEnvironment.getApplication(), new BasicResponse()); // as SplashScreenActivity does
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "Update".contentEquals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
    }

    @Test
    public void forcedUpdateResultClosesTheLogin() throws Exception {
        Activity login = loginWithConfig("1", 0);
        ReflectionHelpers.callInstanceMethod(login, "onActivityResult", ClassParameter.from(int.class, 303),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED), ClassParameter.from(Intent.class, null));
        assertTrue(login.isFinishing());
    }
}
