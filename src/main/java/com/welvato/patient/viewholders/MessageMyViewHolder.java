/*
 * Builds one chat message row. It inflates the message layout, then has ButterKnife fill fields
 * for the message text, date, info line, content containers, delivery status image, round
 * thumbnail, donut progress, attachment frame, the failed-upload and delete buttons, and an upload
 * progress bar. It then sets typefaces: getPtSansBold for the date and getOpenSans for the message
 * and info texts.
 */
package com.welvato.patient.viewholders;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageMyViewHolder extends MyViewHolder {
    @BindView(R.id.txtMessage)
    public TextView txtMessage;
    @BindView(R.id.date_view)
    public TextView dateView;
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.contentWithBackground)
    public LinearLayout contentWithBG;
    @BindView(R.id.txtInfo)
    public TextView txtInfo;
    @BindView(R.id.delivery_status_image)
    public ImageView delivery_status_image;
    @BindView(R.id.chat_image_thumbnail)
    public CircleImageView chat_image_thumbnail;
    @BindView(R.id.chat_progress_bar)
    public DonutProgress progressBar;
    @BindView(R.id.chat_image_frame)
    public FrameLayout chatImageFrame;
    @BindView(R.id.upload_failed_attachment_button)
    public ImageView uploadFailedAttachmentButton;
    @BindView(R.id.delete_chat_attachment_button)
    public ImageView deleteAttachmentButton;
    @BindView(R.id.show_uploading_progress)
    public ProgressBar show_uploading_progress;

    public MessageMyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout params, but the row is not attached here; RecyclerView
        // attaches it.
        super(inflater.inflate(R.layout.list_item_message, parent, false));
        ButterKnife.bind(this, itemView);
        // These three lines reassign fields that the binding already set from the same ids, so
        // they end up holding the same views.
        txtMessage = itemView.findViewById(R.id.txtMessage);
        dateView = itemView.findViewById(R.id.date_view);
        txtInfo = itemView.findViewById(R.id.txtInfo);
        // Each typeface is fetched once from the Fonts instance for this context and shared by the
        // texts below.
        Typeface ptSansBold = Fonts.getInstance(inflater.getContext()).getPtSansBold();
        Typeface openSans = Fonts.getInstance(inflater.getContext()).getOpenSans();
        dateView.setTypeface(ptSansBold);
        txtMessage.setTypeface(openSans);
        txtInfo.setTypeface(openSans);
    }
}
