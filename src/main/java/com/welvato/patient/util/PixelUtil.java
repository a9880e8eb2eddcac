package com.welvato.patient.util;

import android.content.Context;

public class PixelUtil {

    /** Pixels for the given density-independent pixels on this screen, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
