/*
 * Once the map style has loaded, adds a GeoJSON source with the id "items" for the markers, marks
 * the style as loaded and asks the activity for a first marker refresh.
 */
package unnamed;

import com.dalvobex.lmdm.MainActivity;
import com.mapbox.maps.Style;

public final class StyleLoadedListener implements Style.OnStyleLoaded {

    private final MainActivity activity;

    public StyleLoadedListener(MainActivity activity, byte selector) {
        this.activity = activity;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        StyleUtils.addSource(style, new GeoJsonDataSource("items"));
        this.activity.styleLoaded = true;
        this.activity.refreshMarkers();
    }
}
