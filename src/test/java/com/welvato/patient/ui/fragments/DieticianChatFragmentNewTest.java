package com.welvato.patient.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.TestLogin;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.ui.activities.DoctorSubscriptionActivity;
import com.welvato.patient.ui.activities.HomeActivityNew;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** K1, K3, K4: the Chat tab of the home screen, gated by the doctor-chat subscription. */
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
    public void subscribedPatientSendsAndLoadsMessages() throws Exception {
        TestLogin.meera();
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), DoctorSubscriptionActivity.class)
                .putExtra(DoctorSubscriptionActivity.EXTRA_DOCTOR_ID, "d-asha").putExtra(DoctorSubscriptionActivity.EXTRA_AMOUNT, "4990000");
        DoctorSubscriptionActivity checkout = Robolectric.buildActivity(DoctorSubscriptionActivity.class, pay).setup().get();
        ((CheckoutFragment) checkout.getFragmentManager().findFragmentByTag("Checkout")).onSuccess("pay_K1"); // test code pays
        TestBackend.await("subscriptions", -1, s -> s.optString("transaction_id").equals("pay_K1"));

        DieticianChatFragmentNew chat = openChat();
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
