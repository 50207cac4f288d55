/*
 * Holds a share payload, a list of mini-program entries plus one copy-link entry, and moves it
 * between components as a Parcelable, with a creator that rebuilds it from a parcel. Fields are
 * written and read in the same order, list first and copy entry second, so both sides stay
 * aligned.
 */
package com.calroto.android.vrsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

class BaseShareEntity implements Serializable, Parcelable {

    private static final long serialVersionUID = -5256704943567100512L;

    private List<MiniProgramData> miniprogram;
    private CopyData copy;

    public List<MiniProgramData> getMiniprogram() {
        return this.miniprogram;
    }

    public void setMiniprogram(List<MiniProgramData> miniprogram) {
        this.miniprogram = miniprogram;
    }

    public void setCopy(CopyData copy) {
        this.copy = copy;
    }

    public CopyData getCopy() {
        return this.copy;
    }

    @Override
    public String toString() {
        return "BaseShareEntity{"
               + ", miniprogram=" + miniprogram
               + "'" + ", copy=" + copy
               + "'" + '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes: the list with the MiniProgramData class
     * loader, then the copy entry with the CopyData class loader. Reordering either side misaligns
     * the parcel.
     */
    protected BaseShareEntity(Parcel in) {

        miniprogram = in.readArrayList(MiniProgramData.class.getClassLoader());
        copy = in.readParcelable(CopyData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(miniprogram);
        dest.writeParcelable(copy, flags);
    }

    public static final Creator<BaseShareEntity> CREATOR =
            new Creator<BaseShareEntity>() {
                @Override
                public BaseShareEntity createFromParcel(Parcel in) {
                    return new BaseShareEntity(in);
                }

                @Override
                public BaseShareEntity[] newArray(int size) {
                    return new BaseShareEntity[size];
                }
            };
}
