/*
 * Describes the getCarIsQueryAgreement request, keyed by a plate number and an owner name; both
 * setters chain, and either parameter stays null if its setter is skipped.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 车辆协议查询
 */
public final class GetCarIsQueryAgreementApi implements IRequestApi {

    private String plateNum;
    private String ownerName;

    @Override
    public String getApi() {
        return "getCarIsQueryAgreement";
    }

    public GetCarIsQueryAgreementApi setPlateNum(String plateNum) {
        this.plateNum = plateNum;
        return this;
    }

    public GetCarIsQueryAgreementApi setOwnerName(String ownerName) {
        this.ownerName = ownerName;
        return this;
    }
}
