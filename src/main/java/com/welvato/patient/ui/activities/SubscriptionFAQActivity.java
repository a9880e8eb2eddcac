/*
 * Builds a fixed FAQ screen. For each question it inflates a row, fills in the question and the
 * answer at the same index, and appends the row to the holder layout. The answers at index 4 and
 * the last index get their support e-mail address made clickable through clickableString, which
 * opens an e-mail chooser. It also sets up a toolbar with back navigation, colours the status bar
 * and sends an analytics event.
 */
package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;

public class SubscriptionFAQActivity extends AppCompatActivity {
    private LinearLayout faq_holder_layout;
    private View inflatedLayout;
    private Toolbar mToolBar;
    private TextView question, answer;

    /**
     * Questions and answers are paired by index, and the loop indexes ANSWER_HOLDER by
     * QUESTION_HOLDER's length, so both arrays must keep the same length and order.
     */
    private String[] QUESTION_HOLDER = {"I just installed the app. What should I do now?",
            "It is showing as FREE for X days. What does that mean?",
            "What does an active subscription mean?",
            "What happens after the subscription is expired?",
            "How much time does doctor usually take to respond to the queries?",
            "I just want to use this app to log my Sugars for keeping track for myself. Can I do that?",
            "This is great. Can I also talk to other doctors?",
            "Can I use it in case of emergency?",
            "I love this service. Can I pay for an year right away and never worry about expiry?",
            "What if my doctor is not responding?",
            "Can I book an appointment with my doctor?",
            "Where can I see all my payments so far?",
            "I have a problem that is not listed in this FAQ/I have an amazing idea to help improve the app, how can I contact the CareHub team?"};

    /**
     * The answers at index 4 and 12 must contain the exact support address, because
     * clickableString places its span where indexOf finds it.
     */
    private String[] ANSWER_HOLDER = {"Great. You can start chatting with the doctor. Oh, wait. Before that it would be nice if you can share your prescription, lab reports and say a few lines about your problem to your doctor.",
            "The subscription will be active for those many days. After that, subscription will expire.",
            "When your subscription is active, you can chat with your doctor. Also, whenever you enter your Sugar, BP, Food Intake, Insulin or Exercise details, they will be automatically shared with your doctor for their review.",
            "Once the subscription duration is over, you can request your doctor to extend the service. If it’s already enabled and status is shown as payment pending, you can pay from the app online. This will automatically renew your subscription with your doctor.",
            "It can take as long as 24 - 48 hours for your doctor to respond to your queries. The response time is usually dependent on your doctor's schedule, but we guarantee that your doctor endeavours to respond as soon as he or she can. However, if there are consistent delays beyond 24 hours, we request you to kindly email us at appsupport@carehub.example, we will let your doctor know about your concerns and get them resolved.",
            "Yes. You can do that. Keeping track of your sugars is the first step towards good diabetes control! ",
            "Sorry. You can talk only to your own doctor from here. This is a platform through which you and your doctor work together to manage your health better!",
            "NO. You must NOT use this service in case of emergency. This is only for regular care by the doctor. Not for emergency cases. In case of emergencies, we URGE you to rush to your nearest hospital or doctor for help! CareHub app is NOT for emergency purposes.",
            "We request you to talk to your doctor about this. Based on your health condition, your doctor will advise you if it is appropriate for you to have longer duration chat subscription.",
            "Generally doctors don’t take more than a day. If you haven’t received any response, please send us a mail. We will talk to your doctor and get the issue resolved.",
            "You can book appointment from the Visits (3rd tab) in home screen.",
            "As of now, you can not see your previous payments. But, we will soon enable that feature to see all your payments together.",
            "We are all ears! Please send us an email at appsupport@carehub.example"

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_faq);

        faq_holder_layout = findViewById(R.id.faq_holder_layout);

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);

        //setting tool bar
        mToolBar = findViewById(R.id.chat_tool_bar);
        // The title is set before setSupportActionBar takes over the toolbar.
        mToolBar.setTitle("Chat FAQ");
        setSupportActionBar(mToolBar);
        //setting back button in the tool bar
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        // The toolbar arrow behaves like the system Back button.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        // Sent from onCreate, so each recreation of the activity, such as after rotation, sends it
        // again.
        GoogleAnalyticHelper.sendCustomEvent(this,
                "CATEGORY_FAQ",
                "FAQ_VIEWED");


        for (int i = 0; i < QUESTION_HOLDER.length; i++) {
            // Each pass inflates a new row with no parent; it gets its layout params when addView
            // adds it. The question and answer fields are overwritten each pass and end up holding
            // the last row.
            inflatedLayout = mLayoutInflater.inflate(R.layout.subscription_faq_list, null, false);
            question = inflatedLayout.findViewById(R.id.faq_question);
            answer = inflatedLayout.findViewById(R.id.faq_answer);
            question.setText(QUESTION_HOLDER[i]);
            //Answers at index 12 (last) and index 4 contain the support e-mail and get a clickable link

            if (i == QUESTION_HOLDER.length - 1 || i == 4) {
                String email_id = "appsupport@carehub.example";
                // Character offset where the address starts; for the last answer this is 44, after
                // "We are all ears! Please send us an email at ".
                int emailStart = ANSWER_HOLDER[i].indexOf(email_id);
                answer.setText(clickableString(i, emailStart));
                // LinkMovementMethod is needed for taps to reach the ClickableSpan.
                answer.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight hides the colour flash when the link is tapped.
                answer.setHighlightColor(Color.TRANSPARENT);

            } else {
                answer.setText(ANSWER_HOLDER[i]);
            }

            faq_holder_layout.addView(inflatedLayout);
        }
    }

    /**
     * Wraps the answer at index in a SpannableString and marks the characters from emailStart up
     * to emailStart plus the address length as clickable; for the last answer that range starts at
     * 44.
     */
    private SpannableString clickableString(int index, final int emailStart) {
        SpannableString spannableString = new SpannableString(ANSWER_HOLDER[index]);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String SUPPORT_EMAIL_ID = "appsupport@carehub.example";
                String[] TO = {SUPPORT_EMAIL_ID};

                // The SENDTO intent with a mailto: URI, used as selector, limits handlers to
                // e-mail apps, while the ACTION_SEND intent carries the recipient, subject and an
                // empty body.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, TO);
                i.putExtra(Intent.EXTRA_SUBJECT, "Suggestions & Feedback");
                i.putExtra(Intent.EXTRA_TEXT, "");
                i.setSelector(emailIntent);
                startActivity(Intent.createChooser(i, "Send Feedback"));
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span, so only the
        // address itself is clickable.
        spannableString.setSpan(clickableSpan, emailStart,
                emailStart + "appsupport@carehub.example".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
