// Mapbox stand-in.
package unnamed;

public final class LocationSettingsBuilder {

    public boolean enabled;
    public PuckFactory puck;

    public LocationSettings build() {
        LocationSettings settings = new LocationSettings();
        settings.enabled = enabled;
        settings.puck = puck;
        return settings;
    }
}
