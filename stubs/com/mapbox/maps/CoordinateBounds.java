// Mapbox stand-in.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CoordinateBounds {

    private final Point southwest, northeast;

    CoordinateBounds(Point southwest, Point northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(Point point, boolean infiniteBounds) {
        return point.longitude() >= southwest.longitude() && point.longitude() <= northeast.longitude()
                && point.latitude() >= southwest.latitude() && point.latitude() <= northeast.latitude();
    }
}
