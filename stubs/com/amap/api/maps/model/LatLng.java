// Stand-in for AMap 3D map (com.amap.api:3dmap) LatLng: a point as latitude then longitude in degrees; written from this app's calls.
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
