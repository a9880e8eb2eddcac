// Stand-in for androidtagview's TagView (co.lujun.androidtagview), which no registry here serves:
// one tag, a rounded label that a TagContainerLayout lays out and reports clicks on.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    private final GradientDrawable background = new GradientDrawable();

    public TagView(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setGravity(Gravity.CENTER);
        setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        setBackground(background);
    }

    void setTagBackgroundColor(int color) {
        background.setColor(color);
    }

    void setTagBorderRadius(float radius) {
        background.setCornerRadius(radius);
    }
}
