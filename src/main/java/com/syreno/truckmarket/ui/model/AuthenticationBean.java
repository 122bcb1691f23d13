/*
 * Plain holder for authentication check statuses, the service start flag, an audit memo and toast
 * text.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 认证状态
 */
public final class AuthenticationBean implements Serializable {

    public int checkStatus;
    public int actualCheckStatus;
    public int isStartService;
    public String auditmemo;
    public String toast;
}
