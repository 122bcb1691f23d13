/*
 * Holds a vehicle agreement's template, its URL and a query flag, with no behaviour.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 车辆协议
 */
public final class CarAgreementModel implements Serializable {

    public String agreementTemplate;
    public String agreementUrl;
    public int isQueryAgreement;
}
