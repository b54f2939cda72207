/*
 * A stateless unit-conversion helper. The result is an unrounded float, so callers that need whole
 * pixels must cast or round it themselves.
 */
package com.zenralix.security.utility;

import android.content.Context;

public class SystemInfo {

    /**
     * Converts dip to px by the display density, e.g. 48 dip at density 2.0 gives 96 px.
     */
    public static float dip2px(Context context, float dipValue) {
        return dipValue * context.getResources().getDisplayMetrics().density;
    }
}
