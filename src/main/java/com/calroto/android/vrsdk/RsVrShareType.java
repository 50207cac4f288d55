package com.calroto.android.vrsdk;

/**
 * Kind of a share entry, kept in RsBaseShareModel.shareType.
 */
public enum RsVrShareType {
    MINI_PROGRAM(1);

    private final int val;

    RsVrShareType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
