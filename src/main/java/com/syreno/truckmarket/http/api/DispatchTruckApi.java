/*
 * Describes the dispatchTruck request, which is keyed by a main job id rather than a job id as in
 * DepartApi and FinishJobApi, together with the caller's address and coordinates.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 发车
 */
public final class DispatchTruckApi implements IRequestApi {

    /**
     * Left null unless setMainJobId is called; nothing here checks that it was set.
     */
    private String mainJobId;
    private String address;
    private String latitude;
    private String longitude;

    @Override
    public String getApi() {
        return "dispatchTruck";
    }

    public DispatchTruckApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }

    public DispatchTruckApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public DispatchTruckApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public DispatchTruckApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
}
