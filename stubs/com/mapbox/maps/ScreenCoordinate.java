// Mapbox stand-in.
package com.mapbox.maps;

public final class ScreenCoordinate {
}
