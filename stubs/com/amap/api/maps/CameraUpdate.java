// Stand-in for AMap 3D map (com.amap.api:3dmap) CameraUpdate: a camera move to a target point, made by CameraUpdateFactory; written from this app's calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
