/*
 * Presents the onboarding intro: a ViewPager of intro fragments over a background whose color is
 * blended from a small color table as the pages scroll. The sign-in and sign-up buttons go through
 * selectUserAuthWay to open the login or phone number screen, while this activity stays
 * underneath. A receiver registered in onResume closes the intro when an authentication_successful
 * broadcast arrives. The remaining AuthInteractionListener callbacks do nothing here.
 */
package com.welvato.patient.ui.activities;

import android.animation.ArgbEvaluator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.interfaces.AuthInteractionListener;
import com.welvato.patient.model.Patient;
import com.welvato.patient.ui.activities.onboarding.LoginActivity;
import com.welvato.patient.ui.fragments.BaseFragment;
import com.welvato.patient.ui.fragments.auth.intro.IntroFifthFragment;
import com.welvato.patient.ui.fragments.auth.intro.IntroFirstFragment;
import com.welvato.patient.ui.fragments.auth.intro.IntroFourthFragment;
import com.welvato.patient.ui.fragments.auth.intro.IntroSecondFragment;
import com.welvato.patient.ui.fragments.auth.intro.IntroSixthFragment;
import com.welvato.patient.ui.fragments.auth.intro.IntroThirdFragment;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

public class IntroActivity extends AppCompatActivity implements AuthInteractionListener, View.OnClickListener {
    /**
     * The pager reports this as its page count, so with a value of 1 only position 0 is shown and
     * the position constants above 0 are never requested.
     */
    private static final int NUM_OF_SECTIONS = 1;

    /**
     * Page positions used by getItem; the fragment chosen for each position does not follow the
     * number in its name.
     */
    private static final int FRAGMENT_ONE_POS = 0;
    private static final int FRAGMENT_TWO_POS = 1;
    private static final int FRAGMENT_THREE_POS = 2;
    private static final int FRAGMENT_FOURTH_POS = 3;
    private static final int FRAGMENT_FIFTH_POS = 4;
    private static final int FRAGMENT_SIXTH_POS = 5;

    private ScreenSlidePagerAdapter mPagerAdapter;
    private ViewPager mPager;
    private View mSkipButton;
    private View mSignIn;
    private View mSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        // One color per page position, three entries; the scroll listener reads index position and
        // position + 1.
        colors = new Integer[]{
                ContextCompat.getColor(this, R.color.intro_screen_color1),
                ContextCompat.getColor(this, R.color.intro_screen_color2),
                ContextCompat.getColor(this, R.color.intro_screen_color4),
        };

        intro_background = findViewById(R.id.intro_background);
        mPager = findViewById(R.id.intro_screen_pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        ExtensiblePageIndicator extensiblePageIndicator = findViewById(R.id.intro_screen_indicator);
        extensiblePageIndicator.initViewPager(mPager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blend the background color between the current and the next page
                if (position < (mPagerAdapter.getCount() - 1) && position < (colors.length - 1)) {
                    // ArgbEvaluator interpolates each ARGB channel linearly, so position 0 with
                    // offset 0.5 gives the color halfway between colors[0] and colors[1]. Both
                    // bounds are checked so position + 1 stays inside colors; with a page count of
                    // 1 the test fails at position 0 and the last color is set instead.
                    intro_background.setBackgroundColor(
                            (Integer) argbEvaluator.evaluate(
                                    positionOffset,
                                    colors[position],
                                    colors[position + 1]
                            )
                    );
                } else {
                    // the last page color
                    intro_background.setBackgroundColor(colors[colors.length - 1]);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSignIn = findViewById(R.id.user_auth_signIn);
        mSignUp = findViewById(R.id.user_auth_signUp);
        mSignIn.setOnClickListener(this);
        mSignUp.setOnClickListener(this);

        // Logged once per creation of the activity, not on each resume.
        GoogleAnalyticHelper.sendScreenEvent(IntroActivity.this, "INTRO PAGE");
    }


    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view ID.
        switch (view.getId()) {
            case R.id.user_auth_signIn:
                selectUserAuthWay(AuthInteractionListener.USER_AUTH_SIGNIN);
                break;
            case R.id.user_auth_signUp:
                selectUserAuthWay(AuthInteractionListener.USER_AUTH_SIGNUP);
                break;
        }
    }

    /**
     * Set in onCreate before the pager listener can run, which reads it on every scroll.
     */
    View intro_background;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    Integer[] colors = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume but unregistered only in onDestroy.
        registerReceiver(requestReceiver, new IntentFilter("authentication_successful"));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(requestReceiver);
    }

    /**
     * Closes the intro after a sign-in or sign-up elsewhere reports success, so back navigation
     * does not return here.
     */
    BroadcastReceiver requestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction != null && intentAction.equalsIgnoreCase("authentication_successful")) {
                finish();
            }
        }
    };

    /**
     * Other authWay values start nothing. The intro itself stays open until the broadcast above.
     */
    @Override
    public void selectUserAuthWay(int authWay) {
        // 1 = sign in, 2 = sign up
        switch (authWay) {
            // Sign-in opens LoginActivity; sign-up opens PhoneNumberActivity, reusing the same
            // intent variable.
            case AuthInteractionListener.USER_AUTH_SIGNIN:
                Intent phoneNumberIntent = new Intent(IntroActivity.this, LoginActivity.class);
                startActivity(phoneNumberIntent);
                break;
            case AuthInteractionListener.USER_AUTH_SIGNUP:
                phoneNumberIntent = new Intent(IntroActivity.this, PhoneNumberActivity.class);
                startActivity(phoneNumberIntent);
                break;
        }
    }

    @Override
    public void authExistingUser(String phone, String password) {

    }

    @Override
    public void createNewUser(Patient info, String doctorCode) {

    }

    @Override
    public void accountRetrievalHelp() {

    }


    /**
     * FragmentStatePagerAdapter creates each page on demand through getItem and can drop and
     * recreate pages as the user swipes.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 yields IntroFifthFragment; an out-of-range position falls back to
            // IntroFirstFragment, so the method never returns null.
            BaseFragment fragment = null;
            switch (position) {
                case FRAGMENT_FIFTH_POS:
                    fragment = IntroThirdFragment.newInstance("", "");
                    break;
                case FRAGMENT_FOURTH_POS:
                    fragment = IntroFourthFragment.newInstance("", "");
                    break;
                case FRAGMENT_SIXTH_POS:
                    fragment = IntroSixthFragment.newInstance("", "");
                    break;
                case FRAGMENT_THREE_POS:
                    fragment = IntroFirstFragment.newInstance("", "");
                    break;
                case FRAGMENT_TWO_POS:
                    fragment = IntroSecondFragment.newInstance("", "");
                    break;
                case FRAGMENT_ONE_POS:
                    fragment = IntroFifthFragment.newInstance("", "");
                    break;
                default:
                    fragment = IntroFirstFragment.newInstance("", "");
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This count bounds both the pages the pager can show and the color blend test in the
            // scroll listener.
            return NUM_OF_SECTIONS;
        }
    }
}
