/*
 * A fuel card's id and its balance, with the balance kept as text.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 油卡信息
 */
public final class FuelCardBean implements Serializable {

    public String fuelId;
    public String balanceAmount;
}
