/*
 * Flat record of one waybill job, passed between screens as a Serializable and read by the job
 * adapter, the detail screen and the record fragment. Display code wraps its text fields with
 * StringUtils.getString because any of them may be null.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 运单作业
 */
public final class JobListBean implements Serializable {

    public String jobid;
    public String jobcode;
    public String billno;
    public String containerno;
    public String trailernumber;
    public String goodsname;
    public String goodstype;
    public String goodsunit;
    public String memo;
    public String containerplace;
    public String deliveryplace;
    public String destinationplace;
    public String contactman;
    public String contactphone;
    public String despatchName;
    public String despatchMobile;
    public String deliverName;
    public String deliverMobile;
    public String startRegionCode;
    public String endRegionCode;
    public String equipmentInOrderNo;
    public String customerEvalId;
    public String driverEvalId;
    public String discountRefuelingValue;
    /**
     * In the task job adapter, 9 and 2 each have their own branch, and any other value takes the
     * default one.
     */
    public int jobtype;
    public int status;
    public int goodscount;
    public int isdouble;
    public int isallprocess;
    public int issignmust;
    public int istallying;
    public int isReportTransportation;
    public int isReportSign;
    public int isReportContainer;
    public int isReportCont;
    public int isReportTallying;
    public int loadingAndUnloadingFence;
    public int isDiscountRefueling;
    public int discountRefuelingWay;
    public int settleAccording;
    public int isAddTallyingPhoto;
    public int isallowpicture;
    /**
     * A carriage of 0 or less is shown as not yet priced; goodsweight is shown in tons.
     */
    public double carriage;
    public double goodsweight;
    public double containerlatitude;
    public double containerlongitude;
    public double deliverylatitude;
    public double deliverylongitude;
    public double destinationlatitude;
    public double destinationlongitude;
    /**
     * Formatted with yyyy-MM-dd HH:mm for display; 0 means unset, and then only the label is
     * shown.
     */
    public long containertime;
    public long deliverytime;
    public long destinationtime;
    public float customerTotalEval;
    public float driverTotalEval;
    /**
     * A nested job of the same type, which Serializable writes along with its parent.
     */
    public JobListBean relatedJobInfo;
}
