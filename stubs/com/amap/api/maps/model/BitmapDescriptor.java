// Stand-in for AMap 3D map (com.amap.api:3dmap) BitmapDescriptor: a marker icon, here the drawable resource it came from; written from this app's calls.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
