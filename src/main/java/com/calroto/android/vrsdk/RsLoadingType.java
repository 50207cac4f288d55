package com.calroto.android.vrsdk;

/**
 * Loading style of the VR page, sent to it as the decimal text of its value.
 */
public enum RsLoadingType {
    LOADING_COMMON(0);

    private final int val;

    RsLoadingType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    /**
     * @return the type whose value is the given text, or null for text it does not know
     */
    public static RsLoadingType convert(String val) {
        for (RsLoadingType type : values()) {
            if (String.valueOf(type.val).equals(val)) {
                return type;
            }
        }
        return null;
    }
}
