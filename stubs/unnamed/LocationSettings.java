// Mapbox stand-in.
package unnamed;

public final class LocationSettings {

    public boolean enabled;
    public PuckFactory puck;

    public LocationSettingsBuilder toBuilder() {
        LocationSettingsBuilder builder = new LocationSettingsBuilder();
        builder.enabled = enabled;
        builder.puck = puck;
        return builder;
    }
}
