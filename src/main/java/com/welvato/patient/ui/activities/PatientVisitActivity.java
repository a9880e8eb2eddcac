/*
 * Shows a patient's clinic visits as one scrollable tab per visit, each tab backed by a page in a
 * ViewPager. A CursorLoader reads the visits from the local provider, newest first. onLoadFinished
 * rebuilds the lists entities and fragmentList, the tabs and the pager count together, so index i
 * in each means the same visit. onCreate also asks UIController to load visits from the server and
 * links tab and pager selection both ways. The options menu shows the current language code and
 * opens a dialog whose choice updates the static selectedLanguageCode and rebuilds the pager
 * pages.
 */
package com.welvato.patient.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.welvato.patient.R;
import com.welvato.patient.model.emr.VisitLocalEntity;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.fragments.PatientVisitFragment;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.languageTranslation.LanguageModel;
import com.welvato.patient.util.languageTranslation.Languages;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientVisitActivity extends AppCompatActivity {
    private Toolbar            mToolBar;
    private TabLayout          mSlidingTabLayout;
    /**
     * Visits converted from the last non-empty cursor, in the same order as fragmentList and the
     * tabs.
     */
    List<VisitLocalEntity> entities       = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private VisitCallbacks     mVisitCallbacks;
    private Languages          languages;
    /**
     * Static, so the chosen language code outlives this instance and is readable without a
     * reference to it; it starts as "en" and is overwritten from preferences in onCreate.
     */
    public static String selectedLanguageCode = "en";
    /**
     * Parsed from the stored translations text in onCreate; it keeps its earlier value if that
     * text fails to parse.
     */
    public static JSONObject translationsJson;
    /**
     * Index into languages.languagesArr for the language in use; selectedLangPosTemp holds the
     * dialog's pending pick until OK is pressed.
     */
    private int selectedLangPos = 0;
    private int selectedLangPosTemp = 0;
    SharedPreferences translationPrefs;
    TextView changeLanguageMenuItemText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_visit);
        translationPrefs = getSharedPreferences("language_translations_shared_pref", Context.MODE_PRIVATE);
        languages = new Languages();
        // The saved code defaults to "en" when none is stored, and the menu and dialog work with
        // its list position.
        selectedLanguageCode = translationPrefs.getString("selected_language", "en");
        selectedLangPos = languages.getLanguagePosition(selectedLanguageCode);
        try {
            String translation = getSharedPreferences("language_translations_shared_pref", Context.MODE_PRIVATE)
                    .getString("translations", "");
            // An empty or malformed stored string throws here; the exception is only printed, so
            // the screen still opens.
            translationsJson = new JSONObject(translation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSlidingTabLayout = findViewById(R.id.tab_layout_visit_patient);
        mSlidingTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        mSlidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.pager);

        // The tab count at this point is only a starting value; onLoadFinished sets the real count
        // before the adapter is attached to the pager.
        adapter = new PagerAdapter(getSupportFragmentManager(), mSlidingTabLayout.getTabCount());
        // Keeps up to three pages on each side of the current one alive, so nearby visits are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);

        // The user id is folded into the loader's selection, so only this patient's rows are read.
        mVisitCallbacks = new VisitCallbacks(SessionManager.getInstance(this).getUserID());
        // The id is fixed, so a recreated activity takes up the loader it started before.
        getSupportLoaderManager().initLoader(0, null, mVisitCallbacks);
        PatientInfoResponse response = new PatientInfoResponse();
        response.notifyDBChage = true;
        // Only failure is handled here: the tabs are built by the loader callbacks, not from this
        // result, so success needs no action.
        UIController.loadPatientVisits(this, response, new IResultListener<PatientInfoResponse>() {
            @Override
            public void onResult(final PatientInfoResponse result) {
                if (result.success) {
                    // no - op
                } else {
                    Toast.makeText(PatientVisitActivity.this, response.getCustomErrorMessage(PatientVisitActivity.this), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Pager swipes move the tab indicator and the tab listener below moves the pager, keeping
        // the two in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.mSlidingTabLayout));
        mSlidingTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition());
                } catch (Exception e) {
                    Crashlytics.log("unable to set view pager");
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    Cursor data;

    @Override
    protected void onDestroy() {
        if (data != null)
            data.close();
        super.onDestroy();
    }

    /**
     * Serves pages straight from fragmentList; the count is held separately, so it must be updated
     * before each setAdapter call.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        public void setNumberOfTabs(int numOfTabs) {
            mNumOfTabs = numOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end of fragmentList yield null instead of throwing.
            if (position < fragmentList.size())
                return fragmentList.get(position);
            return null;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    private class VisitCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        String where = "";

        private VisitCallbacks(String userID) {
            // Builds a raw selection such as "patientID=42" for user id "42", with no selection
            // arguments.
            this.where = "patientID=" + userID;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // A null projection reads all columns; sorting by visitDate descending puts the newest
            // visit at tab 0.
            CursorLoader cursorLoader = new CursorLoader(PatientVisitActivity.this,
                    LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_URI, null, where, null, "visitDate DESC ");
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null, empty or unpositionable cursor falls to the no-data branch, which leaves the
            // earlier lists and tabs as they were.
            if (data != null && data.getCount() > 0 && data.moveToFirst()) {
                // All three collections are reset together, so a reload replaces the previous
                // visits instead of appending to them.
                entities.clear();
                mSlidingTabLayout.removeAllTabs();
                fragmentList.clear();
                do {
                    VisitLocalEntity visitLocal = VisitLocalEntity.convertToVisit(data);
                    entities.add(visitLocal);
                    fragmentList.add(PatientVisitFragment.newInstance(visitLocal.getClinicVisitId(), visitLocal.getVisitDate()));
                    TabLayout.Tab tab = mSlidingTabLayout.newTab();
                    // Any ", " in the formatted date becomes a line break, giving a two-line tab
                    // label.
                    tab.setText(WelvaToTimeUtils.getDDMMMYYYY(visitLocal.getVisitDate()).replace(", ","\n"));
                    // Inserting at fragmentList.size() - 1 puts the tab at the same index as the
                    // fragment just added; for example, the third row goes to index 2.
                    mSlidingTabLayout.addTab(tab, fragmentList.size() - 1);

                } while (data.moveToNext());
                // The count must match the rebuilt lists before setAdapter, because the pager asks
                // for it while laying out pages.
                adapter.setNumberOfTabs(entities.size());
                // Re-attaching the adapter makes the pager discard its old pages and ask
                // fragmentList for fresh ones.
                viewPager.setAdapter(adapter);
                findViewById(R.id.visits_fragment_no_data).setVisibility(View.GONE);
                findViewById(R.id.container_tool_bar).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.visits_fragment_no_data).setVisibility(View.VISIBLE);
                findViewById(R.id.container_tool_bar).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String translations = getSharedPreferences("language_translations_shared_pref", Context.MODE_PRIVATE)
                .getString("translations", "");
        // With no stored translations no menu is inflated, and returning false keeps the options
        // menu from showing.
        if (translations.equals(""))
            return false;
        else {
            getMenuInflater().inflate(R.menu.patient_visits_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relies on patient_visits_menu having been inflated in onCreateOptionsMenu.
        MenuItem menuItem = menu.findItem(R.id.change_language_action);
        View actionView = menuItem.getActionView();
        // Kept in a field because the dialog's OK handler updates this label after a new choice.
        changeLanguageMenuItemText = actionView.findViewById(R.id.language_name);
        changeLanguageMenuItemText.setText(languages.languagesArr.get(selectedLangPos).languageCode);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeLanguageDialog();
            }
        });
        return true;
    }

    private void showChangeLanguageDialog() {
        // Starting the pending pick from the current position means Cancel, or OK without a new
        // tap, leaves the language unchanged.
        selectedLangPosTemp = selectedLangPos;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("Select Language");
        List<String> userFriendlyLanguageNames = new ArrayList<>();
        for (LanguageModel l : languages.languagesArr) {
            userFriendlyLanguageNames.add(l.languageName);
        }
        // Names are listed in languagesArr order, so a tapped position maps straight back to the
        // same index in that list.
        mBuilder.setSingleChoiceItems(userFriendlyLanguageNames.toArray(new String[0]), selectedLangPos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                selectedLangPosTemp = position;
            }
        });
        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                // Commits the pending pick; the new code is held only in the static field, while
                // onCreate takes its starting value from the "selected_language" preference.
                selectedLangPos = selectedLangPosTemp;
                selectedLanguageCode = languages.languagesArr.get(selectedLangPos).languageCode;
                int currentTab = viewPager.getCurrentItem();
                // setAdapter rebuilds the pages so they redraw with the new language but resets
                // the pager to its first page, so the saved position is restored next.
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentTab);
                changeLanguageMenuItemText.setText(selectedLanguageCode);
            }
        });
        mBuilder.setNegativeButton("Cancel", null);
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }
}
