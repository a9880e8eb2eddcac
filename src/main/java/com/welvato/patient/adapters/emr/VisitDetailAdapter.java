/*
 * Renders each visit row by parsing the visit's stored JSON and, for every non-empty field,
 * inflating the same header/body template into the row's container. Sections appear in the fixed
 * order of the blocks in bindView. getJsonString turns missing keys, unreadable values, "NA" and a
 * failed parse into "", and each section is skipped on "". The remaining helpers test printability
 * of nested objects, fetch nested objects with an empty fallback, and treat zero or empty values
 * as invalid.
 */
package com.welvato.patient.adapters.emr;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.adapters.MyCursorAdapter;
import com.welvato.patient.model.emr.VisitLocalEntity;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.viewholders.emr.VisitDetailViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitDetailAdapter<VH extends VisitDetailViewHolder> extends MyCursorAdapter<VH> {

    public VisitDetailAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    protected void onCursorChanged(Cursor cursor) {

    }

    @Override
    public void newView(VH holder) {

    }

    private AlertDialog.Builder chooseImageBuilder;
    private AlertDialog chooserDialog;
    public String doctorUUID = "";

    @Override
    public void bindView(VH holder, Cursor cursor, int position) {
        // Converts the current cursor row into the visit model whose JSON drives the whole row.
        final VisitLocalEntity visitEntity = VisitLocalEntity.convertToVisit(cursor);
        // The raw JSON is set on the dump view but hidden right away, so it never shows in the
        // row.
        holder.dump_all_visit_data.setText(visitEntity.getVisitJsonData());

        holder.dump_all_visit_data.setVisibility(View.GONE);
        // Holders are recycled, so without clearing the container, sections from previously bound
        // visits would pile up under this one.
        holder.soap_layout_container.removeAllViews();

        String jsonString = visitEntity.getVisitJsonData();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // If parsing fails (including a null string, which throws and is caught), jsonObject stays
        // null. getJsonString then returns "" for every key, and the row shows no sections.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String complaints = getJsonString(jsonObject, "complaints");
        String general_exam = getJsonString(jsonObject, "general_exam");
        // Lookup keys must match the stored JSON spelling exactly, or the field silently reads as
        // "".
        String assessment = getJsonString(jsonObject, "assesment");
        String diagnosis = getJsonString(jsonObject, "diagnosis");
        String next_visit_date = getJsonString(jsonObject, "next_visit_date");
        String tests_advised = getJsonString(jsonObject, "tests_advised");
        String advice_note = getJsonString(jsonObject, "advice_note");
        String other_examination_note = getJsonString(jsonObject, "other_examination_note");
        String referral_doctor = getJsonString(jsonObject, "referral_doctor");
        String referral_speciality = getJsonString(jsonObject, "referral_doctor_speciality");
        String quick_note = getJsonString(jsonObject, "quick_note");

        // Each section inflates a fresh template with no parent and fills its header and body
        // text. The order of these blocks is the order on screen.
        if (!complaints.isEmpty()) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            header_text.setText("Complaints");
            sub_header_text.setText(complaints);
            holder.soap_layout_container.addView(view);
        }

        if (!general_exam.isEmpty()) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            header_text.setText("General Examination");
            sub_header_text.setText(general_exam);
            holder.soap_layout_container.addView(view);
        }

        if (!assessment.isEmpty()) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            header_text.setText("Assessment/Plan");
            sub_header_text.setText(assessment);
            holder.soap_layout_container.addView(view);
        }

        if (!diagnosis.isEmpty()) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            header_text.setText("Diagnosis");
            sub_header_text.setText(diagnosis);
            holder.soap_layout_container.addView(view);
        }

        // The date must also convert to non-zero milliseconds, so a value that converts to 0 is
        // hidden like an empty one. It is then reformatted as day, month and year rather than
        // shown raw.
        if (!next_visit_date.isEmpty() && WelvaToTimeUtils.getMilliSecFromDate(next_visit_date) != 0) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            header_text.setText("Next Visit Date");
            sub_header_text.setText(WelvaToTimeUtils.getDateAndMonthAndYear(WelvaToTimeUtils.getMilliSecFromDate(next_visit_date)));
            holder.soap_layout_container.addView(view);
        }

        if (!tests_advised.isEmpty()) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            header_text.setText("Tests Adviced");
            sub_header_text.setText(tests_advised);
            holder.soap_layout_container.addView(view);
        }

        if (!advice_note.isEmpty()) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            header_text.setText("Advice Note");
            sub_header_text.setText(advice_note);
            holder.soap_layout_container.addView(view);
        }

        if (!other_examination_note.isEmpty()) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            header_text.setText("Other Examination Note");
            sub_header_text.setText(other_examination_note);
            holder.soap_layout_container.addView(view);
        }

        // Only this section makes the secondary line visible and puts the speciality in it. The
        // section appears whenever a doctor is present, even if the speciality is empty.
        if (!referral_doctor.isEmpty()) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            TextView secondary_text = view.findViewById(R.id.template_secondary_text);
            secondary_text.setVisibility(View.VISIBLE);
            header_text.setText("Referral Doctor & Speciality");
            sub_header_text.setText(referral_doctor);
            secondary_text.setText(referral_speciality);
            holder.soap_layout_container.addView(view);
        }

        if (!quick_note.isEmpty()) {
            View view = inflater.inflate(R.layout.visit_template_layout, null);
            TextView header_text = view.findViewById(R.id.template_header_text);
            TextView sub_header_text = view.findViewById(R.id.template_sub_header);
            header_text.setText("Quick Notes");
            sub_header_text.setText(quick_note);
            holder.soap_layout_container.addView(view);
        }
    }

    /**
     * True only for a non-null, non-empty string.
     */
    private boolean isValid(String arg) {
        return arg != null && !arg.isEmpty();
    }

    /**
     * Returns false only when the key holds an object whose "print" value isn't "1" (ignoring
     * case). A missing key, a non-object value or a missing "print" all return true. Example:
     * {"x":{"print":"0"}} gives false, and {"x":"text"} gives true.
     */
    private Boolean isPrintable(JSONObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            try {
                if (jsonObject.getJSONObject(key).getString("print").equalsIgnoreCase("1")) {
                    return true;
                }
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * Falls back to an empty JSONObject, not null, when the key is missing or isn't an object, so
     * callers can chain lookups on it.
     */
    private JSONObject getJsonObject(JSONObject jsonObject, String key) {
        JSONObject result = new JSONObject();
        try {
            result = jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Missing keys and "NA" values yield an empty string
    public String getJsonString(JSONObject jsonObject, String key) {
        String value;
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                value = "";
            }
        } else {
            value = "";
        }
        // Matching ignores case, so "na" and "Na" also become "". The value is never null at this
        // point, so the call cannot fail.
        return value.equalsIgnoreCase("NA") ? "" : value;
    }

    /**
     * Zero counts as invalid and any other value, negative included, is valid.
     */
    private boolean isValid(long arg) {
        return arg != 0;
    }

    /**
     * Because the check uses ==, both 0.0 and -0.0 count as invalid, while NaN counts as valid
     * since it never equals 0.
     */
    private boolean isValid(double arg) {
        if (arg == 0)
            return false;
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // The same constant type is returned for every position.
        return 1005;
    }
}
