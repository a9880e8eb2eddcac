package com.welvato.patient.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyViewHolder extends RecyclerView.ViewHolder {
    public boolean isInitialized = false;

    public MyViewHolder(View itemView) {
        super(itemView);
        // Lets code holding only the row view get its holder back through getTag().
        itemView.setTag(this);
    }
}
