/*
 * Inflates the list footer row and shows either a progress bar or a text message in it.
 */
package com.welvato.patient.viewholders.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.viewholders.MyViewHolder;

public class FooterMyViewHolder extends MyViewHolder {
    public final ProgressBar progressbar;
    public final TextView text;

    public FooterMyViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.list_footer_view, container, false));
        progressbar = itemView.findViewById(R.id.progress_bar);
        text = itemView.findViewById(R.id.text);
    }

    /**
     * With b true, the progress bar shows and the text hides. With b false, the text shows the
     * given loading string and the progress bar hides, so exactly one of them is visible after
     * each call.
     */
    public void showLoading(boolean b, String loading) {
        if(b){
            text.setVisibility(View.GONE);
            progressbar.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            text.setText(loading);
        }

    }
}
