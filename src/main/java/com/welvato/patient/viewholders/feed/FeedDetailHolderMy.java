/*
 * Inflates the feed detail layout and looks up its image, title, body and shareable content views.
 * It passes the social actions sub-view to an ActionViewHolder, so callers can bind like and
 * read-more state through that holder.
 */
package com.welvato.patient.viewholders.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.viewholders.MyViewHolder;

public class FeedDetailHolderMy extends MyViewHolder {

    public ImageView mFeedImage;
    public TextView mFeedBody;
    public TextView mFeedTitle;
    public View mShareableContent;

    public ActionViewHolder mActionViewHolder;

    public FeedDetailHolderMy(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.feed_detail_layout, container, false));

        mFeedImage = itemView.findViewById(R.id.feed_layout_master1_image);
        mFeedBody = itemView.findViewById(R.id.feed_layout_master1_body);
        mFeedTitle = itemView.findViewById(R.id.feed_layout_master1_header);
        mShareableContent = itemView.findViewById(R.id.feed_shareable_content);
        // The ActionViewHolder does its own lookups, scoped to this sub-view rather than the whole
        // row.
        mActionViewHolder = new ActionViewHolder(itemView.findViewById(R.id.feed_layout_master1_social_actions));
    }
}
