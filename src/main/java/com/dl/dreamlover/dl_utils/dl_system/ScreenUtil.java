/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel: 3dp at density 1.5
 * gives 5px.
 */
package com.dl.dreamlover.dl_utils.dl_system;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
