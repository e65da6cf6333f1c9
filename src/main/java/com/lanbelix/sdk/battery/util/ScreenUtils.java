/*
 * Converts display measurements. dpToPx scales by the system density rather than a context's
 * density, so 16 dp at density 2.75 gives 44 px.
 */
package com.lanbelix.sdk.battery.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
