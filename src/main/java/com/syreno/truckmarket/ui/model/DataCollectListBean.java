/*
 * One data supplement item, held as a text and value pair.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 资料补录项
 */
public final class DataCollectListBean implements Serializable {

    public String text;
    public String value;
}
