/*
 * Shows a single subscription card for a doctor, built from the first element of the list given to
 * updateData. onBindViewHolder resets the card. With no metadata JSON it shows the plain HTML
 * message; otherwise it reads the doctor name from that JSON and picks buttons and texts by
 * subscription status. The buttons lead to three flows: paying opens DoctorSubscriptionActivity
 * with the doctor id and amount, requesting a subscription calls
 * UIController.requestDoctorSubscription, and suggesting a custom package opens a dialog that
 * calls UIController.sendChatPackageRequest. Every flow reads mData, so updateData must have
 * supplied a non-empty list before any click.
 */
package com.welvato.patient.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.DoctorSubscriptionLocal;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.ui.activities.DoctorSubscriptionActivity;
import com.welvato.patient.util.HtmlTagHandler;
import com.welvato.patient.util.PixelUtil;
import com.welvato.patient.util.StringUtils;
import com.welvato.patient.viewholders.SubscriptionInfoViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

import org.json.JSONObject;

public class SubscriptionAdapterNew<VH extends SubscriptionInfoViewHolder> extends CustomAdapter<VH> {

    /**
     * Explanation shown above the duration and amount fields of the package request dialog.
     */
    private static final String MESSAGE = "Please note that this is just a suggestion and may NOT be accepted by doctor.\n" +
            "This may take time to review. Meanwhile, you can go with the current plan after sending the request.";
    private final ImageLoader mImageLoader;
    /**
     * Circle-cropped, memory- and disk-cached image options, with the doctor avatar as the image
     * for failed or empty URIs.
     */
    private final DisplayImageOptions mTalksDisplayImageOptions;
    /**
     * Only element 0 is ever read; further elements do not affect the card.
     */
    private List<DoctorSubscriptionLocal> mData;
    private View.OnClickListener buySubscriptionPack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startPaymentActivity();
        }
    };

    private View.OnClickListener requestSubscription = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            // A fresh response object carries the doctor id to the request, and the callback
            // checks this same object's success flag.
            final SubscriptionResponse response = new SubscriptionResponse();

            // The non-cancelable progress dialog blocks the card until the callback dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait. Requesting subscription!");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            response.doctorID = mData.get(0).getDoctorIDString();

            UIController.requestDoctorSubscription(mContext.getApplicationContext(), response, new IResultListener<SubscriptionResponse>() {
                @Override
                public void onResult(SubscriptionResponse subscriptionObj) {
                    progressDialog.dismiss();

                    if (response.success) {
                        // Rebinds the card after the request succeeds.
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "Subscription requested!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Unable to request" + response.getCustomErrorMessage(mContext), Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }
    };
    /**
     * Package request dialog. The request button's handler and its server callback use it to lock
     * and unlock cancelling. It must be assigned before the button can be clicked, and
     * packageRequest ensures this by creating it before showing it.
     */
    private AlertDialog alert;
    private View.OnClickListener requestPackage = new View.OnClickListener() {
        @Override
        public void onClick(View windowView) {

            // Logs an analytics event before opening the dialog.
            GoogleAnalyticHelper.sendCustomEvent(mContext, "CATEGORY_SUBSCRIPTION_ADAPTER", "ACTION_CUSTOM_CHAT_PACKAGE");
            packageRequest();
        }
    };

    public SubscriptionAdapterNew(Context context, boolean isEnabled) {
        super(context, isEnabled);
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
        mTalksDisplayImageOptions = new DisplayImageOptions.Builder()
                .displayer(new CircleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.ic_docavatar)
                .showImageForEmptyUri(R.drawable.ic_docavatar)
                .build();
    }


    /**
     * Builds the package suggestion dialog in code: a message, numeric duration and amount fields,
     * a hidden progress bar and a request button. After showing it, the dialog is widened to full
     * width. Clicking the button checks the fields, locks the dialog while the request is in
     * flight and unlocks it on any result.
     */
    private void packageRequest() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCustomTitle(LayoutInflater.from(mContext).inflate(R.layout.request_package_layout, null));
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv = new TextView(mContext);
        tv.setText(MESSAGE);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, PixelUtil.dpToPx(mContext, 16), 0, PixelUtil.dpToPx(mContext, 16));
        linearLayout.addView(tv);

        TextInputLayout textInputLayout = new TextInputLayout(mContext);
        final EditText duration = new EditText(mContext);

        // The number input type limits the keyboard to digits; the value is still sent as the
        // typed string.
        duration.setInputType(InputType.TYPE_CLASS_NUMBER);
        duration.setTextColor(Color.BLACK);
        duration.setHint("Suggested Duration (in days)");
        duration.setLayoutParams(params);


        textInputLayout.addView(duration);
        linearLayout.addView(textInputLayout);



        TextInputLayout textInputLayout1 = new TextInputLayout(mContext);

        final EditText amount = new EditText(mContext);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        amount.setTextColor(Color.BLACK);
        amount.setHint("Suggested Amount (in Rs)");

        amount.setLayoutParams(params);

        textInputLayout1.addView(amount);
        linearLayout.addView(textInputLayout1);


        // Hidden until a request is sent. It and the request button swap visibility, so only one
        // of them shows at a time.
        final ProgressBar progressBar = new ProgressBar(mContext);
        progressBar.setBackgroundResource(R.drawable.progress);
        progressBar.setVisibility(View.GONE);
        linearLayout.addView(progressBar);
        final Button request = new Button(mContext);
        request.setBackgroundResource(R.drawable.custom_button);
        request.setTextColor(Color.WHITE);
        request.setTypeface(null, Typeface.BOLD);
        request.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        request.setText("REQUEST DOCTOR");
        request.setVisibility(View.VISIBLE);
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticHelper.sendCustomEvent(mContext, "CATEGORY_SUBSCRIPTION_ADAPTER", "ACTION_REQUEST_DOCTOR");
                String mDuration = duration.getText().toString().trim();
                String mAmount = amount.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces counts as empty and stops
                // the request with a toast.
                if (mDuration.isEmpty()) {
                    Toast.makeText(mContext, "Please Enter the Duration", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mAmount.isEmpty()) {
                    Toast.makeText(mContext, "Please Enter the Amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Blocks closing the dialog while the request is in flight; the callback
                // re-enables closing.
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                progressBar.setVisibility(View.VISIBLE);
                request.setVisibility(View.GONE);


                // The suggestion is sent as the trimmed strings, not as parsed numbers.
                SubscriptionResponse subscriptionResponse = new SubscriptionResponse();
                subscriptionResponse.suggested_duration = mDuration;
                subscriptionResponse.suggested_amount = mAmount;

                UIController.sendChatPackageRequest(mContext, subscriptionResponse, new IResultListener<SubscriptionResponse>() {
                    @Override
                    public void onResult(SubscriptionResponse response) {

                        // Every branch re-enables cancelling and swaps the progress bar back for
                        // the button, but only success also closes the dialog.
                        if (response.success) {
                            alert.setCancelable(true);
                            alert.setCanceledOnTouchOutside(true);
                            progressBar.setVisibility(View.GONE);
                            request.setVisibility(View.VISIBLE);
                            alert.dismiss();
                            Toast.makeText(mContext, "Request sent successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            // IO_EXE responses get a network hint and every other failure gets a
                            // generic message; in both cases the dialog stays open for another
                            // try.
                            if (response.responseCode == BasicResponse.IO_EXE) {
                                alert.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                                progressBar.setVisibility(View.GONE);
                                request.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, "Check your network", Toast.LENGTH_SHORT).show();
                            } else {
                                alert.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                                progressBar.setVisibility(View.GONE);
                                request.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, "Unknown error!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        });

        linearLayout.addView(request);
        builder.setView(linearLayout);
        alert = builder.create();
        // Padding and window width are set after show, since the layout only gets a parent once
        // the dialog has been shown and has installed its content.
        alert.show();

        ((ViewGroup) linearLayout.getParent()).setPadding(30, 0, 30, 15);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = alert.getWindow();

        layoutParams.copyFrom(window.getAttributes());
        // Copies the current window attributes and overrides only the size, making the dialog full
        // width and as tall as its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);


    }

    /**
     * Opens DoctorSubscriptionActivity with the doctor id and amount of the first entry. Any
     * failure to start it is logged to Crashlytics and printed.
     */
    private void startPaymentActivity() {
        Intent intent2Payment = new Intent();
        intent2Payment.setClass(mContext, DoctorSubscriptionActivity.class);
        intent2Payment.putExtra("extra_doctor_id", mData.get(0).getDoctorIDString());
        long amount = mData.get(0).getAmountValue();
        try {
            // The amount is passed as a string with two zeros appended; for example, 500 becomes
            // "50000".
            intent2Payment.putExtra("extra_amount", amount + "00");
            mContext.startActivity(intent2Payment);
        } catch (Exception e) {
            Crashlytics.log("unable to proceed to payment" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Every position binds the first entry, and getItemCount allows at most one position.
        DoctorSubscriptionLocal dataObj = mData.get(0);

        // Resets the buttons and fee block because a recycled holder keeps the previous bind's
        // visibility.
        holder.pay_now_button.setVisibility(View.GONE);
        holder.request_package.setVisibility(View.GONE);
        holder.subscription_payment_info_container.setVisibility(View.GONE);
        String metaJsonString = dataObj.getJsonMetaData();
        // Stays empty if the JSON lacks a name or fails to parse, so status texts then start with
        // a space, for example " is your doctor".
        String doctorDisplayName = "";
        if (metaJsonString != null && !metaJsonString.isEmpty()) {


            holder.relavent_message_for_subscription.setVisibility(View.GONE);
            holder.subscription_payment_info_container.setVisibility(View.VISIBLE);
            holder.subscription_doctor_name.setVisibility(View.VISIBLE);
            holder.subscription_doctor_image.setVisibility(View.VISIBLE);

            holder.subscription_doctor_name.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
            holder.subscription_doctor_message.setVisibility(View.VISIBLE);

            // A parse failure is logged, the card keeps the defaults set above, and status
            // handling still runs.
            try {

                JSONObject subscriptionJsonDoctorInfoObj = new JSONObject(metaJsonString);

                //doctor name
                if (subscriptionJsonDoctorInfoObj.has("name")) {
                    doctorDisplayName = subscriptionJsonDoctorInfoObj.getString("name");
                    holder.subscription_doctor_name.setText(doctorDisplayName);
                } else {
                    holder.subscription_doctor_name.setVisibility(View.GONE);
                }

                //doctor image
                if (subscriptionJsonDoctorInfoObj.has("name")) {
                    subscriptionJsonDoctorInfoObj.getString("name");
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_docavatar);
                    holder.subscription_doctor_image.setImageDrawable(drawable);
                } else {
                    holder.subscription_doctor_image.setVisibility(View.GONE);
                }


            } catch (Exception jex) {
                Crashlytics.log(jex.getMessage());
                jex.printStackTrace();
            }

            int status = dataObj.getSubscriptionStatus();
            // Status 2 shows the pay button, the package request and the fee block.
            if (status == 2) {

                holder.pay_now_button.setVisibility(View.VISIBLE);
                holder.pay_now_button.setOnClickListener(buySubscriptionPack);
                holder.pay_now_button.setText("PAY NOW");
                holder.request_package.setVisibility(View.VISIBLE);
                holder.request_package.setOnClickListener(requestPackage);

                // If setting the fees fails, the fee block is hidden and the plain message view is
                // shown instead.
                try {
                    holder.handling_fee_layout.setVisibility(View.GONE);
                    holder.doctor_fee_layout.setVisibility(View.GONE);
                    holder.total_fee_label.setText("Charges/Fee");
                    holder.subscription_total_fee.setText("Rs." + dataObj.getAmountValue());
                    // Hours are divided by 24 with integer division: 72 gives "3 Days", 36 gives
                    // "1 Day", and 24 gives "1 Day".
                    long total_duration = dataObj.getValidityPeriodInHoursString() / 24L;
                    holder.subscription_duration.setText(total_duration + " Day" + (total_duration > 1 ? "s" : ""));
                    holder.subscription_doctor_message.setText("has activated chat for your care");

                } catch (Exception e) {
                    Crashlytics.log("Unable to set subscription info. JSON exception." + e.getMessage());
                    holder.subscription_payment_info_container.setVisibility(View.GONE);
                    holder.relavent_message_for_subscription.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

            } else if (status != 0 && status != 6) {
                if (status == 1) {
                    holder.subscription_payment_info_container.setVisibility(View.GONE);
                    holder.subscription_doctor_message.setText("Your request for chat is pending with " + doctorDisplayName);
                    holder.subscription_doctor_message.setVisibility(View.VISIBLE);
                    holder.subscription_doctor_name.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green));
                }
            } else {
                // Statuses 0 and 6 turn the pay button into a subscription request. Status 0 shows
                // the doctor as current; status 6 shows expired validity in the warning colour.
                holder.pay_now_button.setVisibility(View.VISIBLE);
                holder.subscription_payment_info_container.setVisibility(View.GONE);
                holder.request_package.setVisibility(View.GONE);
                holder.pay_now_button.setText("Request Subscription");
                holder.pay_now_button.setOnClickListener(requestSubscription);

                if (status == 0) {
                    holder.subscription_doctor_name.setText(doctorDisplayName + " is your doctor");
                    holder.subscription_doctor_name.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green));
                    holder.subscription_doctor_message.setText("You can chat with him for continued care");
                } else {
                    holder.subscription_doctor_name.setText("Chat validity with " + doctorDisplayName + " has expired");
                    holder.subscription_doctor_name.setTextColor(ContextCompat.getColor(mContext, R.color.warning_text_color));
                    holder.subscription_doctor_message.setText("Renew chat validity for continued care by the doctor");
                }
            }


        } else {
            //no metadata: show the plain message
            CharSequence htmlMessage = StringUtils.trimTrailingWhitespace(Html.fromHtml(dataObj.getMessageString(), null, HtmlTagHandler.getInstance()));
            // The message HTML is converted with the custom tag handler, and trailing whitespace
            // is trimmed before display.
            holder.relavent_message_for_subscription.setText(htmlMessage);
            holder.subscription_payment_info_container.setVisibility(View.GONE);
            holder.subscription_doctor_name.setVisibility(View.GONE);
            holder.subscription_doctor_image.setVisibility(View.GONE);
            holder.relavent_message_for_subscription.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // Exactly one item when data is present, otherwise none, so an empty or missing list shows
        // nothing.
        return (mData != null && mData.size() > 0) ? 1 : 0;
    }

    /**
     * Replaces the list reference and rebinds the card.
     */
    public void updateData(List<DoctorSubscriptionLocal> data) {
        mData = data;
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        // Constant view type for the single card.
        return 1016;
    }


}
