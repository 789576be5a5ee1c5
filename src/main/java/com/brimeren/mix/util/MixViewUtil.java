/*
 * Converts dp to whole pixels using the display metrics of the App instance, which must already
 * exist. The float result is truncated, so at density 2.0, 2.5dp gives 5px and 1.3dp gives 2px.
 */
package com.brimeren.mix.util;

import android.util.TypedValue;

import com.brimeren.mix.App;

public class MixViewUtil {

    public static int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, App.getInstance().getResources().getDisplayMetrics());
    }

}
