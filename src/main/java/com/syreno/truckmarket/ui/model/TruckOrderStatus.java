/*
 * Maps numeric order status codes 0 to 8 to constants with display names; the same number means
 * something else in JobStatus, for example 4 is FINISHED here but ARRIVED there.
 */
package com.syreno.truckmarket.ui.model;

/**
 * desc   : 运单状态
 */
public enum TruckOrderStatus {

    UNKNOWN(0, "未知状态"),
    ASSIGNED(1, "已指派"),
    ACCEPT_CONFIRM(2, "已接单"),
    DISPATCH_CAR(3, "已派车"),
    FINISHED(4, "已完成"),
    CANCEL(5, "已取消"),
    SUSPENDED(6, "已暂停"),
    REJECT(7, "已打回"),
    USELESS(8, "已作废");

    private final int value;
    private final String statusName;

    TruckOrderStatus(int value, String statusName) {
        this.value = value;
        this.statusName = statusName;
    }

    /** 按服务端状态值取状态，未知值为 UNKNOWN */
    public static TruckOrderStatus fromValue(int value) {
        // Linear scan over the constants; any code outside 0 to 8 returns UNKNOWN instead of null.
        for (TruckOrderStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public String getStatusName() {
        return statusName;
    }
}
