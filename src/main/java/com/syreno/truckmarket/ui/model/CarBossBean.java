/*
 * Holds a vehicle boss's name, account and intent type; with no no-argument constructor, it is
 * built only through this three-value constructor.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 车老板资料
 */
public final class CarBossBean implements Serializable {

    public String userName;
    public String account;
    public int intentType;

    public CarBossBean(String userName, String account, int intentType) {
        this.userName = userName;
        this.account = account;
        this.intentType = intentType;
    }
}
