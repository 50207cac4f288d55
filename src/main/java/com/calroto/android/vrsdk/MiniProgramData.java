/*
 * Describes one mini-program share target: its type, path, title, description, user name, image
 * data and the icon shown in the share grid, which may come as a URL, a base64 string or both. It
 * extends the base share model, so it also carries the extraData that decides between a
 * host-handled share and the built-in one, and each constructor stamps the mini-program share
 * type. Parceling writes the base fields first and then this class's fields, and the parcel
 * constructor reads them back in that same order.
 */
package com.calroto.android.vrsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniProgramData extends RsBaseShareModel implements Parcelable {

    private int miniprogramType;
    private String path;
    private String title;
    /**
     * No setter exists, so within this code only the parcel constructor fills it.
     */
    private String des;

    private String userName;
    private String hdImageData;
    private String iconUrl;
    private String iconName;
    private String iconBase64String;

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public String getDes() {
        return des;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHdImageData() {
        return hdImageData;
    }

    public void setHdImageData(String hdImageData) {
        this.hdImageData = hdImageData;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconBase64String() {
        return iconBase64String;
    }

    public void setIconBase64String(String iconBase64String) {
        this.iconBase64String = iconBase64String;
    }

    @Override
    public String toString() {
        return "MiniProgramData{"
               + "miniprogramType=" + miniprogramType
               + ", path='" + path + '\''
               + ", title='" + title + '\''
               + ", des='" + des + '\''
               + ", userName='" + userName + '\''
               + ", hdImageData='" + hdImageData + '\''
               + ", iconUrl='" + iconUrl + '\''
               + ", iconName='" + iconName + '\''
               + ", iconBase64String='" + iconBase64String + '\''
               + ", extraData='" + extraData + '\''
                + '}';
    }

    /**
     * super(in) must run first because the base class wrote extraData ahead of these fields; the
     * remaining reads follow writeToParcel's order exactly. shareType is not in the parcel, so it
     * is set again here rather than copied.
     */
    protected MiniProgramData(Parcel in) {
        super(in);
        miniprogramType = in.readInt();
        path = in.readString();
        title = in.readString();
        des = in.readString();
        userName = in.readString();
        hdImageData = in.readString();
        iconUrl = in.readString();
        iconName = in.readString();
        iconBase64String = in.readString();
        shareType = RsVrShareType.MINI_PROGRAM.getVal();
    }

    public MiniProgramData() {
        super();
        shareType = RsVrShareType.MINI_PROGRAM.getVal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes extraData through the base class before the fields below, matching the read order
        // in the parcel constructor; a new field has to be added at the same spot on both sides.
        super.writeToParcel(dest, flags);
        dest.writeInt(miniprogramType);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(des);
        dest.writeString(userName);
        dest.writeString(hdImageData);
        dest.writeString(iconUrl);
        dest.writeString(iconName);
        dest.writeString(iconBase64String);
    }


    public static final Creator<MiniProgramData> CREATOR =
            new Creator<MiniProgramData>() {
                @Override
                public MiniProgramData createFromParcel(Parcel in) {
                    return new MiniProgramData(in);
                }

                @Override
                public MiniProgramData[] newArray(int size) {
                    return new MiniProgramData[size];
                }
            };


}
