/*
 * On a map tap, shows a toast with the label of the first catalogue object within 50 m of the
 * tapped point, searching in catalogue order. Captured and filtered objects count too, and nothing
 * is shown when no object is that close.
 */
package unnamed;

import com.dalvobex.lmdm.MainActivity;
import com.mapbox.geojson.Point;

public final class MapClickListener implements GesturesHandler.OnMapClickListener {

    private final MainActivity activity;

    public MapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapClick(Point point) {
        AppState.objects.values().stream().filter(item -> AppState.distance(point, item) <= 50.0).findFirst()
                .ifPresent(item -> this.activity.showToast(item.label));
    }
}
