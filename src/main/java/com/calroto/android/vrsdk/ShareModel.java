/*
 * Holds the share sheet's data, a list of mini-program entries and one copy-link entry, with
 * @SerializedName fixing the JSON keys miniprogram and copy independent of the Java field names.
 */
package com.calroto.android.vrsdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class ShareModel {
    @SerializedName("miniprogram")
    private List<MiniProgramData> miniprogram;

    @SerializedName("copy")
    private CopyData copyData;

    public void setMiniProgram(List<MiniProgramData> miniprogram) {
        this.miniprogram = miniprogram;
    }

    public List<MiniProgramData> getMiniProgram() {
        return miniprogram;
    }

    public void setCopyData(CopyData copyData) {
        this.copyData = copyData;
    }

    public CopyData getCopyData() {
        return copyData;
    }
}
