/*
 * Serializable holder of the logged-in user's profile, with public mutable fields and no
 * constructor logic; the int fields hold numeric flags and counts as received, and unset fields
 * stay 0 or null.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 用户信息
 */
public final class LoginBean implements Serializable {

    public int reconciliationNum;
    public int driverStatus;
    public int isAddFuel;
    public int isOpenListen;
    public int userType;
    public int isHaveBankAccount;
    public String enterpriseId;
    public String avatar;
    public String userName;
    public String loginAccount;
    public String plateNum;
    public String truckId;
    public String driverId;
    public String transitionId;
    public String truckteamid;
    public String meetmileage;
    public String idCard;
}
