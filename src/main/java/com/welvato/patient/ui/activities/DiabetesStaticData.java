/*
 * Collects a patient's diabetes profile over three swipeable pages (diabetes essentials, other
 * conditions, health essentials) and then uploads it. Each page receives the same Patient object,
 * taken from the session, and reports edits back through the listener methods at the bottom, which
 * write straight into that object. The Next button walks the pages and on the last one saves and
 * closes. The skip menu item closes without saving. Back steps to the previous page before leaving
 * the screen.
 */
package com.welvato.patient.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.interfaces.DiabetesStaticDataListener;
import com.welvato.patient.model.Patient;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.fragments.BaseFragment;
import com.welvato.patient.ui.fragments.diabetes.staticData.StaticDataFragmentFour;
import com.welvato.patient.ui.fragments.diabetes.staticData.StaticDataFragmentOne;
import com.welvato.patient.ui.fragments.diabetes.staticData.StaticDataFragmentThree;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

import java.util.Calendar;
import java.util.Date;

public class DiabetesStaticData extends AppCompatActivity implements DiabetesStaticDataListener {

    /**
     * Placeholder entry for the type chooser; changeDiabetesType treats it like null and stores an
     * empty type.
     */
    public static final String SELECT_DIABETES_TYPE = "Select diabetes type";
    public static final String DIABETES_TYPE1 = "Type 1 Diabetic";
    public static final String DIABETES_TYPE2 = "Type 2 Diabetic";
    public static final String DIABETES_TYPE_GESTATIONAL = "Gestational Diabetic";
    /**
     * This value and the next end with a space, so any exact comparison against them must include
     * it.
     */
    public static final String DIABETES_TYPE_GESTATIONAL_TYPE1 = "Gestational and Type 1 Diabetic ";
    public static final String DIABETES_TYPE_GESTATIONAL_TYPE2 = "Gestational and Type 2 Diabetic ";

    public static final String PROBLEMS_EYE = "Eye";
    public static final String PROBLEMS_KIDNEY = "Kidney";
    public static final String PROBLEMS_CHOLESTEROL = "Cholesterol";
    public static final String PROBLEMS_FOOT = "Foot";
    public static final String PROBLEMS_HEART = "Heart";
    public static final String PROBLEMS_BP = "BP";

    /**
     * Page count for the pager; index NUM_OF_SECTIONS - 1, that is 2, is the page where the button
     * reads Save and a click saves.
     */
    private static final int NUM_OF_SECTIONS = 3;

    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    Patient mPatient;
    private Button mNextButton;

    /**
     * Holds whichever page getItem built or returned most recently. The pager may ask for pages
     * next to the visible one, so this need not be the page on screen.
     */
    BaseFragment mCurrentFragment;

    private static final int FRAGMENT_DIABETES_ESSENTIALS = 0;
    private static final int FRAGMENT_OTHER_CONDITIONS = 1;
    private static final int FRAGMENT_HEALTH_ESSENTIALS = 2;

    boolean isInsulinDependent;
    private Toolbar mToolBar;

