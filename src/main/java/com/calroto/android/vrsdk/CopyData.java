/*
 * Holds the three strings of a share's copy entry behind getters, carried between components as a
 * Parcel or by Java serialization. The Parcel constructor and writeToParcel form a pair, and
 * CREATOR is how Android rebuilds an instance from a Parcel.
 */
package com.calroto.android.vrsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The "copy" entry of a share: a link the copy cell puts on the clipboard, with its icon and name.
 */
public class CopyData implements Parcelable, Serializable {

    private String iconUrl;
    private String iconName;
    private String url;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing the order on one side
     * only would put, say, the url into iconName.
     */
    protected CopyData(Parcel in) {
        iconUrl = in.readString();
        iconName = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(iconName);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CopyData> CREATOR = new Creator<CopyData>() {
        @Override
        public CopyData createFromParcel(Parcel in) {
            return new CopyData(in);
        }

        @Override
        public CopyData[] newArray(int size) {
            return new CopyData[size];
        }
    };
}
