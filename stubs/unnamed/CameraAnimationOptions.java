// Mapbox stand-in.
package unnamed;

import android.animation.TimeInterpolator;

public final class CameraAnimationOptions {

    public CameraAnimationOptions(Long startDelay, Long duration, TimeInterpolator interpolator) {
    }
}
