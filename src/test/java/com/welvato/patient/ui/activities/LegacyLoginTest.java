package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.preLaunch.LoginFlowTest;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.onboarding.LoginActivity;
import com.welvato.patient.util.Pinview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The legacy flow behind SplashScreenActivity → IntroActivity1: e-mail sign-in and mobile sign-up. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {

    @Before
    public void backend() {
        TestBackend.start();
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        return LoginFlowTest.next(from, expected);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void introSignInByEmailReachesHome() {
        LoginFlowTest.setCredentials("ravi.legacy@example.org", "legacy-pw");
        Activity intro = Robolectric.buildActivity(IntroActivity1.class).setup().get();
        intro.findViewById(R.id.user_auth_signIn).performClick();
        Activity login = next(intro, LoginActivity.class);
        type(login, R.id.username_sign_in, "Ravi.Legacy@example.org");
        type(login, R.id.password_sign_in, "wrong-pw");
        login.findViewById(R.id.submit_login_details_button).performClick();
        TestBackend.await(() -> "Invalid username or password!".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.password_sign_in, "legacy-pw");
        login.findViewById(R.id.submit_login_details_button).performClick();
        assertEquals(HomeActivityNew.class.getName(), LoginFlowTest.started(login).getComponent().getClassName());
        assertEquals("Ravi Iyer", SessionManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser().getName());
    }

    @Test
    public void introSignUpByMobileListsAssociatedPatients() {
        associatedPatients();
    }

    private static Activity associatedPatients() {
        Activity intro = Robolectric.buildActivity(IntroActivity1.class).setup().get();
        intro.findViewById(R.id.user_auth_signUp).performClick();
        Activity phone = next(intro, PhoneNumberActivity.class);
        type(phone, R.id.phone_number_field, LoginFlowTest.PHONE);
        phone.findViewById(R.id.proceed_to_otp_page).performClick();
        Activity confirm = next(phone, PhoneNoConfirmationActivity.class);
        ((Pinview) confirm.findViewById(R.id.pinview)).setValue(TestBackend.otp(LoginFlowTest.PHONE));
        confirm.findViewById(R.id.verify_otp_button).performClick();
        return next(confirm, AssociatedListOfPatients.class);
    }

    /** A clinic patient of the number without an app account is picked and its registration opens. */
    @Test
    public void associatedPatientRowOpensItsRegistration() {
        Activity list = associatedPatients();
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.patient_list_recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 2);
        LoginFlowTest.clickRow(list, R.id.patient_list_recycler_view, 1);
        String picked = ((android.widget.TextView) rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.patient_list_name)).getText().toString();
        OnBoardingEssentialsActivity essentials = (OnBoardingEssentialsActivity) next(list, OnBoardingEssentialsActivity.class);
        assertEquals(picked, essentials.patient.getName());
    }

    /** A patient of the number who has an e-mail sign-in is sent to the e-mail login with it. */
    @Test
    public void associatedPatientWithEmailOpensEmailLogin() {
        LoginFlowTest.setCredentials("ravi.legacy@example.org", "legacy-pw");
        Activity list = associatedPatients();
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.patient_list_recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < 2; i++) {
            android.view.View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if ("Ravi Iyer".equals(((android.widget.TextView) row.findViewById(R.id.patient_list_name)).getText().toString())) {
                row.performClick();
            }
        }
        Intent login = LoginFlowTest.started(list);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("ravi.legacy@example.org", login.getStringExtra("extra_email"));
    }

    /** New number → patient under a doctor code → e-mail + password → home. */
    @Test
    public void newNumberSignsUpWithDoctorCodeAndCredentials() throws Exception {
        Activity phone = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        type(phone, R.id.phone_number_field, "9012345678");
        phone.findViewById(R.id.proceed_to_otp_page).performClick();
        Activity confirm = next(phone, PhoneNoConfirmationActivity.class);
        ((Pinview) confirm.findViewById(R.id.pinview)).setValue(TestBackend.otp("9012345678"));
        confirm.findViewById(R.id.verify_otp_button).performClick();
        Activity basics = next(confirm, OnBoardingBasicDetails.class);
        type(basics, R.id.on_boarding_basic_name_et, "Kavya Nair");
        type(basics, R.id.basic_details_age_et, "34");
        type(basics, R.id.on_boarding_basic_doc_code_et, "NOPE");
        basics.findViewById(R.id.on_boarding_basic_female_toggle).performClick();
        basics.findViewById(R.id.on_boarding_basic_details_submit).performClick();
        TestBackend.await(() -> "Enter valid doctor code!".equals(ShadowToast.getTextOfLatestToast()));
        type(basics, R.id.on_boarding_basic_doc_code_et, "ASHA01");
        basics.findViewById(R.id.on_boarding_basic_details_submit).performClick();
        Activity essentials = next(basics, OnBoardingEssentialsActivity.class);
        type(essentials, R.id.username_sign_in, "kavya@example.org");
        type(essentials, R.id.password_sign_in, "kavya-pw");
        essentials.findViewById(R.id.submit_login_details_button).performClick();
        assertEquals(HomeActivityNew.class.getName(), LoginFlowTest.started(essentials).getComponent().getClassName());
        org.json.JSONObject row = TestBackend.await("patients", -1, p -> "kavya@example.org".equals(p.optString("email")));
        assertEquals("501", row.getString("doctor_role_id"));
        assertEquals("Kavya Nair", SessionManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser().getName());
    }

    /** A prescription QR (legacy scanner) → OTP screen → e-mail asked for → registered and logged in. */
    @Test
    public void legacyQrScanRegistersWithOtpAndEmail() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA); // asked by IntroActivity1
        Activity scanner = Robolectric.buildActivity(com.welvato.patient.qrcode.SimpleScannerActivity.class).setup().get();
        ((com.welvato.patient.qrcode.SimpleScannerActivity) scanner).handleResult(
                new com.google.zxing.Result("{\"id\":\"QR-1077\",\"type\":\"1\"}", null, null, null));
        Activity otp = next(scanner, OTPActivityNew.class);
        ((Pinview) otp.findViewById(R.id.pinview)).setValue(TestBackend.otp("9988776655"));
        otp.findViewById(R.id.verify_otp_button).performClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        editText(ask.getWindow().getDecorView()).setText("anita@example.org");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        otp.findViewById(R.id.verify_otp_button).performClick();
        assertEquals(HomeActivityNew.class.getName(), LoginFlowTest.started(otp).getComponent().getClassName());
        assertEquals("Anita Menon", SessionManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser().getName());
    }

    /** A prescription QR whose type is a word, as the clinic prints it, reaches the OTP screen. */
    @Test
    public void legacyScanOfAPrescriptionTypedQrAsksForTheOtp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity scanner = Robolectric.buildActivity(com.welvato.patient.qrcode.SimpleScannerActivity.class).setup().get();
        ((com.welvato.patient.qrcode.SimpleScannerActivity) scanner).handleResult(
                new com.google.zxing.Result("{\"id\":\"QR-1042\",\"type\":\"PRESCRIPTION\"}", null, null, null));
        next(scanner, OTPActivityNew.class);
    }

    /** The legacy splash wipes the session of an e-mail user whose password was changed elsewhere; a login with the new password holds. */
    @Test
    public void legacySplashEndsSessionAfterPasswordChange() {
        emailLogIn("ravi.c3@example.org", "pw-one");
        Activity forgot = Robolectric.buildActivity(com.welvato.patient.preLaunch.ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.emailInput, "ravi.c3@example.org");
        forgot.findViewById(R.id.getOtpButton).performClick();
        Activity change = next(forgot, com.welvato.patient.preLaunch.ChangePasswordActivity.class);
        type(change, R.id.otpInput, TestBackend.otp("ravi.c3@example.org"));
        type(change, R.id.passwordInput, "pw-two");
        change.findViewById(R.id.changePasswordButton).performClick();
        LoginFlowTest.started(change);

        Activity changed = Robolectric.buildActivity(SplashScreenActivity.class, new Intent()).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestBackend.await(() -> "Your Password has been changed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, SessionManager.getInstance(RuntimeEnvironment.getApplication()).isSessionActive());
        LoginFlowTest.started(changed); // the password check's screen
        LoginFlowTest.started(changed); // and the update check's, in either order

        Activity intro = Robolectric.buildActivity(IntroActivity1.class).setup().get(); // where the splash sends the patient
        intro.findViewById(R.id.user_auth_signIn).performClick();
        Activity login = next(intro, LoginActivity.class);
        type(login, R.id.username_sign_in, "ravi.c3@example.org");
        type(login, R.id.password_sign_in, "pw-two");
        login.findViewById(R.id.submit_login_details_button).performClick();
        LoginFlowTest.started(login);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent()).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(HomeActivityNew.class.getName(), LoginFlowTest.started(splash).getComponent().getClassName());
    }

    /** After an upgrade rebuilt the tables, the legacy splash logs the e-mail user in again with the saved password. */
    @Test
    public void legacySplashAutoLogsInAfterAnUpgrade() {
        com.welvato.patient.gcm.PushTest.resetStatics(); // the database helper keeps the first context: this app's, as on a device
        Robolectric.setupContentProvider(com.welvato.patient.provider.LocalDataPersistenceProvider.class, "com.welvato.patient.provider");
        emailLogIn("ravi.a2@example.org", "a2-secret");
        android.database.sqlite.SQLiteDatabase db = LocalDataPersistenceHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        LocalDataPersistenceHelper.getInstance(RuntimeEnvironment.getApplication()).onUpgrade(db, 12, db.getVersion());
        SessionManager.mUserInfo = null; // the rebuilt tables no longer hold the user

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent()).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(HomeActivityNew.class.getName(), LoginFlowTest.started(splash).getComponent().getClassName());
        assertEquals("Ravi Iyer", SessionManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser().getName());
    }

    private static EditText editText(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    private static void emailLogIn(String mail, String password) {
        LoginFlowTest.setCredentials(mail, password);
        Activity email = Robolectric.buildActivity(com.welvato.patient.preLaunch.EmailLoginActivity.class).setup().get();
        type(email, R.id.emailInput, mail);
        type(email, R.id.passwordInput, password);
        email.findViewById(R.id.loginButton).performClick();
        LoginFlowTest.started(email);
    }
}
