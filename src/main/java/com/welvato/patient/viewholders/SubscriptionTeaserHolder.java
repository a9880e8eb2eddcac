/*
 * Row holder for the subscription pay-now layout, with its views injected by ButterKnife and two
 * text views given app fonts. Construction inflates the layout, binds every annotated field, then
 * applies a regular font to the subscription message and a bold font to the pay-now button.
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

public class SubscriptionTeaserHolder extends MyViewHolder {

    @BindView(R.id.pay_now_layout)
    public View pay_now_layout;

    @BindView(R.id.relavent_message_for_subscription)
    public TextView relavent_message_for_subscription;

    @BindView(R.id.pay_now_button)
    public TextView pay_now_button;

    @BindView(R.id.subscription_duration)
    public TextView subscription_duration;

    @BindView(R.id.subscription_doctor_fee)
    public TextView subscription_doctor_fee;

    @BindView(R.id.subscription_handling_fee)
    public TextView subscription_handling_fee;

    @BindView(R.id.subscription_total_fee)
    public TextView subscription_total_fee;

    @BindView(R.id.subscription_payment_info_container)
    public View subscription_payment_info_container;

    @BindView(R.id.subscription_doctor_image)
    public ImageView subscription_doctor_image;

    @BindView(R.id.subscription_doctor_name)
    public TextView subscription_doctor_name;

    @BindView(R.id.subscription_doctor_message)
    public TextView subscription_doctor_message;

    @BindView(R.id.doctor_fee_layout)
    public View doctor_fee_layout;

    @BindView(R.id.handling_fee_layout)
    public View handling_fee_layout;

    @BindView(R.id.total_fee_label)
    public TextView total_fee_label;

    @BindView(R.id.request_for_package)
    public TextView request_package;

    /**
     * The row is inflated with attachToRoot false: viewGroup supplies only the layout parameters,
     * and the list attaches the row itself.
     */
    public SubscriptionTeaserHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater.inflate(R.layout.pay_now_view_holder, viewGroup, false));

        // The bind fills every @BindView field from itemView and needs every listed id to be in
        // pay_now_view_holder, or it fails during construction.
        ButterKnife.bind(this, this.itemView);

        relavent_message_for_subscription = itemView.findViewById(R.id.relavent_message_for_subscription);
        pay_now_button = itemView.findViewById(R.id.pay_now_button);

        // Both fonts come from the shared Fonts instance for this context, and the regular slot
        // takes OpenSans rather than a PT Sans face.
        Typeface bold_font = Fonts.getInstance(inflater.getContext()).getPtSansBold();
        Typeface regular_font = Fonts.getInstance(inflater.getContext()).getOpenSans();

        relavent_message_for_subscription.setTypeface(regular_font);
        pay_now_button.setTypeface(bold_font);
    }
}
