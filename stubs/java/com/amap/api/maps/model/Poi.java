// Stand-in for the AMap map SDK (com.amap.api.maps.model): a named point.
package com.amap.api.maps.model;

public class Poi {

    public final String name;
    public final LatLng coordinate;
    public final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }
}
