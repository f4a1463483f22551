// Mapbox stand-in.
package unnamed;

import com.mapbox.maps.MapView;

public final class MapAccess {

    public static MapCamera camera(MapView mapView) {
        return mapView.getMapboxMap();
    }
}
