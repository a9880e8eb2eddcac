/*
 * Holds the views of one attachment row: a file name label, a donut progress, resend and delete
 * buttons, a circular thumbnail and a holder view. The constructor inflates visit_attachment_item
 * and lets ButterKnife fill the fields. It then gives the label the Open Sans typeface from
 * Fonts.getInstance.
 */
package com.welvato.patient.viewholders.emr;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.viewholders.MyViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class AttachmentViewHolder extends MyViewHolder {

    @BindView(R.id.vist_attachment_filename)
    public TextView attachment_label;
    @BindView(R.id.attachment_progress_bar)
    public DonutProgress progressBar;
    @BindView(R.id.upload_failed_attachment_button)
    public ImageButton resendButton;
    @BindView(R.id.holder_view_attachment)
    public View holder_view_attachment;
    @BindView(R.id.attachment_image_thumbnail)
    public CircleImageView attachment_image_thumbnail;
    @BindView(R.id.delete_attachment_button)
    public ImageButton delete_attachment_button;

    public AttachmentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // false means the row is inflated but not attached to parent here.
        super(inflater.inflate(R.layout.visit_attachment_item, parent, false));
        ButterKnife.bind(this, itemView);
        // This must come after ButterKnife.bind, because attachment_label stays null until binding
        // runs.
        Typeface openSans = Fonts.getInstance(inflater.getContext()).getOpenSans();
        attachment_label.setTypeface(openSans);
    }
}
