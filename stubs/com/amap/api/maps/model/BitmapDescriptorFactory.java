// Stand-in for AMap 3D map (com.amap.api:3dmap) BitmapDescriptorFactory: makes marker icons; written from this app's calls.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** An icon from a drawable resource id. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
