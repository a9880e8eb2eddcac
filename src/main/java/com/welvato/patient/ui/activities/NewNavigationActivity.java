/*
 * Hosts a toolbar and a navigation drawer. onCreate only sets the layout and gets the
 * SessionManager. The drawer, its toggle and the menu handling are set up in enableDrawer.
 * enableDrawer has to run before onPostCreate and before any configuration change, because both
 * use mDrawerToggle. Back first closes an open drawer. The drawer menu handles share, feedback and
 * logout.
 */
package com.welvato.patient.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.service.SessionManager;

public class NewNavigationActivity extends AppCompatActivity {
    private TextView mProfileName;

    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;

    private Activity mActivity;

    private String mCurrentTitle;

    private Toolbar toolbar;

    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_navigation);

        this.mActivity = this;
        this.mSessionManager = SessionManager.getInstance(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toolbar's drawer icon in line with the drawer's open or closed state once
        // creation, including any state restore, is done.
        mDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // mDrawerLayout is set only by enableDrawer, hence the null check. If the drawer is open,
        // back closes it and goes no further.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its icon for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The parameter is the id of the DrawerLayout in this layout. The toolbar becomes the support
     * action bar so the toggle can drive its navigation icon. app_name serves as both the open and
     * the close description.
     */
    public void enableDrawer(@IdRes int mDrawerId) {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        mDrawerLayout = findViewById(mDrawerId);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                toolbar,
                R.string.app_name,
                R.string.app_name
        );

        // Registers the toggle so drawer slides and state changes update the toolbar icon.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        NavigationView mNavigationView = findViewById(R.id.navigation_view);
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.navigation_share:
                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                String shareBody = "Hey! Check out MediLink, an amazing app that lets you manage your diabetes and stay connected with your doctor. Try the app here: https://app.example/get";
                                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                Intent shareWindow = Intent.createChooser(shareIntent, "Share");
                                startActivity(shareWindow);
                                // Closes the drawer after the chooser starts, so the drawer is
                                // shut when the user comes back.
                                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                                }
                                break;
                            case R.id.navigation_feedback:
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("message/rfc822");
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                                intent.putExtra(Intent.EXTRA_SUBJECT, "Suggestions & Feedback");
                                intent.putExtra(Intent.EXTRA_TEXT, "");
                                Intent chooser = Intent.createChooser(intent, "Send Feedback");
                                startActivity(chooser);

                                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                                }
                                break;
                            // Does nothing. Returning true below still marks the item selected,
                            // and the drawer stays open.
                            case R.id.navigation_doctor_connect:
                                break;
                            case R.id.navigation_logout:
                                // Ends the sessions through SessionManager before leaving. The
                                // flags below then start IntroActivity in a fresh task and drop
                                // every existing screen, so back cannot return to signed-in
                                // screens.
                                mSessionManager.endAllSessions(true);
                                Intent i = new Intent(NewNavigationActivity.this, IntroActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                                break;
                            default:
                                Toast.makeText(NewNavigationActivity.this, "Work in Progress", Toast.LENGTH_SHORT).show();
                        }
                        // Returning true shows the chosen item as selected.
                        return true;
                    }
                });
    }
}
