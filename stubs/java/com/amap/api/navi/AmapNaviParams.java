// Stand-in for the AMap navigation SDK (com.amap.api.navi): what a route page is opened with.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCarInfo;

import java.util.List;

public class AmapNaviParams {

    public final Poi start;
    public final List<Poi> ways;
    public final Poi end;
    public final AmapNaviType naviType;
    public final AmapPageType pageType;
    public AMapCarInfo carInfo;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
