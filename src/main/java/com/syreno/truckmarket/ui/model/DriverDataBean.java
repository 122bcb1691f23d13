/*
 * Holds a driver's name, account and intent type, which the constructor sets, plus check statuses
 * and audit memos for the driver and the vehicle that keep their defaults until assigned.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 司机资料
 */
public final class DriverDataBean implements Serializable {

    public String userName;
    public String account;
    public int intentType;
    public int checkStatus;
    public int actualCheckStatus;
    public String auditmemo;
    public String carAuditmemo;

    public DriverDataBean(String userName, String account, int intentType) {
        this.userName = userName;
        this.account = account;
        this.intentType = intentType;
    }
}
