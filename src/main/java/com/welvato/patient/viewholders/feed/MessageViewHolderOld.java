/*
 * Plain holder of public references to message row views. It looks up nothing itself, so callers
 * must assign every field before use.
 */
package com.welvato.patient.viewholders.feed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageViewHolderOld {
    public TextView txtInfo;
    public TextView txtMessage;
    public LinearLayout content;
    public TextView dateView;
    public LinearLayout contentWithBG;

    public View mAttachmentContentLayout;
}
