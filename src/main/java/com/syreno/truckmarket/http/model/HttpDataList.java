package com.syreno.truckmarket.http.model;

import java.util.List;

/**
 * desc   : 统一接口列表数据结构
 */
public class HttpDataList<T> extends HttpData<List<T>> {
}
