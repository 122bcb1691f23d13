// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigation page callback (the app passes none).
package com.amap.api.navi;

/**
 * Empty here, while the SDK interface declares navigation event methods such as onStartNavi and
 * onArriveDestination.
 */
public interface INaviInfoCallback {
}
