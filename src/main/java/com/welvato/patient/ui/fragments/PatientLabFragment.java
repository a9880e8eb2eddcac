/*
 * Shows one lab report as a single list: a detail section above a list of tests, both fed by one
 * cursor query on the local lab-report table. newInstance stores the template key in the
 * arguments, and onCreate reads it back. onCreateView builds the combined adapter and starts a
 * loader whose callbacks filter rows by that key. When a cursor arrives, the detail adapter takes
 * it whole and the first row is parsed into an entity whose template details fill the test
 * adapter. A loader reset empties both sections.
 */
package com.welvato.patient.ui.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.emr.LabDetailAdapter;
import com.welvato.patient.adapters.emr.LabTestAdapter;
import com.welvato.patient.model.emr.LabLocalEntity;
import com.welvato.patient.model.emr.LabTestLocal;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.viewholders.ViewHolderFactory;

import java.util.List;

import org.json.JSONException;

public class PatientLabFragment extends Fragment {
    /**
     * Argument key under which the template key is stored and later read back in onCreate.
     */
    private static final String test_template_array = "template_array";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.lab_test_recycler_view)
    RecyclerView mListView;
    private LabReportCallbacks labReportCallbacks;
    private Handler mUIHandler;
    private String mTemplateArray;
    private String mParam2;
    private Activity mContext;
    private AssortedAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private LabDetailAdapter labDetailAdapter;
    private LabTestAdapter labTestAdapter;

    public PatientLabFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the fragment arguments rather than plain fields, so they are still
     * there when the fragment is recreated, and onCreate reads them under the same keys.
     */
    public static PatientLabFragment newInstance(String templateArray,String param2) {
        PatientLabFragment fragment = new PatientLabFragment();
        Bundle args = new Bundle();
        args.putString(test_template_array, templateArray);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null, so the loader's selection argument is then
        // null.
        if (getArguments() != null) {
            mTemplateArray = getArguments().getString(test_template_array);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_patient_lab, container, false);

        mContext = getActivity();

        ButterKnife.bind(PatientLabFragment.this, mView);

        mLayoutManager = new LinearLayoutManager(mContext);

        mListView.setLayoutManager(mLayoutManager);

        mUIHandler = ((WelvaToApplication) mContext.getApplication()).getUIHandler();

        mAdapter = new AssortedAdapter(new ViewHolderFactory(mContext));
        labDetailAdapter = new LabDetailAdapter(mContext,null);

        labTestAdapter = new LabTestAdapter(mContext,true);

        // The detail adapter is registered before the test adapter in the combined adapter that
        // the list shows.
        mAdapter.addAdapter(labDetailAdapter);

        mAdapter.addAdapter(labTestAdapter);

        mListView.setEnabled(false);

        mListView.setAdapter(mAdapter);

        labReportCallbacks = new LabReportCallbacks();

        // The loader id is this callbacks object's hash code. A new object is made on every
        // onCreateView, so onDestroyView destroys the loader under the id it was started with.
        getLoaderManager().initLoader(labReportCallbacks.hashCode(), null, labReportCallbacks);

        return mView;
    }

    @Override
    public void onDestroyView() {
        getLoaderManager().destroyLoader(labReportCallbacks.hashCode());
        super.onDestroyView();
    }

    private class LabReportCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            // Rows are matched on the template key from the arguments; the query asks for all
            // columns and gives no sort order.
            String selection = "test_template_array=?";

            String[] selectionArgs = {mTemplateArray};

            return new CursorLoader(mContext, LocalDataPersistenceHelper.WELVATO_DATA_PATIENTS_LAB_REPORTS_URI, null, selection, selectionArgs, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

            // The detail adapter receives the cursor even when it is null or empty. The test list
            // is updated only when a first row exists, so an empty result leaves the previous test
            // list in place.
            labDetailAdapter.changeCursor(cursor);

            if (cursor != null && cursor.moveToFirst()) {
                try {
                    // Tests come only from the first row. A JSON parse failure is printed and
                    // leaves the test list as it was.
                    LabLocalEntity labLocalEntity = LabLocalEntity.convertToLab(cursor);
                    List<LabTestLocal> mLabTestLocalList = labLocalEntity.getTemplateDetails();
                    labTestAdapter.updateList(mLabTestLocalList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // On reset the detail adapter lets go of the old cursor and the test list is given
            // null, so neither section keeps data from the old query.
            labDetailAdapter.changeCursor(null);
            labTestAdapter.updateList(null);
        }
    }
}
