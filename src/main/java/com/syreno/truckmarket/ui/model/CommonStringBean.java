/*
 * Holds a single string value as a generic submit result.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 通用提交结果
 */
public final class CommonStringBean implements Serializable {

    public String value;
}
