/*
 * Multiplies a dimension already converted to pixels by getDimension by a factor: 16px at 1.15
 * gives 18.4.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

public class DimenScaler {

    // The dimension in pixels, times scale.
    public static float scale(Context context, int dimenRes, float scale) {
        return context.getResources().getDimension(dimenRes) * scale;
    }
}
