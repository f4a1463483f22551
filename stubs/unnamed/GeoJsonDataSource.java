// Mapbox stand-in.
package unnamed;

import com.mapbox.geojson.FeatureCollection;

public final class GeoJsonDataSource extends StyleSource {

    public FeatureCollection features;

    public GeoJsonDataSource(String id) {
        super(id);
    }

    public void setFeatures(FeatureCollection features, String dataId) {
        this.features = features;
    }
}
