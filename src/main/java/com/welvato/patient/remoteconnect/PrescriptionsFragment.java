/*
 * Shows a patient's visits as scrollable tabs, one per visit, each backed by a
 * PatientVisitFragment. onActivityCreated loads translations into a static field and wires the tab
 * layout and pager. It then starts a cursor loader over the local visits table, filtered by the
 * session user, and calls UIController.loadPatientVisits. When the loader delivers rows,
 * VisitCallbacks rebuilds the shared entities, fragmentList and tab lists in the same order and
 * resizes PagerAdapter, which serves pages from fragmentList. With no rows, an empty-state view
 * replaces the tabs.
 */
package com.welvato.patient.remoteconnect;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.welvato.patient.R;
import com.welvato.patient.model.emr.VisitLocalEntity;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.PatientVisitActivity;
import com.welvato.patient.ui.fragments.PatientVisitFragment;
import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionsFragment extends Fragment {

    private TabLayout mSlidingTabLayout;
    private ViewPager viewPager;
    private VisitCallbacks mVisitCallbacks;
    /**
     * Index-aligned with entities and the tabs: position i holds the page for the i-th visit in
     * loader order.
     */
    List<Fragment> fragmentList = new  ArrayList<>();

    List<VisitLocalEntity> entities = new ArrayList<>();

    View rootLayout;
    private PagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.activity_patient_visit, container, false);
        Toolbar toolbar = rootLayout.findViewById(R.id.tool_bar);
        // Reuses the visit activity layout but hides its toolbar; the tab container is shown or
        // hidden later by the loader.
        toolbar.setVisibility(View.GONE);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // A missing or malformed entry raises JSONException, which is printed and leaves the
            // static translations as they were.
            SharedPreferences translationPref = getActivity().getSharedPreferences("language_translations_shared_pref", getActivity().MODE_PRIVATE);
            PatientVisitActivity.translationsJson = new JSONObject(translationPref.getString("translations",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSlidingTabLayout = rootLayout.findViewById(R.id.tab_layout_visit_patient);
        mSlidingTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        mSlidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = rootLayout.findViewById(R.id.pager);
        // Starts with whatever tab count the layout has at this point; onLoadFinished replaces it
        // with the number of visits.
        adapter = new PagerAdapter(getChildFragmentManager(), mSlidingTabLayout.getTabCount());
        // Keeps up to three pages on each side of the current one alive before
        // FragmentStatePagerAdapter reduces them to saved state.
        viewPager.setOffscreenPageLimit(3);

        mVisitCallbacks = new VisitCallbacks(SessionManager.getInstance(getActivity()).getUserID());
        // The loader lives in the activity's LoaderManager, whose own loaders use small ids from 0.
        // A resource id cannot clash with those and stays the same when this fragment is recreated.
        getActivity().getSupportLoaderManager().initLoader(R.id.pager, null, mVisitCallbacks);

        final PatientInfoResponse response = new PatientInfoResponse();
        response.notifyDBChage = true;
        // The listener only reports failures with a toast, and skips even that once the fragment
        // is detached; the tabs come from the loader, not from this result.
        UIController.loadPatientVisits(getActivity(), response, new IResultListener<PatientInfoResponse>() {
            @Override
            public void onResult(PatientInfoResponse result) {
                if(!result.success && getActivity() != null){
                    Toast.makeText(getActivity(), response.getCustomErrorMessage(getActivity()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Together with the tab listener below, keeps pager swipes and tab taps in step in both
        // directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mSlidingTabLayout));

        mSlidingTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition());
                } catch(Exception e) {
                    // A failed page change is logged to Crashlytics instead of escaping the tap
                    // handler.
                    Crashlytics.log("unable to set view pager");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /** Loads the patient's visits, newest first, and builds one tab per visit.
     *
     */
    private class VisitCallbacks implements LoaderManager.LoaderCallbacks<Cursor>{

        /**
         * Becomes an unquoted equality filter, for example user id 42 gives patientID=42.
         */
        String where = "";
        private VisitCallbacks(String patientID){
            where = "patientID" +"="+ patientID;
        }

            @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Sorted by visitDate descending, so tab 0 is the newest visit.
                return new CursorLoader(getActivity(),
                        LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_URI,
                        null,
                        where,
                        null, "visitDate" + " DESC ");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

                // moveToFirst must succeed before the do-while, which reads the current row before
                // advancing.
                if (data != null && data.getCount()>0 && data.moveToFirst()){

                        // A reload rebuilds all three collections from scratch, so they never hold
                        // duplicates or drift out of step.
                        entities.clear();
                        mSlidingTabLayout.removeAllTabs();
                        fragmentList.clear();
                        do {
                            VisitLocalEntity entity = VisitLocalEntity.convertToVisit(data);
                            entities.add(entity);
                            fragmentList.add(PatientVisitFragment.newInstance(entity.getClinicVisitId(), entity.getVisitDate()));
                            TabLayout.Tab tab = mSlidingTabLayout.newTab();

                            // Splits the formatted date onto separate lines wherever it contains a
                            // comma followed by a space.
                            tab.setText(WelvaToTimeUtils.getDDMMMYYYY(entity.getVisitDate()).replace(", ", "\n"));
                            // Appends at the end, the same position as the fragment just added.
                            mSlidingTabLayout.addTab(tab, fragmentList.size() -1);
                        } while(data.moveToNext());
                        // Setting the count before reattaching the adapter makes the pager query
                        // pages against the rebuilt list.
                        adapter.setNumberOfTabs(entities.size());
                        viewPager.setAdapter(adapter);
                        rootLayout.findViewById(R.id.visits_fragment_no_data).setVisibility(View.GONE);
                        rootLayout.findViewById(R.id.container_tool_bar).setVisibility(View.VISIBLE);

                } else {
                    // An empty result only swaps the views; entities, fragments and tabs from an
                    // earlier load are left untouched.
                    rootLayout.findViewById(R.id.visits_fragment_no_data).setVisibility(View.VISIBLE);
                    rootLayout.findViewById(R.id.container_tool_bar).setVisibility(View.GONE);
                }
            }
        /**
         * Nothing to release: rows are copied into entities in onLoadFinished and the cursor is
         * not kept.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };


    /**
     * Counts pages from mNumOfTabs but takes fragments from the outer fragmentList, so the two
     * must agree.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        public void setNumberOfTabs(int number) {
            mNumOfTabs = number;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions beyond fragmentList return null; setNumberOfTabs keeps the count equal to
            // the list size after each load.
            if (position < fragmentList.size()) {
                return fragmentList.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
