/*
 * Shows a whole diabetes profile as one card: the count is 1 when a profile is set and 0 when it
 * is null. Binding clears the card's linear layout and then adds one inflated case_sheet_item
 * key/value row for each field that is set, in a fixed order. That order is diabetes type,
 * hypoglycemia, amputation, kidney disease, diabetic foot, retinopathy, foot surgery, glaucoma,
 * dialysis, neuropathy, vascular disease, cataract surgery, then other ailments 1 to 5. Conditions
 * with remarks show the remarks as the value, the rest show "Yes". updateData replaces the profile
 * and redraws.
 */
package com.welvato.patient.adapters.emr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.adapters.CustomAdapter;
import com.welvato.patient.restfulAPI.model.DiabetesProfile;
import com.welvato.patient.viewholders.emr.DiabetesDetailMyViewHolder;

public class DiabetesProfileAdapter<VH extends DiabetesDetailMyViewHolder> extends CustomAdapter<VH> {

    private DiabetesProfile mData = null;

    public DiabetesProfileAdapter(Context context, boolean deletable) {
        super(context, deletable);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        DiabetesProfile data = this.mData;
        // Remark and ailment-name strings are declared here but only read from the profile inside
        // the branch that shows them.
        String diabetesType, hypoglycemiaRemarks, chronicKidneyDiseaseRemarks, diabeticFootRemarks, diabeticRetinopathyRemarks, peripheralNeuropathyRemarks, peripheralVascularDiseaseRemarks, otherAilment1, otherAilment2, otherAilment3, otherAilment4, otherAilment5, otherAilment1Remarks, otherAilment2Remarks, otherAilment3Remarks, otherAilment4Remarks, otherAilment5Remarks;
        Long isHypolycemia, isAmputationHistory, isChronicKidneyDisease, isDiabeticFoot, isDiabeticRetinopethy, isDiabeticFootSurgery, isGlaucoma, isOnDialysis, isPeripheralNeuropathy, isPeripheralVascularDisease, isUndergoneCataractSurgery, isOtherAilment1, isOtherAilment2, isOtherAilment3, isOtherAilment4, isOtherAilment5;

        // Each flag getter returns a Long that isTrue unboxes, so every flag must be non-null or
        // binding throws.
        isAmputationHistory = data.getIsAmputationHistory();
        isChronicKidneyDisease = data.getIsChronicKidneyDisease();
        isDiabeticFoot = data.getIsDiabeticFoot();
        isDiabeticRetinopethy = data.getIsDiabeticRetinopethy();
        isGlaucoma = data.getIsGlaucoma();
        isHypolycemia = data.getIsHypolycemia();
        isOnDialysis = data.getIsOnDialysis();
        isPeripheralNeuropathy = data.getIsPeripheralNeuropathy();
        isPeripheralVascularDisease = data.getIsPeripheralVascularDisease();
        isUndergoneCataractSurgery = data.getIsUndergoneCataractSurgery();
        isDiabeticFootSurgery = data.getIsDiabeticFootSurgery();
        isOtherAilment1 = data.getIsOtherAilment1();
        isOtherAilment2 = data.getIsOtherAilment2();
        isOtherAilment3 = data.getIsOtherAilment3();
        isOtherAilment4 = data.getIsOtherAilment4();
        isOtherAilment5 = data.getIsOtherAilment5();

        diabetesType = data.getDiabetesType();

        // The inflater is looked up on every bind and used to build each row view from scratch.
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        // Clearing first is needed because a recycled holder still has the rows from its last
        // bind; without this, rows would pile up on every rebind.
        holder.diabetes_profile_linear_layout.removeAllViews();

        TextView key, value;

        // The type row appears only for a non-empty string. Example: type "Type 2" with only
        // isGlaucoma set to 1 gives two rows, the type row and then "Glaucoma: Yes".
        if (isValid(diabetesType)) {
            // With a null parent the row has no root when inflated, so it takes default layout
            // params once added to the linear layout.
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);

            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);

