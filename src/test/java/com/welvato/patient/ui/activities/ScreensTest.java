package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.ui.dashboard.DashboardLabActivity;
import com.welvato.patient.util.UserSessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens open the way their callers start them (none passes extras). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends AppCompatActivity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertHostsFragment(AppCompatActivity activity) {
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container).getView());
    }

    @Test
    public void fragmentHostsOpen() {
        assertHostsFragment(open(AutoResponseActivity.class));
        assertHostsFragment(open(ChatSupportActivity.class));
        assertHostsFragment(open(PasswordChangeActivity.class));
        assertHostsFragment(open(HabitsActivity.class));
        assertHostsFragment(open(LoginHelpActivity.class));
        assertHostsFragment(open(DashboardLabActivity.class));
        assertFalse(open(HelpActivity.class).isFinishing());
    }

    @Test
    public void introFirstPageIsWelcome() {
        IntroActivity activity = open(IntroActivity.class);
        assertEquals("Welcome", ((TextView) activity.findViewById(R.id.intro_page_title)).getText().toString());
    }

    @Test
    public void doctorOfflineOffersMobileSignUp() {
        UserOfflineActivity activity = open(UserOfflineActivity.class);
        activity.findViewById(R.id.user_offline_sign_up).performClick();
        assertEquals(PhoneNumberActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoCallJoinsAndHangUpReturns103() {
        TwilioVideo activity = open(TwilioVideo.class);
        String state = ((TextView) activity.findViewById(R.id.video_room_state)).getText().toString();
        assertTrue(state, state.startsWith("In call"));
        assertTrue(new UserSessionUtil().getTwilioCallStatus(activity));

        activity.findViewById(R.id.video_hang_up).performClick();
        assertEquals(103, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
