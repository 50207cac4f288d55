/*
 * True only for portrait; landscape and undefined orientations both return false.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
