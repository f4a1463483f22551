/*
 * Keeps the game state in static fields that every screen shares: the object catalogue, the
 * captured objects, the kinds hidden by the filter and the last location fix. objects stays empty
 * until attach reads the objects.json asset. startTracking sends each fix to onLocation, which
 * captures every uncaptured object within 30 m and tells the capture listeners, then asks each
 * update listener to refresh. buildCollection turns the objects that are neither captured nor
 * hidden into map features, in catalogue order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class AppState {

    // objects: every object by id; collected: those the player has got.
    public static final Map<String, CapturedObject> objects = new LinkedHashMap<>();
    public static final Map<String, CapturedObject> collected = new LinkedHashMap<>();
    /**
     * Kinds unchecked in the filter dialog; buildCollection leaves their objects off the map.
     */
    public static final List<String> hiddenKinds = new ArrayList<>();
    public static final List<CaptureListener> captureListeners = new ArrayList<>();
    public static final List<MapUpdateListener> updateListeners = new ArrayList<>();
    /**
     * Null until the first fix arrives; the nearby-objects dialog falls back to the camera centre
     * while it is null.
     */
    public static Location lastLocation;
    public static double maxZoom;
    private static final Gson GSON = new Gson();
    /**
     * Non-null exactly while updates are requested, so a second startTracking call registers
     * nothing more and stopTracking only removes a live listener.
     */
    private static LocationListener tracker;

    public static void attach(Context context) {
        // Loads only while the catalogue is empty, so later calls keep the existing entries and
        // their insertion order, which the marker order follows.
        if (objects.isEmpty()) {
            try (InputStreamReader in = new InputStreamReader(context.getAssets().open("objects.json"), "UTF-8")) {
                for (CapturedObject item : GSON.fromJson(in, CapturedObject[].class)) {
                    objects.put(item.id, item);
                }
            } catch (IOException e) {
                // A missing or unreadable asset fails at once instead of leaving an empty
                // catalogue.
                throw new IllegalStateException(e);
            }
        }
    }

    // GPS with fine location granted, else the network; started once.
    public static void startTracking(Context context) {
        if (tracker == null) {
            tracker = AppState::onLocation;
            // A minimum time of 0 ms and a minimum distance of 0 m ask for every fix the provider
            // produces.
            context.getSystemService(LocationManager.class).requestLocationUpdates(
                    context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ? "gps" : "network",
                    0L, 0f, tracker);
        }
    }

    public static void stopTracking(Context context) {
        if (tracker != null) {
            context.getSystemService(LocationManager.class).removeUpdates(tracker);
            tracker = null;
        }
    }

    private static void onLocation(Location fix) {
        lastLocation = fix;
        Point at = Point.fromLngLat(fix.getLongitude(), fix.getLatitude());
        for (CapturedObject item : objects.values()) {
            // The collected check makes each object count once: a second fix on the same spot
            // neither captures it again nor notifies the listeners again.
            if (!collected.containsKey(item.id) && distance(at, item) <= 30.0) {
                collected.put(item.id, item);
                captureListeners.forEach(listener -> listener.onObjectCaptured(item));
            }
        }
        // Runs after every fix, even when nothing was captured, so the listeners can follow the
        // new position.
        updateListeners.forEach(MapUpdateListener::refreshMarkers);
    }

    /**
     * Metres between the point and the object along the earth's surface, from
     * Location.distanceBetween; only the first slot, which holds the distance, is filled and read.
     */
    public static double distance(Point from, CapturedObject item) {
        float[] metres = new float[1];
        Location.distanceBetween(from.latitude(), from.longitude(), item.lat, item.lng, metres);
        return metres[0];
    }

    public static FeatureCollection buildCollection() {
        // Each feature takes the object's id as its feature id and all of its fields, serialised
        // by Gson, as its properties.
        return FeatureCollection.fromFeatures(objects.values().stream()
                .filter(item -> !collected.containsKey(item.id) && !hiddenKinds.contains(item.kind))
                .map(item -> Feature.fromGeometry(Point.fromLngLat(item.lng, item.lat), GSON.toJsonTree(item).getAsJsonObject(), item.id))
                .collect(Collectors.toList()));
    }
}
