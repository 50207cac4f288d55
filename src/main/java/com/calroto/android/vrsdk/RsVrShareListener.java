package com.calroto.android.vrsdk;

/**
 * Told when a share entry the host handles itself (one with extraData) is clicked.
 */
public interface RsVrShareListener {
    void onShareItemClick(RsBaseShareModel model);
}
