/*
 * Told after every location fix, once that fix's captures are done, to refresh the markers.
 */
package unnamed;

public interface MapUpdateListener {
    void refreshMarkers();
}
