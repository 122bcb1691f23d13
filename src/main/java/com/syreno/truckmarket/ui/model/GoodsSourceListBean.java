/*
 * One goods source record; every value, including prices, weight, flags and times, is held as a
 * string, so each caller parses what it needs.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 货源
 */
public final class GoodsSourceListBean implements Serializable {

    public String id;
    public String model;
    /**
     * Parsed as an int when a source is opened from the published list, so it has to hold integer
     * text there.
     */
    public String type;
    public String isTaxInclusive;
    public String isAssignShipRequirement;
    public String calculationMethod;
    public String totalQuotation;
    public String newPrice;
    public String lowPrice;
    public String expectedPrice;
    public String goodsUnit;
    public String goodsWeight;
    public String goodsName;
    public String customerName;
    public String validTime;
    public String loadingStartTime;
    public String deliveryTime;
    public String loadingDays;
    public String pointOfOrigin;
    public String provincesStart;
    public String destination;
    public String provincesEnd;
    public String port;
    public String endPort;
}
