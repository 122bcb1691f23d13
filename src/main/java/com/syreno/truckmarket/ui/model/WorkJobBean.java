/*
 * Serializable job row; containertime is a primitive long defaulting to 0, while deliverytime and
 * goodsweight are boxed and may be null, and isCanCheck and isCheck track whether the row may be,
 * and is, selected.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 作业
 */
public final class WorkJobBean implements Serializable {

    public String jobid;
    public String billno;
    public String goodestype;
    public String goodsunit;
    public String goodsname;
    public String containerplace;
    public String deliveryplace;
    public String customerPrice;
    public int status;
    public int goodscount;
    public int jobtype;
    public int settleAccording;
    public int genGoodsSourceFlag;
    public Double goodsweight;
    public long containertime;
    public Long deliverytime;
    public boolean isCanCheck;
    public boolean isCheck;
}
