// Stand-in for the AMap navigation SDK (com.amap.api.navi): the route page can't run here, so it records what it was given.
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams lastParams;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        // Opens no page and never calls callback, unlike the SDK.
        lastParams = params;
    }

    /** The params of the last route page opened, for a run to read. */
    public AmapNaviParams getLastParams() {
        return lastParams;
    }
}
