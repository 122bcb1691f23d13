/*
 * Maps numeric job type codes from the server to constants; the codes are not consecutive, since
 * BULK_CARGO uses 9.
 */
package com.syreno.truckmarket.ui.model;

/**
 * desc   : 运单作业类型
 */
public enum JobType {

    /** 出口装货 */
    PICK_GOODS(1),
    /** 进口送货 */
    DELIVER_GOODS(2),
    /** 水运干散货 */
    WATER_BULK_CARGO(3),
    /** 公路运输散货 */
    BULK_CARGO(9);

    private final int value;

    JobType(int value) {
        this.value = value;
    }

    /** 按服务端类型值取类型，未知值按进口送货处理 */
    public static JobType fromValue(int value) {
        for (JobType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Any unmatched code, such as 4, becomes DELIVER_GOODS rather than null, so an unknown
        // type is handled as a delivery.
        return DELIVER_GOODS;
    }
}
