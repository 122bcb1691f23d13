/*
 * Wraps the list of data supplement items, each one a text and value pair.
 */
package com.syreno.truckmarket.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 资料补录
 */
public final class DataCollectBean implements Serializable {

    public List<DataCollectListBean> detailList;
}
