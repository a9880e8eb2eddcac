// Stand-in for androidtagview's TagContainerLayout (co.lujun.androidtagview), which no registry
// here serves: a box that shows a list of texts as tags, in rows that wrap, each row placed by the
// gravity; a click (or long click) on a tag is reported with its position and text.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagContainerLayout extends ViewGroup {

    private final GradientDrawable background = new GradientDrawable();
    private final int spacing;
    private final int borderWidth;
    private int gravity = Gravity.START;
    private boolean tagViewClickable;
    private float tagBorderRadius;
    private int tagTextColor = Color.BLACK;
    private int tagBackgroundColor = Color.LTGRAY;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        spacing = (int) (6 * density);
        borderWidth = (int) density;
        background.setColor(Color.TRANSPARENT);
        setBackground(background);
        setPadding(spacing, spacing, spacing, spacing);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final TagView tag = new TagView(getContext(), tags.get(i));
            tag.setTextColor(tagTextColor);
            tag.setTagBackgroundColor(tagBackgroundColor);
            tag.setTagBorderRadius(tagBorderRadius);
            tag.setClickable(tagViewClickable);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagViewClickable && onTagClickListener != null) {
                        onTagClickListener.onTagClick(position, tag.getText().toString());
                    }
                }
            });
            tag.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (tagViewClickable && onTagClickListener != null) {
                        onTagClickListener.onTagLongClick(position, tag.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setIsTagViewClickable(boolean clickable) {
        this.tagViewClickable = clickable;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setClickable(clickable);
    }

    public void setBorderRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public void setBorderColor(int color) {
        background.setStroke(borderWidth, color);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setTagBorderRadius(float radius) {
        this.tagBorderRadius = radius;
        for (int i = 0; i < getChildCount(); i++) ((TagView) getChildAt(i)).setTagBorderRadius(radius);
    }

    public void setTagTextColor(int color) {
        this.tagTextColor = color;
        for (int i = 0; i < getChildCount(); i++) ((TagView) getChildAt(i)).setTextColor(color);
    }

    public void setTagBackgroundColor(int color) {
        this.tagBackgroundColor = color;
        for (int i = 0; i < getChildCount(); i++) ((TagView) getChildAt(i)).setTagBackgroundColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxRow = bounded ? widthSize - getPaddingLeft() - getPaddingRight() : Integer.MAX_VALUE;
        int rowWidth = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(bounded ? maxRow : 0,
                    bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (rowWidth > 0 && rowWidth + spacing + w > maxRow) {
                height += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? spacing : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            widest = Math.max(widest, rowWidth);
        }
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRow = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        while (start < getChildCount()) {
            // Take as many tags as fit in this row, then place the row by the gravity.
            int end = start, rowWidth = 0, rowHeight = 0;
            while (end < getChildCount()) {
                View child = getChildAt(end);
                int w = child.getMeasuredWidth();
                if (end > start && rowWidth + spacing + w > maxRow) break;
                rowWidth += (end > start ? spacing : 0) + w;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                end++;
            }
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int left = getPaddingLeft();
            if (horizontal == Gravity.CENTER_HORIZONTAL) left += (maxRow - rowWidth) / 2;
            else if (horizontal == Gravity.RIGHT) left += maxRow - rowWidth;
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + spacing;
            }
            top += rowHeight + spacing;
            start = end;
        }
    }
}
