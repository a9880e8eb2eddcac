/*
 * Builds one subscription payment row. It inflates the pay-now layout, then has ButterKnife fill
 * fields for the doctor image, name and message, the duration, the doctor, handling and total fees
 * with their label and containers, the request text, a relevance message and the pay button. It
 * then styles the message with getOpenSans and the pay button with getPtSansBold.
 */
package com.welvato.patient.viewholders;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;

public class SubscriptionInfoViewHolder extends MyViewHolder {
    @BindView(R.id.subscription_doctor_image)
    public ImageView subscription_doctor_image;
    @BindView(R.id.subscription_doctor_name)
    public TextView subscription_doctor_name;
    @BindView(R.id.subscription_duration)
    public TextView subscription_duration;
    @BindView(R.id.subscription_doctor_fee)
    public TextView subscription_doctor_fee;
    @BindView(R.id.subscription_handling_fee)
    public TextView subscription_handling_fee;
    @BindView(R.id.subscription_total_fee)
    public TextView subscription_total_fee;
    @BindView(R.id.doctor_fee_layout)
    public View doctor_fee_layout;
    @BindView(R.id.handling_fee_layout)
    public View handling_fee_layout;
    @BindView(R.id.pay_now_layout)
    public View pay_now_layout;
    @BindView(R.id.subscription_payment_info_container)
    public View subscription_payment_info_container;
    @BindView(R.id.subscription_doctor_message)
    public TextView subscription_doctor_message;
    @BindView(R.id.total_fee_label)
    public TextView total_fee_label;
    /**
     * The field name differs from its id; the binding matches on the id, request_for_package.
     */
    @BindView(R.id.request_for_package)
    public TextView request_package;
    @BindView(R.id.relavent_message_for_subscription)
    public TextView relavent_message_for_subscription;
    @BindView(R.id.pay_now_button)
    public TextView pay_now_button;

    public SubscriptionInfoViewHolder(LayoutInflater inflater, ViewGroup container) {
        // Passing the parent with attachToRoot false gives the row layout params, while
        // RecyclerView does the attaching.
        super(inflater.inflate(R.layout.pay_now_view_holder, container, false));
        butterknife.ButterKnife.bind(this, itemView);
        // These two lines reassign fields from the same ids the binding used, so they keep
        // pointing at the bound views.
        relavent_message_for_subscription = itemView.findViewById(R.id.relavent_message_for_subscription);
        pay_now_button = itemView.findViewById(R.id.pay_now_button);
        // Both typefaces come from the Fonts instance for this context, and each is applied to one
        // view below.
        Typeface ptSansBold = Fonts.getInstance(inflater.getContext()).getPtSansBold();
        Typeface openSans = Fonts.getInstance(inflater.getContext()).getOpenSans();
        relavent_message_for_subscription.setTypeface(openSans);
        pay_now_button.setTypeface(ptSansBold);
    }
}
