package com.welvato.patient.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.welvato.patient.TestBackend;
import com.welvato.patient.model.chat_new.Chat_;
import com.welvato.patient.restfulAPI.RestfulAPI;
import com.welvato.patient.server.http.ApiInterface;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP libraries reach the backend stand-in under the code's own host names (hosts
 * file and trust store from surefire's argLine): an OTP login, a chat message and the update info.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendReachTest {
    private static final String PHONE = "9876543210";

    @Test
    public void otpLoginChatAndUpdateInfoThroughVolleyOkHttpRetrofitAndEndpointsClient() throws Exception {
        TestBackend.start();
        // Volley form call, as MobileNumberLoginActivity.getOtp sends it.
        String sent = volley("https://api.service.example/rest/common/sendOTPMobile.php",
                new JSONObject().put("mobile", PHONE).put("unique_app_id", "app-1"));
        assertEquals("Success", new JSONObject(sent).getJSONObject("data").getString("mobile_status"));

        // OkHttp 2 form call, as ServerRequest.doPostRequest sends it, with the OTP the backend printed.
        JSONObject verified = okHttp2("https://api.clinic-app.example/rest/common/getUserByMobileAndOTP.php",
                new FormEncodingBuilder().add("param", new JSONObject().put("otp", Integer.parseInt(TestBackend.otp(PHONE)))
                        .put("mobile", PHONE).toString()).build()).getJSONObject("data");
        assertEquals("1042", verified.getJSONArray("persons").getJSONObject(0).getString("pid"));
        JSONObject pick = new JSONObject().put("otp_token", verified.getString("otp_token"))
                .put("patient_id", "1042").put("doctor_id", "d-asha");
        assertEquals(300, okHttp2("https://api.clinicapp.example/api/patient/login.php", json(pick)).getInt("error_code"));
        String token = okHttp2("https://api.clinicapp.example/api/patient/registerPatient.php", json(new JSONObject()
                .put("otp_token", pick.get("otp_token")).put("pid", "1042").put("did", "d-asha"))).getString("token");

        // Retrofit / OkHttp 3 through the app's ApiInterface, on the serving URL.
        ApiInterface api = new Retrofit.Builder().baseUrl("https://api.clinicapp.example/rest/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        api.updateChat(new JSONObject().put("token", token).put("role", "1").put("messages", new JSONArray()
                .put(new JSONObject().put("msg_body", "Fasting sugar 140").put("sentTime", "2025-02-01 08:00:00")))).execute();
        List<Chat_> chats = api.getMyChats(new JSONObject().put("token", token)).execute().body().getData().getChats();
        assertEquals("Fasting sugar 140", chats.get(chats.size() - 1).getMsgBody());

        // Google API client, as AppUpdateService builds it.
        RestfulAPI restfulAPI = new RestfulAPI.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), null).build();
        assertEquals(1, (int) restfulAPI.getAppUpdateInfo("PATIENT", 1, "1042").execute().getCurrentAppVersion());

        // A later login replaces the token; the old one gets the error SplashActivity logs out on.
        okHttp2("https://api.clinicapp.example/api/patient/login.php", json(pick));
        String error = okHttp2("https://api.clinic-app.example/api/patient/login.php",
                json(new JSONObject().put("token", token))).getString("api_error");
        assertTrue(error, error.toLowerCase().contains("token"));
    }

    private static RequestBody json(JSONObject body) {
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body.toString());
    }

    private static JSONObject okHttp2(String url, RequestBody body) throws Exception {
        return new JSONObject(new OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder().url(url).post(body).build())
                .execute().body().string());
    }

    private static String volley(String url, JSONObject param) {
        String[] reply = new String[1];
        Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(new StringRequest(Request.Method.POST, url,
                response -> reply[0] = response, error -> reply[0] = "error " + error) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("param", param.toString());
            }
        });
        TestBackend.await(() -> reply[0] != null);
        return reply[0];
    }
}
