/*
 * Configuration for one photo capture and upload step, passed between screens as a Parcelable.
 * writeToParcel and the private Parcel constructor must keep the same order and types, because
 * values are read back by position: two strings, five booleans as ints, the max count, the example
 * id, then the PhotoBean list.
 */
package com.syreno.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 拍照上传配置
 */
public final class AddPhotoBean implements Parcelable {

    public String title;
    public String explain;
    public boolean isEdit;
    public boolean isNeedLocation;
    public boolean isNeedSelectPhoto;
    public boolean isAddWatermark;
    public boolean isSetExamplePhoto;
    public int maxPhotoNum;
    /** 示例图片资源，-1 为无 */
    public int examplePhotoId = -1;
    /**
     * Starts as an empty list, so readTypedList has a list to fill and callers can add to it
     * without a null check.
     */
    public List<PhotoBean> photoBeans = new ArrayList<>();

    public AddPhotoBean() {
    }

    private AddPhotoBean(Parcel in) {
        title = in.readString();
        explain = in.readString();
        // Each boolean travels as 1 for true and 0 for false; any value other than 1 reads back as
        // false.
        isEdit = in.readInt() == 1;
        isNeedLocation = in.readInt() == 1;
        isNeedSelectPhoto = in.readInt() == 1;
        isAddWatermark = in.readInt() == 1;
        isSetExamplePhoto = in.readInt() == 1;
        maxPhotoNum = in.readInt();
        examplePhotoId = in.readInt();
        in.readTypedList(photoBeans, PhotoBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(explain);
        dest.writeInt(isEdit ? 1 : 0);
        dest.writeInt(isNeedLocation ? 1 : 0);
        dest.writeInt(isNeedSelectPhoto ? 1 : 0);
        dest.writeInt(isAddWatermark ? 1 : 0);
        dest.writeInt(isSetExamplePhoto ? 1 : 0);
        dest.writeInt(maxPhotoNum);
        dest.writeInt(examplePhotoId);
        dest.writeTypedList(photoBeans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddPhotoBean> CREATOR = new Creator<AddPhotoBean>() {
        @Override
        public AddPhotoBean createFromParcel(Parcel in) {
            return new AddPhotoBean(in);
        }

        @Override
        public AddPhotoBean[] newArray(int size) {
            return new AddPhotoBean[size];
        }
    };
}
