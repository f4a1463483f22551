// Mapbox stand-in.
package unnamed;

public final class PuckFactory {

    public static PuckFactory createDefaultPuck(boolean withBearing) {
        return new PuckFactory();
    }
}
