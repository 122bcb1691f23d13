/*
 * Serializable truck order as received, with its status and flag fields left as raw ints and its
 * jobs in jobList, which may be null or empty.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 运单
 */
public final class TruckOrderBean implements Serializable {

    public String id;
    public String platenum;
    public String mainjobcode;
    public String mobile;
    public int status;
    public int curPosition;
    public int worktype;
    public int contractSignWay;
    public int contractStatus;
    public int isautoreceive;
    public int isAddTallyingPhoto;
    public int isallowpicture;
    public List<JobListBean> jobList;
}
