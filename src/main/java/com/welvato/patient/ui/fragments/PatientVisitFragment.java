/*
 * Shows one clinic visit as a single list made of three sections: visit details, medications and
 * attachments. The visit id and date travel in the fragment arguments. onCreateView builds the
 * combined adapter and starts two loaders, each filtering local rows by that visit id. The visit
 * loader hands its cursor to the details section and parses its first row for the medication list.
 * The attachment loader hands its cursor, newest upload first, straight to the attachment section.
 * Resetting either loader clears the sections it feeds.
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
import com.welvato.patient.adapters.emr.MedicationAdapter;
import com.welvato.patient.adapters.emr.VisitAttachmentAdapter;
import com.welvato.patient.adapters.emr.VisitDetailAdapter;
import com.welvato.patient.model.emr.VisitLocalEntity;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.viewholders.ViewHolderFactory;

public class PatientVisitFragment extends Fragment {

    String visitID;
    @BindView(R.id.visit_recycler_view)
    RecyclerView mListView;
    private VisitAttachmentAdapter visitAttachmentAdapter;
    /**
     * Both callback objects are created once per fragment instance, so the same objects serve the
     * loaders each time the view is rebuilt.
     */
    private AttachmentsCallback mVisitAttachmentCallbacks = new AttachmentsCallback();
    private long visitDate;
    private Handler mUIHandler;
    private Activity mContext;
    private AssortedAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private boolean isRefreshing;
    private boolean mRefreshData;
    private VisitDetailAdapter visitDetailsAdapter;
    private MedicationAdapter visitMedicationAdapter;
    private VisitCallbacks mVisitCallbacks = new VisitCallbacks();

    public PatientVisitFragment() {
        // Required empty public constructor
    }

    /**
     * The id and date go into the arguments under the same keys that onCreate reads back.
     */
    public static PatientVisitFragment newInstance(String visitID, long visitDate) {
        PatientVisitFragment fragment = new PatientVisitFragment();
        Bundle args = new Bundle();
        args.putString("visit_id", visitID);
        args.putLong("visit_date", visitDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            visitID = bundle.getString("visit_id");
            // getLong returns 0 when the key is absent, so visitDate is 0 for a bundle without a
            // date.
            visitDate = bundle.getLong("visit_date");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_patient_visit, container, false);

        mContext = getActivity();

        ButterKnife.bind(PatientVisitFragment.this, mView);

        mLayoutManager = new LinearLayoutManager(mContext);

        mListView.setLayoutManager(mLayoutManager);

        mUIHandler = ((WelvaToApplication) mContext.getApplication()).getUIHandler();

        mAdapter = new AssortedAdapter(new ViewHolderFactory(mContext));

        visitDetailsAdapter = new VisitDetailAdapter(mContext, null);

        visitMedicationAdapter = new MedicationAdapter(mContext, true);

        visitAttachmentAdapter = new VisitAttachmentAdapter(mContext, null);

        mAdapter.addAdapter(visitDetailsAdapter);

        mAdapter.addAdapter(visitMedicationAdapter);

        mAdapter.addAdapter(visitAttachmentAdapter);

        mListView.setEnabled(false);

        mListView.setAdapter(mAdapter);

        // The two loader ids are fixed, so the same ids come back when the view or the fragment
        // is recreated, and initLoader reattaches to the existing loaders.
        getLoaderManager().initLoader(0, null, mVisitCallbacks);

        getLoaderManager().initLoader(1, null, mVisitAttachmentCallbacks);

        return mView;
    }

    public static Fragment newInstance(VisitLocalEntity mItem) {
        return null;
    }

    private class VisitCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            // Visit rows are matched on clinicVisitId, with all columns and no sort order.
            String selection = "clinicVisitId=?";

            String[] selectionArgs = {visitID};

            return new CursorLoader(mContext, LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_URI, null, selection, selectionArgs, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

            // The details section takes every cursor, null or empty included. Medications are
            // refreshed only when a first row exists, so an empty result leaves the previous list
            // in place.
            visitDetailsAdapter.changeCursor(cursor);

            if (cursor != null && cursor.moveToFirst()) {
                // Medications come only from the first visit row.
                VisitLocalEntity visitLocalEntity = VisitLocalEntity.convertToVisit(cursor);
                visitMedicationAdapter.updateList(visitLocalEntity.getVisitMedications());
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            visitDetailsAdapter.changeCursor(null);
            visitMedicationAdapter.updateList(null);
        }
    }


    private class AttachmentsCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

            // Attachments are matched by entity_uid against the same visit id and sorted by
            // date_of_upload descending, so the latest upload comes first.
            String selection = "entity_uid=?";
            String[] selectionArgs = {visitID};
            return new CursorLoader(mContext, LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_VISITS_ATTACHMENT_URI, null, selection, selectionArgs, "date_of_upload DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

            visitAttachmentAdapter.changeCursor(cursor);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Releases the cursor so the attachment section drops the rows of the old query.
            visitAttachmentAdapter.changeCursor(null);
        }
    }

}
