/*
 * Serializable app update description; isUpdate is a primitive flag defaulting to 0, while apkSize
 * is an Integer that may be null.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 版本更新
 */
public final class UpdateBean implements Serializable {

    public String version;
    public String versionName;
    public String downloadUrl2;
    public String modifyContent;
    public String apkHash;
    public int isUpdate;
    public Integer apkSize;
}
