// Mapbox stand-in.
package com.mapbox.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.geojson.Point;

import unnamed.GesturesHandler;
import unnamed.LocationComponent;
import unnamed.PluginHandle;

public class MapView extends FrameLayout {

    private final MapboxMap map;
    private final LocationComponent location = new LocationComponent();
    private final GesturesHandler gestures = new GesturesHandler();
    private float lastX, lastY;
    private boolean dragging;

    public MapView(Context context, MapInitOptions options) {
        super(context);
        // Paints a plain background, where Mapbox's MapView draws map tiles.
        setBackgroundColor(0xFFDCE5D2);
        map = new MapboxMap(this, options.cameraOptions);
    }

    public MapboxMap getMapboxMap() {
        return map;
    }

    public PluginHandle getPlugin(String id) {
        // Any id other than the gestures id gives the location component; Mapbox returns null for
        // an unknown plugin id.
        return id.equals("MAPBOX_GESTURES_PLUGIN_ID") ? gestures : location;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (oldw == 0 && oldh == 0) {
            map.idle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && (x != lastX || y != lastY)) {
            if (!dragging) {
                dragging = true;
                gestures.moveListeners.forEach(GesturesHandler.OnMoveListener::onMoveBegin);
            }
            map.setCamera(new CameraOptions.Builder().center(map.project(map.camera, lastX - x, lastY - y)).build());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
            Point point = map.project(map.camera, x - getWidth() / 2f, y - getHeight() / 2f);
            gestures.mapClickListeners.forEach(listener -> listener.onMapClick(point));
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
