/*
 * Serializable record of one track report attempt, with every field, including coordinates, error
 * code and time, kept as a string.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 部网轨迹上报记录
 */
public final class ReportMotBean implements Serializable {

    public String jobid;
    public String address;
    public String reportResult;
    public String reportNode;
    public String latitude;
    public String longitude;
    public String errorCode;
    public String errorMsg;
    public String reportTime;

    /**
     * All nine parameters are Strings, so the compiler cannot catch swapped arguments; latitude
     * comes before longitude here, and callers must match this order exactly.
     */
    public ReportMotBean(String jobid, String address, String reportResult, String reportNode, String latitude,
                         String longitude, String errorCode, String errorMsg, String reportTime) {
        this.jobid = jobid;
        this.address = address;
        this.reportResult = reportResult;
        this.reportNode = reportNode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.reportTime = reportTime;
    }
}
