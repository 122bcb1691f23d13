/*
 * Holds one banner item as a local image resource id, set in the constructor.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 轮播图
 */
public final class BannerListBean implements Serializable {

    public int imageRes;

    public BannerListBean(int imageRes) {
        this.imageRes = imageRes;
    }
}
