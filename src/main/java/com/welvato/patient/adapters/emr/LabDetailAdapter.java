/*
 * Binds lab report rows read from a cursor. Each bind converts the current cursor row into a
 * LabLocalEntity, shows its report date as day and date, and shows the referral doctor label and
 * name only when a name is present.
 */
package com.welvato.patient.adapters.emr;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.welvato.patient.adapters.MyCursorAdapter;
import com.welvato.patient.model.emr.LabLocalEntity;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.viewholders.emr.LabDetailViewHolder;

public class LabDetailAdapter<VH extends LabDetailViewHolder> extends MyCursorAdapter<VH> {

    public LabDetailAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public void newView(VH myViewHolder) {
    }

    @Override
    public void bindView(VH contactsViewHolder, Cursor cursor, int position) {
        LabLocalEntity labLocalEntity = LabLocalEntity.convertToLab(cursor);
        contactsViewHolder.sample_time.setText(WelvaToTimeUtils.getDayAndDate(labLocalEntity.getTest_report_date()));
        // Both views are set back to GONE in the else branch because a reused holder may still
        // show them from an earlier row that had a doctor.
        if(!labLocalEntity.getTest_ref_doctor().isEmpty()) {
            contactsViewHolder.test_ref_doctor.setVisibility(View.VISIBLE);
            contactsViewHolder.ref_doc_name.setVisibility(View.VISIBLE);
            contactsViewHolder.test_ref_doctor.setText("Referral Doctor");
            contactsViewHolder.ref_doc_name.setText(labLocalEntity.getTest_ref_doctor());
        }else{
            contactsViewHolder.test_ref_doctor.setVisibility(View.GONE);
            contactsViewHolder.ref_doc_name.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCursorChanged(Cursor c) {

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type.
        return 1021;
    }
}
