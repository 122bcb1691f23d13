/*
 * Serializable holder for one location result, filled either field by field after the empty
 * constructor or all at once with coordinates and address.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 定位结果
 */
public final class LocationBean implements Serializable {

    public double latitude;
    public double longitude;
    public String address;

    public LocationBean() {
    }

    public LocationBean(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
