/*
 * Shows one patient's case summary as five sections in a single RecyclerView, each section backed
 * by its own adapter inside an AssortedAdapter. A cursor loader reads the patient's row from the
 * local provider and hands parts of it to each section. refreshData asks the server for the case
 * summary with notifyDBChage set, shows the swipe spinner unless silent, and uses isRefreshing to
 * keep at most one request in flight. The first request starts in onActivityCreated, and each
 * pull-to-refresh starts a silent one.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.emr.AllergiesAdapter;
import com.welvato.patient.adapters.emr.DiabetesProfileAdapter;
import com.welvato.patient.adapters.emr.DiseasesAdapter;
import com.welvato.patient.adapters.emr.MedicalProfileAdapter;
import com.welvato.patient.adapters.emr.SurgeriesAdapter;
import com.welvato.patient.model.emr.CaseSummaryLocalEntity;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.util.L;
import com.welvato.patient.viewholders.ViewHolderFactory;

public class PatientCaseSummaryFragment extends Fragment {


    /**
     * Serves both as the loader's selection argument and as the uuid in the server request.
     */
    String patient_id;
    private String doctor_id;

    @BindView(R.id.visit_recycler_view)
    RecyclerView mListView;

    private Activity mContext;
    private AssortedAdapter mAdapter;
    private DiseasesAdapter diseasesAdapter;
    private SurgeriesAdapter surgeriesAdapter;
    private AllergiesAdapter allergiesAdapter;
    private MedicalProfileAdapter medicalProfileAdapter;
    private DiabetesProfileAdapter diabetesProfileAdapter;

    private LinearLayoutManager mLayoutManager;
    private boolean mRefreshData;
    private VisitCallbacks mVisitCallbacks = new VisitCallbacks();

    /**
     * The application's shared UI handler, used to post work to the main thread.
     */
    private Handler mUIHandler;
    /**
     * This flag is true from the moment a request starts until its result arrives. While it is
     * set, further refreshData calls do nothing.
     */
    private boolean isRefreshing;

    @BindView(R.id.visit_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public PatientCaseSummaryFragment() {
        // Required empty public constructor
    }


    /**
     * param1 is stored as the patient id and param2 as the doctor id.
     */
    public static PatientCaseSummaryFragment newInstance(String param1, String param2) {
        PatientCaseSummaryFragment fragment = new PatientCaseSummaryFragment();
        Bundle args = new Bundle();
        args.putString("patient_id", param1);
        args.putString("doctor_id", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (getArguments() != null) {
            patient_id = args.getString("patient_id");
            doctor_id = args.getString("doctor_id");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_patient_case_summary, container, false);
        // mContext is set here, before onActivityCreated calls refreshData, which passes it to
        // UIController.
        mContext = getActivity();
        ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(mLayoutManager);

        // The cast requires the app's Application class to be WelvaToApplication.
        mUIHandler = ((WelvaToApplication) mContext.getApplication()).getUIHandler();
        mAdapter = new AssortedAdapter(new ViewHolderFactory(mContext));


        diabetesProfileAdapter = new DiabetesProfileAdapter(mContext, true);
        medicalProfileAdapter = new MedicalProfileAdapter(mContext, true);
        diseasesAdapter = new DiseasesAdapter(mContext, true);
        allergiesAdapter = new AllergiesAdapter(mContext, true);
        surgeriesAdapter = new SurgeriesAdapter(mContext, true);

        // Sections appear in the order added: medical profile first, then diabetes profile, then
        // allergies, diseases and surgeries.
        mAdapter.addAdapter(medicalProfileAdapter);
        mAdapter.addAdapter(diabetesProfileAdapter);
        mAdapter.addAdapter(allergiesAdapter);
        mAdapter.addAdapter(diseasesAdapter);
        mAdapter.addAdapter(surgeriesAdapter);

        mListView.setAdapter(mAdapter);

        // Because the loader id is fixed, a recreated view reconnects to a loader that already
        // exists instead of starting a new query.
        getLoaderManager().initLoader(0, null, mVisitCallbacks);
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);

        if (mRefreshData) {
            mRefreshData = false;
            WelvaToApplication app = (WelvaToApplication) mContext.getApplication();
            app.postWorkDelayed(new Runnable() {
                @Override
                public void run() {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshData(false);
                        }
                    });
                }
            }, 500);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs a full refresh, with the spinner shown, each time the host activity is created.
        refreshData(false);
    }

    /**
     * silentRefresh skips turning on the spinner. Pull-to-refresh passes true because the swipe
     * gesture already shows it. In both cases the spinner is turned off when the result arrives.
     */
    private void refreshData(boolean silentRefresh) {
        if (!isRefreshing) {
            isRefreshing = true;
            if (!silentRefresh)
                mSwipeRefreshLayout.setRefreshing(true);
            final PatientInfoResponse patientInfoResponse = new PatientInfoResponse();
            patientInfoResponse.uuid = patient_id;
            patientInfoResponse.notifyDBChage = true;
            patientInfoResponse.doctorUUID = doctor_id;
            UIController.loadPatientCaseSummary(mContext, patientInfoResponse, new IResultListener<PatientInfoResponse>() {
                @Override
                public void onResult(PatientInfoResponse result) {
                    // A failure toast is shown only while the fragment is still attached, because
                    // getActivity() is null after detach.
                    if (!result.success && getActivity() != null) {
                        Toast.makeText(getActivity(), patientInfoResponse.getCustomErrorMessage(getActivity()), Toast.LENGTH_SHORT).show();
                    }
                    // The spinner and the in-flight flag are reset on success and on failure
                    // alike, which allows the next refresh.
                    mSwipeRefreshLayout.setRefreshing(false);
                    isRefreshing = false;
                }
            });
        }
    }

    /**
     * Loads the patient's case summary row and pushes each part of it into its section adapter.
     */
    private class VisitCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {


            // The patient id is bound through the ? placeholder rather than concatenated into the
            // selection.
            String[] selectionArgs = {patient_id};
            return new CursorLoader(mContext,
                    LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_CASE_SUMMARY_URI,
                    null,
                    "patient_id=?",
                    selectionArgs,
                    null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {


            // Only the first row is read, so a second matching row would be ignored.
            if (cursor != null && cursor.moveToFirst()) {

                CaseSummaryLocalEntity caseSummaryLocalEntity = CaseSummaryLocalEntity.getCaseSummary(cursor);

                if(caseSummaryLocalEntity != null){
                    L.i("Case summary ", caseSummaryLocalEntity.toString());
                }else {
                    L.i("Case summary ", "Case summar is null");
                }

                // Each of these checks repeats the outer test, so once the outer one passes, all
                // five sections are updated from the same entity.
                if (cursor != null && cursor.moveToFirst()) {
                    allergiesAdapter.updateData(caseSummaryLocalEntity.getOtherAllergies());

                }

                if (cursor != null && cursor.moveToFirst()) {
                    surgeriesAdapter.updateData(caseSummaryLocalEntity.getOtherSurgeries());
                }

                if (cursor != null && cursor.moveToFirst()) {
                    diseasesAdapter.updateData(caseSummaryLocalEntity.getOtherDiseases());
                }

                if (cursor != null && cursor.moveToFirst()) {
                    medicalProfileAdapter.updateData(caseSummaryLocalEntity.getMedicalProfile());
                }

                if (cursor != null && cursor.moveToFirst()) {
                    diabetesProfileAdapter.updateData(caseSummaryLocalEntity.getDiabetesProfile());
                }


            }

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // On reset, every section is given null, so none keeps data from the released cursor.
            allergiesAdapter.updateData(null);
            surgeriesAdapter.updateData(null);
            diseasesAdapter.updateData(null);
            medicalProfileAdapter.updateData(null);
            diabetesProfileAdapter.updateData(null);
        }
    }


    /**
     * A pull while a request is in flight is ignored by refreshData; the running request's result
     * then clears the spinner.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData(true);
        }
    };

}
