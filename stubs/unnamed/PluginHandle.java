// Mapbox stand-in.
package unnamed;

public interface PluginHandle {
}
