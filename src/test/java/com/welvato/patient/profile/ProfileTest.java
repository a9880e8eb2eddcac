package com.welvato.patient.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.gcm.PushTest;
import com.welvato.patient.preLaunch.MobileNumberLoginActivity;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.HomeActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Profile and logout, reached from Home's "more options". */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PushTest.resetStatics();
        TestBackend.start();
    }

    @Test
    public void profileShowsPatientAndLogoutReturnsToLogin() throws Exception {
        Activity homeActivity = home();
        homeActivity.findViewById(R.id.more_options_home_activity).performClick();
        Intent next = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());

        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, next).setup().get();
        assertEquals("Meera Iyer", ((TextView) profile.findViewById(R.id.patientNameInput)).getText().toString());
        assertEquals("9876543210", ((TextView) profile.findViewById(R.id.mobileNumberInput)).getText().toString());
        assertTrue(((TextView) profile.findViewById(R.id.patientAgeGenderInput)).getText().toString().endsWith(" years, Female"));
        profile.findViewById(R.id.logoutButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(MobileNumberLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(SessionManager.getInstance(app).isSessionActive());
        assertEquals(0, new com.welvato.patient.util.UserSessionUtil().getPatientInfo(app).length());
    }

    @Test
    public void homeMenuSharesTheApp() throws Exception {
        Activity home = home();
        shadowOf(home).clickMenuItem(R.id.navigation_share);

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://caretrack.example/app"));
    }

    private Activity home() throws Exception {
        PushTest.logIn();
        return Robolectric.buildActivity(HomeActivityNew.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
