/*
 * Holds the file name of an uploaded file.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 上传文件
 */
public final class FileBean implements Serializable {

    public String fileName;
}
