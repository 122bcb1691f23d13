/*
 * Describes the uploadFile request, which holds the local File to send; setFile stores it and
 * returns this.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * desc   : 上传文件
 */
public final class UploadFileApi implements IRequestApi {

    private File file;

    @Override
    public String getApi() {
        return "uploadFile";
    }

    public UploadFileApi setFile(File file) {
        this.file = file;
        return this;
    }
}
