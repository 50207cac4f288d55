/*
 * Formats a single argument into format using the default locale.
 */
package com.cydetec.common.vr.util;

public class Tools {

    public static String getReleaseString(String format, Object arg) {
        return String.format(format, arg);
    }
}
