// Stand-in for AMap 3D map (com.amap.api:3dmap) AMap: keeps the camera target and the info window adapter of a MapView, makes markers; written from this app's calls.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {

    /** Supplies the view of a marker's info window. */
    public interface InfoWindowAdapter {
        /** The whole window; null lets getInfoContents supply it. */
        View getInfoWindow(Marker marker);

        /** The window contents, asked only when getInfoWindow returns null. */
        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private InfoWindowAdapter infoWindowAdapter;
    private LatLng cameraTarget;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** Moves the camera at once (no animation). */
    public void moveCamera(CameraUpdate update) {
        if (update != null && update.target != null) {
            cameraTarget = update.target;
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, this);
    }

    /**
     * Stand-in plumbing, called by Marker.showInfoWindow: asks the adapter for the window view and
     * shows it on the map view. Without an adapter nothing is shown.
     */
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        mapView.showInfoWindowView(view);
    }
}
