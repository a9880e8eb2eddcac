package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.design.widget.TabLayout;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.profile.UserProfileActivity;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.HealthParametersIntentService;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.service.SynchronizerService;
import com.welvato.patient.util.UserSessionUtil;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home shell and vitals logging as a logged-in patient. */
@RunWith(RobolectricTestRunner.class)
public class HomeVitalsTest {

    /** Logs 2210 in through the backend and the app's own login sink; returns the Home intent it starts. */
    public static Intent login() throws Exception {
        TestBackend.start();
        post("https://api.service.example/rest/common/sendOTPMobile.php", form(new JSONObject().put("mobile", "9876543210")));
        String otpToken = post("https://api.clinic-app.example/rest/common/getUserByMobileAndOTP.php", form(new JSONObject()
                .put("otp", Integer.parseInt(TestBackend.otp("9876543210"))).put("mobile", "9876543210")))
                .getJSONObject("data").getString("otp_token");
        JSONObject payload = post("https://api.clinicapp.example/api/patient/registerPatient.php", RequestBody.create(
                MediaType.parse("application/json"), new JSONObject().put("otp_token", otpToken).put("pid", "2210")
                        .put("did", "d-vikram").toString()));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new UserSessionUtil().storeUserDataAndProceedToHomePage(from, payload, "");
        return shadowOf(from).getNextStartedActivity();
    }

