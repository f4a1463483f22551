/*
 * Handles the four toolbar buttons, chosen by the button number. Button 0 opens a checklist of
 * object kinds, 1 lists uncaptured objects from nearest to farthest, and 2 lists captured objects
 * with their points. Any other number turns location following back on. The dialogs read and
 * change AppState directly, and each filter change asks the activity to refresh its markers.
 */
package unnamed;

import android.app.AlertDialog;
import android.location.Location;
import android.view.View;

import com.dalvobex.lmdm.MainActivity;
import com.mapbox.geojson.Point;

import java.util.Comparator;

public final class ToolbarClickFactory implements IconClickListener {

    private final MainActivity activity;
    private final byte button;

    public ToolbarClickFactory(MainActivity activity, byte button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
        if (this.button == 0) {
            // Each kind appears once, in the catalogue order of its first object; the dialog's
            // item indexes point into this array.
            String[] kinds = AppState.objects.values().stream().map(item -> item.kind).distinct().toArray(String[]::new);
            boolean[] shown = new boolean[kinds.length];
            for (int i = 0; i < kinds.length; i++) {
                // A kind starts checked unless it is already hidden.
                shown[i] = !AppState.hiddenKinds.contains(kinds[i]);
            }
            dialog.setTitle("Filtres").setMultiChoiceItems(kinds, shown, (d, which, checked) -> {
                // Removing first and then adding back only when unchecked keeps each kind in
                // hiddenKinds at most once, whatever order the boxes are clicked in.
                AppState.hiddenKinds.remove(kinds[which]);
                if (!checked) {
                    AppState.hiddenKinds.add(kinds[which]);
                }
                this.activity.refreshMarkers();
            }).show();
        } else if (this.button == 1) {
            Location fix = AppState.lastLocation;
            // Distances are measured from the last fix, or from the camera centre when no fix has
            // arrived yet.
            Point from = fix == null ? this.activity.mapView.getMapboxMap().getCameraState().getCenter()
                    : Point.fromLngLat(fix.getLongitude(), fix.getLatitude());
            dialog.setTitle("Objets proches").setItems(AppState.objects.values().stream()
                    .filter(item -> !AppState.collected.containsKey(item.id))
                    .sorted(Comparator.comparingDouble(item -> AppState.distance(from, item)))
                    .map(item -> item.label + " · " + Math.round(AppState.distance(from, item)) + " m")
                    .toArray(String[]::new), null).show();
        } else if (this.button == 2) {
            dialog.setTitle("Mes appareils").setItems(AppState.collected.values().stream()
                    .map(item -> item.label + " · " + item.points + " G").toArray(String[]::new), null).show();
        } else {
            // Any number above 2, or a negative one, lands here; refreshing straight away lets the
            // camera return to the last fix without waiting for a new one.
            this.activity.followLocation = true;
            this.activity.refreshMarkers();
        }
    }
}
