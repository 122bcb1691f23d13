/*
 * Maps the numeric job status codes from the server, 0 to 14, to constants that each carry a
 * display name; fromValue turns a code into a constant and getStatusName gives its label.
 */
package com.syreno.truckmarket.ui.model;

/**
 * desc   : 运单作业状态
 */
public enum JobStatus {

    UNKNOWN(0, "未知状态"),
    ASSIGNED(1, "已指派"),
    ACCEPT_CONFIRM(2, "已接单"),
    DISPATCH_CAR(3, "已发车"),
    ARRIVED(4, "已到达"),
    SUBMIT_CONTAINER_NO(5, "已提交箱号"),
    FINISHED(6, "已完成"),
    SIGNED(7, "已签收"),
    TALLYING(8, "理货中"),
    LOADED(9, "已装箱"),
    LOADING_TALLYING(10, "装货理货"),
    PICK_GOODS_COMMIT(11, "已装货"),
    START_OFF(12, "已出发"),
    UNLOADING_TALLYING(13, "卸货理货"),
    REJECT(14, "已拒绝");

    private final int value;
    private final String statusName;

    JobStatus(int value, String statusName) {
        this.value = value;
        this.statusName = statusName;
    }

    /** 按服务端状态值取状态，未知值为 UNKNOWN */
    public static JobStatus fromValue(int value) {
        // Scans values() in declaration order and returns the first constant with a matching code;
        // a code with no match, such as 15 or -1, falls back to UNKNOWN, so callers never get
        // null.
        for (JobStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }

    public String getStatusName() {
        return statusName;
    }
}