            // The key text comes from the holder's diabetes_type field, not from a literal here.
            key.setText(holder.diabetes_type);
            value.setText(diabetesType);
            holder.diabetes_profile_linear_layout.addView(vView);
        }


        // Rows are shown only when a flag equals exactly 1; 0 or any other number leaves the row
        // out.
        if (isTrue(isHypolycemia)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);

            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Hypoglycemia");
            // The remarks are set as the value even if empty, so a flagged condition with no
            // remarks shows a row with a blank value.
            hypoglycemiaRemarks = data.getHypoglycemiaRemarks();
            value.setText(hypoglycemiaRemarks);
            holder.diabetes_profile_linear_layout.addView(vView);

        }
        // Amputation history has no remarks field here, so its value is a fixed "Yes".
        if (isTrue(isAmputationHistory)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Amputation history");
            value.setText("Yes");
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        // Kidney disease, diabetic foot and retinopathy each follow the hypoglycemia pattern: the
        // flag gates the row and that condition's remarks fill the value.
        if (isTrue(isChronicKidneyDisease)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Chronic kidney problem");
            chronicKidneyDiseaseRemarks = data.getChronicKidneyDiseaseRemarks();
            value.setText(chronicKidneyDiseaseRemarks);
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        if (isTrue(isDiabeticFoot)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Diabetes foot");
            diabeticFootRemarks = data.getDiabeticFootRemarks();
            value.setText(diabeticFootRemarks);
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        if (isTrue(isDiabeticRetinopethy)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Diabetes Retinopathy");
            diabeticRetinopathyRemarks = data.getDiabeticRetinopathyRemarks();
            value.setText(diabeticRetinopathyRemarks);
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        // Foot surgery, glaucoma and dialysis each show a fixed "Yes" like amputation history.
        if (isTrue(isDiabeticFootSurgery)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Diabetes foot surgery");
            value.setText("Yes");
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        if (isTrue(isGlaucoma)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Glaucoma");
            value.setText("Yes");
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        if (isTrue(isOnDialysis)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Dialysis");
            value.setText("Yes");
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        // Neuropathy and vascular disease again use their remarks as the value.
        if (isTrue(isPeripheralNeuropathy)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Peripheral Neuropathy");
            peripheralNeuropathyRemarks = data.getPeripheralNeuropathyRemarks();
            value.setText(peripheralNeuropathyRemarks);
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        if (isTrue(isPeripheralVascularDisease)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Peripheral Vascular diseases");
            peripheralVascularDiseaseRemarks = data.getPeripheralVascularDiseaseRemarks();
            value.setText(peripheralVascularDiseaseRemarks);
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        // Cataract surgery shows a fixed "Yes".
        if (isTrue(isUndergoneCataractSurgery)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            key.setText("Cateract surgery");
            value.setText("Yes");
            holder.diabetes_profile_linear_layout.addView(vView);

        }
        // For the five other ailments, both the key and the value come from the profile: the
        // ailment's own name and its remarks, checked in slot order 1 to 5.
        if (isTrue(isOtherAilment1)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            otherAilment1 = data.getOtherAilment1();
            key.setText(otherAilment1);
            otherAilment1Remarks = data.getOtherAilment1Remarks();
            value.setText(otherAilment1Remarks);
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        // Slots are checked on their own, so a set slot 2 shows even when slot 1 is not set.
        if (isTrue(isOtherAilment2)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);

            otherAilment2 = data.getOtherAilment2();
            key.setText(otherAilment2);
            otherAilment2Remarks = data.getOtherAilment2Remarks();
            value.setText(otherAilment2Remarks);
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        if (isTrue(isOtherAilment3)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            otherAilment3 = data.getOtherAilment3();
            key.setText(otherAilment3);
            otherAilment3Remarks = data.getOtherAilment3Remarks();
            value.setText(otherAilment3Remarks);
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        if (isTrue(isOtherAilment4)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            otherAilment4 = data.getOtherAilment4();
            key.setText(otherAilment4);
            otherAilment4Remarks = data.getOtherAilment4Remarks();
            value.setText(otherAilment4Remarks);
            holder.diabetes_profile_linear_layout.addView(vView);
        }
        if (isTrue(isOtherAilment5)) {
            View vView = mInflater.inflate(R.layout.case_sheet_item, null);
            key = vView.findViewById(R.id.visit_vital_key);
            value = vView.findViewById(R.id.visit_vital_value);
            otherAilment5 = data.getOtherAilment5();
            key.setText(otherAilment5);
            otherAilment5Remarks = data.getOtherAilment5Remarks();
            value.setText(otherAilment5Remarks);

            holder.diabetes_profile_linear_layout.addView(vView);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return 1008;
    }

    @Override
    public int getItemCount() {
        // The card exists only when a profile is loaded, so updateData(null) hides it.
        if (mData == null)
            return 0;
        return 1;
    }

    public void updateData(DiabetesProfile newData) {
        mData = newData;
        notifyDataSetChanged();
    }

    private boolean isValid(String field) {
        return !(field == null || field.isEmpty());
    }

    /**
     * Takes a primitive, so each Long flag is unboxed at the call; only 1 gives true.
     */
    private boolean isTrue(long field) {
        return field != 0 && field == 1;
    }

    private boolean isValid(double field) {
        return field != 0;
    }


}
