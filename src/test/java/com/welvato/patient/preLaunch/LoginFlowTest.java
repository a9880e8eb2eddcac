package com.welvato.patient.preLaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.ui.activities.HomeActivityNew;
import com.welvato.patient.util.UserSessionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The preLaunch login: mobile + OTP, doctor and patient pick, doctor code, registration, e-mail. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    public static final String PHONE = "9876543210";

    @Before
    public void backend() {
        TestBackend.start();
    }

    /** Waits until the activity starts the next one, checks its class and starts it as Android would. */
    public static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = started(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The next screen started, skipping the permission requests some screens send. */
    public static Intent started(Activity from) {
        while (true) {
            TestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next.getComponent() != null) {
                return next;
            }
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void clickRow(Activity a, int list, int row) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Number → OTP sent → OTP screen → the backend's OTP → the doctor list. */
    static Activity otpToDoctors(String phone) {
        Activity login = Robolectric.buildActivity(MobileNumberLoginActivity.class).setup().get();
        type(login, R.id.phoneNumberInput, phone);
        login.findViewById(R.id.loginButton).performClick();
        Activity otp = next(login, VerifyOtpActivity.class);
        type(otp, R.id.otpInput, TestBackend.otp(phone));
        otp.findViewById(R.id.verifyButton).performClick();
        return next(otp, DoctorConnectionsActivity.class);
    }

    @Test
    public void mobileOtpLoginPicksDoctorAndPatientAndReachesHome() throws Exception {
        loginByOtp();
        assertTrue(new UserSessionUtil().isAppLoggedIn(RuntimeEnvironment.getApplication()));
        assertEquals("Ravi Iyer", new UserSessionUtil().getPatientInfo(RuntimeEnvironment.getApplication()).getString("name"));
    }

    @Test
    public void wrongOtpStaysOnOtpScreen() {
        Activity login = Robolectric.buildActivity(MobileNumberLoginActivity.class).setup().get();
        type(login, R.id.phoneNumberInput, PHONE);
        login.findViewById(R.id.loginButton).performClick();
        Activity otp = next(login, VerifyOtpActivity.class);
        String good = TestBackend.otp(PHONE);
        type(otp, R.id.otpInput, good.equals("1111") ? "2222" : "1111");
        otp.findViewById(R.id.verifyButton).performClick();
        TestBackend.await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
    }

    /** Logs in by OTP as Ravi (second doctor's patient, not yet registered in the app: code 300 registers him). */
    public static Activity loginByOtp() {
        Activity patients = loginByOtpKeepingHome();
        assertEquals(HomeActivityNew.class.getName(), started(patients).getComponent().getClassName());
        return patients;
    }

    /** The same, leaving the started home screen to the caller. */
    public static Activity loginByOtpKeepingHome() {
        Activity doctors = otpToDoctors(PHONE);
        clickRow(doctors, R.id.doctorsRecyclerView, 1);
        Activity patients = next(doctors, PatientConnectionsActivity.class);
        clickRow(patients, R.id.patientsRecyclerView, 0);
        return patients;
    }

    /** A second number's doctor list holds only its own patients. */
    @Test
    public void doctorListShowsOnlyTheLastNumbersPatients() {
        otpToDoctors(PHONE);
        Activity doctors = otpToDoctors("9988776655");
        clickRow(doctors, R.id.doctorsRecyclerView, 0);
        Activity patients = next(doctors, PatientConnectionsActivity.class);
        assertEquals(1, ((RecyclerView) patients.findViewById(R.id.patientsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void doctorCodeSearchRegistersNewPatient() throws Exception {
        Activity doctors = otpToDoctors("9123456780");
        assertTrue(((android.widget.TextView) doctors.findViewById(R.id.placeHolderText)).getText().toString().contains("not Registered"));
        doctors.findViewById(R.id.footer).performClick();
        Activity search = next(doctors, SearchDoctorCodeActivity.class);
        type(search, R.id.doctorCodeInput, "NOPE");
        search.findViewById(R.id.searchButton).performClick();
        TestBackend.await(() -> "Unable to get details. Please try again".equals(ShadowToast.getTextOfLatestToast()));
        type(search, R.id.doctorCodeInput, "vikram7");
        search.findViewById(R.id.searchButton).performClick();
        TestBackend.await(() -> ((RecyclerView) search.findViewById(R.id.doctorsRecyclerView)).getAdapter().getItemCount() == 1);
        int toasts = ShadowToast.shownToastCount();
        type(search, R.id.doctorCodeInput, "NOPE"); // a failed search leaves the found doctor's row, still under its own code
        search.findViewById(R.id.searchButton).performClick();
        TestBackend.await(() -> ShadowToast.shownToastCount() > toasts);
        clickRow(search, R.id.doctorsRecyclerView, 0);
        Activity register = next(search, RegisterPatientActivity.class);
        assertEquals("vikram7", register.getIntent().getStringExtra("doctor_code")); // sent with the registration
        type(register, R.id.patientNameInput, "Anil Iyer");
        type(register, R.id.ageInput, "101");
        register.findViewById(R.id.registerButton).performClick();
        assertEquals("Age must be less than 100", ShadowToast.getTextOfLatestToast());
        type(register, R.id.ageInput, "30");
        ((android.widget.RadioGroup) register.findViewById(R.id.genderRadioGroup)).check(R.id.maleButton);
        register.findViewById(R.id.registerButton).performClick();
        TestBackend.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(HomeActivityNew.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, new UserSessionUtil().getPatientInfo(register).getInt("age"));
        org.json.JSONObject stored = TestBackend.await("patients", -1, p -> "Anil Iyer".equals(p.optString("name")));
        assertEquals("502", stored.getString("doctor_role_id"));
        assertEquals("9123456780", stored.getString("phone"));
    }

    /** The logged-in patient sets e-mail + password from the profile, then logs in with them. */
    @Test
    public void credentialsSetFromProfileThenEmailLogin() throws Exception {
        setCredentials("ravi.iyer@example.org", "secret12");
        Activity login = Robolectric.buildActivity(MobileNumberLoginActivity.class).setup().get();
        login.findViewById(R.id.emailLoginButton).performClick();
        Activity email = next(login, EmailLoginActivity.class);
        type(email, R.id.emailInput, "Ravi.Iyer@Example.org");
        type(email, R.id.passwordInput, "secret12");
        email.findViewById(R.id.loginButton).performClick();
        TestBackend.await(() -> shadowOf(email).peekNextStartedActivity() != null);
        assertEquals(HomeActivityNew.class.getName(), shadowOf(email).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new UserSessionUtil().isAppLoggedInWithEmail(RuntimeEnvironment.getApplication()));
    }

    /** Credentials set as the profile runs it for the OTP-logged-in patient, then logs out. */
    public static void setCredentials(String mail, String password) {
        loginByOtp();
        changeCredentials(mail, password);
    }

    /** Credentials set from the profile of the logged-in patient, then logs out. */
    public static void changeCredentials(String mail, String password) {
        Activity profile = Robolectric.buildActivity(com.welvato.patient.profile.UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.changeCredentialsButton).performClick();
        Activity forgot = next(profile, ForgotPasswordActivity.class);
        type(forgot, R.id.emailInput, mail);
        forgot.findViewById(R.id.getOtpButton).performClick();
        Activity change = next(forgot, ChangePasswordActivity.class);
        type(change, R.id.otpInput, TestBackend.otp(mail));
        type(change, R.id.passwordInput, password);
        change.findViewById(R.id.changePasswordButton).performClick();
        next(change, com.welvato.patient.profile.UserProfileActivity.class);

        new com.welvato.patient.util.LogoutUtil(RuntimeEnvironment.getApplication()).clearData();
    }

    /** Forgot password by e-mail OTP (none for an unknown user, after an OTP login and logout), back to the e-mail login, which takes the new password only. */
    @Test
    public void forgotPasswordResetsIt() throws Exception {
        setCredentials("ravi@example.org", "first-pw"); // OTP login, "Add Email" from the profile gets its code, logout
        Activity unknown = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(unknown, R.id.emailInput, "nobody@example.org");
        unknown.findViewById(R.id.getOtpButton).performClick();
        TestBackend.await(() -> "Unable to generate OTP. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        Activity email = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        email.findViewById(R.id.forgotPasswordButton).performClick();
        Activity forgot = next(email, ForgotPasswordActivity.class);
        type(forgot, R.id.emailInput, "ravi@example.org");
        forgot.findViewById(R.id.getOtpButton).performClick();
        Activity change = next(forgot, ChangePasswordActivity.class);
        type(change, R.id.otpInput, "0000");
        type(change, R.id.passwordInput, "second-pw");
        change.findViewById(R.id.changePasswordButton).performClick();
        TestBackend.await(() -> "Invalid details. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.otpInput, TestBackend.otp("ravi@example.org"));
        change.findViewById(R.id.changePasswordButton).performClick();
        Activity again = next(change, EmailLoginActivity.class);
        assertEquals("ravi@example.org", ((EditText) again.findViewById(R.id.emailInput)).getText().toString());
        type(again, R.id.passwordInput, "first-pw");
        again.findViewById(R.id.loginButton).performClick();
        TestBackend.await(() -> "Invalid e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        type(again, R.id.passwordInput, "second-pw");
        again.findViewById(R.id.loginButton).performClick();
        TestBackend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivityNew.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A prescription QR sends the OTP to the patient's number, shown masked on the OTP screen. */
    @Test
    public void prescriptionQrLeadsToMaskedOtpScreen() {
        Activity login = Robolectric.buildActivity(MobileNumberLoginActivity.class).setup().get();
        login.findViewById(R.id.qrCodeScanButton).performClick();
        Intent scan = shadowOf(login).getNextStartedActivity();
        ScanQrCodeActivity scanner = Robolectric.buildActivity(ScanQrCodeActivity.class, scan).setup().get();
        scanner.handleResult(new com.google.zxing.Result("{\"id\":\"QR-1042\",\"type\":\"PRESCRIPTION\"}", null, null, null));
        Activity otp = next(scanner, VerifyOtpActivity.class);
        assertEquals("XXXXXXX210", ((android.widget.TextView) otp.findViewById(R.id.phoneNumberView)).getText().toString());
        assertTrue(TestBackend.otp(PHONE) != null);
    }
}