    /** Accepts the date or time picker the input screen opened. */
    static void pickDate() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the vitals services the app started, as Android would. */
    public static void runServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (name.equals(HealthParametersIntentService.class.getName())) {
                Robolectric.buildIntentService(HealthParametersIntentService.class, started).create().handleIntent();
            } else if (name.equals(SynchronizerService.class.getName())) {
                Robolectric.buildIntentService(SynchronizerService.class, started).create().handleIntent();
            }
        }
    }

    private static RequestBody form(JSONObject param) {
        return new FormEncodingBuilder().add("param", param.toString()).build();
    }

    private static JSONObject post(String url, RequestBody body) throws Exception {
        return new JSONObject(new OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder().url(url).post(body).build())
                .execute().body().string());
    }

    @Test
    public void addSugarFromHomeReachesServer() throws Exception {
        addSugar(home(), "142");
        assertTrue(serverSugar("142"));
    }

    @Test
    public void homeShowsTheTabsThePatientsFlagsAllow() throws Exception {
        TabLayout tabs = home().findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append('|');
        }
        assertEquals("Consult Online|e-Prescriptions|Chat|HABITS|Vitals|", titles.toString());
    }

    @Test
    public void homeWithNoPatientSaysSoAndCloses() throws Exception {
        Intent home = login();
        SessionManager.mUserInfo = null; // as the password-changed splash leaves it
        ActivityController<HomeActivityNew> controller = Robolectric.buildActivity(HomeActivityNew.class, home).create();
        assertEquals("There is something terribly wrong! Please re-install the app. Thank you so much!", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void homeButtonsOpenProfileAndReports() throws Exception {
        HomeActivityNew home = home();
        home.findViewById(R.id.more_options_home_activity).performClick();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.attach_img).performClick();
        Intent reports = shadowOf(home).getNextStartedActivity();
        assertEquals(AttachmentActivity.class.getName(), reports.getComponent().getClassName());
        Robolectric.buildActivity(AttachmentActivity.class, reports).setup();
    }

    @Test
    public void emptySugarLogIsNotSaved() throws Exception {
        HomeActivityNew home = home();
        home.findViewById(R.id.add_sugar_button).performClick();
        DiabetesInputActivity sugar = Robolectric.buildActivity(DiabetesInputActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        pickDate();
        sugar.findViewById(R.id.save_sugar_value).performClick();
        assertEquals("Enter sugar or food intake", ShadowToast.getTextOfLatestToast());
        assertFalse(sugar.isFinishing());
        assertFalse(localSugar().contains(",301,"));
    }

    @Test
    public void addExerciseFromHomeReachesServer() throws Exception {
        HomeActivityNew home = home();
        home.findViewById(R.id.add_exercise_button).performClick();
        DiabetesInputActivity exercise = Robolectric.buildActivity(DiabetesInputActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        pickDate();
        ((EditText) exercise.findViewById(R.id.exercise_input_duration)).setText("47");
        exercise.findViewById(R.id.save_input_button).performClick();
        runServices();
        JSONObject row = TestBackend.await("vitals", -1, v -> v.optString("pid").equals("2210") && v.optString("vital").equals("exercise"));
        assertTrue(row.toString(), row.toString().contains("47"));
    }

    @Test
    public void addInsulinFromHomeReachesServer() throws Exception {
        HomeActivityNew home = home();
        home.findViewById(R.id.add_insulin_button).performClick();
        DiabetesInputActivity insulin = Robolectric.buildActivity(DiabetesInputActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        pickDate();
        ((TextView) insulin.findViewById(R.id.insulin_input_brand1)).setText("Lantus");
        ((TextView) insulin.findViewById(R.id.input_insulin_type1_dosage1)).setText("12");
        insulin.findViewById(R.id.save_input_button).performClick();
        runServices();
        JSONObject row = TestBackend.await("vitals", -1, v -> v.optString("pid").equals("2210") && v.optString("vital").equals("insulin"));
        assertTrue(row.toString(), row.toString().contains("Lantus"));
    }

    @Test
    public void addBloodPressureFromHomeReachesServer() throws Exception {
        HomeActivityNew home = home();
        home.findViewById(R.id.add_bp_button).performClick();
        DiabetesInputActivity bp = Robolectric.buildActivity(DiabetesInputActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        bp.findViewById(R.id.input_page_date_picker_layout).performClick();
        pickDate();
        bp.findViewById(R.id.input_page_time_picker_text).performClick();
        pickDate();
        ((EditText) bp.findViewById(R.id.bp_input_systolic)).setText("131");
        ((EditText) bp.findViewById(R.id.bp_input_diastolic)).setText("87");
        bp.findViewById(R.id.save_input_button).performClick();
        runServices();
        JSONObject row = TestBackend.await("vitals", -1, v -> v.optString("pid").equals("2210") && v.optString("vital").equals("bp"));
        assertTrue(row.toString(), row.toString().contains("131") && row.toString().contains("87"));
    }

    @Test
    public void editSugarFromVitalsTabUpdatesServerRow() throws Exception {
        HomeActivityNew home = vitalsTab();
        addSugar(home, "143");
        rowAction(home, "143", 1);
        DiabetesInputActivity edit = Robolectric.buildActivity(DiabetesInputActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) edit.findViewById(R.id.input_breakfast_before)).setText("151");
        edit.findViewById(R.id.save_sugar_value).performClick();
        runServices();
        assertTrue(serverSugar("151"));
        assertFalse(serverSugarNow("143"));
    }

    /** Picking a logged day turns the input into that log's edit; picking another day then makes a new log again. */
    @Test
    public void sugarForAnotherDayAfterALoggedDayAddsItsOwnLog() throws Exception {
        HomeActivityNew home = home();
        addSugar(home, "142");
        home.findViewById(R.id.add_sugar_button).performClick();
        DiabetesInputActivity sugar = Robolectric.buildActivity(DiabetesInputActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pickDate();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "A log already exists"
        sugar.findViewById(R.id.input_page_date_picker_text).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        pickDate();
        ((EditText) sugar.findViewById(R.id.input_breakfast_before)).setText("150");
        sugar.findViewById(R.id.save_sugar_value).performClick();
        runServices();
        assertTrue(serverSugar("150"));
        assertTrue(serverSugarNow("142"));
    }

    @Test
    public void deleteSugarFromVitalsTabRemovesServerRow() throws Exception {
        HomeActivityNew home = vitalsTab();
        addSugar(home, "144");
        assertTrue(serverSugar("144"));
        rowAction(home, "144", 2);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        assertFalse(serverSugarNow("144"));
    }

    private static HomeActivityNew vitalsTab() throws Exception {
        return Robolectric.buildActivity(HomeActivityNew.class, login().putExtra("extra_launch_screen", 100)).setup().get();
    }

    /** Taps the reading's row in the Vitals tab and picks Share (0), Edit (1) or Delete (2). */
    private static void rowAction(HomeActivityNew home, String value, int which) {
        TestBackend.await(() -> find(home.getWindow().getDecorView(), value) != null);
        View row = find(home.getWindow().getDecorView(), value);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pendingReadingIsPushedOnForceSync() throws Exception {
        HomeActivityNew home = home();
        addSugar(home, "145", false);
        assertFalse(serverSugarNow("145"));
        home.sendBroadcast(new Intent("com.welvato.patient.FORCE_SYNC").setPackage(home.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        assertTrue(serverSugar("145"));
    }

    @Test
    public void vitalsTabPullsReadingsFromServer() throws Exception {
        addSugar(home(), "146");
        assertTrue(serverSugar("146"));
        RuntimeEnvironment.getApplication().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null, null);
        HomeActivityNew home = vitalsTab();
        TestBackend.await(() -> localSugar().contains("146"));
        TestBackend.await(() -> find(home.getWindow().getDecorView(), "146") != null);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String localSugar() {
        StringBuilder all = new StringBuilder();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null, null, null, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    all.append(c.getString(i)).append(',');
                }
            }
        }
        return all.toString();
    }

    private static HomeActivityNew home() throws Exception {
        return Robolectric.buildActivity(HomeActivityNew.class, login()).setup().get();
    }

    /** Home FAB "sugar" -> input screen -> today's date -> breakfast reading -> save; then the service runs. */
    private static void addSugar(HomeActivityNew home, String value) {
        addSugar(home, value, true);
    }

    /** online=false: the post service never gets to run (as when it starts without a network). */
    private static void addSugar(HomeActivityNew home, String value, boolean online) {
        home.findViewById(R.id.add_sugar_button).performClick();
        Intent input = shadowOf(home).getNextStartedActivity();
        assertEquals(1, input.getIntExtra("extra_input_type", 0));
        DiabetesInputActivity sugar = Robolectric.buildActivity(DiabetesInputActivity.class, input).setup().get();
        pickDate();
        ((EditText) sugar.findViewById(R.id.input_breakfast_before)).setText(value);
        sugar.findViewById(R.id.save_sugar_value).performClick();
        if (online) {
            runServices();
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        }
    }

    private static long sugarRowId() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null, null, null, null)) {
            assertTrue(c.moveToLast());
            return c.getLong(c.getColumnIndex("_id"));
        }
    }

    private static boolean serverSugar(String value) {
        return TestBackend.await("vitals", -1, v -> v.optString("pid").equals("2210")
                && v.optString("vital").equals("sugar") && v.toString().contains(value)) != null;
    }

    private static boolean serverSugarNow(String value) throws Exception {
        return TestBackend.rows("vitals").toString().contains(value);
    }
}
