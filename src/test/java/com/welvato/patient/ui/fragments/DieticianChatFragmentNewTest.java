package com.welvato.patient.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.TestLogin;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.ui.activities.AutoResponseActivity;
import com.welvato.patient.ui.activities.DiabetesInputActivity;
import com.welvato.patient.ui.activities.DoctorSubscriptionActivity;
import com.welvato.patient.ui.activities.HomeActivityNew;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Chat tab of the home screen, gated by the doctor-chat subscription. */
@RunWith(RobolectricTestRunner.class)
public class DieticianChatFragmentNewTest {

    @Test
    public void unsubscribedPatientRequestsSubscription() throws Exception {
        TestLogin.login("2210", "d-vikram");
        DieticianChatFragmentNew chat = openChat();
        TextView request = chat.getView().findViewById(R.id.pay_now_button);
        TestBackend.await(() -> request.isShown() && "Request Subscription".contentEquals(request.getText()));
        assertTrue(!chat.getView().findViewById(R.id.chatSendButton).isEnabled());

        request.performClick();
        TestBackend.await("subscriptions", -1, s -> s.optString("pid").equals("2210") && s.optInt("chat_state") == 1);
    }

    @Test
    public void acceptedRequestOffersPayNowWhoseUnpaidCheckoutLeavesTheChatLocked() throws Exception {
        TestLogin.meera(); // Dr. Asha accepted her request: Rs 499 due
        DieticianChatFragmentNew chat = openChat();
        TextView pay = chat.getView().findViewById(R.id.pay_now_button);
        TestBackend.await(() -> pay.isShown() && "PAY NOW".contentEquals(pay.getText()));
        pay.performClick();
        Intent checkout = shadowOf(chat.getActivity()).getNextStartedActivity();
        while (!checkout.getComponent().getClassName().equals(DoctorSubscriptionActivity.class.getName())) {
            checkout = shadowOf(chat.getActivity()).getNextStartedActivity();
        }
        assertEquals("49900", checkout.getStringExtra(DoctorSubscriptionActivity.EXTRA_AMOUNT)); // paise
        DoctorSubscriptionActivity unpaid = Robolectric.buildActivity(DoctorSubscriptionActivity.class, checkout).setup().get();
        TestBackend.await(unpaid::isFinishing);
        assertFalse(chat.getView().findViewById(R.id.chatSendButton).isEnabled());
        assertEquals(2, TestBackend.await("subscriptions", -1, s -> s.optString("pid").equals("1042")).getInt("chat_state"));
    }

    @Test
    public void subscribedPatientSendsAndLoadsMessages() throws Exception {
        DieticianChatFragmentNew chat = subscribedChat();
        TestBackend.await(() -> chat.getView().findViewById(R.id.chatSendButton).isEnabled());
        ((EditText) chat.getView().findViewById(R.id.messageEdit)).setText("Fasting sugar 132");
        chat.getView().findViewById(R.id.chatSendButton).performClick();
        JSONObject sent = TestBackend.await("messages", -1, m -> m.optString("msg_body").equals("Fasting sugar 132"));
        assertEquals("1042", sent.getString("person_id_who"));

        // Opened again, the tab loads the conversation from the server into the local store. (Retrofit
        // answers on its own thread off Dalvik, so the list itself is not checked here.)
        openChat();
        LocalDataPersistenceHelper db = LocalDataPersistenceHelper.getInstance(RuntimeEnvironment.getApplication());
        TestBackend.await(() -> db.getChatMessages().stream().anyMatch(m -> "Fasting sugar 132".equals(m.getMsgBody())));
    }

    @Test
    public void autoSuggestionShortcutOpensSugarEntry() throws Exception {
        DieticianChatFragmentNew chat = subscribedChat();
        TestBackend.await(() -> chat.getView().findViewById(R.id.auto_suggestion_icon).isEnabled());
        chat.getView().findViewById(R.id.auto_suggestion_icon).performClick();
        HomeActivityNew home = (HomeActivityNew) chat.getActivity();
        ShadowActivity.IntentForResult shortcut;
        do { // earlier screens of the test are still queued
            shortcut = shadowOf(home).getNextStartedActivityForResult();
        } while (shortcut.requestCode != 120);
        AutoResponseActivity suggestions = Robolectric.buildActivity(AutoResponseActivity.class, shortcut.intent).setup().get();
        suggestions.findViewById(R.id.add_sugar_button).performClick();
        shadowOf(home).receiveResult(shortcut.intent, shadowOf(suggestions).getResultCode(), null);
        Intent entry = shadowOf(home).getNextStartedActivity();
        while (!entry.getComponent().getClassName().equals(DiabetesInputActivity.class.getName())) {
            entry = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(1, entry.getIntExtra("extra_input_type", 0));
    }

    /** Meera's chat tab once her subscription is paid (only test code reports the payment as made). */
    private static DieticianChatFragmentNew subscribedChat() throws Exception {
        TestLogin.meera();
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), DoctorSubscriptionActivity.class)
                .putExtra(DoctorSubscriptionActivity.EXTRA_DOCTOR_ID, "d-asha").putExtra(DoctorSubscriptionActivity.EXTRA_AMOUNT, "49900");
        DoctorSubscriptionActivity checkout = Robolectric.buildActivity(DoctorSubscriptionActivity.class, pay).setup().get();
        ((CheckoutFragment) checkout.getFragmentManager().findFragmentByTag("Checkout")).onSuccess("pay_K1");
        android.app.Dialog wait = ShadowDialog.getLatestDialog(); // "Payment successful. Please wait!"
        TestBackend.await("subscriptions", -1, s -> s.optString("transaction_id").equals("pay_K1"));
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Subscription successful", closed by its OK
        assertFalse(wait.isShowing());
        return openChat();
    }

    private static DieticianChatFragmentNew openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivityNew.class)
                .putExtra("first_time_user", false).putExtra("extra_logged_in_now", true);
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, intent).setup().visible().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Chat".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        DieticianChatFragmentNew chat = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DieticianChatFragmentNew) {
                chat = (DieticianChatFragmentNew) f;
            }
        }
        return chat;
    }
}
