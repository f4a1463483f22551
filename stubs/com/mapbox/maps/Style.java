// Mapbox stand-in.
package com.mapbox.maps;

import java.util.HashMap;

import unnamed.StyleSource;

/**
 * Holds only sources by id; Mapbox's Style also holds layers and images.
 */
public final class Style extends HashMap<String, StyleSource> {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
