/*
 * Converts between pixels, dp and sp, tints drawables with the app theme color, shows and hides
 * the soft keyboard, and resizes bitmap icons. The action bar height and the theme color are
 * cached in static fields that start at -1. The first successful lookup is then reused for the
 * life of the process, whatever context later calls pass.
 */
package com.welvato.patient.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welvato.patient.R;

public class UiUtils {

    private static int ACTIONBARHEIGHT = -1;
    private static int THEME_COLOR = -1;

    // method to convert pixel to density independent pixel
    public static float dpiFromPx(int size, DisplayMetrics metrics) {
        float density = metrics.densityDpi;
        // DENSITY_DEFAULT is the 160 dpi baseline, so on a 320 dpi screen the ratio is 2 and 100
        // px becomes 50 dp.
        float densityRatio = density / DisplayMetrics.DENSITY_DEFAULT;
        return (size) / (densityRatio);
    }

    // method to convert density independent pixel (dp) to pixel
    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        // Rounds to the nearest pixel: at density 1.5, 3 dp is 4.5 px and returns 5.
        return (int) Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    // method to convert scale independent pixel (sp) to pixel
    public static int pxFromSp(float sp, DisplayMetrics metrics) {
        return (int) Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    public static int dpToPx(Context ctx, int dp) {
        Resources r = ctx.getResources();
        // Unlike pxFromDp this truncates, so the same 3 dp at density 1.5 gives 4 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());


        return px;
    }

    /**
     * Gets the actionBarHeight for the current theme.
     */
    public static int getActionBarHeight(Context contxt) {
        if(ACTIONBARHEIGHT == -1) {
            Resources.Theme t = contxt.getTheme();
            TypedValue tv = new TypedValue();
            // When the theme has no actionBarSize the cache stays at -1, the lookup is retried on
            // the next call, and 0 is returned meanwhile.
            if (t.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                DisplayMetrics metrics = contxt.getResources().getDisplayMetrics();
                ACTIONBARHEIGHT = TypedValue.complexToDimensionPixelSize(tv.data, metrics);
            }
        }
        return  (ACTIONBARHEIGHT == -1) ? 0 : ACTIONBARHEIGHT;
    }

    public static int getThemeColor(Context ctx) {
        if(THEME_COLOR == -1) {
            // A color whose int value is -1, which is opaque white, never stays cached and is read
            // again on every call.
            THEME_COLOR = ContextCompat.getColor(ctx, R.color.apptheme);
        }
        return THEME_COLOR;
    }

    public static Drawable getThemedDrawable(Context ctx, int drawableID) {
        Drawable drawable = ContextCompat.getDrawable(ctx, drawableID);
        // SRC_IN keeps the drawable's alpha shape and fills it with the theme color, so an icon of
        // any color comes out as a single-color silhouette.
        drawable.setColorFilter(getThemeColor(ctx), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        try {
            // Also hides the cursor for TextView and its subclasses such as EditText, so the field
            // no longer looks active.
            if (view instanceof TextView)
                ((TextView) view).setCursorVisible(false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void showKeyboard(EditText view, boolean clearOldText) {

        if (clearOldText) {
            view.requestFocus();
            // Resets the text to its current content and moves the cursor to the end; the existing
            // text is kept.
            view.setText(view.getText());
            view.setSelection(view.getText().length());
            view.setCursorVisible(true);
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }


    public static Drawable scaleImage(Context ctx, Drawable image, int iconSize) {
        if (image == null || !(image instanceof BitmapDrawable)) {
            return image;
        }

        Bitmap b = ((BitmapDrawable) image).getBitmap();
        // Scales to an iconSize square without filtering and without keeping the aspect ratio: a
        // 200 by 100 bitmap with iconSize 48 becomes 48 by 48.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, iconSize, iconSize, false);

        return new BitmapDrawable(ctx.getResources(), bitmapResized);
    }
}
