/*
 * Serializable refuelling record; amounts, volume and distance stay strings as received, addDate
 * is a nullable Long and gastype a numeric code.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 加油记录
 */
public final class OilBean implements Serializable {

    public int gastype;
    public Long addDate;
    public String totalPrice;
    public String gaslitre;
    public String price;
    public String gasstation;
    public String distance;
    public String driverName;
    public String platenumber;
}
