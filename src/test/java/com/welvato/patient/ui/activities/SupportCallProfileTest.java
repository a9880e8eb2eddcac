package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.TestLogin;
import com.welvato.patient.preLaunch.EmailLoginActivity;
import com.welvato.patient.preLaunch.LoginFlowTest;
import com.welvato.patient.remoteconnect.OnlineConsultationsFragment;
import com.welvato.patient.service.TwilioVideoService;
import com.welvato.patient.ui.fragments.HealthDataJobsTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Contact support, join a live video call, the call-status poll, diabetes profile, case summary, tips. */
@RunWith(RobolectricTestRunner.class)
public class SupportCallProfileTest {

    /** Logs Meera in, dropping the Home screen the login asks for. */
    private static String meera() throws Exception {
        String token = TestLogin.meera();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return token;
    }

    @Test
    public void homeContactButtonOpensSupportChat() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, HealthDataJobsTest.login()).setup().get();
        home.findViewById(R.id.call_email_rate_feedback).performClick();
        Activity chat = LoginFlowTest.next(home, ChatSupportActivity.class);
        assertNotNull(((ChatSupportActivity) chat).getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void supportDialogDials() throws Exception {
        meera();
        OnlineConsultationsFragment tab = OnlineConsultationsActivityTest.consultOnlineTab();
        tab.getView().findViewById(R.id.callSupportButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent dial = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals("tel:18005550100", dial.getDataString());
    }

    @Test
    public void liveCallIsOfferedJoinedAndEnded() throws Exception {
        String token = meera();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, -1);
        JSONObject booked = HealthDataJobsTest.post("https://api.clinic.example/api/patient/createRemoteConsultations.php", new JSONObject()
                .put("token", token).put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime()))
                .put("start_time", new SimpleDateFormat("HH:mm:ss", Locale.US).format(start.getTime())).toString());
        // Only test code reports the payment as made, as the checkout's success callback would.
        HealthDataJobsTest.post("https://api.clinic.example/api/patient/acceptRemoteConsultationPayment.php", new JSONObject().put("token", token)
                .put("payment_status", "PAYMENT_SUCCESS").put("razor_pay_string", booked.getJSONObject("data").getString("razor_pay_string")).toString());
        OnlineConsultationsFragment tab = OnlineConsultationsActivityTest.consultOnlineTab();
        View v = tab.getView();
        TestBackend.await(() -> v.findViewById(R.id.videoCallMsg).getVisibility() == View.VISIBLE);
        assertEquals("JOIN CALL", ((TextView) v.findViewById(R.id.btnJoinCallTxt)).getText().toString());

        v.findViewById(R.id.btnJoinCall).performClick();
        Intent call = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(TwilioVideo.class.getName(), call.getComponent().getClassName());
        TwilioVideo video = Robolectric.buildActivity(TwilioVideo.class, call).setup().get();
        View again = OnlineConsultationsActivityTest.consultOnlineTab().getView(); // back from the call: joined, so resume
        TestBackend.await(() -> "RESUME CALL".contentEquals(((TextView) again.findViewById(R.id.btnJoinCallTxt)).getText()));
        video.findViewById(R.id.video_hang_up).performClick();
        assertEquals(TwilioVideo.RESULT_CALL_ENDED, shadowOf(video).getResultCode());
        shadowOf(tab.getActivity()).receiveResult(call, TwilioVideo.RESULT_CALL_ENDED, null);
        assertEquals(View.GONE, v.findViewById(R.id.videoCallMsg).getVisibility());
    }

    /** For a consultation about to start, the tab starts the call-status poll, which announces the call once live. */
    @Test
    public void callStatusPollAnnouncesTheLiveCall() throws Exception {
        String token = meera();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.SECOND, 3);
        String api = "https://api.clinic.example/api/patient/";
        JSONObject booked = HealthDataJobsTest.post(api + "createRemoteConsultations.php", new JSONObject().put("token", token)
                .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime()))
                .put("start_time", new SimpleDateFormat("HH:mm:ss", Locale.US).format(start.getTime())).toString());
        HealthDataJobsTest.post(api + "acceptRemoteConsultationPayment.php", new JSONObject().put("token", token) // test code pays
                .put("payment_status", "PAYMENT_SUCCESS").put("razor_pay_string", booked.getJSONObject("data").getString("razor_pay_string")).toString());
        View tab = OnlineConsultationsActivityTest.consultOnlineTab().getView();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] poll = new Intent[1];
        TestBackend.await(() -> (poll[0] = app.getNextStartedService()) != null
                && poll[0].getComponent().getClassName().equals(TwilioVideoService.class.getName()));

        Thread.sleep(Math.max(0, start.getTimeInMillis() - System.currentTimeMillis())); // the doctor's call is live from the slot's start
        Robolectric.buildIntentService(TwilioVideoService.class, poll[0]).create().handleIntent();
        TestBackend.await(() -> app.getBroadcastIntents().stream().anyMatch(i -> "TwilioVideoServiceReceiver".equals(i.getAction())));
        TestBackend.await(() -> tab.findViewById(R.id.videoCallMsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void diabetesProfileIsSavedThroughTheServer() throws Exception {
        meera();
        DiabetesStaticData screen = Robolectric.buildActivity(DiabetesStaticData.class,
                new Intent("com.welvato.patient.edit_diabetes_profile")).setup().get();
        ((Spinner) screen.findViewById(R.id.diabetes_type_spinner)).setSelection(2);
        for (int i = 0; i < 3; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (i == 2) {
                ((Spinner) screen.findViewById(R.id.weightSpinner)).setSelection(31); // 70 kg
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            screen.findViewById(R.id.nextButton).performClick();
        }
        TestBackend.await(() -> "Updated successfully!".equals(ShadowToast.getTextOfLatestToast()));
        com.welvato.patient.model.Patient stored = com.welvato.patient.provider.dbhelper.UserDatabaseHelper
                .getUserByUUID(RuntimeEnvironment.getApplication(), "1042");
        assertEquals(DiabetesStaticData.DIABETES_TYPE2, stored.getDiabetesType());
        assertEquals(70, stored.getWeight());
        assertEquals("1971-03-12", TestBackend.await("patients", -1, p -> p.optString("pid").equals("1042")).getString("dob"));
    }

    /** Meera logged in by e-mail, whose credentials the Endpoints calls (case summary, tips) carry. */
    private static void meeraByEmail() throws Exception {
        meera();
        LoginFlowTest.changeCredentials("meera@example.org", "secret12");
        Activity email = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) email.findViewById(R.id.emailInput)).setText("meera@example.org");
        ((EditText) email.findViewById(R.id.passwordInput)).setText("secret12");
        email.findViewById(R.id.loginButton).performClick();
        Robolectric.buildActivity(HomeActivityNew.class, LoginFlowTest.started(email)).setup();
    }

    @Test
    public void caseSummaryLoadsWithTheEmailLoginCredentials() throws Exception {
        meeraByEmail();
        Activity summary = Robolectric.buildActivity(PatientCaseSummaryActivity.class,
                new Intent().putExtra(PatientCaseSummaryActivity.EXTRA_DOCTOR_UUID, "d-asha")).setup().visible().get();
        for (String text : new String[] {"Type 2", "Penicillin(Drug allergy)", "Hypothyroidism"}) {
            HealthDataJobsTest.awaitText(summary, text);
        }
        ((RecyclerView) summary.findViewById(R.id.visit_recycler_view)).scrollToPosition(3); // surgeries, below the fold
        HealthDataJobsTest.awaitText(summary, "Appendectomy");
    }

    /** The tips feed of the landing page (Home's TIPS tab is off) loads a second page at the end of the first. */
    @Test
    public void tipsLoadPageByPage() throws Exception {
        meeraByEmail();
        Activity landing = Robolectric.buildActivity(LandingActivity.class).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the fragment's delayed first load
        HealthDataJobsTest.awaitText(landing, "Walking after meals");
        RecyclerView tips = landing.findViewById(R.id.recyclerview);
        tips.scrollToPosition(9); // the last tip of page one
        TestBackend.await(() -> tips.getAdapter().getItemCount() > 12);
        tips.scrollToPosition(11);
        HealthDataJobsTest.awaitText(landing, "Whole grains");
    }
}
