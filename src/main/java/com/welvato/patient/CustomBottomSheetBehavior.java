package com.welvato.patient;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's bottom sheet behavior, which a layout may name in app:layout_behavior; from(view)
 * gives the bottom sheet behavior of a sheet, this one or the plain one.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public CustomBottomSheetBehavior() {
        super();
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bottom sheet behavior of a direct child of a CoordinatorLayout; fails when the view has
     * none.
     */
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        return BottomSheetBehavior.from(view);
    }
}
