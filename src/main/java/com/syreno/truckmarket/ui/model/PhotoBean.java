/*
 * Parcelable photo list item that is either a photo URL or, when isTakePhotoBtn is set, the
 * take-photo button showing takePhotoImage.
 */
package com.syreno.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc   : 照片
 */
public final class PhotoBean implements Parcelable {

    public String photoUrl;
    /** 是否为拍照按钮项 */
    public boolean isTakePhotoBtn;
    /** 拍照按钮项显示的图片 */
    public String takePhotoImage;

    public PhotoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one place without the other corrupts every later read.
     */
    private PhotoBean(Parcel in) {
        photoUrl = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false, because it is written with
        // writeInt.
        isTakePhotoBtn = in.readInt() == 1;
        takePhotoImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoUrl);
        dest.writeInt(isTakePhotoBtn ? 1 : 0);
        dest.writeString(takePhotoImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
