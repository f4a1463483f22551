// Mapbox stand-in.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

import unnamed.MapCamera;

public final class MapboxMap implements MapCamera {

    private final MapView view;
    private final List<Runnable> idleCallbacks = new ArrayList<>();
    CameraOptions camera;
    private Style style;

    MapboxMap(MapView view, CameraOptions camera) {
        this.view = view;
        this.camera = camera;
    }

    public void loadStyle(String uri, Style.OnStyleLoaded callback) {
        // The uri is ignored and an empty Style is posted; Mapbox loads the style from the uri.
        view.post(() -> callback.onStyleLoaded(style = new Style()));
    }

    public Style getStyle() {
        return style;
    }

    public void subscribeMapIdle(Runnable callback) {
        idleCallbacks.add(callback);
    }

    public CameraState getCameraState() {
        return camera;
    }

    public CoordinateBounds coordinateBoundsForCamera(CameraOptions camera) {
        float w = view.getWidth() / 2f, h = view.getHeight() / 2f;
        return new CoordinateBounds(project(camera, -w, h), project(camera, w, -h));
    }

    public void setCamera(CameraOptions options) {
        CameraOptions next = new CameraOptions.Builder().center(options.center).zoom(options.zoom == null ? camera.zoom : options.zoom);
        if (!next.center.equals(camera.center) || !next.zoom.equals(camera.zoom)) {
            camera = next;
            // Idle fires on every camera change here; Mapbox waits until rendering settles.
            idle();
        }
    }

    void idle() {
        idleCallbacks.forEach(view::post);
    }

    // Web Mercator, 512 * 2^zoom logical pixels for the world.
    Point project(CameraOptions camera, float dx, float dy) {
        double world = 512 * Math.pow(2, camera.zoom), density = view.getResources().getDisplayMetrics().density;
        double sin = Math.sin(Math.toRadians(camera.center.latitude()));
        double x = (camera.center.longitude() + 180) / 360 * world + dx / density;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + dy / density;
        return Point.fromLngLat(x / world * 360 - 180, Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))));
    }
}
