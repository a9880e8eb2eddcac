/*
 * Wraps an already inflated feed survey row view without binding any child views.
 */
package com.welvato.patient.viewholders.feed;

import android.view.View;

import com.welvato.patient.viewholders.MyViewHolder;

public class FeedSurveyHolderMy extends MyViewHolder {
    public FeedSurveyHolderMy(View itemView) {
        super(itemView);
    }
}
