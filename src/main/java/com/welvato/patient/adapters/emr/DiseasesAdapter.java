/*
 * Binds a list of patient other-disease records into list rows, one row per record. updateData
 * swaps in the list and triggers a full rebind. getItemCount reads that same list and returns zero
 * until data arrives. onBindViewHolder uses the row position both to pick the record and to decide
 * whether the row opens the section with its header or closes it with its divider.
 */
package com.welvato.patient.adapters.emr;

import android.content.Context;
import android.view.View;

import com.welvato.patient.adapters.CustomAdapter;
import com.welvato.patient.restfulAPI.model.PatientOtherDisease;
import com.welvato.patient.viewholders.emr.DiseaseMyViewHolder;

import java.util.List;

public class DiseasesAdapter<VH extends DiseaseMyViewHolder> extends CustomAdapter<VH> {

    /**
     * Set only through updateData and null until then, which getItemCount treats the same as an
     * empty list.
     */
    private List<PatientOtherDisease> mData;

    public DiseasesAdapter(Context context, boolean isGettingData) {
        super(context, isGettingData);
    }

    @Override
    public void onBindViewHolder(VH contactsViewHolder, int e) {
        PatientOtherDisease patientOtherDisease = mData.get(e);
        String diabetesRemarks = patientOtherDisease.getDiseaseName();
        Long diabetesFamily = patientOtherDisease.getHasFamilyHistory();
        String diseaseValue = patientOtherDisease.getRemarks();
        patientOtherDisease.getDuration();
        patientOtherDisease.getIsPresent();

        if(isValid(diseaseValue)){
            contactsViewHolder.disease_value.setText(diseaseValue);
            contactsViewHolder.disease_value.setVisibility(View.VISIBLE);
        }else{
            contactsViewHolder.disease_value.setText("");
            contactsViewHolder.disease_value.setVisibility(View.GONE);
        }
        // The family-history suffix is added only when the flag equals 1, so a flag of 2 shows
        // just the disease name.
        contactsViewHolder.disease_header.setText(diabetesRemarks + ((isValid(diabetesFamily))? ", Family history - Yes": ""));

        // With three records, row 0 shows the section header and row 2 the divider; a single
        // record shows both.
        if(e == 0){
            contactsViewHolder.section_header.setVisibility(View.VISIBLE);
        }else{
            contactsViewHolder.section_header.setVisibility(View.GONE);
        }

        if(e == this.mData.size()-1){
            contactsViewHolder.section_divider.setVisibility(View.VISIBLE);
        }else{
            contactsViewHolder.section_divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if(mData == null || mData.size() <= 0){
            return 0;
        }
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1010;
    }

    public void updateData(List<PatientOtherDisease> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    private boolean isValid(String value){
        return value != null && !value.isEmpty();
    }
    private boolean isValid(double value){
        return value != 0;
    }
    /**
     * True only for exactly 1; every other value, including other non-zero ones, counts as absent.
     */
    private boolean isValid(long value){
        return value != 0 && value == 1;
    }
}
