// Mapbox stand-in.
package com.mapbox.maps;

import android.content.Context;

public final class MapInitOptions {

    final CameraOptions cameraOptions;

    public MapInitOptions(Context context, Object resourceOptions, Object mapOptions, CameraOptions cameraOptions,
            boolean textureView, Object styleUri, Object attrs, int antialiasingSamples,
            Object mapName, int flags, Object extra) {
        // Keeps only the camera options; Mapbox's MapInitOptions keeps every option given.
        this.cameraOptions = cameraOptions;
    }
}
