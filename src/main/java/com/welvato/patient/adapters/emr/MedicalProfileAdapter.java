/*
 * Renders a single patient medical profile as one list item with two sections, basic details and
 * lifestyle. updateData stores the profile and refreshes; getItemCount gives one item when a
 * profile is set and none otherwise. Each bind clears both row containers and inflates a key and
 * value row for each field that passes the isTrue checks. It then hides each section that got no
 * rows, and hides the whole profile layout when both are empty.
 */
package com.welvato.patient.adapters.emr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.adapters.CustomAdapter;
import com.welvato.patient.restfulAPI.model.PatientMedicalProfile;
import com.welvato.patient.viewholders.emr.MedicalProfileMyViewHolder;

public class MedicalProfileAdapter<VH extends MedicalProfileMyViewHolder> extends CustomAdapter<VH> {

    /**
     * Holds one profile, not a list; null makes getItemCount return 0.
     */
    private PatientMedicalProfile mData;

    public MedicalProfileAdapter(Context context, boolean isGettingData) {
        super(context, isGettingData);
    }

    @Override
    public void onBindViewHolder(VH contactsViewHolder, int e) {
        // The position argument is ignored because the single item always comes from mData.
        PatientMedicalProfile patientMedicalProfile = mData;

        Double height = patientMedicalProfile.getHeight();
        String heightUnit = patientMedicalProfile.getHeightUnit();
        Long isDrinking = patientMedicalProfile.getIsDrinking();
        Long isSmoking = patientMedicalProfile.getIsSmoking();
        Long isOtherHabit = patientMedicalProfile.getIsOtherHabits();
        String bloodGroup = patientMedicalProfile.getBloodGroup();

        // Both containers are emptied first so that rebinding the same holder does not stack rows
        // from an earlier bind on top of the new ones.
        contactsViewHolder.medical_profile_basic_item_container.removeAllViews();
        contactsViewHolder.medical_profile_life_style_item_container.removeAllViews();

        // Rows are inflated with no parent and then added to a container by hand, one for each
        // field that is shown.
        LayoutInflater layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Height counts as present when it is non-zero, and its unit is appended after a space;
        // for example, 170.0 and cm give "170.0 cm".
        if(isTrue(height)){
            View child = layoutInflater.inflate(R.layout.visit_vital_item_layout, null);
            TextView textView1 = child.findViewById(R.id.visit_vital_key);
            TextView textView2 = child.findViewById(R.id.visit_vital_value);
            textView1.setText("Height");
            textView2.setText(height + " " + heightUnit);
            contactsViewHolder.medical_profile_basic_item_container.addView(child);
        }
        if(isTrue(bloodGroup)){
            View child = layoutInflater.inflate(R.layout.visit_vital_item_layout, null);
            TextView textView1 = child.findViewById(R.id.visit_vital_key);
            TextView textView2 = child.findViewById(R.id.visit_vital_value);
            textView1.setText("Blood Group");
            textView2.setText(bloodGroup);
            contactsViewHolder.medical_profile_basic_item_container.addView(child);
        }

        // The basic section is hidden exactly when neither height nor blood group produced a row,
        // using the same checks as above.
        boolean isBasicEmpty = true;
        if(isTrue(height) || isTrue(bloodGroup)){
            isBasicEmpty = false;
        }
        if(isBasicEmpty){
            contactsViewHolder.summary_medical_basic_profile.setVisibility(View.GONE);
        }else{
            contactsViewHolder.summary_medical_basic_profile.setVisibility(View.VISIBLE);
        }

        // Each habit flag shows its row only when it equals 1. The value shown is the matching
        // frequency or remarks text, not the flag.
        if(isTrue(isDrinking)){
            View child = layoutInflater.inflate(R.layout.visit_vital_item_layout, null);
            TextView textView1 = child.findViewById(R.id.visit_vital_key);
            TextView textView2 = child.findViewById(R.id.visit_vital_value);
            textView1.setText("Drinking");
            textView2.setText(patientMedicalProfile.getDrinkingFrequency());
            contactsViewHolder.medical_profile_life_style_item_container.addView(child);
        }
        if(isTrue(isSmoking)){
            View child = layoutInflater.inflate(R.layout.visit_vital_item_layout, null);
            TextView textView1 = child.findViewById(R.id.visit_vital_key);
            TextView textView2 = child.findViewById(R.id.visit_vital_value);
            textView1.setText("Smoking");
            textView2.setText(patientMedicalProfile.getSmokingFrequency());
            contactsViewHolder.medical_profile_life_style_item_container.addView(child);
        }
        if(isTrue(isOtherHabit)){
            View child = layoutInflater.inflate(R.layout.visit_vital_item_layout, null);
            TextView textView1 = child.findViewById(R.id.visit_vital_key);
            TextView textView2 = child.findViewById(R.id.visit_vital_value);
            textView1.setText("Other habits");
            textView2.setText(patientMedicalProfile.getOtherHabitsRemarks());
            contactsViewHolder.medical_profile_life_style_item_container.addView(child);
        }

        // Example: drinking 1, smoking 0 and other habits 2 give only the Drinking row, so the
        // lifestyle section stays visible.
        boolean isLifeEmpty = true;
        if(isTrue(isDrinking) || isTrue(isSmoking) || isTrue(isOtherHabit)){
            isLifeEmpty = false;
        }
        if(isLifeEmpty){
            contactsViewHolder.medical_profile_life_style.setVisibility(View.GONE);
        }else{
            contactsViewHolder.medical_profile_life_style.setVisibility(View.VISIBLE);
        }

        // The outer layout disappears only when both sections are empty, so a profile with no
        // usable fields leaves no visible frame.
        if(isBasicEmpty && isLifeEmpty){
            contactsViewHolder.medical_profile_layout.setVisibility(View.GONE);
        }else{
            contactsViewHolder.medical_profile_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        if(mData == null) {
            return 0;
        }
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type.
        return 1009;
    }

    public void updateData(PatientMedicalProfile data){
        this.mData = data;
        notifyDataSetChanged();
    }

    private boolean isTrue(String value){
        return value != null && !value.isEmpty();
    }
    /**
     * Receives the unboxed height, so 0 counts as absent.
     */
    private boolean isTrue(double value){
        return value != 0;
    }
    private boolean isTrue(long value){
        return value != 0 && value == 1;
    }

}
