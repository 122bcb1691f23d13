/*
 * Generic response envelope that holds a message and a typed payload; msg is exposed through
 * getMessage.
 */
package com.syreno.truckmarket.http.model;

/**
 * desc   : 统一接口数据结构
 */
public class HttpData<T> {

    private String msg;
    private T data;

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
