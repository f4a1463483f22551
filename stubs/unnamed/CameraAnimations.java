// Mapbox stand-in.
package unnamed;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;

public final class CameraAnimations {

    /**
     * Jumps at once; Mapbox animates over the given duration.
     */
    public static void easeTo(MapCamera camera, CameraOptions options, CameraAnimationOptions animation, int flags) {
        ((MapboxMap) camera).setCamera(options);
    }
}
