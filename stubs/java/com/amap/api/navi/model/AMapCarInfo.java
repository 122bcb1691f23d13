// Stand-in for the AMap navigation SDK (com.amap.api.navi.model): the truck's data, recorded as set.
package com.amap.api.navi.model;

public class AMapCarInfo {

    public String carNumber;
    public String carType;
    public String vehicleAxis;
    public String vehicleHeight;
    public String vehicleLength;
    public String vehicleWidth;
    public String vehicleSize;
    public String vehicleLoad;
    public String vehicleWeight;
    public boolean restriction;
    public boolean vehicleLoadSwitch;

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setVehicleAxis(String vehicleAxis) {
        this.vehicleAxis = vehicleAxis;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public void setVehicleSize(String vehicleSize) {
        this.vehicleSize = vehicleSize;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public void setVehicleWeight(String vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }

    public void setVehicleLoadSwitch(boolean vehicleLoadSwitch) {
        this.vehicleLoadSwitch = vehicleLoadSwitch;
    }
}
