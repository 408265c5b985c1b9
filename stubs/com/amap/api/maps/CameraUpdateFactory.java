// Stand-in for AMap 3D map (com.amap.api:3dmap) CameraUpdateFactory: builds camera moves; written from this app's calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    /** A move that centres the camera on the point, keeping the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
