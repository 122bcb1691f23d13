/*
 * An image-and-text item, held as a category code, a name and a URL.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 图文项
 */
public final class ImgAndTxtBean implements Serializable {

    public int category;
    public String name;
    public String url;
}
