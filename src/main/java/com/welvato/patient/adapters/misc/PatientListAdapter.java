/*
 * Binds each patient row of the cursor into a PatientViewHolder and sends a tap on a row to either
 * registration or login. bindView turns the row into a Patient, fills name, mobile and email, and
 * takes the doctor name from the static AssociatedListOfPatients.patientsJsonArr at the same
 * position. It also stores the patient uuid as the row's tag. The shared click listener reads that
 * tag, reloads the patient through UserDatabaseHelper and picks the activity with the same channel
 * test (2, 5 or 7) that chose the status text, so the label and the screen it opens agree.
 */
package com.welvato.patient.adapters.misc;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.welvato.patient.R;
import com.welvato.patient.adapters.MyCursorAdapter;
import com.welvato.patient.model.Patient;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.ui.activities.AssociatedListOfPatients;
import com.welvato.patient.ui.activities.OnBoardingEssentialsActivity;
import com.welvato.patient.ui.activities.onboarding.LoginActivity;
import com.welvato.patient.viewholders.PatientViewHolder;

import org.json.JSONObject;

public class PatientListAdapter<VH extends PatientViewHolder> extends MyCursorAdapter<VH> {

    public PatientListAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public void newView(VH viewHolder) {

    }

    @Override
    public void bindView(VH viewHolder, Cursor data, int position) {

        Patient patient = new Patient();
        patient.convertToPatient(data);

        viewHolder.patient_list_email.setText(patient.getEmail());
        viewHolder.patient_list_mobile.setText(patient.getMobile());
        viewHolder.patient_list_name.setText(patient.getName());

        viewHolder.doctor_name_layout.setVisibility(View.VISIBLE);

        // The JSON array is indexed by adapter position, so its order must match the cursor's row
        // order and it needs an entry at each position shown.
        JSONObject jsonObject= AssociatedListOfPatients.patientsJsonArr.optJSONObject(position);
        String doctor_name=jsonObject.optString("doctor_name");

        viewHolder.doctor_name.setText(doctor_name);

        // Visibility is set in both branches because holders are reused; otherwise a row without
        // email could keep the visible email view of an earlier row.
        if(patient.getEmail()!=null && !patient.getEmail().isEmpty()) {
            viewHolder.patient_list_email.setVisibility(View.VISIBLE);
        } else {
            viewHolder.patient_list_email.setVisibility(View.GONE);
        }

        if (patient.getAcqChannel() == 2 || patient.getAcqChannel() == 5 || patient.getAcqChannel() == 7) {
            viewHolder.patient_list_status.setText("Click here to Register");
            viewHolder.patient_list_status.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green));
        } else {
            viewHolder.patient_list_status.setText("Click here to Login");
            viewHolder.patient_list_status.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green));
        }

        // The uuid tag is how the one shared listener finds the tapped patient; the listener
        // itself keeps no per-row state.
        viewHolder.patient_list_item.setTag(patient.getUuid());
        viewHolder.patient_list_item.setOnClickListener(mPatientClickListener);
    }

    @Override
    protected void onCursorChanged(Cursor newCursor) {
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so all rows share one holder layout.
        return 1014;
    }

    View.OnClickListener mPatientClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String patient_uuid = (String) v.getTag();

            // Reloading from the database means the choice uses the channel and email stored at
            // tap time, not the values bound earlier.
            Patient patient = UserDatabaseHelper.getUserByUUID(mContext, patient_uuid);

            if (patient.getAcqChannel() == 2 || patient.getAcqChannel() == 5 || patient.getAcqChannel() == 7) {

                Intent intent = new Intent(mContext, OnBoardingEssentialsActivity.class);
                intent.putExtra("patient_uuid", patient_uuid);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("extra_email", patient.getEmail());
                mContext.startActivity(intent);
            }
        }
    };
}
