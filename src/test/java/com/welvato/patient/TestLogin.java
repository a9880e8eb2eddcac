package com.welvato.patient;

import android.app.Activity;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.UserSessionUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Logs a clinic test patient (by default Meera, Dr. Asha's patient) in on the backend stand-in by OTP
 * and stores the login as the app does (UserSessionUtil.storeUserDataAndProceedToHomePage), then
 * resumes the session as WelvaToApplication does at start.
 */
public final class TestLogin {
    private static final String API = "https://api.clinicapp.example/api/patient/";

    public static String meera() throws Exception {
        return login("1042", "d-asha");
    }

    /** Logs in one of the patients of the test number, under the given doctor. */
    public static String login(String pid, String did) throws Exception {
        TestBackend.start();
        post("https://api.service.example/rest/common/sendOTPMobile.php",
                "param=" + new JSONObject().put("mobile", "9876543210"));
        JSONObject verified = post("https://api.clinic-app.example/rest/common/getUserByMobileAndOTP.php",
                "param=" + new JSONObject().put("otp", Integer.parseInt(TestBackend.otp("9876543210")))
                        .put("mobile", "9876543210")).getJSONObject("data");
        JSONObject login = post(API + "registerPatient.php", new JSONObject().put("otp_token",
                verified.getString("otp_token")).put("pid", pid).put("did", did).toString());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new UserSessionUtil().storeUserDataAndProceedToHomePage(activity, login, "secret");
        SessionManager session = SessionManager.getInstance(activity);
        session.resumePreviousSession(session.getActiveSessionUserName(), false);
        return login.getString("token");
    }

    private static JSONObject post(String url, String body) throws Exception {
        RequestBody form = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build())
                .execute().body().string());
    }
}
