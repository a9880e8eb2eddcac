/*
 * Lists a patient's lab reports as date tabs in a ViewPager, with one page per report row read
 * from the local content provider, newest sample date first. onAttach asks the server to reload
 * lab reports, and the cursor loader started in onActivityCreated fills the screen from the local
 * rows. Each delivery of rows rebuilds three things together: labEntities, fragmentList and the
 * tabs. The adapter's page count is then set to match and the adapter is reattached. An empty
 * result swaps the report view for a no-data view.
 */
package com.welvato.patient.ui.fragments;

import android.content.Context;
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvato.patient.R;
import com.welvato.patient.model.emr.LabLocalEntity;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * use the {@link LabMasterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LabMasterFragment extends Fragment {
    private static final String ARG_PARAM2 = "param2";
    /**
     * This is the argument key for the patient UUID, written by newInstance and read in onCreate.
     */
    private static final String USER_ID = "user_id";

    private PageAdapter adapter;
    private TabLayout mSlidingTabLayout;
    private String mPatientUUID, mParam2;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewPager mViewPager;
    /**
     * These are the pages, indexed by tab position. PageAdapter.getItem reads them, and
     * onLoadFinished refills them.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    LabCallbacks labCallback = null;

    /**
     * Holds one entity per cursor row; its size becomes the pager's page count.
     */
    private List<LabLocalEntity> labEntities = new ArrayList<>();

    public LabMasterFragment() {
        // Required empty public constructor
    }

    /**
     * Only param1 is stored, under USER_ID.
     */
    public static LabMasterFragment newInstance(String param1, String param2) {
        LabMasterFragment fragment = new LabMasterFragment();
        Bundle args = new Bundle();
        args.putString(LabMasterFragment.USER_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPatientUUID = getArguments().getString(USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lab_master, container, false);
        mSlidingTabLayout = view.findViewById(R.id.lab_report_tab_layout);
        mSwipeRefreshLayout = view.findViewById(R.id.lab_report_swipe_layout);
        mViewPager = view.findViewById(R.id.lab_report_pager);
        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PatientInfoResponse patientInfoResponse = new PatientInfoResponse();
        patientInfoResponse.notifyDBChage = true;
        // The callback only reads the success flag, so the screen itself is filled by the cursor
        // loader and not by this result.
        UIController.loadPatientLabReports(context, patientInfoResponse, new IResultListener<PatientInfoResponse>() {
            @Override
            public void onResult(PatientInfoResponse result) {
                boolean success = result.success;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSlidingTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // The tabs scroll because there is one tab per report, and the count can exceed the screen
        // width.
        mSlidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
               // Initilize tab pager
        adapter = new PageAdapter(getChildFragmentManager(), mSlidingTabLayout.getTabCount());
        // The count passed to the adapter here is provisional; onLoadFinished replaces it with the
        // number of rows loaded.
        mViewPager.setAdapter(adapter);
        // Keeps up to ten pages on each side of the current one alive instead of recreating them.
        mViewPager.setOffscreenPageLimit(10);

        // The callback carries this patient's selection. The loader id is fixed, so a recreated
        // view takes up the loader started before.
        labCallback = new LabCallbacks(mPatientUUID);

        // Pull-to-refresh is turned off for this screen.
        mSwipeRefreshLayout.setEnabled(false);
        getLoaderManager().initLoader(0, null, labCallback);


               // Setup tabs
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mSlidingTabLayout));

        // Together with the page-change listener above, this keeps tab selection and pager
        // position in step in both directions. A failure to switch pages is printed and otherwise
        // ignored.
        mSlidingTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    mViewPager.setCurrentItem(tab.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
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

    /**
     * Serves pages from the outer fragmentList. The page count is held separately in mNumOfTabs,
     * so it must be set to the list size after each reload.
     */
    class PageAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PageAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }
        /**
         * Setting the count alone does not refresh the pager; onLoadFinished reattaches the
         * adapter afterward.
         */
        public void setNumberOfTabs(int numberOfTabs){
            mNumOfTabs = numberOfTabs;
        }
        @Override
        public Fragment getItem(int position) {
            // A position past the end of fragmentList yields null rather than an exception.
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


    /**
     * Supplies the cursor of this patient's lab reports and turns each row into a tab and a page.
     */
    private class LabCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        String where = " ";

        private LabCallbacks(String patientUUID) {

            where = "patientID=" + patientUUID;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Loader<Cursor> loader;

            // The query takes every column, sorted by test_sample_date descending, so the first
            // tab is the newest report.
            loader = new CursorLoader(getActivity(),
                    LocalDataPersistenceHelper.WELVATO_DATA_PATIENTS_LAB_REPORTS_URI,
                    null,
                    where,
                    null,
                    "test_sample_date DESC " );

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // At least one row is required; a null or empty cursor goes to the no-data branch.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // All three lists are cleared together, so a redelivery after the data changes
                // does not duplicate tabs or pages.
                labEntities.clear();
                mSlidingTabLayout.removeAllTabs();
                fragmentList.clear();
                do {
                    LabLocalEntity labData = LabLocalEntity.convertToLab(cursor);
                    labEntities.add(labData);
                    // Each page is built from that row's test template array.
                    fragmentList.add(PatientLabFragment.newInstance(labData.getTest_template_array(), " "));
                    TabLayout.Tab labReportsTab = mSlidingTabLayout.newTab();
                    // The formatted date's ", " is turned into a line break, so the tab label
                    // spans two lines.
                    labReportsTab.setText(WelvaToTimeUtils.getDDMMMYYYY(labData.getTest_sample_date()).replace(", ", "\n"));
                    // Inserting at fragmentList.size() - 1 puts each tab at the same index as its
                    // page.
                    mSlidingTabLayout.addTab(labReportsTab, fragmentList.size() - 1);

                } while (cursor.moveToNext());
                adapter.setNumberOfTabs(labEntities.size());
                // Reattaching the adapter makes the pager rebuild its pages with the new count.
                mViewPager.setAdapter(adapter);
                // These views are looked up through the activity, so the loaded view and the
                // no-data view must be in the host's view hierarchy.
                getActivity().findViewById(R.id.lab_report_view_layout).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.lab_report_no_data).setVisibility(View.GONE);
            } else {
                getActivity().findViewById(R.id.lab_report_view_layout).setVisibility(View.GONE);
                getActivity().findViewById(R.id.lab_report_no_data).setVisibility(View.VISIBLE);
            }
        }

        /**
         * On reset nothing is cleared; the lists and tabs keep their last contents.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }


}
