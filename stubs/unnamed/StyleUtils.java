// Mapbox stand-in.
package unnamed;

import com.mapbox.maps.Style;

public final class StyleUtils {

    public static StyleSource getSource(Style style, String id) {
        return style.get(id);
    }

    public static void addSource(Style style, StyleSource source) {
        style.put(source.id, source);
    }
}
