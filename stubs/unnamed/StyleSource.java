// Mapbox stand-in.
package unnamed;

public class StyleSource {

    public final String id;

    public StyleSource(String id) {
        this.id = id;
    }
}
