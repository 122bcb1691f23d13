// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigation kind.
package com.amap.api.navi;

public enum AmapNaviType {
    /**
     * The SDK enum also has WALK and RIDE.
     */
    DRIVER
}
