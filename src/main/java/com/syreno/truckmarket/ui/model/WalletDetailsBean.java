/*
 * Parcelable wrapper around a single wallet id so it can be passed in an Intent or Bundle; the
 * private constructor and CREATOR rebuild it from a Parcel.
 */
package com.syreno.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc   : 钱包
 */
public final class WalletDetailsBean implements Parcelable {

    public String walletId;

    public WalletDetailsBean() {
    }

    /**
     * Must read exactly what writeToParcel writes, one string; any new field has to be added to
     * both in the same position.
     */
    private WalletDetailsBean(Parcel in) {
        walletId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(walletId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalletDetailsBean> CREATOR = new Creator<WalletDetailsBean>() {
        @Override
        public WalletDetailsBean createFromParcel(Parcel in) {
            return new WalletDetailsBean(in);
        }

        @Override
        public WalletDetailsBean[] newArray(int size) {
            return new WalletDetailsBean[size];
        }
    };
}
