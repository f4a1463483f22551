// Mapbox stand-in.
package unnamed;

public final class LocationComponent implements PluginHandle {

    public LocationSettings settings = new LocationSettings();

    public LocationSettings currentSettings() {
        return settings;
    }

    public void applySettings() {
    }
}
