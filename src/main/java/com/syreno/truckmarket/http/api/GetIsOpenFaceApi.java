/*
 * Describes the getIsOpenFace request, scoped to one main job id, which setMainJobId stores before
 * returning this for chaining.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 是否开启人脸识别
 */
public final class GetIsOpenFaceApi implements IRequestApi {

    private String mainJobId;

    @Override
    public String getApi() {
        return "getIsOpenFace";
    }

    public GetIsOpenFaceApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }
}
