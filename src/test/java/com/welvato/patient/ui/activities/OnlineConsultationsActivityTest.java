package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.razorpay.PaymentData;
import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.TestLogin;
import com.welvato.patient.preLaunch.MobileNumberLoginActivity;
import com.welvato.patient.remoteconnect.OnlineConsultationsFragment;
import com.welvato.patient.util.UserSessionUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Book an online consultation slot and pay its fee (a follow-up only after a consultation); the Consult Online tab lists it (or logs out on an expired token); a row opens its details, whose Support menu dials and mails. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConsultationsActivityTest {

    @Test
    public void bookingIsReleasedWhenUnpaidAndConfirmedWhenPaid() throws Exception {
        TestLogin.meera();
        OnlineConsultationsActivity activity = bookSlot();
        String order = activity.getOrderId();
        JSONObject report = TestBackend.await("payments", -1, p -> p.optString("razor_pay_string").equals(order));
        assertEquals("PAYMENT_FAILURE", report.getString("payment_status"));
        assertEquals("525/-", ((TextView) activity.findViewById(R.id.scConsultationFees)).getText().toString()); // fee + service charge
        assertEquals("525.0", report.getString("fees"));
        assertEquals("CANCELLED", booking(order).getString("status"));
        assertEquals("Reason : Payment service unavailable: no payment was made", reason(activity));
        assertTrue(ShadowLog.getLogsForTag("Checkout").stream().anyMatch(l -> l.msg.contains("\"amount\":\"52500\""))); // paise
        activity.onPaymentSuccess("pay_late", new PaymentData()); // a report for the released booking is refused
        TestBackend.await(() -> reason(activity).equals("Reason : No booking awaiting payment for this order"));

        assertEquals("CONFIRMED", booking(paid().getOrderId()).getString("status"));
    }

    @Test
    public void followUpClaimedWithoutPastConsultationIsRefusedWithTheFee() throws Exception {
        TestLogin.meera();
        OnlineConsultationsActivity activity = pickSlot("FOLLOW_UP").get();
        activity.findViewById(R.id.scPaymentBtn).performClick();
        TestBackend.await(() -> reason(activity).endsWith("the consultation fee is Rs 500 + 25 service charge"));
        assertEquals(0, TestBackend.rows("bookings").length());
    }

    @Test
    public void consultOnlineTabListsBookingAndRowOpensDetails() throws Exception {
        TestLogin.meera();
        paid();

        OnlineConsultationsFragment fragment = consultOnlineTab();
        AppCompatActivity home = (AppCompatActivity) fragment.getActivity();
        RecyclerView list = fragment.getView().findViewById(R.id.appointmentsListView);
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent details = shadowOf(home).getNextStartedActivity();
        OnlineConsultationsActivity opened = Robolectric.buildActivity(OnlineConsultationsActivity.class, details).setup().get();
        assertEquals("Consultation Details", opened.getTitle().toString());
        assertTrue(((TextView) opened.findViewById(R.id.sdDoctorName)).getText().toString().contains("Asha"));

        shadowOf(opened).clickMenuItem(R.id.consultations_support);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("tel:18005550100", shadowOf(opened).getNextStartedActivity().getDataString());
        shadowOf(opened).clickMenuItem(R.id.consultations_support);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent mail = shadowOf(opened).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@clinic.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void consultOnlineTabLogsOutOnExpiredToken() throws Exception {
        TestLogin.meera();
        new UserSessionUtil().storeAppToken(RuntimeEnvironment.getApplication(), "expired");
        AppCompatActivity home = (AppCompatActivity) consultOnlineTab().getActivity();
        TestBackend.await(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MobileNumberLoginActivity.class.getName());
        });
        assertFalse(new UserSessionUtil().isAppLoggedIn(home));
    }

    /** The "Consult Online" tab as HomeActivityNew adds it. */
    static OnlineConsultationsFragment consultOnlineTab() {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OnlineConsultationsFragment fragment = new OnlineConsultationsFragment();
        Bundle args = new Bundle();
        args.putString("DOCTOR_UUID", "d-asha");
        fragment.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Opens the booking screen as the tab's date picker does and picks the first free slot (claimed as the given type, if any). */
    private static ActivityController<OnlineConsultationsActivity> pickSlot(String claimed) throws Exception {
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DATE, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        Intent intent = new Intent().putExtra("selected_date", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day.getTime()))
                .putExtra("doctorUUID", "d-asha").putExtra("email_body", "Hello");
        ActivityController<OnlineConsultationsActivity> screen = Robolectric.buildActivity(OnlineConsultationsActivity.class, intent).setup().visible();
        OnlineConsultationsActivity activity = screen.get();
        TestBackend.await(() -> activity.getConsultationSlots().size() > 0);
        RecyclerView slots = activity.findViewById(R.id.ssSlotRecycler);
        int free = 0;
        while (!activity.getConsultationSlots().get(free).optString("status").equals("AVAILABLE")) {
            free++;
        }
        if (claimed != null) {
            activity.getConsultationSlots().get(free).put("consultation_type", claimed);
        }
        slots.scrollToPosition(free);
        slots.measure(0, 0);
        slots.layout(0, 0, 1000, 5000);
        slots.findViewHolderForAdapterPosition(free).itemView.performClick();
        activity.findViewById(R.id.ssSlotSelectBtn).performClick();
        return screen;
    }

    /** Picks a slot and presses pay; the billing stand-in answers unpaid. */
    private static OnlineConsultationsActivity bookSlot() throws Exception {
        OnlineConsultationsActivity activity = pickSlot(null).get();
        activity.findViewById(R.id.scPaymentBtn).performClick();
        TestBackend.await(() -> "BOOKING FAILED".contentEquals(((TextView) activity.findViewById(R.id.scStatusText)).getText()));
        return activity;
    }

    /** Picks a slot and presses pay; while the checkout covers the screen, test code alone reports the payment as made. */
    private static OnlineConsultationsActivity paid() throws Exception {
        ActivityController<OnlineConsultationsActivity> screen = pickSlot(null);
        OnlineConsultationsActivity activity = screen.pause().stop().get(); // as under the checkout's own screen: its stand-in, a fragment here, stays unstarted and silent
        activity.findViewById(R.id.scPaymentBtn).performClick();
        TestBackend.await(() -> !activity.getOrderId().isEmpty());
        activity.onPaymentSuccess("pay_test", new PaymentData());
        TestBackend.await(activity::isFinishing);
        return activity;
    }

    private static String reason(OnlineConsultationsActivity activity) {
        return ((TextView) activity.findViewById(R.id.scStatusReason)).getText().toString();
    }

    private static JSONObject booking(String order) throws Exception {
        return TestBackend.await("bookings", -1, b -> b.optString("order_id").equals(order));
    }
}
