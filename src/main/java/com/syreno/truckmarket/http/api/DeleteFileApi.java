/*
 * Describes the deleteFile request; its single parameter, fileName, stays null unless setFileName
 * is called before the request is sent.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 删除文件
 */
public final class DeleteFileApi implements IRequestApi {

    private String fileName;

    @Override
    public String getApi() {
        return "deleteFile";
    }

    public DeleteFileApi setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
