// Mapbox stand-in.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public interface CameraState {

    Point getCenter();

    double getZoom();
}
