package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.TestLogin;
import com.welvato.patient.preLaunch.LoginFlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The legacy settings screen opens password change and edit profile; the edited name reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {

    @Test
    public void settingsOpenPasswordChangeAndEditProfileSavesTheName() throws Exception {
        TestLogin.meera();
        Activity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_layout_account_password).findViewById(R.id.update_value).performClick();
        assertEquals(PasswordChangeActivity.class.getName(), LoginFlowTest.started(settings).getComponent().getClassName());
        settings.findViewById(R.id.edit_profile).performClick();
        Activity edit = LoginFlowTest.next(settings, EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.username)).setText("Meera R. Iyer");
        ((EditText) edit.findViewById(R.id.date_of_birth_text)).setText("41");
        edit.findViewById(R.id.update_user_profile_button).performClick();

        TestBackend.await("patients", -1, p -> "1042".equals(p.optString("pid")) && "Meera R. Iyer".equals(p.optString("name")));
    }

    @Test
    public void editProfileRefusesAnAgeOutOfRange() throws Exception {
        TestLogin.meera();
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.date_of_birth_text)).setText("120");
        edit.findViewById(R.id.update_user_profile_button).performClick();

        assertEquals("Enter valid age!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
