package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welvato.patient.R;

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
}
