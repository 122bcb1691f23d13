/*
 * Refuelling service target, held as a skip flag, the URL to open and a message.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 加油服务地址
 */
public final class FuelUrlBean implements Serializable {

    public int isSkip;
    public String skipUrl;
    public String message;
}
