// Stand-in for AMap 3D map (com.amap.api:3dmap) MapView: a plain view group that keeps its AMap and shows the marker info window, no map tiles (the SDK's native code cannot load here); written from this app's calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        map = new AMap(this);
    }

    /** The one AMap of this view; the same object on every call. */
    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the shown info window. */
    public void onDestroy() {
        removeAllViews();
    }

    /** Shows the given info window view centred on the map (the camera target), replacing any other. */
    void showInfoWindowView(View view) {
        removeAllViews();
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
