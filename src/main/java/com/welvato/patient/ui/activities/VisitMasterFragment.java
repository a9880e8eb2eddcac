/*
 * Shows a patient's visits as scrollable date tabs over a ViewPager, with one PatientVisitFragment
 * page per visit. newInstance stores the patient id, onCreate reads it back, and onCreateView
 * finds the views; onActivityCreated must run after both to wire up the pager and start a
 * CursorLoader over the visits table. On attach, a visit refresh is requested through
 * UIController, but its result is not used. Each finished load rebuilds the tab, page and entity
 * lists together, newest visit first, and switches between the no-data view and the pager layout.
 */
package com.welvato.patient.ui.activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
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
import com.welvato.patient.model.emr.VisitLocalEntity;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.ui.fragments.PatientVisitFragment;
import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitMasterFragment extends Fragment {
    /**
     * Read from the arguments in onCreate and baked into the loader's selection string.
     */
    private String mPatientUuid;


    private PagerAdapter adapter;

    /**
     * entities, fragmentList and the tabs run in parallel: index i in each is the same visit, and
     * onLoadFinished rebuilds all three together.
     */
    List<VisitLocalEntity> entities = new ArrayList<VisitLocalEntity>();

    private ViewPager viewPager;
    private TabLayout mSlidingTabLayout;

    public SwipeRefreshLayout mSwipeRefreshLayout;

    List<Fragment> fragmentList = new ArrayList<>();

    public VisitMasterFragment() {

    }

    /**
     * Only uuid goes into the arguments, under "patient_id", which onCreate reads back.
     */
    public static VisitMasterFragment newInstance(String uuid, String name) {

        VisitMasterFragment fragment = new VisitMasterFragment();
        Bundle args = new Bundle();
        args.putString("patient_id", uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPatientUuid = args.getString("patient_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_master, container,
                false);

        mSlidingTabLayout = view.findViewById(R.id.tab_layout_visit_patient);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.visit_swipe_refresh_layout);
        viewPager = view.findViewById(R.id.visits_pager);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final PatientInfoResponse response = new PatientInfoResponse();
        response.notifyDBChage = true;
        // The listener only reads the success flag; the tabs are built solely from the loader's
        // cursor.
        UIController.loadPatientVisits(context, response, new IResultListener<PatientInfoResponse>() {
            @Override
            public void onResult(PatientInfoResponse patientInfoResponse) {
                boolean succes = patientInfoResponse.success;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSlidingTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        mSlidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The starting count is however many tabs the layout holds; it is replaced by the visit
        // count after each load.
        adapter = new PagerAdapter(getChildFragmentManager(), mSlidingTabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Keeps up to ten pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(10);

        // The callbacks must exist before initLoader, which takes them as its loader callbacks.
        mVisitCallbacks = new VisitCallbacks(mPatientUuid);
        mSwipeRefreshLayout.setEnabled(false);
        // The loader id is fixed, so a recreated view takes up the loader started before.
        getLoaderManager().initLoader(0, null,
                mVisitCallbacks);
        // This listener and the tab listener below keep both controls in step: swiping moves the
        // tab indicator, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mSlidingTabLayout));

        mSlidingTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition());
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

    private VisitCallbacks mVisitCallbacks = null;

    /**
     * Loader callbacks that query the visits content URI for one patient and turn each row into a
     * tab and a page.
     */
    private class VisitCallbacks implements
            LoaderManager.LoaderCallbacks<Cursor> {
        String where = "";

        /**
         * For a uuid "42" the selection becomes "patientID=42"; a null uuid gives
         * "patientID=null".
         */
        private VisitCallbacks(String uuid) {
            where = "patientID=" + uuid;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Sorting by visitDate descending puts the newest visit at tab and page 0.
            return new CursorLoader(getActivity(),
                    LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_URI,
                    null, where, null, "visitDate DESC ");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // When the cursor is null or empty, only the no-data view is shown; the earlier tabs
            // and pages are not cleared.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                entities.clear();
                mSlidingTabLayout.removeAllTabs();
                fragmentList.clear();
                // one tab and one page per visit
                do {
                    VisitLocalEntity entity = VisitLocalEntity.convertToVisit(cursor);
                    entities.add(entity);
                    fragmentList.add(PatientVisitFragment.newInstance(entity.getClinicVisitId(), entity.getVisitDate()));
                    TabLayout.Tab tab = mSlidingTabLayout.newTab();
                    // Turns the formatted date's ", " into a line break so the tab label wraps
                    // onto two lines.
                    tab.setText(WelvaToTimeUtils.getDDMMMYYYY(entity.getVisitDate()).replace(", ", "\n"));
                    // Inserting at size - 1 keeps each tab's index equal to its page index in
                    // fragmentList.
                    mSlidingTabLayout.addTab(tab, fragmentList.size() - 1);
                } while (cursor.moveToNext());

                // The count must be updated before notifyDataSetChanged, because the pager reads
                // getCount during that call.
                adapter.setNumberOfTabs(entities.size());
                adapter.notifyDataSetChanged();

                // These views are found through the activity's view hierarchy, not this fragment's
                // own root view.
                getActivity().findViewById(R.id.visits_fragment_no_data).setVisibility(View.GONE);
                getActivity().findViewById(R.id.visits_view_layout).setVisibility(View.VISIBLE);
            } else {
                getActivity().findViewById(R.id.visits_fragment_no_data).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.visits_view_layout).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> arg0) {
        }

    }

    /**
     * The page count comes from mNumOfTabs and the pages come from the outer fragmentList; the two
     * are kept in step by onLoadFinished.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        public void setNumberOfTabs(int NumOfTabs){
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the list's end returns null rather than throwing.
            if(position < fragmentList.size())
                return fragmentList.get(position);
            else
                return null;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a rebuilt fragmentList replaces the old pages.
            return POSITION_NONE;
        }
    }
}
