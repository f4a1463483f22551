// Mapbox stand-in.
package unnamed;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public final class GesturesHandler implements PluginHandle {

    public interface OnMoveListener {
        void onMoveBegin();
    }

    public interface OnMapClickListener {
        void onMapClick(Point point);
    }

    public GestureSettings settings = new GestureSettings(true, true, true, true, true, 1, true, true, true,
            null, true, true, true, true, true, 1f, true, true);
    public final List<OnMoveListener> moveListeners = new ArrayList<>();
    public final List<OnMapClickListener> mapClickListeners = new ArrayList<>();

    public boolean isUnavailable(String call) {
        return !call.equals("addOnMoveListener") && !call.equals("addOnMapClickListener");
    }
}