    /**
     * One cached page per position, so a repeated getItem for a position hands back the same
     * fragment instance.
     */
    BaseFragment mDiabetesEssentials;
    BaseFragment mOtherConditions;
    BaseFragment mHealthEssentials;
    BaseFragment mDiabetesOptional;
    /**
     * True only when the activity was started with the edit action; it is passed on to the first
     * page.
     */
    private boolean updateProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diabetes_static_data);
        mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }
        // Called only for its side effect; the return value is discarded and the patient is then
        // read from the static field.
        SessionManager.getInstance(this);

        mPatient = SessionManager.mUserInfo;

        // An intent built by startDiabetesUpdateActivity carries the edit action. It is matched
        // case-insensitively.
        String action = getIntent().getAction();
        if (action != null) {
            if (action.equalsIgnoreCase(ACTION_EDIT_DIABETES_PROFILE)) {
                findViewById(R.id.main_content_area).setVisibility(View.VISIBLE);
                updateProfile = true;
            }
        }

        findViewById(R.id.main_content_area).setVisibility(View.VISIBLE);
        mPager = findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // The button label follows scrolling, not just page selection. position is the page at the
        // left edge, so swiping back from page 2 reports position 1 and the label returns to Next.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == (NUM_OF_SECTIONS - 1)) {
                    mNextButton.setText("Save");
                } else {
                    mNextButton.setText("Next");
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ExtensiblePageIndicator indicator = findViewById(R.id.indicator);
        indicator.initViewPager(mPager);

        mNextButton = findViewById(R.id.nextButton);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on page 0 a click moves to page 1 and keeps Next; on page 1 it moves to
                // page 2 and sets Save; on page 2 it saves and closes.
                int position = mPager.getCurrentItem();
                if (position == (NUM_OF_SECTIONS - 1)) {
                    startMainActivity(true);
                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                    if (position == (NUM_OF_SECTIONS - 2))
                        mNextButton.setText("Save");
                    else
                        mNextButton.setText("Next");
                }
            }
        });

        GoogleAnalyticHelper.sendScreenEvent(this, "STATIC DATA");
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen pages and call getItem again. The cached
     * fields make it reuse the earlier instance instead of building a fresh one.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment pageFragment = null;
            switch (position) {
                case FRAGMENT_DIABETES_ESSENTIALS:
                    // The first page also receives updateProfile; the other two receive only the
                    // patient.
                    if (mDiabetesEssentials != null) {
                        pageFragment = mDiabetesEssentials;
                    } else {
                        pageFragment = StaticDataFragmentOne.getInstance(mPatient, updateProfile);
                        mDiabetesEssentials = pageFragment;
                    }
                    break;
                case FRAGMENT_OTHER_CONDITIONS:
                    if (mOtherConditions != null) {
                        pageFragment = mOtherConditions;
                    } else {
                        pageFragment = StaticDataFragmentThree.getInstance(mPatient);
                        mOtherConditions = pageFragment;
                    }
                    break;
                case FRAGMENT_HEALTH_ESSENTIALS:
                    if (mHealthEssentials != null) {
                        pageFragment = mHealthEssentials;
                    } else {
                        pageFragment = StaticDataFragmentFour.getInstance(mPatient);
                        mHealthEssentials = pageFragment;
                    }
                    break;
            }
            mCurrentFragment = pageFragment;
            return pageFragment;
        }

        @Override
        public int getCount() {
            return NUM_OF_SECTIONS;
        }
    }


    /**
     * saveAllData only starts the request; finish runs at once without waiting for the result.
     */
    private void startMainActivity(boolean saveData) {
        if (saveData)
            saveAllData();
        if (!updateProfile) {
            finish();
        } else
            finish();
    }

    private static final String ACTION_EDIT_DIABETES_PROFILE = "com.welvato.patient.edit_diabetes_profile";

    /**
     * Opens the screen in edit mode by setting the action that onCreate checks for.
     */
    public static void startDiabetesUpdateActivity(Context context) {
        Intent intent = new Intent(context, DiabetesStaticData.class);
        intent.setAction(ACTION_EDIT_DIABETES_PROFILE);
        context.startActivity(intent);
    }

    /**
     * Sends the session patient, with every edit the pages made, through
     * UIController.udateUserProfile. The listener shows a toast for success, or for failure with
     * the server's custom error text.
     */
    private void saveAllData() {
        UserResponse userResponse = new UserResponse();
        userResponse.localPatientModel = mPatient;
        // Marks the upload as a background event with no network retry.
        userResponse.isBackgroundEvent = true;
        userResponse.isNetworkRetry = false;
        UIController.udateUserProfile(getApplicationContext(), userResponse, new
                IResultListener<UserResponse>() {
                    @Override
                    public void onResult(UserResponse subscriptionResponse) {
                        if (subscriptionResponse.success) {
                            if (DiabetesStaticData.this != null) {
                                Toast.makeText(DiabetesStaticData.this, "Updated successfully!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (DiabetesStaticData.this != null) {
                                Toast.makeText(DiabetesStaticData.this, "Unable to update." + subscriptionResponse.getCustomErrorMessage(DiabetesStaticData.this), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_diabetes_static_data, menu);
        return true;
    }

    /**
     * The skip item leaves without saving; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_skip) {
            startMainActivity(false);
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stored as 1 for yes and -1 for no. This is the only setter here that checks for a missing
     * patient.
     */
    @Override
    public void changeInsulinDependent(boolean enabled) {
        this.isInsulinDependent = enabled;
        if (mPatient != null) {
            mPatient.setInsulinDependent(isInsulinDependent ? 1l : -1l);
        }
    }

    /**
     * Also reached from the toolbar arrow. On page 0 the screen closes; otherwise it moves back
     * one page without animation.
     */
    @Override
    public void onBackPressed() {
        if (mPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }


    /**
     * Null or the placeholder becomes an empty string, so an unchosen type is stored as empty.
     */
    @Override
    public void changeDiabetesType(String diabetesType) {
        if (diabetesType == null || diabetesType.equalsIgnoreCase(SELECT_DIABETES_TYPE)) {
            diabetesType = "";
        }
        mPatient.setDiabetesType(diabetesType);
    }


    /**
     * Null means unanswered and leaves the stored value alone; true is stored as 1 and false as
     * -1.
     */
    @Override
    public void changeFamilyHistory(Boolean familyHistory) {
        if (familyHistory != null) {
            mPatient.setFamilyHistory(familyHistory ? 1l : -1l);
        }
    }

    /**
     * Turns "years since diagnosis" into a calendar year, using the year part of the current date
     * only.
     */
    @Override
    public void changeYearsSince(Long yearsSince) {

        Date now = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        int year = cal.get(Calendar.YEAR);
        // Example: if the current year is Y and yearsSince is 5, the patient is stored as detected
        // in Y - 5.
        long diagnosedOn = year - yearsSince;
        mPatient.setDetectedIn(diagnosedOn);
    }

    /**
     * Non-empty text is stored on the patient through setQbLogin. Null or empty text leaves the
     * previous value in place.
     */
    @Override
    public void changeOtherConditions(String otherConditions) {
        if (otherConditions != null && !otherConditions.isEmpty()) {
            mPatient.setQbLogin(otherConditions);
        }
    }

    /**
     * Null or 0 is ignored, so a weight can be set here but never cleared to zero.
     */
    @Override
    public void changeWeight(Long weight) {
        if (weight != null && weight != 0) {
            mPatient.setWeight(weight);
        }
    }

    /**
     * Same rule as weight: null or 0 leaves the stored height untouched.
     */
    @Override
    public void changeHeight(Long height) {
        if (height != null && height != 0) {
            mPatient.setHeight(height);
        }
    }

}
