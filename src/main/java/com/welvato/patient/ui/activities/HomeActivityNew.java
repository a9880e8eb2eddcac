/*
 * Hosts the patient's main screen: a swipeable row of tabs whose pages are picked at start-up from
 * app configuration flags, plus floating buttons for vital entry and appointment booking. onCreate
 * builds the tab list and the parallel fragments list in lockstep and records each optional tab's
 * index, so later code can jump to or react to a tab. Results from the vital input screens, the
 * image picker and the upload screen all come back through onActivityResult. File uploads go out
 * over the Retrofit interface, and translations are fetched over a Volley queue. Broadcast
 * receivers for headset changes and critical updates live from onCreate to onDestroy; the EventBus
 * registration lives from onStart to onStop.
 */
package com.welvato.patient.ui.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.flipkart.chatheads.ui.ChatHead;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.welvato.patient.R;
import com.welvato.patient.filehandler.IImagePickHelper;
import com.welvato.patient.filehandler.ImagePickHelperNew;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.model.Attachment;
import com.welvato.patient.model.DoctorSubscriptionLocal;
import com.welvato.patient.model.Patient;
import com.welvato.patient.model.chat_new.Chat;
import com.welvato.patient.profile.UserProfileActivity;
import com.welvato.patient.provider.dbhelper.QBDatabaseHelper;
import com.welvato.patient.remoteconnect.OnlineConsultationsFragment;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.server.API;
import com.welvato.patient.server.APIFactory;
import com.welvato.patient.server.http.ApiInterface;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.symptoms.SymptomsFragment;
import com.welvato.patient.ui.fragments.AssortedVitalsFragment;
import com.welvato.patient.ui.fragments.DieticianChatFragmentNew;
import com.welvato.patient.ui.fragments.FeedFragment;
import com.welvato.patient.ui.fragments.HabitsFragmentNew;
import com.welvato.patient.ui.fragments.HealthDataFragment;
import com.welvato.patient.ui.fragments.LabMasterFragment;
import com.welvato.patient.ui.fragments.SupportChatFragment;
import com.welvato.patient.ui.fragments.diabetes.AssortedLogInterface;
import com.welvato.patient.util.LandingPageConstants;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.L;
import com.welvato.patient.util.UpdateChecker;
import com.welvato.patient.util.UserSessionUtil;
import com.welvato.patient.util.ValidationChecks;
import com.welvato.patient.vitalprocessor.LogDBHelper;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the host for several callbacks: vital log rows call update and delete, every clickable
 * view here routes through onClick, and the attachment chooser calls the start*ForResult methods,
 * which hand off to the image pick helper.
 */
public class HomeActivityNew extends AppCompatActivity implements AssortedLogInterface, View.OnClickListener, IImagePickHelper.ChooserMethod {
    TabLayout mSlidingTabLayout;
    private DieticianChatFragmentNew dieticianChatFragment;
    private HealthDataFragment mHealthDataFragment;
    private TabLayout.Tab mDoctorTab, mFeedTab, mDiabetesTab, mLabTab, mHealthTab, mAppointmentsTab, mHabitsTab, mVisitsTab, symptomsTab;
    private LabMasterFragment mLabFragment;
    private VisitMasterFragment mEMRFragment;
    private AssortedVitalsFragment mDiabetesFragment;
    private HabitsFragmentNew mHabitsFragment;
    private FeedFragment mFeedFragment;
    private TabLayout.Tab mConsultationsTab;
    SymptomsFragment symptomsFragment;
    private SharedPreferences chatHeadPreferences;
    private ChatHead doctorHead, dieticianHead, supportHead;
    private boolean showDiabetesModule = false;
    private boolean showChat = false;
    private boolean showLabResult = true;
    private boolean showEMR = true;
    private boolean showFeedPreference = false;
    private AlertDialog updatePopUpDialog;
    private boolean showHabitsFragment = false;
    private boolean showLandingPage;
    private FloatingActionsMenu mFloatingActionMenu;
    private FloatingActionButton mBookAppointment;

    private boolean showDietChat;

    DieticianChatFragmentNew mDoctorFragment;
    SupportChatFragment supportChatFragment;


    /**
     * Page fragments in tab order. It is filled in onCreate in exactly the same order tabs are
     * added, so a tab index is also a valid index into this list and the pager adapter reads it
     * directly.
     */
    List<Fragment> fragments;

    ApiInterface apiInterface;

    /**
     * Doctor id sent with consultation and prescription pages and with picked attachments. It
     * comes from the stored subscription in onCreate and is overwritten whenever a chooser method
     * runs.
     */
    private String doctorUUIDForAttachment;

    private int dieticianQID;
    private int supportQID;
    private int doctorQID;

    /**
     * Clinic numbers parsed by setActiveDoctorDetails. Booking and the auto-response result dial
     * the first of these that passes phone validation.
     */
    String mAppointmentNum1;
    String mAppointmentNum2;
    private boolean mAppointmentAllowed;
    long acq_channel;
    private String doctorUUID;
    private DoctorSubscriptionLocal subscriptionLocal;

    /**
     * Tab indexes of optional sections. -1 means the tab was not added; because pager positions
     * start at 0, a -1 never matches in resetTabLayout.
     */
    private int chatSectionPosition = -1;
    private int vitalSectionPosition = -1;
    private int emrSectionPosition = -1;
    private int labSectionPosition = -1;
    private int habitsSectionPosition = -1;
    private int supportUnreadCount = 0;
    private int dieticianUnreadCount = 0;
    private int doctorUnreadCount = 0;

    private AlertDialog.Builder chooseImageBuilder;
    /**
     * Shared request metadata object. uploadImage replaces it with a fresh APIFactory object on
     * each call before filling in the fields.
     */
    JSONObject jsonObject = new JSONObject();

