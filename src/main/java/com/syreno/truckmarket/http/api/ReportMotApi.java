/*
 * Describes the reportMot request, which reports a job's location together with the outcome of a
 * report: node, result, time, error code, error message and a version. Every parameter is a String
 * set through its own chaining setter, so nothing here parses or validates the values.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 部网轨迹上报
 */
public final class ReportMotApi implements IRequestApi {

    private String jobId;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * errorCode and errorMsg are independent of reportResult, and nothing here keeps them
     * consistent. Callers set whichever apply and leave the rest null.
     */
    private String errorCode;
    private String errorMsg;
    private String reportNode;
    private String reportResult;
    /**
     * Also a String, so the caller decides the time format.
     */
    private String reportTime;
    private String version;

    @Override
    public String getApi() {
        return "reportMot";
    }

    public ReportMotApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public ReportMotApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public ReportMotApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public ReportMotApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public ReportMotApi setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ReportMotApi setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public ReportMotApi setReportNode(String reportNode) {
        this.reportNode = reportNode;
        return this;
    }

    public ReportMotApi setReportResult(String reportResult) {
        this.reportResult = reportResult;
        return this;
    }

    public ReportMotApi setReportTime(String reportTime) {
        this.reportTime = reportTime;
        return this;
    }

    public ReportMotApi setVersion(String version) {
        this.version = version;
        return this;
    }
}
