// Stand-in for materialiconlib's MaterialIconView (net.steamcrafted.materialiconlib), which no
// registry here serves: an icon view. It is an ImageView showing the picture its layout gives it
// (android:src); the app only clicks and animates it.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {

    public MaterialIconView(Context context) {
        super(context);
    }

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
