// Mapbox stand-in.
package unnamed;

import com.mapbox.maps.ScreenCoordinate;

public final class GestureSettings {

    public boolean scrollEnabled, pinchEnabled, rotateEnabled, pitchEnabled, enabled;
    public int mode;
    public boolean doubleTapEnabled, doubleTouchEnabled, quickZoomEnabled;
    public ScreenCoordinate focalPoint;
    public boolean scrollDeceleration, rotateDeceleration, pinchDeceleration, pitchDeceleration;
    public boolean pinchScrollEnabled;
    public float pinchScrollDeceleration;
    public boolean multitouchPrevention, doubleControlsEnabled;

    public GestureSettings(boolean scrollEnabled, boolean pinchEnabled, boolean rotateEnabled, boolean pitchEnabled,
            boolean enabled, int mode, boolean doubleTapEnabled, boolean doubleTouchEnabled,
            boolean quickZoomEnabled, ScreenCoordinate focalPoint, boolean scrollDeceleration,
            boolean rotateDeceleration, boolean pinchDeceleration, boolean pitchDeceleration,
            boolean pinchScrollEnabled, float pinchScrollDeceleration,
            boolean multitouchPrevention, boolean doubleControlsEnabled) {
        this.scrollEnabled = scrollEnabled;
        this.pinchEnabled = pinchEnabled;
        this.rotateEnabled = rotateEnabled;
        this.pitchEnabled = pitchEnabled;
        this.enabled = enabled;
        this.mode = mode;
        this.doubleTapEnabled = doubleTapEnabled;
        this.doubleTouchEnabled = doubleTouchEnabled;
        this.quickZoomEnabled = quickZoomEnabled;
        this.focalPoint = focalPoint;
        this.scrollDeceleration = scrollDeceleration;
        this.rotateDeceleration = rotateDeceleration;
        this.pinchDeceleration = pinchDeceleration;
        this.pitchDeceleration = pitchDeceleration;
        this.pinchScrollEnabled = pinchScrollEnabled;
        this.pinchScrollDeceleration = pinchScrollDeceleration;
        this.multitouchPrevention = multitouchPrevention;
        this.doubleControlsEnabled = doubleControlsEnabled;
    }
}
