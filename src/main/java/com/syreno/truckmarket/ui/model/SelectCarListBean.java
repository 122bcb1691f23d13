/*
 * One selectable truck in a list; isCanCheck says whether it may be picked and isCheck whether it
 * currently is.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;

/**
 * desc   : 可选车辆
 */
public final class SelectCarListBean implements Serializable {

    public String plateNum;
    public String truckId;
    public String curDriverName;
    public int status;
    public boolean isCanCheck;
    public boolean isCheck;
}
