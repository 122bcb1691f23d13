/*
 * Describes the universalOCR request, which carries a local File together with a String type; the
 * File object itself, not a path or URL, is held for the request.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * desc   : 通用文字识别
 */
public final class UniversalOCRApi implements IRequestApi {

    private String type;
    private File file;

    @Override
    public String getApi() {
        return "universalOCR";
    }

    public UniversalOCRApi setType(String type) {
        this.type = type;
        return this;
    }

    public UniversalOCRApi setFile(File file) {
        this.file = file;
        return this;
    }
}
