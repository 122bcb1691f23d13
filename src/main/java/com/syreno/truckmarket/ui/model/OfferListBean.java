/*
 * One quote entry, keeping both its creation time and price as unparsed strings.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 报价
 */
public final class OfferListBean implements Serializable {

    public String createTime;
    public String price;
}
