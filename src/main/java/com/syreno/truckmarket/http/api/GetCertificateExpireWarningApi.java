/*
 * Describes the getCertificateExpireWarning request, filtered by a type and a truck id.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 证件到期预警
 */
public final class GetCertificateExpireWarningApi implements IRequestApi {

    /**
     * Here type is a String, unlike the int type of the submit requests, so callers pass it as
     * text.
     */
    private String type;
    private String truckId;

    @Override
    public String getApi() {
        return "getCertificateExpireWarning";
    }

    public GetCertificateExpireWarningApi setType(String type) {
        this.type = type;
        return this;
    }

    public GetCertificateExpireWarningApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }
}