    private AudioDeviceBroadcast audioDeviceBroadcast;
    /**
     * Static, so every instance of this screen shares one Volley queue. It is created lazily, from
     * the application context, on the first translation request.
     */
    private static RequestQueue translationRequestQueue;

    /**
     * Visit id captured when a chooser method starts a pick, kept alongside the doctor id for the
     * attachment flow.
     */
    private String currentVisitID;

    public boolean isOnlineConsultationEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_activity_new);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(HomeActivityNew.this, R.color.app_primary_color_green_dark));
        }

        UpdateChecker updateChecker = new UpdateChecker(HomeActivityNew.this);
        updateChecker.check();

        // This call initialises the session singleton, which fills the static mUserInfo read on
        // the next line. The order matters because of that.
        SessionManager.getInstance(getApplicationContext());
        Patient patient = SessionManager.mUserInfo;
        // Without a patient there is nothing to show. The activity exits before any receiver is
        // registered, and onDestroy tolerates that by catching the unregister failure.
        if(patient == null) {
            Toast.makeText(HomeActivityNew.this, "There is something terribly wrong! Please re-install the app. Thank you so much!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Runs only after the null check, because the request body reads the email and password
        // from SessionManager.mUserInfo.
        getLanguageTranslations();

        isOnlineConsultationEnabled = new UserSessionUtil().getIsOnlineConsultationEnabled(HomeActivityNew.this);

        AppConfigModel appConfigModel = AppConfigModel.getAppConfigModel(getApplicationContext());

        mSlidingTabLayout = findViewById(R.id.tab_layout);
        mSlidingTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        apiInterface = API.getClient().create(ApiInterface.class);

        acq_channel = patient.getAcqChannel();

        fragments = new ArrayList<>();

        // Configuration stores hide flags, so each value is negated to get a show flag. Habits is
        // the one stored as a show flag directly.
        showChat = !appConfigModel.isHideDoctorChat(HomeActivityNew.this);
        showDiabetesModule = !appConfigModel.isHideDiabetesModule(HomeActivityNew.this);
        showDietChat = !appConfigModel.isHideDieticianChat(HomeActivityNew.this);
        showEMR = !appConfigModel.isHideEMRModule(HomeActivityNew.this);
        showLabResult = !appConfigModel.isHidLabModule(HomeActivityNew.this);
        showHabitsFragment = appConfigModel.isShowHabitsFragment();
        supportQID = appConfigModel.getSupport_QID();
        dieticianQID = appConfigModel.getDieticianQID();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Speaker output is the default. Headset plug is a sticky broadcast, so the receiver
        // registered below gets the current plug state right away and turns the speaker off if a
        // headset is already in.
        audioManager.setSpeakerphoneOn(true);

        audioDeviceBroadcast = new AudioDeviceBroadcast();
        registerReceiver(audioDeviceBroadcast, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
        // This receiver is unregistered in onDestroy; the critical update popup is triggered by
        // this custom action.
        registerReceiver(mShowCriticalUpdatePopup, new IntentFilter("action_show_critical_update_popup"));
        // The flag is set true immediately before the check, so the lab and visits tabs are always
        // suppressed here and their section positions stay -1.
        showLandingPage = true;
        if (showLandingPage) {
            showLabResult = false;
            showEMR = false;
        }

        // If no subscription comes back, or reading its id throws, the catch leaves the attachment
        // doctor id null and tab setup continues.
        DoctorSubscriptionLocal subscriptionLocal = QBDatabaseHelper.getDoctorSubscriptionsByID(HomeActivityNew.this);
        doctorUUIDForAttachment = null;
        try {
            doctorUUIDForAttachment = subscriptionLocal.getDoctorIDString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Tabs are appended in a fixed order: online consult, then e-Prescriptions if online
        // consult is on, then chat, habits, vitals, visits, lab, tips. e-Prescriptions goes last
        // if online consult is off. For example, with online consult, chat and vitals enabled and
        // habits off, the indexes are 0 consult, 1 prescriptions, 2 chat, 3 vitals.
        if(isOnlineConsultationEnabled) {
            mAppointmentsTab = mSlidingTabLayout.newTab();
            mAppointmentsTab.setText("Consult Online");

            OnlineConsultationsFragment onlineConsultationsFragment = new OnlineConsultationsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("DOCTOR_UUID", doctorUUIDForAttachment);
            onlineConsultationsFragment.setArguments(bundle);
            fragments.add(onlineConsultationsFragment);
            mSlidingTabLayout.addTab(mAppointmentsTab, mSlidingTabLayout.getTabCount());
        }

        if (showLandingPage && isOnlineConsultationEnabled) {
            mHealthDataFragment = HealthDataFragment.newInstance(doctorUUIDForAttachment, "");
            mHealthTab = mSlidingTabLayout.newTab();
            mHealthTab.setText("e-Prescriptions");
            fragments.add(mHealthDataFragment);
            mSlidingTabLayout.addTab(mHealthTab, mSlidingTabLayout.getTabCount());
        }

        if (showChat) {
            mDoctorTab = mSlidingTabLayout.newTab();
            mDoctorTab.setText("Chat");
            // The position is read before addTab, so it equals the index this tab and its fragment
            // will occupy.
            chatSectionPosition = mSlidingTabLayout.getTabCount();

            mDoctorFragment = DieticianChatFragmentNew.newInstance(null, "");

            fragments.add(mDoctorFragment);
            mSlidingTabLayout.addTab(mDoctorTab, mSlidingTabLayout.getTabCount());

        }

        if (showHabitsFragment) {
            habitsSectionPosition = mSlidingTabLayout.getTabCount();
            mHabitsFragment = HabitsFragmentNew.newInstance("", "");
            mHabitsTab = mSlidingTabLayout.newTab();
            mHabitsTab.setText("HABITS");
            fragments.add(mHabitsFragment);
            mSlidingTabLayout.addTab(mHabitsTab, mSlidingTabLayout.getTabCount());
        }

        if (showDiabetesModule) {
            mDiabetesTab = mSlidingTabLayout.newTab();
            mDiabetesTab.setText("Vitals");
            vitalSectionPosition = mSlidingTabLayout.getTabCount();
            mDiabetesFragment = AssortedVitalsFragment.newInstance(SessionManager.getInstance(HomeActivityNew.this).getUserID());
            fragments.add(mDiabetesFragment);
            mSlidingTabLayout.addTab(mDiabetesTab, mSlidingTabLayout.getTabCount());
        }

        if (showEMR) {
            mVisitsTab = mSlidingTabLayout.newTab();
            mVisitsTab.setText("VISITS");
            emrSectionPosition = mSlidingTabLayout.getTabCount();
            mEMRFragment = VisitMasterFragment.newInstance(SessionManager.getUserName(), "");
            fragments.add(mEMRFragment);
            mSlidingTabLayout.addTab(mVisitsTab, mSlidingTabLayout.getTabCount());
        }

        if (showLabResult) {
            mLabFragment = LabMasterFragment.newInstance(SessionManager.getUserName(), "");
            mLabTab = mSlidingTabLayout.newTab();
            labSectionPosition = mSlidingTabLayout.getTabCount();
            mLabTab.setText("LAB");
            fragments.add(mLabFragment);
            mSlidingTabLayout.addTab(mLabTab, mSlidingTabLayout.getTabCount());
        }

        if (showFeedPreference) {
            mFeedFragment = FeedFragment.newInstance("", "");
            mFeedTab = mSlidingTabLayout.newTab();
            mFeedTab.setText("TIPS");
            fragments.add(mFeedFragment);
            mSlidingTabLayout.addTab(mFeedTab, mSlidingTabLayout.getTabCount());
        }

        // This mirrors the earlier e-Prescriptions block with the opposite condition, so exactly
        // one of the two adds the tab when the landing page is shown.
        if (showLandingPage && !isOnlineConsultationEnabled) {
            mHealthDataFragment = HealthDataFragment.newInstance(doctorUUIDForAttachment, "");
            mHealthTab = mSlidingTabLayout.newTab();
            mHealthTab.setText("e-Prescriptions");
            fragments.add(mHealthDataFragment);
            mSlidingTabLayout.addTab(mHealthTab, mSlidingTabLayout.getTabCount());
        }

        // add custom layout to each tab
        for (int i = 0; i < mSlidingTabLayout.getTabCount(); i++) {
            TextView textview = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            mSlidingTabLayout.getTabAt(i).setCustomView(textview);
        }

        mSlidingTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.pager);

        // The tab count argument is not used by the adapter; the page count comes from
        // fragments.size(), which matches the tab count because both grow together.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), mSlidingTabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Keeps up to three pages on each side of the current one alive, so neighbouring tabs are
        // not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(3);
        // Every page change, from a swipe or a tab tap, re-evaluates which floating buttons are
        // visible for the new page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetTabLayout(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //Adding onTabSelectedListener to swipe views
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mSlidingTabLayout));
        // Together with the TabLayoutOnPageChangeListener above, this makes the sync two-way:
        // swipes move the tab indicator, and tab taps move the pager.
        mSlidingTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // setupActionButtons has to run first, because hideAllButtons dereferences the menu and
        // booking button fields that it assigns.
        setupActionButtons();
        hideAllButtons();

        moreOptionsView = findViewById(R.id.more_options_home_activity);
        moreOptionsView.setOnClickListener(this);

        imageUpload = findViewById(R.id.attach_img);
        imageUpload.setOnClickListener(this);

        // The helper reports picks through mImagePickListener, which opens the upload screen.
        mImagePickHelper = new ImagePickHelperNew(HomeActivityNew.this, null, false, mImagePickListener);

        // The launch extra picks a starting section. With 0, the default, neither branch matches
        // and the pager stays on the first tab.
        int openLoggingScreen = getIntent().getIntExtra(LandingPageConstants.HOME_SCREEN_EXTRA_LAUNCH_SCREEN_TYPE_INT, 0);

        if (openLoggingScreen == LandingPageConstants.HOME_SCREEN_LAUNCH_SCREEN_VITALS) {
            viewPager.setCurrentItem(vitalSectionPosition, false);
        } else if (openLoggingScreen == LandingPageConstants.HOME_SCREEN_LAUNCH_HABIT_STATISTICS) {
            GoogleAnalyticHelper.sendCustomEvent(HomeActivityNew.this, "CATEGORY_TRACK_HABIT", "ACTION_HABITS_INPUT_SCREEN");

            // The habits tab wins when it exists; otherwise the vitals tab is used if shown, and
            // the statistics screen is still started on top either way.
            if (!showHabitsFragment && showDiabetesModule) {
                viewPager.setCurrentItem(vitalSectionPosition);
            }
            if (showHabitsFragment) {
                viewPager.setCurrentItem(habitsSectionPosition);
            }

            Intent intent = new Intent(HomeActivityNew.this, HabitsActivity.class);
            startActivity(intent);

            // After starting the habits screen, this broadcast tells any listening component to
            // switch to habit statistics.
            sendBroadcast(new Intent(LandingPageConstants.ACTION_LAUNCH_HABIT_STATISTICS));
        }
    }

    /**
     * Treats any channel value of 1 or less, for example 0 or 1, as invalid for the account.
     */
    private void checkAcquisitionChannelValidity(long acq_channel) {
        if (acq_channel <= 1) {
            BasicResponse basicResponse = new BasicResponse();
            basicResponse.serverResponseString = "Acq channel issue with the patient. Fix it asap.";

            // The problem is reported before the user sees the dialog, so the report goes out even
            // if the user leaves.
            APIFactory.reportError(HomeActivityNew.this, basicResponse);

            final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
                    HomeActivityNew.this);
            alertDialog.setTitle("Unexpected Error!");

            alertDialog.setMessage("Oops! There is some unexpected problem with the" +
                    " " +
                    "account. Please contact CareTrack team for the solution.");

            alertDialog.setNegativeButton("Not Now",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            HomeActivityNew.this.finish();
                        }
                    });

            alertDialog.setPositiveButton("CALL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel: 18005550100"));
                            HomeActivityNew.this.startActivity(callIntent);
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();
            // All sessions end as soon as the dialog is shown, whichever button the user later
            // presses.
            SessionManager.getInstance(HomeActivityNew.this).endAllSessions(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The checks below are separate if statements rather than one chain, so a request code can
        // match more than one of them. The final else-if chain covers the picker, upload and vital
        // insert results.
        super.onActivityResult(requestCode, resultCode, data);

        // finish() only schedules the activity's end, so the remaining checks below still run for
        // this result.
        if (requestCode == 303) {
            finish();
        }

        // The result code chooses the follow-up. Codes 1 to 4 open the matching input type, 7
        // opens the static data screen, 8 dials the clinic, and any other code does nothing.
        if (requestCode == LandingPageConstants.REQUEST_CODE_AUTO_RESPONSE) {
            Intent intent = new Intent(HomeActivityNew.this, DiabetesInputActivity.class);
            switch (resultCode) {
                case 1:
                    intent.putExtra("extra_input_type", 1);
                    startActivity(intent);
                    break;

                case 2:
                    intent.putExtra("extra_input_type", 2);
                    startActivity(intent);
                    break;

                case 3:
                    intent.putExtra("extra_input_type", 3);
                    startActivity(intent);
                    break;

                case 4:
                    intent.putExtra("extra_input_type", 4);
                    startActivity(intent);
                    break;

                case 7:
                    Intent i = new Intent(HomeActivityNew.this, DiabetesStaticData.class);
                    startActivity(i);

                    overridePendingTransition(R.anim.slide_in_right, R.anim.stay);

                    break;

                case 8:
                    String phoneNum = "";

                    // Dials only when one of the two numbers is valid. For example, an invalid
                    // first number and a valid second number dials the second; with neither valid,
                    // nothing is launched.
                    if (ValidationChecks.isGlobalPhoneValid(mAppointmentNum1)) {
                        phoneNum = "tel:" + mAppointmentNum1;
                    }

                    else if (ValidationChecks.isGlobalPhoneValid(mAppointmentNum2)) {
                        phoneNum = "tel:" + mAppointmentNum2;
                    }

                    if (!phoneNum.isEmpty()) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse(phoneNum));
                        startActivity(callIntent);
                    }
                    break;

                default:
            }
        }

        // results meant for the image pick helper
        if (requestCode == ImagePickHelperNew.REQUEST_CODE_CAMERA || requestCode == ImagePickHelperNew.REQUEST_CODE_GALLERY || requestCode == ImagePickHelperNew.REQUEST_PDF_FILE) {
            // Only successful picks are forwarded to the helper, which then calls
            // mImagePickListener.onPicked. Cancelled picks just show a toast.
            if (resultCode == RESULT_OK) {
                mImagePickHelper.onActivityResult(requestCode, resultCode, data);
            } else {
                Toast.makeText(HomeActivityNew.this, "Dismissed!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_UPLOAD_IMAGE) {
            // Result from the upload screen started in onPicked.
            handleImageUpload(resultCode, data);
        } else if (resultCode == RESULT_OK) {
            // Maps the insert request to the section shown in the vitals tab: insulin 1, BP 2,
            // exercise 3. Any other successful request code, sugar included, shows section 0.
            int vitalSection = 0;
            switch (requestCode) {
                case LandingPageConstants.INSERT_INSULIN:
                    vitalSection = 1;
                    break;
                case LandingPageConstants.INSERT_BP:
                    vitalSection = 2;
                    break;
                case LandingPageConstants.INSERT_EXERCISE:
                    vitalSection = 3;
                    break;
            }
            // The catch covers any exception, including when the vitals tab is absent and
            // vitalSectionPosition is still -1, which makes get throw.
            try {
                ((AssortedVitalsFragment) fragments.get(vitalSectionPosition)).showVitalSection(vitalSection);
            } catch (Exception e) {
                Crashlytics.log("class cast exception in assorted vitals fragment!");
            }
        }
    }

    /**
     * Switches audio routing as a wired headset is plugged in or out.
     */
    private class AudioDeviceBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", 0);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A state of 1 means a headset is plugged in, so audio goes to it; 0 or a missing
            // extra turns the speaker back on.
            if (state == 1) {
                audioManager.setSpeakerphoneOn(false);
            } else {
                audioManager.setSpeakerphoneOn(true);
            }
        }

    }



    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(mShowCriticalUpdatePopup);
            if (audioDeviceBroadcast != null) {
                unregisterReceiver(audioDeviceBroadcast);
            }
        } catch (IllegalArgumentException e) {
            // The receiver was never registered when the activity finished during creation
        }
        super.onDestroy();
    }

    /**
     * Shows a long snackbar anchored to the floating button container, with yellow text.
     */
    private void showSnackbar(String message, int activityRequestCode) {
        Snackbar snackbar;
        View focusView = findViewById(R.id.fab_container);

        snackbar = Snackbar.make(focusView, message, Snackbar.LENGTH_LONG);

        // A request code of -1 means no action button; any other value adds an OK action that only
        // records an analytics event.
        if (activityRequestCode != -1) {
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoogleAnalyticHelper.sendCustomEvent(HomeActivityNew.this, "CATEGORY_SNACKBAR", "ACTION_REMINDER_POPUP_OPENED");
                }
            }).setActionTextColor(ContextCompat.getColor(HomeActivityNew.this, R.color.app_primary_color_green));
        }

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);

        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {

                super.onDismissed(snackbar, event);
            }
        });

        snackbar.show();
    }

    /**
     * Serves pages straight from the activity's fragments list, so tabs and pages stay aligned
     * only while that list keeps the tab order.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded vital entry menu; only a second press leaves the
        // screen.
        if (mFloatingActionMenu != null) {
            if (mFloatingActionMenu.isExpanded()) {
                mFloatingActionMenu.collapse();
                return;
            }
        }
        super.onBackPressed();
    }
    /**
     * Hides both floating controls, then shows the vital entry menu only on the vitals tab and the
     * booking button only on the visits tab.
     */
    public void resetTabLayout(int tabIndex) {
        L.d("Resetting tab layout");
        hideAllButtons();

        if (tabIndex == vitalSectionPosition) {
            animateView(mFloatingActionMenu);
        } else if (tabIndex == emrSectionPosition) {
            animateView(mBookAppointment);
        }
    }

    /**
     * Despite the name, this only makes the given view visible, skipping null.
     */
    private void animateView(View floatingButton) {
        L.d("animate view");

        if (floatingButton != null) {
            floatingButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called before any tab-specific button is shown, so at most one floating control is visible
     * at a time.
     */
    private void hideAllButtons() {
        L.d("hide all buttons");
        mFloatingActionMenu.setVisibility(View.GONE);
        mBookAppointment.setVisibility(View.GONE);
    }

    private ViewPager viewPager;

    /**
     * Finds the floating controls and routes their clicks to onClick. The dimmed background is
     * shown while the menu is expanded, so a tap outside the menu reaches onClick and collapses
     * it.
     */
    private void setupActionButtons() {
        mFloatingActionMenu = findViewById(R.id.floating_action_menu_input);
        findViewById(R.id.fab_dimmed_out_background).setOnClickListener(this);
        mFloatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                findViewById(R.id.fab_dimmed_out_background).setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                findViewById(R.id.fab_dimmed_out_background).setVisibility(View.GONE);
            }
        });

        add_sugar = findViewById(R.id.add_sugar_button);
        add_sugar.setOnClickListener(this);
        add_bp = findViewById(R.id.add_bp_button);
        add_bp.setOnClickListener(this);
        add_insulin = findViewById(R.id.add_insulin_button);
        add_insulin.setOnClickListener(this);
        add_exercise = findViewById(R.id.add_exercise_button);
        add_exercise.setOnClickListener(this);

        mBookAppointment = findViewById(R.id.book_appointment_fab);
        mBookAppointment.setOnClickListener(this);
    }

    FloatingActionButton add_bp;
    FloatingActionButton add_insulin;
    FloatingActionButton add_exercise;
    FloatingActionButton add_sugar;

    View moreOptionsView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_page_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Opens the attachment screen without a doctor id, unlike the attach button in
            // onClick, which passes doctorUUID.
            case R.id.image_attachment:
                Intent attachmentIntent = new Intent(HomeActivityNew.this, AttachmentActivity.class);
                startActivity(attachmentIntent);
                break;
            case R.id.navigation_feedback:
                final Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@caretrack.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "Suggestions & Feedback");
                email.putExtra(Intent.EXTRA_TEXT, "");

                startActivity(Intent.createChooser(email, "Send Feedback"));
                break;
            case R.id.navigation_settings:
                Intent settingsIntent = new Intent(HomeActivityNew.this, UserProfileActivity.class);
                startActivity(settingsIntent);
                break;

            case R.id.navigation_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey! Check out CareTrack, an amazing app that lets you manage your diabetes and stay connected with your doctor. Try the app here: https://caretrack.example/app");
                startActivity(Intent.createChooser(shareIntent, "Share"));
                break;
            default:
                // Any menu item not listed here, or any id the menu does not define, just shows a
                // placeholder toast; the method still reports the item as handled.
                Toast.makeText(HomeActivityNew.this, "Work in Progress",
                        Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    @Override
    public void update(int item_type, long uid) {
        Intent updateLogIntent = new Intent(HomeActivityNew.this, DiabetesInputActivity.class);
        updateLogIntent.setAction("intent_action_update");
        updateLogIntent.putExtra("extra_update_entity_row_id", uid);

        switch(item_type) {
            case 4:
                updateLogIntent.putExtra("extra_input_type", 1);
                break;

            case 5:
                updateLogIntent.putExtra("extra_input_type", 2);
                break;

            case 6:
                updateLogIntent.putExtra("extra_input_type", 3);
                break;

            case 7:
                updateLogIntent.putExtra("extra_input_type", 4);
                break;
        }

        startActivity(updateLogIntent);
    }

    @Override
    public void delete(int item_type, long uid) {
        LogDBHelper logDBHelper = LogDBHelper.getInstance(HomeActivityNew.this);

        switch(item_type) {
            case 4:
                logDBHelper.deleteSugar(uid);
                break;

            case 5:
                logDBHelper.deleteBP(uid);
                break;

            case 6:
                logDBHelper.deleteInsulin(uid);
                break;

            case 7:
                logDBHelper.deleteExercise(uid);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each add button starts the input screen for its vital with a request code, so
            // onActivityResult can show the matching section afterwards. It then collapses the
            // menu behind it.
            case R.id.add_bp_button:
                Intent addBPInputIntent = new Intent(HomeActivityNew.this, DiabetesInputActivity.class);
                addBPInputIntent.putExtra("extra_input_type", 2);
                startActivityForResult(addBPInputIntent, LandingPageConstants.INSERT_BP);
                overridePendingTransition(R.anim.activity_slide_in_up, R.anim.stay);
                mFloatingActionMenu.collapse();
                break;

            case R.id.add_exercise_button:
                Intent addExerciseInputIntent = new Intent(HomeActivityNew.this, DiabetesInputActivity.class);
                addExerciseInputIntent.putExtra("extra_input_type", 4);
                startActivityForResult(addExerciseInputIntent, LandingPageConstants.INSERT_EXERCISE);
                overridePendingTransition(R.anim.activity_slide_in_up, R.anim.stay);
                mFloatingActionMenu.collapse();
                break;

            case R.id.add_insulin_button:
                Intent addInsulinInputIntent = new Intent(HomeActivityNew.this, DiabetesInputActivity.class);
                addInsulinInputIntent.putExtra("extra_input_type", 3);
                startActivityForResult(addInsulinInputIntent, LandingPageConstants.INSERT_INSULIN);
                overridePendingTransition(R.anim.activity_slide_in_up, R.anim.stay);
                mFloatingActionMenu.collapse();
                break;

            case R.id.add_sugar_button:
                Intent addSugarInputIntent = new Intent(HomeActivityNew.this, DiabetesInputActivity.class);
                addSugarInputIntent.putExtra("extra_input_type", 1);
                startActivityForResult(addSugarInputIntent, LandingPageConstants.INSERT_SUGAR);
                overridePendingTransition(R.anim.activity_slide_in_up, R.anim.stay);
                mFloatingActionMenu.collapse();
                break;

            case R.id.attach_img:
                Intent attachmentIntent = new Intent(HomeActivityNew.this, AttachmentActivity.class);
                // doctorUUID is set only by setActiveDoctorDetails, so it is null here until that
                // has run.
                attachmentIntent.putExtra("DOCTOR_UUID", doctorUUID);
                startActivity(attachmentIntent);
                break;

            case R.id.call_email_rate_feedback:
                Intent contactIntent = new Intent(HomeActivityNew.this, ChatSupportActivity.class);
                startActivity(contactIntent);
                break;

            case R.id.more_options_home_activity:
                Intent userProfileIntent = new Intent(HomeActivityNew.this, UserProfileActivity.class);
                startActivity(userProfileIntent);
                break;

            case R.id.book_appointment_fab:
                showAppointmentBookingAlert();
                break;

            // A tap on the dimmed area only matters while the menu is expanded; it then collapses
            // the menu, which also hides the dim via the menu listener.
            case R.id.fab_dimmed_out_background:
                if (mFloatingActionMenu != null) {
                    if (mFloatingActionMenu.isExpanded()) {
                        mFloatingActionMenu.collapse();
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Asks before dialling the clinic. It picks the first valid appointment number the same way
     * onActivityResult does.
     */
    private void showAppointmentBookingAlert() {
        GoogleAnalyticHelper.sendCustomEvent(this, "CATEGORY_APPOINTMENT", "ACTION_APPOINTMENT_FLOATING_BUTTON");
        AlertDialog.Builder dialog = new AlertDialog.Builder(HomeActivityNew
                .this, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle("");
        dialog.setMessage("You can call the clinic to book an appointment.");
        // The later setCancelable(true) call overrides this one before the dialog is built, so the
        // dialog can be dismissed with back.
        dialog.setCancelable(false);

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton("Book Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String phoneNum = "";
                GoogleAnalyticHelper.sendCustomEvent(HomeActivityNew.this, "CATEGORY_APPOINTMENT", "ACTION_APPOINTMENT_BOOKED");

                if (ValidationChecks.isGlobalPhoneValid(mAppointmentNum1)) {
                    phoneNum = "tel:" + mAppointmentNum1;
                }

                else if (ValidationChecks.isGlobalPhoneValid(mAppointmentNum2)) {
                    phoneNum = "tel:" + mAppointmentNum2;
                }

                // Unlike the auto-response path, this dials even when neither number is valid, in
                // which case the intent carries an empty Uri.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse(phoneNum));
                startActivity(callIntent);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    ImagePickHelperNew mImagePickHelper;
    private ImageButton imageUpload;
    /**
     * Request code for the upload screen; onActivityResult routes it to handleImageUpload.
     */
    final int REQUEST_UPLOAD_IMAGE = 60;

    /**
     * Each chooser method records the visit and doctor first, then delegates to the helper. Its
     * result comes back through onActivityResult and then mImagePickListener.
     */
    @Override
    public void startCameraActivityForResult(String visit_salt, String doc_uuid) {
        currentVisitID = visit_salt;
        doctorUUIDForAttachment = doc_uuid;
        mImagePickHelper.startCameraActivityForResult();

    }

    @Override
    public void startGalleryPickForResult(String visit_salt, String doc_uuid) {
        currentVisitID = visit_salt;
        doctorUUIDForAttachment = doc_uuid;
        mImagePickHelper.startGalleryPickForResult();
    }

    @Override
    public void startPDFPickForResult(String visit_salt, String doc_uuid) {
        currentVisitID = visit_salt;
        doctorUUIDForAttachment = doc_uuid;
        mImagePickHelper.startPDFPickForResult();
    }


    IImagePickHelper.ImagePickListener mImagePickListener = new IImagePickHelper.ImagePickListener() {
        @Override
        public void onPicked(Bitmap bitmap, Uri uri, String filePath, Intent data) {
            // A picked file with a Uri goes to the upload screen, tagged with this screen's name,
            // for a result under REQUEST_UPLOAD_IMAGE. A null Uri only shows a toast.
            if (uri != null) {
                Intent intent = new Intent(HomeActivityNew.this, UploadImageActivityNew.class);
                intent.putExtra("file_path", filePath);
                intent.putExtra("class_name", "home_activity");
                intent.putExtra("file_uri", uri.toString());
                startActivityForResult(intent, REQUEST_UPLOAD_IMAGE);
            } else {
                Toast.makeText(HomeActivityNew.this, " Url is null!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Marks the app as in the foreground while this screen is started; onStop sets it back to
        // 0, so the two calls must stay paired.
        SessionManager.appRunningStatus = 1;
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus refuses to register a class with no subscriber method, so this handler lets the
     * register call in onStart succeed. The event itself is ignored.
     */
    @Subscribe
    public void onEvent(Attachment attachment) {
    }

    @Override
    public void onStop() {
        super.onStop();
        L.e("DoctorChatActivity onStop");
        SessionManager.appRunningStatus = 0;
        // Unregistering here matches the register in onStart. Registering twice without this would
        // make EventBus throw.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a blocking update prompt when the custom update action is broadcast.
     */
    private BroadcastReceiver mShowCriticalUpdatePopup = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeated broadcasts while the prompt is already up are ignored, so only one dialog
            // is shown.
            if (updatePopUpDialog != null && updatePopUpDialog.isShowing()) {
                return;
            }

            AppConfigModel appConfigModel = AppConfigModel.getAppUpdateInfo(HomeActivityNew.this);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeActivityNew.this, R.style.AppCompatAlertDialogStyle);
            alertDialog.setTitle("Update Available");
            alertDialog.setCancelable(false);

            // The prompt appears only when the criticality value equals 5 and the configured
            // latest version is newer than the installed one; otherwise the broadcast has no
            // effect.
            if (appConfigModel.getCriticality() == 5 && appConfigModel.getLatestappversion() > WelvaToUtils.getCurrentAppVersion(HomeActivityNew.this)) {
                alertDialog.setMessage(appConfigModel.getUpdateMessage());

                alertDialog.setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Tries the store app first and falls back to the web store
                                    // page when no activity handles the market Uri.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welvato.patient")));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.welvato.patient")));
                                }
                                // Both buttons close this screen, so a user who refuses the update
                                // cannot stay here.
                                finish();
                            }
                        });

                alertDialog.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                updatePopUpDialog = alertDialog.show();
            }


        }
    };

    private int getInitialX() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Saved horizontal chat head position, defaulting to 0. The screen size is read but not
        // used in the result.
        int value = chatHeadPreferences.getInt("initialX", (int) (0));

        return value;
    }


    private int getInitialY() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The default vertical position is half the screen height; for example, a 1920 pixel tall
        // display gives 960 unless a saved initialY exists.
        float f = (0.5f) * height;
        int value = chatHeadPreferences.getInt("initialY", (int) f);
        return value;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private ProgressBar progressBar;

    /**
     * Confirms a saved vital. With a subscription it shows a sharing notice, worded differently
     * for sugar; without one it offers to subscribe. Any exception while building the dialog is
     * swallowed.
     */
    private void showVitalAlert(String message, int activityRequestCode, boolean hasSubscription, final boolean isSugar) {
        try {
            StringBuilder sb = new StringBuilder();
            android.app.AlertDialog.Builder alertDialog;
            if (hasSubscription) {
                alertDialog = new android.app.AlertDialog.Builder(HomeActivityNew.this);
                if (isSugar) {
                    sb.append("Sugar values are shared with your doctor. ");
                    sb.append("You will be notified when they are viewed.");
                    alertDialog.setTitle("Sugar Added");
                } else {
                    sb.append("Values are shared with your doctor.");
                    alertDialog.setTitle("Vital Added");
                }

                alertDialog.setIcon(R.drawable.ic_confirmation);
                alertDialog.setMessage(sb.toString());
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                final android.app.AlertDialog dialog = alertDialog.create();
                dialog.setCanceledOnTouchOutside(false);

                // The dialog is shown only if the activity is not finishing, because showing a
                // dialog on a finishing activity can fail.
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                alertDialog = new android.app.AlertDialog.Builder(HomeActivityNew.this);
                alertDialog.setTitle("No Active Subscription");
                alertDialog.setIcon(R.drawable.ic_warning);
                alertDialog.setMessage("Your values are saved. But can not be shared with your doctor.");

                alertDialog.setNegativeButton("Subscribe Now",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Subscribing happens from the chat tab, so the pager jumps there;
                                // if chat is hidden the position is -1. The snackbar then shows
                                // the original message.
                                viewPager.setCurrentItem(chatSectionPosition);
                                dialog.dismiss();
                                showSnackbar(message, activityRequestCode);
                            }
                        });

                alertDialog.setPositiveButton("Later",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showSnackbar(message, activityRequestCode);
                            }
                        });

                final android.app.AlertDialog dialog = alertDialog.create();
                dialog.setCanceledOnTouchOutside(false);

                if (!isFinishing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the active doctor's id and clinic phone numbers for booking and attachments. It is
     * not called from onCreate, so these fields stay unset until some caller supplies a
     * subscription.
     */
    public void setActiveDoctorDetails(DoctorSubscriptionLocal activeDoctorSubscription) {
        try {
            String jsonMetaData = activeDoctorSubscription.getJsonMetaData();
            JSONObject jsonObject = new JSONObject(jsonMetaData);

            // Missing keys become empty strings, which fail phone validation, so booking falls
            // back to the other number.
            mAppointmentNum1 = jsonObject.has("phone1") ? jsonObject.getString("phone1") : "";
            mAppointmentNum2 = jsonObject.has("phone2") ? jsonObject.getString("phone2") : "";

            doctorUUID = activeDoctorSubscription.getDoctorIDString();

            String branchAddress;
            if(jsonObject.has("branch_address")) {
                branchAddress = jsonObject.getString("branch_address");
            }

            // Booking is allowed when at least one of the two numbers is valid.
            if (ValidationChecks.isGlobalPhoneValid(mAppointmentNum1) || ValidationChecks.isGlobalPhoneValid(mAppointmentNum2)) {
                mAppointmentAllowed = true;
            } else {
                mAppointmentAllowed = false;
            }
        } catch (Exception e) {
            // A null subscription or malformed metadata lands here; any fields already assigned
            // before the failure keep their new values.
            e.printStackTrace();
        }
    }

    public boolean hasCameraPermission() {
        return getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends a file to the doctor as a multipart request. A filename part carries the file, and a
     * text/plain part carries the JSON metadata. On success a sticky Attachment event announces
     * the stored path and label.
     */
    public void uploadImage(String filePath, String label, String category) {
        try {
            // Starts from a fresh base object from APIFactory each time, replacing the shared
            // field, so fields from an earlier upload do not leak into this one.
            jsonObject = APIFactory.getJSONObject();
            jsonObject.put("sender_id", SessionManager.getUserName());
            jsonObject.put("receiver_id", doctorUUID);
            jsonObject.put("role", "1");
            jsonObject.put("label", label);
            jsonObject.put("category", category);

            File file = new File(filePath);
            String compressedFilePath = filePath;

            // PDFs are uploaded as they are, images are compressed first
            if (!filePath.toLowerCase().contains(".pdf")) {
                // The check lowercases the path first, so for example Report.PDF counts as a PDF
                // and skips compression. Any other file is compressed into a folder on external
                // storage, and that compressed copy is what gets uploaded.
                File destination = new File(Environment.getExternalStorageDirectory(), "CareTrack");
                compressedFilePath = SiliCompressor.with(HomeActivityNew.this).compress(filePath, destination);
                file = new File(compressedFilePath);
            }

            // The MIME type comes from the original path, not the compressed one. If the lookup
            // yields null, the body is created with no media type.
            String mimeType = getMimeType(filePath);
            okhttp3.MultipartBody.Part part = MultipartBody.Part.createFormData(
                    "filename",
                    file.getName(),
                    RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : null, file)
            );

            // Metadata travels as a plain text JSON string beside the file part.
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

            Call<Chat> responseCall = apiInterface.uploadImage(part, requestBody);

            responseCall.enqueue(new retrofit2.Callback<Chat>() {
                @Override
                public void onResponse(Call<Chat> call, retrofit2.Response<Chat> response) {
                    // Success requires an HTTP success code plus a body with data. Anything else,
                    // such as an empty body, shows the generic error toast.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        Toast.makeText(getApplicationContext(), "File Uploaded Successfully...", Toast.LENGTH_LONG).show();

                        String filepath = response.body().getData().getFilepath();
                        String label = response.body().getData().getLabel();

                        // Posted sticky, so a subscriber that registers later still receives the
                        // latest uploaded attachment.
                        EventBus.getDefault().postSticky(new Attachment(filepath, label));
                    } else {
                        Toast.makeText(getApplicationContext(), "Some error occurred...", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Chat> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Error uploading File", Toast.LENGTH_LONG).show();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds a MIME type from the file extension. If the platform helper finds no extension, the
     * text after the last dot is used instead; with no dot, lastIndexOf gives -1 and the whole
     * string becomes the extension. An unknown extension yields null.
     */
    public static String getMimeType(String url) {
        String type = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension.isEmpty()) {
            int index = url.lastIndexOf('.');
            extension = url.substring(index + 1);
        }

        // The extension is never null at this point, since both branches above produce a string.
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Fetches the user's translations and caches them in private preferences. Failures are
     * ignored, so the cache keeps its previous contents.
     */
    private void getLanguageTranslations() {
        final JSONObject jsonObject = new JSONObject();
        try {
            // The email, password and app token are packed into one JSON object, sent as the
            // single form field param by getParams below.
            jsonObject.put("user_email", SessionManager.mUserInfo.getEmail());
            jsonObject.put("password", SessionManager.mUserInfo.getPassword());
            jsonObject.put("token",  new UserSessionUtil().getAppToken(HomeActivityNew.this));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest request =  new StringRequest(Request.Method.POST, "https://api.caretrack" +
                ".example/rest/patientapp/myTranslations.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    JSONObject dataObject = responseObject.optJSONObject("data");

                    if(dataObject != null) {
                        JSONObject translationsObject = dataObject.optJSONObject("translations");
                        // The language defaults to en when the server omits it. Both values are
                        // written only if a translations object is present.
                        String language = dataObject.optString("last_translated_to", "en");

                        if(translationsObject != null) {
                            String json = translationsObject.toString();
                            SharedPreferences.Editor sharedPreferences = getSharedPreferences("language_translations_shared_pref", MODE_PRIVATE).edit();
                            sharedPreferences.putString("translations", json);
                            sharedPreferences.putString("selected_language", language);
                            sharedPreferences.apply();
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Volley sends these params form-encoded in the POST body.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("param", jsonObject.toString());
                return map;
            }
        };

        // The queue is built once and reused for later requests, including from later instances of
        // this screen.
        if (translationRequestQueue == null) {
            translationRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        translationRequestQueue.add(request);
    }

    /**
     * Receives the result of the upload screen started from onPicked; it branches on success or
     * cancel.
     */
    private void handleImageUpload(int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {

        }
        else if(resultCode == RESULT_CANCELED) {

        }
    }
}
