package com.ok.unitycore.core;

import android.content.Context;

public class Utils {

    /** Rounds to the nearest pixel: 50dp at density 2 is 100px. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: 0.75dp at density 2 is 1.5, plus 0.5, giving 2.
        return (int) (dp * density + 0.5f);
    }
}
