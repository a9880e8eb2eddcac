package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.preLaunch.LoginFlowTest;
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

/** The legacy flow behind SplashScreenActivity → IntroActivity1: e-mail sign-in (C2) and mobile sign-up (C4, C5). */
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
        Activity intro = Robolectric.buildActivity(IntroActivity1.class).setup().get();
        intro.findViewById(R.id.user_auth_signUp).performClick();
        Activity phone = next(intro, PhoneNumberActivity.class);
        type(phone, R.id.phone_number_field, LoginFlowTest.PHONE);
        phone.findViewById(R.id.proceed_to_otp_page).performClick();
        Activity confirm = next(phone, PhoneNoConfirmationActivity.class);
        ((Pinview) confirm.findViewById(R.id.pinview)).setValue(TestBackend.otp(LoginFlowTest.PHONE));
        confirm.findViewById(R.id.verify_otp_button).performClick();
        next(confirm, AssociatedListOfPatients.class);
    }
}
