/*
 * Shows a rating popup for a chat consultation and sends the rating to the server. The rating bar
 * listener stores the star value in rate, changes the feedback prompt, and reveals the checkbox
 * section on the first nonzero rating. The submit listener reads rate, the comment and the
 * checkboxes into a SubscriptionResponse and passes it to UIController.sendChatFeedback.
 * blockButtonUI swaps the submit button for a progress bar while that request is pending, and
 * finish hides the keyboard and plays a slide-out animation whenever the popup closes.
 */
package com.welvato.patient.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.util.MyTextView;

public class ChatFeedbackActivity extends AppCompatActivity
{

    /**
     * Intent extra key; its string value is shown as-is in the chat_feedback_validity text view.
     */
    public final static String REVIEW_PERIOD = "review_period";
    private static final String SUCCESSFUL_REVIEW = "successful_review";
    private static final String REVIEW_SENT_SUCCESSFULLY = "Review sent successfully";
    private static final String CHECK_YOUR_NETWORK = "Please check your network";
    private static final String UNABLE_TO_REVIEW = "Unable to review";
    private static final String GIVE_US_YOUR_FEEDBACK = "Please rate us and give us your feedback";
    private Button submit;
    /**
     * Last star value from the rating bar. It stays 0 until the user rates, and the submit handler
     * treats 0 as no rating given.
     */
    private float rate;
    private AppCompatCheckBox appUsability,price,doctorResponse,shareFeedbackWithDoctor;
    private MyTextView userFeedback;
    private EditText feedback_comment;
    private View hiddenSection;
    private String ratingComment;
    /**
     * Set once the hidden section has been revealed, so later rating changes only re-animate the
     * prompt text.
     */
    private boolean animated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A touch outside the window does not close the popup, so it closes only in response to a
        // submit result.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.chatfeedbackpopupwindow);
        String review_period = getIntent().getStringExtra(REVIEW_PERIOD);
        TextView reviewPeriod = findViewById(R.id.chat_feedback_validity);
        RatingBar rating = findViewById(R.id.ratingBar);
        feedback_comment = ((EditText) findViewById(R.id.feedback_comment));
        submit = findViewById(R.id.submit_feedback_button);
        shareFeedbackWithDoctor = findViewById(R.id.share_feedback_with_doctor);
        hiddenSection = findViewById(R.id.rating_layout);
        userFeedback = findViewById(R.id.user_feedback);

        doctorResponse = findViewById(R.id.doctor_response_check);
        appUsability = findViewById(R.id.app_usability_check);
        price = findViewById(R.id.price_check);
        reviewPeriod.setText(review_period);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                rate = rating;
                // Four stars and up count as a positive review; the same threshold later decides
                // whether checked boxes are sent as 1 or -1.
                if (rate >= 4f){
                    animateView(userFeedback);
                    userFeedback.setText("What went well?");
                }
                else {
                    animateView(userFeedback);
                    userFeedback.setText("What went wrong?");
                }
                // A rating of zero leaves the section hidden, and the flag keeps the slide-in from
                // replaying on each later change.
                if (rate > 0f && !animated)
                {
                    animateView(hiddenSection);
                    animated = true;
                    hiddenSection.setVisibility(View.VISIBLE);
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                GoogleAnalyticHelper.sendCustomEvent(ChatFeedbackActivity.this, "CATEGORY_CHAT_FEEDBACK", "ACTION_FEEDBACK_SUBMITTED");
                SubscriptionResponse response = new SubscriptionResponse();
                ratingComment = feedback_comment.getText().toString().trim();
                // An empty or whitespace-only comment leaves ratingComment unset rather than
                // sending an empty string.
                if(!ratingComment.isEmpty()) {
                    response.ratingComment = ratingComment;
                }
                if(rate!=0f) {
                    // Stars are scaled by 20, so 4.5 stars is sent as 90 and 3 stars as 60.
                    response.ratingValue = (rate * 20f);
                    response.shareFeedbackWithDoc = shareFeedbackWithDoctor.isChecked() ? 1 : 0 ;

                    // Checked boxes mark praise (1) for a rating of 4 or more and complaints (-1)
                    // below it; unchecked boxes send 0 either way. For example, a rating of 2 with
                    // price checked sends ratePrice -1.
                    if(rate >= 4f) {
                        response.rateDoctorResponse = doctorResponse.isChecked() ? 1 : 0;
                        response.rateAppUsability = appUsability.isChecked() ? 1 : 0;
                        response.ratePrice = price.isChecked() ? 1 : 0;
                    }
                    else {
                        response.rateDoctorResponse = doctorResponse.isChecked() ? -1 : 0;
                        response.rateAppUsability = appUsability.isChecked() ? -1 : 0;
                        response.ratePrice = price.isChecked() ? -1 : 0;
                    }

                    // Hiding the button while the request is pending stops a second tap from
                    // sending a duplicate review.
                    blockButtonUI(true);
                    UIController.sendChatFeedback(ChatFeedbackActivity.this,response, new IResultListener<SubscriptionResponse>()
                    {
                        @Override
                        public void onResult(SubscriptionResponse result)
                        {
                            // The button comes back on both outcomes, so the user can retry after
                            // a network failure.
                            blockButtonUI(false);
                            if (result.success)
                            {
                                sendBroadcast(new Intent().putExtra(SUCCESSFUL_REVIEW, REVIEW_SENT_SUCCESSFULLY));
                                Toast.makeText(ChatFeedbackActivity.this, REVIEW_SENT_SUCCESSFULLY, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            else
                            {
                                // A network failure keeps the popup open for another attempt,
                                // while any other server error closes it.
                                if (result.customErrorCode == BasicResponse.IO_EXE)
                                {
                                    Toast.makeText(ChatFeedbackActivity.this, CHECK_YOUR_NETWORK, Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Toast.makeText(ChatFeedbackActivity.this, UNABLE_TO_REVIEW, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        }
                    });
                }
                else {
                    Toast.makeText(ChatFeedbackActivity.this, GIVE_US_YOUR_FEEDBACK, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void animateView(View view) {
        // A fresh animation is loaded on each call and the old one is cleared, so the slide
        // restarts even if the view is still mid-animation.
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.left_to_right_anim);
        animation.reset();
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Back is consumed here: it records an analytics event and, because super is not called,
     * leaves the popup open.
     */
    @Override
    public void onBackPressed()
    {
        GoogleAnalyticHelper.sendCustomEvent(ChatFeedbackActivity.this, "CATEGORY_CHAT_FEEDBACK", "ACTION_BACK_PRESSED");
    }

    @Override
    public void finish()
    {
        super.finish();
        hideKeypad();
        // overridePendingTransition must follow finish to replace the default exit animation with
        // the slide-out.
        overridePendingTransition(R.anim.stay, R.anim.activity_slide_out_bottom);
    }

    /**
     * Toggles between the progress bar and the submit button, so only one of the two is visible at
     * a time.
     */
    private void blockButtonUI(boolean block)
    {
        View pb = findViewById(R.id.progress_bar_feedback);
        View submit = this.submit;
        if (block)
        {
            pb.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
        }
        else
        {
            pb.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
        }

    }

    private void hideKeypad()
    {
        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
