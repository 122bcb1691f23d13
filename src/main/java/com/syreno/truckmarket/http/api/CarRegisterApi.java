/*
 * Request description for the car-register endpoint, with a CarDataBean and a driver id. Setters
 * return this for chaining.
 */
package com.syreno.truckmarket.http.api;

import com.syreno.truckmarket.ui.model.CarDataBean;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 车辆注册
 */
public final class CarRegisterApi implements IRequestApi {

    private CarDataBean carData;
    private String driverId;

    @Override
    public String getApi() {
        return "carRegister";
    }

    public CarRegisterApi setCarData(CarDataBean carData) {
        this.carData = carData;
        return this;
    }

    public CarRegisterApi setDriverId(String driverId) {
        this.driverId = driverId;
        return this;
    }
}
