/*
 * Wraps an already inflated feed steps row view without binding any child views.
 */
package com.welvato.patient.viewholders.feed;

import android.view.View;

import com.welvato.patient.viewholders.MyViewHolder;

public class FeedStepsHolderMy extends MyViewHolder {
    public FeedStepsHolderMy(View itemView) {
        super(itemView);
    }
}
