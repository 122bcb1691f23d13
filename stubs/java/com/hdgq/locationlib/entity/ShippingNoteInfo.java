// Stand-in for the national freight-platform location SDK (com.hdgq.locationlib): one waybill to report.
package com.hdgq.locationlib.entity;

public class ShippingNoteInfo {

    private String shippingNoteNumber;
    private String serialNumber;
    private String startCountrySubdivisionCode;
    private String endCountrySubdivisionCode;
    private Double startLatitude;
    private Double startLongitude;
    private Double endLatitude;
    private Double endLongitude;
    private String startLocationText;
    private String endLocationText;
    private String vehicleNumber;
    private String driverName;
    public long interval;

    public void setShippingNoteNumber(String shippingNoteNumber) {
        this.shippingNoteNumber = shippingNoteNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStartCountrySubdivisionCode(String startCountrySubdivisionCode) {
        this.startCountrySubdivisionCode = startCountrySubdivisionCode;
    }

    public void setEndCountrySubdivisionCode(String endCountrySubdivisionCode) {
        this.endCountrySubdivisionCode = endCountrySubdivisionCode;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(Double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setStartLocationText(String startLocationText) {
        this.startLocationText = startLocationText;
    }

    public void setEndLocationText(String endLocationText) {
        this.endLocationText = endLocationText;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return "ShippingNoteInfo{" + shippingNoteNumber + "/" + serialNumber + ", " + startCountrySubdivisionCode
                + " " + startLocationText + " (" + startLatitude + "," + startLongitude + ") -> " + endCountrySubdivisionCode
                + " " + endLocationText + " (" + endLatitude + "," + endLongitude + "), " + vehicleNumber + ", "
                + driverName + ", interval=" + interval + "}";
    }
}
