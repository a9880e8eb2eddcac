package com.welvato.patient.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.welvato.patient.TestBackend;
import com.welvato.patient.ui.activities.HomeActivityNew;
import com.welvato.patient.ui.activities.PatientVisitActivity;
import com.welvato.patient.ui.dashboard.DashboardLabActivity;
import com.welvato.patient.util.UserSessionUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H: the e-Prescriptions tab of Home and the EMR screens it opens, filled from the backend. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataJobsTest {

    /** Logs Meera in as the OTP flow does (backend calls, then the app's common login sink); returns Home's intent. */
    public static Intent login() throws Exception {
        JSONObject login = serverLogin();
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        new UserSessionUtil().storeUserDataAndProceedToHomePage(any, login, "");
        return shadowOf(any).getNextStartedActivity();
    }

    /** The server side of an OTP login; the backend keeps only the newest token of a patient. */
    private static JSONObject serverLogin() throws Exception {
        TestBackend.start();
        post("https://api.service.example/rest/common/sendOTPMobile.php", "param=" + new JSONObject().put("mobile", "9876543210"));
        JSONObject v = post("https://api.clinic-app.example/rest/common/getUserByMobileAndOTP.php", "param="
                + new JSONObject().put("otp", Integer.parseInt(TestBackend.otp("9876543210"))).put("mobile", "9876543210"))
                .getJSONObject("data");
        return post("https://api.clinicapp.example/api/patient/registerPatient.php", new JSONObject()
                .put("otp_token", v.getString("otp_token")).put("pid", "1042").toString());
    }

    public static JSONObject post(String url, String body) throws Exception {
        return new JSONObject(new OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body)).build())
                .execute().body().string());
    }

    /** Waits (running the main looper) until a shown view of the activity has exactly this text. */
    public static void awaitText(Activity activity, String text) {
        TestBackend.await(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    public static TextView find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Opens Home, taps a card of the e-Prescriptions tab and starts the screen it asks for. */
    private static Activity tapCard(Class<? extends Activity> expected, int card) throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, login()).setup().visible().get();
        HealthDataFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            tab = f instanceof HealthDataFragment ? (HealthDataFragment) f : tab;
        }
        tab.getView().findViewById(card).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().visible().get();
    }

    @Test
    public void prescriptionsCardShowsTheVisitMedicinesFromTheClinic() throws Exception {
        Activity visits = tapCard(PatientVisitActivity.class, com.welvato.patient.R.id.health_data_my_prescriptions);
        awaitText(visits, "Metformin 500 mg");
        awaitText(visits, "Breakfast - 1, Dinner - 1");
    }

    /** The visits' language pick: OK with no tap keeps the shown language, also after a cancelled pick. */
    @Test
    public void languageConfirmedWithoutATapStaysTheSame() throws Exception {
        Robolectric.buildActivity(HomeActivityNew.class, login()).setup();
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("language_translations_shared_pref", 0);
        TestBackend.await(() -> prefs.contains("translations"));
        Activity visits = Robolectric.buildActivity(PatientVisitActivity.class).setup().visible().get();
        TestBackend.await(() -> visits.findViewById(com.welvato.patient.R.id.language_name) != null);
        TextView language = visits.findViewById(com.welvato.patient.R.id.language_name);
        language.performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        pick.getListView().performItemClick(null, 1, 1); // Hindi, then Cancel
        pick.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        language.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("en", language.getText().toString());
    }

    @Test
    public void labResultsCardShowsTheLabReport() throws Exception {
        Activity lab = tapCard(DashboardLabActivity.class, com.welvato.patient.R.id.health_data_my_lab_results);
        awaitText(lab, "7.4 %");
    }

    @Test
    public void visitsWithATokenReplacedByALaterLoginShowTheServerError() throws Exception {
        login();
        serverLogin();
        Robolectric.buildActivity(PatientVisitActivity.class).setup();
        TestBackend.await(() -> "Invalid token".equals(ShadowToast.getTextOfLatestToast()));
    }
}
