/*
 * Text and value pair for a dictionary option; the constructor never sets colorId, so it stays 0
 * until assigned.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 字典项
 */
public final class TypeBean implements Serializable {

    public String text;
    public String value;
    public int colorId;

    public TypeBean(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
