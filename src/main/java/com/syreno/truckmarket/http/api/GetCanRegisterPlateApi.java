/*
 * Sends a plate number to getCanRegisterPlate and declares Bean as the shape of the answer.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 车牌是否可注册
 */
public final class GetCanRegisterPlateApi implements IRequestApi {

    private String plateNum;

    @Override
    public String getApi() {
        return "getCanRegisterPlate";
    }

    public GetCanRegisterPlateApi setPlateNum(String plateNum) {
        this.plateNum = plateNum;
        return this;
    }

    public static final class Bean {

        /**
         * Boxed, so it can remain null when the response omits it, whereas the primitive isAccept
         * falls back to 0.
         */
        public Integer isRegister;
        public int isAccept;
        public String truckId;
        public String remark;
    }
}
