// Stand-in for AMap 3D map (com.amap.api:3dmap) Marker: a marker added to an AMap, with its title, icon and info window; written from this app's calls.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap map;
    private final String title;
    private BitmapDescriptor icon;

    /** Stand-in plumbing: made by AMap.addMarker from the options, which are copied. */
    public Marker(MarkerOptions options, AMap map) {
        this.map = map;
        this.title = options.title;
        this.icon = options.icon;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Opens this marker's info window through the map's InfoWindowAdapter. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
