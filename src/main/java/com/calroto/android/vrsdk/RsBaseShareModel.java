/*
 * Base of every custom share item: it carries a share type and a JSON string, extraData, whose
 * presence marks an item as handled by the host app, and it can parse that string into a given
 * model class. Only extraData goes into a parcel; shareType is left to subclasses to set.
 */
package com.calroto.android.vrsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cydetec.common.vr.browser.util.DataParseUtil;

import java.io.Serializable;

/**
 * 自定义分享,子item需继承于此类
 */
public class RsBaseShareModel implements Parcelable, Serializable {

    protected int shareType;
    protected String extraData;

    /**
     * 转Model
     *
     * @param modelClass model的class
     * @return 转换后的Model
     */
    public <T> T convertToShareModel(Class<T> modelClass) {

        // Returns null when no class is given or extraData is empty; otherwise the JSON text is
        // handed to DataParseUtil.fromJson for the given class.
        if (modelClass != null && isOutSideImpl()) {
            return DataParseUtil.fromJson(extraData, modelClass);
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(extraData);
    }

    public void readFromParcel(Parcel source) {
        extraData = source.readString();
    }

    public RsBaseShareModel() {
    }

    /**
     * 是否是外部实现
     */
    public boolean isOutSideImpl() {
        return !TextUtils.isEmpty(extraData);
    }

    protected RsBaseShareModel(Parcel in) {
        super();
        extraData = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RsBaseShareModel> CREATOR = new Creator<RsBaseShareModel>() {
        @Override
        public RsBaseShareModel createFromParcel(Parcel in) {
            return new RsBaseShareModel(in);
        }

        @Override
        public RsBaseShareModel[] newArray(int size) {
            return new RsBaseShareModel[size];
        }
    };


}
