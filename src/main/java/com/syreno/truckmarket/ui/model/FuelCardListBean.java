/*
 * One fuel card row: id, background and icon URLs, provider, vice number and balance, all held as
 * strings.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 油卡列表项
 */
public final class FuelCardListBean implements Serializable {

    public String fuelId;
    public String bgUrl;
    public String iconUrl;
    public String fuelCardProvider;
    public String viceNo;
    public String balanceAmount;
}
