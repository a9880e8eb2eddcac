// Stand-in for ExtensiblePageIndicator (com.merhold.extensiblepageindicator), which no registry
// here serves: a row of dots, one per page of a ViewPager, where the current page's dot is drawn
// stretched into a bar. It follows the pager once initViewPager(pager) is called.
package com.merhold.extensiblepageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ExtensiblePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dot;
    private ViewPager viewPager;
    private int current;

    public ExtensiblePageIndicator(Context context) {
        this(context, null);
    }

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = 8 * getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.LTGRAY);
        currentPaint.setColor(Color.DKGRAY);
    }

    public void initViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) (count == 0 ? 0 : dot * (2 * count + 1));
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) dot + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) return;
        // Dots are one dot apart; the current one also takes the gap after it.
        float total = dot * (2 * count);
        float x = (getWidth() - total) / 2;
        float top = (getHeight() - dot) / 2;
        for (int i = 0; i < count; i++) {
            if (i == current) {
                rect.set(x, top, x + 2 * dot, top + dot);
                canvas.drawRoundRect(rect, dot / 2, dot / 2, currentPaint);
                x += 3 * dot;
            } else {
                rect.set(x, top, x + dot, top + dot);
                canvas.drawOval(rect, dotPaint);
                x += 2 * dot;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
