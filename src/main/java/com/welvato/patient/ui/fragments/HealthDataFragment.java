/*
 * Shows four tappable cards for reports, lab results, prescriptions and appointments, and opens
 * the matching activity when one is tapped. ButterKnife binds the card views in onCreateView, and
 * onActivityCreated then fills each card's icon, title and description, so it depends on that
 * binding having run first. The doctor UUID comes in through the fragment arguments, is read once
 * in onCreate, and is passed only to the reports screen. Whether the appointments card shows
 * depends on a flag on the host activity.
 */
package com.welvato.patient.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.model.Attachment;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.server.API;
import com.welvato.patient.server.http.ApiInterface;
import com.welvato.patient.ui.activities.AppointmentsActivity;
import com.welvato.patient.ui.activities.AttachmentActivity;
import com.welvato.patient.ui.activities.HomeActivityNew;
import com.welvato.patient.ui.activities.PatientVisitActivity;
import com.welvato.patient.ui.dashboard.DashboardLabActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthDataFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = DieticianChatFragmentNew.class.getSimpleName();

    @BindView(R.id.health_data_my_reports)
    public ViewGroup health_data_my_reports;

    @BindView(R.id.health_data_my_lab_results)
    public ViewGroup health_data_my_lab_results;

    @BindView(R.id.health_data_my_prescriptions)
    public ViewGroup health_data_my_prescriptions;

    @BindView(R.id.health_data_my_appointments)
    public ViewGroup health_data_my_appointments;

    @BindView(R.id.appointments_card)
    public CardView appointmentsCard;

    List<Attachment> visitAttachments = new ArrayList<>();
    Context mContext;

    private String doctorUUID;

    ApiInterface apiInterface;
    LocalDataPersistenceHelper localDataPersistenceHelper;

    public HealthDataFragment() {
        // Required empty public constructor
    }


    /**
     * Only param1 goes into the arguments, under the same DOCTOR_UUID key that onCreate reads
     * back.
     */
    public static HealthDataFragment newInstance(String param1, String param2) {
        HealthDataFragment fragment = new HealthDataFragment();
        Bundle args = new Bundle();
        args.putString("DOCTOR_UUID", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance or be given arguments some other way,
        // because getArguments() is dereferenced here without a check. If the key is absent, the
        // UUID becomes the empty string.
        doctorUUID = getArguments().getString("DOCTOR_UUID", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_health_data, container, false);
        // The @BindView fields stay null until this call fills them from rootView.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity serves as the context for the API client and the persistence helper.
        mContext = getActivity();

        apiInterface = API.getClient().create(ApiInterface.class);
        localDataPersistenceHelper = LocalDataPersistenceHelper.getInstance(mContext);

        // Each card is a copy of the same inner layout, so all four share the ids cardIconView,
        // content_title and content_textView. The lookups are therefore scoped to one card's
        // ViewGroup; searching from the root would return only the first match.
        ImageView iconImageView = health_data_my_reports.findViewById(R.id.cardIconView);
        TextView titleTextView = health_data_my_reports.findViewById(R.id.content_title);
        TextView contentTextView = health_data_my_reports.findViewById(R.id.content_textView);

        iconImageView.setImageResource(R.drawable.ic_reports_outline);
        titleTextView.setText("Upload Reports");
        contentTextView.setText("Store and Share all your health reports");
        // The description text is set but hidden, so each card shows only its icon and title.
        contentTextView.setVisibility(View.GONE);

        iconImageView = health_data_my_prescriptions.findViewById(R.id.cardIconView);
        titleTextView = health_data_my_prescriptions.findViewById(R.id.content_title);
        contentTextView = health_data_my_prescriptions.findViewById(R.id.content_textView);

        iconImageView.setImageResource(R.drawable.ic_prescription_outline);
        titleTextView.setText("Prescriptions");
        contentTextView.setText("View prescriptions");
        contentTextView.setVisibility(View.GONE);

        iconImageView = health_data_my_lab_results.findViewById(R.id.cardIconView);
        titleTextView = health_data_my_lab_results.findViewById(R.id.content_title);
        contentTextView = health_data_my_lab_results.findViewById(R.id.content_textView);

        iconImageView.setImageResource(R.drawable.ic_lab_outline);
        titleTextView.setText("Lab Results");
        contentTextView.setText("All your test results at one place");
        contentTextView.setVisibility(View.GONE);

        // This cast assumes the host is HomeActivityNew; any other host type throws
        // ClassCastException. When online consultation is enabled the appointments card is hidden,
        // otherwise it is shown. With no activity, the card keeps its layout's default visibility.
        HomeActivityNew homeActivityNew = (HomeActivityNew)getActivity();
        if(homeActivityNew != null) {
            if(homeActivityNew.isOnlineConsultationEnabled == true) {
                appointmentsCard.setVisibility(View.GONE);
            } else {
                appointmentsCard.setVisibility(View.VISIBLE);
            }
        }

        iconImageView = health_data_my_appointments.findViewById(R.id.cardIconView);
        titleTextView = health_data_my_appointments.findViewById(R.id.content_title);
        contentTextView = health_data_my_appointments.findViewById(R.id.content_textView);

        iconImageView.setImageResource(R.drawable.ic_appointments);
        titleTextView.setText("Appointments");
        contentTextView.setText("Create and view all your Appointments");
        contentTextView.setVisibility(View.GONE);

        // All four cards share this fragment as their listener, and onClick tells them apart by
        // view id.
        health_data_my_prescriptions.setOnClickListener(this);
        health_data_my_reports.setOnClickListener(this);
        health_data_my_lab_results.setOnClickListener(this);
        health_data_my_appointments.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For any id not matched below, intent stays null and nothing is started.
        Intent intent = null;
        switch (v.getId()){
            case R.id.health_data_my_reports: {
                intent = new Intent(getActivity(), AttachmentActivity.class);
                // Only the reports screen receives the doctor UUID, which may be the empty string
                // set in onCreate.
                intent.putExtra("DOCTOR_UUID", doctorUUID);
                break;
            }
            case R.id.health_data_my_lab_results: {
                intent = new Intent(getActivity(), DashboardLabActivity.class);
                break;
            }
            case R.id.health_data_my_prescriptions: {
                intent = new Intent(getActivity(), PatientVisitActivity.class);
                break;
            }
            case R.id.health_data_my_appointments: {
                intent = new Intent(getActivity(), AppointmentsActivity.class);
                break;
            }
        }
        if (intent != null)
            getActivity().startActivity(intent);
    }
}
