/*
 * Sign-in and registration screen built from two tabs over a ViewPager. onCreate builds REGISTER
 * and LOGIN tabs, keeps the tab and pager selection in step, and opens the login tab when the
 * intent extra is 1 or absent. authExistingUser sends the email and a hashed password through
 * UIController and blocks the screen with a progress overlay meanwhile. On success it starts a
 * session, broadcasts AUTHENTICATION_SUCCESSFUL and replaces itself with the home screen. On
 * failure it unblocks and shows a toast. While the screen is blocked, back presses only show a
 * please-wait message.
 */
package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.interfaces.AuthInteractionListener;
import com.welvato.patient.model.Patient;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.fragments.auth.UserSignInFragment;
import com.welvato.patient.ui.fragments.auth.UserSignUpFragmentNew;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.PlixExceptionUtils;

public class AuthorizationActivity extends AppCompatActivity implements AuthInteractionListener {

    private static final int REQUEST_CODE_SELECT_PICTURE = 1;
    public static final String INTENT_EXTRA_USER_AUTHORISATION_WAY = "user_auth_way";
    public static final String AUTHENTICATION_SUCCESSFUL = "authentication_successful";
    private static final String GCM_TAG = "GCM";
    private Long mRequestID;

    private ResultReceiver mChooserCallback;
    private SessionManager mSessionManager;
    Uri outputFileUri;
    private boolean mBlockUIOperations = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_new);
        mSessionManager = SessionManager.getInstance(this);
        // Defaults to 1 when the extra is missing, so the login tab is shown unless the caller
        // passes another value.
        int userAuthWay = getIntent().getIntExtra(INTENT_EXTRA_USER_AUTHORISATION_WAY, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("REGISTER"));
        tabLayout.addTab(tabLayout.newTab().setText("LOGIN"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = findViewById(R.id.pager);
        // The page count comes from the tab count, 2 here, so pages 0 and 1 match REGISTER and
        // LOGIN.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        if (userAuthWay == 1) {
            // Show the login tab.
            viewPager.setCurrentItem(1);
        }
        // These two listeners sync both ways: swiping moves the selected tab, and tapping a tab
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        GoogleAnalyticHelper.sendScreenEvent(this, "AUTHENTICATION PAGE");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void selectUserAuthWay(int authWay) {
        throw new UnsupportedOperationException("This functionality is not expected.");
    }

    @Override
    public void accountRetrievalHelp() {
        Intent intent = new Intent();
        intent.setClass(this, LoginHelpActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_up, R.anim.stay);
    }

    @Override
    public void authExistingUser(final String mEmail, final String password) {
        UserResponse request = new UserResponse();
        request.mEmail = mEmail;
        // The token sent is WelvaToUtils.md5 of the password, not the raw password.
        request.mToken = WelvaToUtils.md5(password);
        // Blocks before the request starts. Each branch of onResult either unblocks or leaves the
        // activity through launchLandingPage.
        blockUIOperations();
        UIController.getUserByEmail(this, request, new IResultListener<UserResponse>() {
            @Override
            public void onResult(UserResponse result) {
                if (result.success) {
                    // The session is keyed by the UUID of the patient model the server returned.
                    mSessionManager.createUserSession(result.localPatientModel.getUuid());
                    launchLandingPage(false);

                } else {
                    // UNAUTHORIZED gets a fixed credentials message; any other error shows the
                    // response's own message.
                    if (result.customErrorCode == BasicResponse.UNAUTHORIZED) {
                        unBlockUIOperations();
                        Toast.makeText(AuthorizationActivity.this,"Invalid username or password!",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        unBlockUIOperations();
                        if(AuthorizationActivity.this != null)
                        Toast.makeText(AuthorizationActivity.this, result.getCustomErrorMessage(AuthorizationActivity.this), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void createNewUser(Patient patient, String doctorCode) {
        UserResponse request = new UserResponse();
        request.localPatientModel = patient;
        blockUIOperations();
        Toast.makeText(this,"Method not implemented!",Toast.LENGTH_SHORT).show();
    }



    private void blockUIOperations() {
        findViewById(R.id.progress_bar__auth).setVisibility(View.VISIBLE);
        // The overlay consumes every touch, so the views beneath can't be used while a request
        // runs.
        findViewById(R.id.progress_bar__auth).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mBlockUIOperations = true;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the screen is blocked, so the user can't leave mid-request.
        if(mBlockUIOperations)
            Toast.makeText(this, PlixExceptionUtils.EXCEPTION_MSG_PLEASE_WAIT, Toast.LENGTH_SHORT).show();
        else
            super.onBackPressed();
    }

    private void unBlockUIOperations() {
        // Only hides the overlay. Its touch listener stays but has no effect on a view that is
        // gone.
        findViewById(R.id.progress_bar__auth).setVisibility(View.GONE);
        mBlockUIOperations = false;
    }

    private void launchLandingPage(boolean firstTimeUser) {
        // The broadcast goes out before the home screen starts. finish() then removes this screen,
        // so back from home does not return to it.
        sendBroadcast(new Intent(AUTHENTICATION_SUCCESSFUL));
        Intent intent = new Intent(this,HomeActivityNew.class);
        // Sign-in always passes false here.
        intent.putExtra("first_time_user", firstTimeUser);
        startActivity(intent);
        finish();
    }


    /**
     * FragmentStatePagerAdapter may destroy offscreen fragments and recreate them through getItem,
     * so each call builds a new instance.
     */
    class PagerAdapter extends FragmentStatePagerAdapter{
        int mNumOfTabs = 2;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return UserSignUpFragmentNew.newInstance("", "");
                case 1:
                    return UserSignInFragment.newInstance("", "");
                default:
                    // Unreachable while the count is 2, since the pager asks only for positions
                    // below getCount().
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

    }
}
