// Stand-in for the chat heads library's ChatHead view (com.flipkart.chatheads.ui), which no
// registry here serves: a floating chat head shows its contact's picture, so it is an ImageView.
// The app only declares fields of this type.
package com.flipkart.chatheads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ChatHead extends ImageView {

    public ChatHead(Context context) {
        super(context);
    }

    public ChatHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
