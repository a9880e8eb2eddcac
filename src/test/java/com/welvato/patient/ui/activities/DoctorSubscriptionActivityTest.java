package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welvato.patient.TestBackend;
import com.welvato.patient.TestLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** L1: the chat subscription payment; the billing stand-in answers unpaid, only test code pays. */
@RunWith(RobolectricTestRunner.class)
public class DoctorSubscriptionActivityTest {

    @Test
    public void unpaidCheckoutClosesAndPaidOneEnablesTheSubscription() throws Exception {
        TestLogin.meera();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorSubscriptionActivity.class)
                .putExtra(DoctorSubscriptionActivity.EXTRA_DOCTOR_ID, "d-asha")
                .putExtra(DoctorSubscriptionActivity.EXTRA_AMOUNT, "49900");
        DoctorSubscriptionActivity activity = Robolectric.buildActivity(DoctorSubscriptionActivity.class, intent).setup().get();
        TestBackend.await(activity::isFinishing); // the unpaid answer closes the checkout

        activity.co.onSuccess("pay_test"); // only test code reports a payment as made
        JSONObject enabled = TestBackend.await("subscriptions", -1, s -> s.optString("transaction_id").equals("pay_test"));
        assertEquals(3, enabled.getInt("chat_state"));
        assertEquals("1042", enabled.getString("pid"));
    }
}
