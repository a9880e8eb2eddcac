package com.welvato.patient.viewholders.feed;

import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.UiUtils;

/**
 * Wraps the social actions strip of a feed item, holding its share, more and like text views and
 * updating them from feed state. bindLikeUI and bindViewMoreUI choose label text and visibility.
 * The like icon is drawn as a left compound drawable by applyIcon, which can also run a scale
 * animation through animateView.
 */
public class ActionViewHolder {
    public final TextView action_share;
    public final TextView action_more;
    public final TextView action_like;

    public final View itemView;

    public ActionViewHolder(View itemView) {
        this.itemView = itemView;
        action_share = itemView.findViewById(R.id.action_share);
        // action_more is read from the action_save id, and bindViewMoreUI relabels and shows or
        // hides this view.
        action_more = itemView.findViewById(R.id.action_save);
        action_like = itemView.findViewById(R.id.action_like);


        Fonts.getInstance(itemView.getContext());
    }

    private void applyIcon(TextView view, int iconid, boolean animate) {
        // The drawable comes from UiUtils.getThemedDrawable for the item's context. Setting it on
        // the left with intrinsic bounds replaces any earlier left icon and clears the other three
        // sides.
        Drawable drawable = UiUtils.getThemedDrawable(itemView.getContext(), iconid);
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        if (animate) {
            animateView(view);
        }
    }

    /**
     * A liked feed gets the solid heart and "Liked", and any other feed gets the outline heart and
     * "Like". The animate flag is passed through to applyIcon.
     */
    public void bindLikeUI(boolean thisFeedLiked, int likeCount, boolean animate) {
        if (thisFeedLiked) {
            applyIcon(action_like, R.drawable.ic_heart_solid, animate);
            action_like.setText("Liked");
        } else {
            applyIcon(action_like, R.drawable.ic_love_outline, animate);
            action_like.setText("Like");
        }
    }

    public void bindViewMoreUI(boolean readMoreLink) {
        if (readMoreLink) {
            action_more.setText("Read more");
            action_more.setVisibility(View.VISIBLE);
        } else {
            action_more.setVisibility(View.GONE);
        }
    }

    private void animateView(View action_like) {
        action_like.setVisibility(View.VISIBLE);
        // The scale animation is loaded with the application instance from WelvaToApplication
        // rather than the view's own context.
        Animation animation = AnimationUtils.loadAnimation(WelvaToApplication.getInstance(),R.anim.scale);
        action_like.setAnimation(animation);
        AnimatorSet s = new AnimatorSet();
        s.start();
    }
}
