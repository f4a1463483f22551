// Mapbox stand-in.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public class CameraOptions implements CameraState {

    Point center;
    Double zoom;

    @Override
    public Point getCenter() {
        return center;
    }

    @Override
    public double getZoom() {
        // Unboxing throws here while zoom is unset; Mapbox's getZoom returns null instead.
        return zoom;
    }

    public static final class Builder extends CameraOptions {

        public Builder center(Point center) {
            this.center = center;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraOptions build() {
            return this;
        }
    }
}
