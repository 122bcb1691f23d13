/*
 * Describes the postContractPage request for one contract id plus a String type; both setters
 * return this, and unset values stay null.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 合同签署页
 */
public final class PostContractPageApi implements IRequestApi {

    private String contractId;
    private String type;

    @Override
    public String getApi() {
        return "postContractPage";
    }

    public PostContractPageApi setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public PostContractPageApi setType(String type) {
        this.type = type;
        return this;
    }
}
