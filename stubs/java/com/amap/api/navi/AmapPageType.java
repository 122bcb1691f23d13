// Stand-in for the AMap navigation SDK (com.amap.api.navi): the page kind.
package com.amap.api.navi;

public enum AmapPageType {
    /**
     * The SDK enum also has NAVI.
     */
    ROUTE
}
