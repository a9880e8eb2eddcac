/*
 * Home screen with a collapsing toolbar, a feed fragment, and buttons that each open one dashboard
 * screen. ButterKnife fills the annotated view fields after the layout is set, and onCreate then
 * wires those fields to this class as click listener. onClick maps the clicked id to a target
 * activity. The options menu offers sharing, feedback by email and settings.
 */
package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.ui.dashboard.DashboardChatActivity;
import com.welvato.patient.ui.dashboard.DashboardEMRActivity;
import com.welvato.patient.ui.dashboard.DashboardHabitsActivity;
import com.welvato.patient.ui.dashboard.DashboardLabActivity;
import com.welvato.patient.ui.dashboard.DashboardVitalsActivity;
import com.welvato.patient.ui.fragments.FeedFragment;

public class LandingActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.launch_landing_settings)
    public ImageView launch_landing_settings;

    @BindView(R.id.landing_page_chat_button)
    public Button landing_page_chat_button;

    @BindView(R.id.landing_page_visits_button)
    public Button landing_page_visits_button;

    @BindView(R.id.landing_page_lab_button)
    public Button landing_page_lab_button;

    @BindView(R.id.landing_page_habits_button)
    public Button landing_page_habits_button;

    @BindView(R.id.landing_page_reports_button)
    public Button landing_page_reports_button;

    @BindView(R.id.landing_page_vitals_button)
    public Button landing_page_vitals_button;

    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;

    private CollapsingToolbarLayout collapsingToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        // Must come after setContentView, because the views have to exist, and before the
        // listeners below are set. Otherwise the bound fields are still null when they are used.
        ButterKnife.bind(this);

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.Theme_Welvato_LandingTitleText);

        // Adds the feed only on first creation. After recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, FeedFragment.newInstance("", ""))
                    .commit();
        }

        landing_page_chat_button.setOnClickListener(this);
        landing_page_visits_button.setOnClickListener(this);
        landing_page_lab_button.setOnClickListener(this);
        landing_page_habits_button.setOnClickListener(this);
        landing_page_reports_button.setOnClickListener(this);
        landing_page_vitals_button.setOnClickListener(this);
        launch_landing_settings.setOnClickListener(this);

        collapsingToolbar.setTitle("MediLink");
    }

    @Override
    public void onClick(View v) {
        // Stays null for an id with no case, and the guard below then skips startActivity. For
        // example, the reports button opens AttachmentActivity and the visits button opens
        // DashboardEMRActivity.
        Intent relocation_intent = null;

        switch(v.getId()) {
            case R.id.launch_landing_settings:
                relocation_intent = new Intent(LandingActivity.this, UserSettingsActivity.class);
                break;
            case R.id.landing_page_chat_button:
                relocation_intent = new Intent(LandingActivity.this, DashboardChatActivity.class);
                break;
            case R.id.landing_page_habits_button:
                relocation_intent = new Intent(LandingActivity.this, DashboardHabitsActivity.class);
                break;
            case R.id.landing_page_lab_button:
                relocation_intent = new Intent(LandingActivity.this, DashboardLabActivity.class);;
                break;
            case R.id.landing_page_reports_button:
                relocation_intent = new Intent(LandingActivity.this, AttachmentActivity.class);
                break;
            case R.id.landing_page_visits_button:
                relocation_intent = new Intent(LandingActivity.this, DashboardEMRActivity.class);
                break;
            case R.id.landing_page_vitals_button:
                relocation_intent = new Intent(LandingActivity.this, DashboardVitalsActivity.class);
                break;
        }
        if(relocation_intent != null) {
            startActivity(relocation_intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.home_page_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // Wraps a plain-text send intent in a chooser, so the user picks the target app each
            // time.
            case R.id.navigation_share:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "Hey! Check out MediLink, an amazing app that lets you manage your diabetes and stay connected with your doctor. Try the app here: https://app.example/get";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                Intent shareWindow = Intent.createChooser(shareIntent, "Share");
                startActivity(shareWindow);
                break;
            case R.id.navigation_feedback:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to email-capable apps. The recipient
                // and subject are prefilled, and the body starts empty.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Suggestions & Feedback");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                Intent chooser = Intent.createChooser(intent, "Send Feedback");
                startActivity(chooser);
                break;
            case R.id.navigation_settings:
                Intent accountSettings = new Intent(LandingActivity.this, UserSettingsActivity.class);
                startActivity(accountSettings);
                break;
            // Any other item only shows a toast. The method returns true in every case, so every
            // item counts as handled here.
            default:
                Toast.makeText(this, "Work in Progress", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    private void collapseThenExpand() {
        appBarLayout.setExpanded(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setExpanded(true, true);
            }
        }, 500);
    }
}
