/*
 * Holds a generic feed card: it inflates the layout, finds the image, title, body, actions and
 * shareable views, and styles the title bold and the body in OpenSans. bindFeedTitleView and
 * bindFeedBodyView each hide their view for null or empty input and show it again otherwise, so a
 * recycled holder recovers from an earlier empty bind.
 */
package com.welvato.patient.viewholders.feed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.viewholders.MyViewHolder;

public class FeedGenericHolderMy extends MyViewHolder {

    public ImageView mFeedImage;
    public TextView mFeedBody;
    public TextView mFeedTitle;

    public ActionViewHolder mActionViewHolder;
    public View mShareableContent;

    public FeedGenericHolderMy(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.feed_layout_master1, container, false));

        mFeedImage = itemView.findViewById(R.id.feed_layout_master1_image);
        mFeedBody = itemView.findViewById(R.id.feed_layout_master1_body);
        mFeedTitle = itemView.findViewById(R.id.feed_layout_master1_header);
        mActionViewHolder = new ActionViewHolder(itemView.findViewById(R.id.feed_layout_master1_social_actions));
        mShareableContent = itemView.findViewById(R.id.feed_shareable_content);
        Typeface bold = Fonts.getInstance(inflater.getContext()).getPtSansBold();
        Typeface opensans = Fonts.getInstance(inflater.getContext()).getOpenSans();
        mFeedTitle.setTypeface(bold);
        mFeedBody.setTypeface(opensans);
    }

    public void bindFeedTitleView(String header) {
        // For a null or empty header, a placeholder string is still trimmed and set, but the view
        // stays GONE, so it is not seen.
        if(header == null || header.isEmpty()) {
            header = "Feed title missing!";
            mFeedTitle.setVisibility(View.GONE);
        } else {
            if(mFeedTitle.getVisibility() == View.GONE)
                mFeedTitle.setVisibility(View.VISIBLE);
        }
        // Trimming happens after the check, so a header of only spaces, such as "  ", passes the
        // emptiness test, stays visible and shows as blank.
        header = header.trim();
        mFeedTitle.setText(header);

    }

    public void bindFeedBodyView(String body) {

        // Follows the same rule as the title: null or empty hides the body, and anything else
        // makes it visible before the trimmed text is set.
        if(body == null || body.isEmpty()) {
            body = "Feed title missing!";
            mFeedBody.setVisibility(View.GONE);
        } else {
            if(mFeedBody.getVisibility() == View.GONE)
                mFeedBody.setVisibility(View.VISIBLE);
        }
        body = body.trim();
        mFeedBody.setText(body);
    }
}
