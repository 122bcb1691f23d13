/*
 * Describes the parameterless getFaceRecognition request, identified only by the path getApi
 * returns.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 人脸识别地址
 */
public final class GetFaceRecognitionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getFaceRecognition";
    }
}
