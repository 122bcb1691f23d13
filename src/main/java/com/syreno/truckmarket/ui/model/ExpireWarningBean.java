/*
 * Certificate expiry warning, held as a status code and the text to show.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 证件到期预警
 */
public final class ExpireWarningBean implements Serializable {

    public int certificateStatus;
    public String txt;
}
