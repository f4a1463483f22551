// Mapbox stand-in.
package unnamed;

public final class LocationSettingsBuilder {

    public boolean enabled;
    public PuckFactory flag;

    public LocationSettings build() {
        LocationSettings settings = new LocationSettings();
        settings.enabled = enabled;
        settings.puck = flag;
        return settings;
    }
}
