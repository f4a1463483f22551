/*
 * One catalogue entry as Gson reads it from objects.json: an id, a kind, a display label, the
 * points it awards and its position.
 */
package unnamed;

public final class CapturedObject {

    public String id;
    public String kind;
    public String label;
    public int points;
    public double lat;
    public double lng;
}
