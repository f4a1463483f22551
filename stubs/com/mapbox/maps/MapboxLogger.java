// Mapbox stand-in.
package com.mapbox.maps;

import android.util.Log;

public final class MapboxLogger {

    public static void logW(String tag, String message) {
        Log.w(tag, message);
    }
}
