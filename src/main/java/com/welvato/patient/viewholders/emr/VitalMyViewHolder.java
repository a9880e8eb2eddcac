/*
 * Builds a vital sign row of key and value text, binding both fields and giving them the OpenSans
 * typeface from the shared Fonts helper.
 */
package com.welvato.patient.viewholders.emr;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.viewholders.MyViewHolder;

public class VitalMyViewHolder extends MyViewHolder {
  @BindView(R.id.visit_vital_key) TextView vitalKey;
  @BindView(R.id.visit_vital_value) TextView vitalValue;

  public VitalMyViewHolder(LayoutInflater layoutInflater, ViewGroup container) {
    super(layoutInflater.inflate(R.layout.visit_vital_item_layout, container, false));
    ButterKnife.bind(this, this.itemView);
    // The typeface is applied after inflation and binding, through fresh lookups of the same two
    // ids that fill vitalKey and vitalValue.
    Typeface openSans = Fonts.getInstance(layoutInflater.getContext()).getOpenSans();
    ((TextView)this.itemView.findViewById(R.id.visit_vital_key)).setTypeface(openSans);
    ((TextView)this.itemView.findViewById(R.id.visit_vital_value)).setTypeface(openSans);
  }
}
