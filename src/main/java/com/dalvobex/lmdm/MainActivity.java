/*
 * Builds the main map screen in code: a map view, a progress label in the top-start corner and a
 * column of four tool buttons in the bottom-end corner. onCreate lays out the views, loads the map
 * style, turns on the location puck, adjusts the gesture settings and attaches move, idle and
 * click listeners. onStart adds the activity to AppState's capture and update listener lists and
 * starts tracking when either location permission is held, and onStop undoes both. refreshMarkers
 * pushes AppState's collection into the "items" source, follows the last known location with the
 * camera and rewrites the label, using the styleLoaded, followLocation and cameraCentered fields
 * as shared state.
 */
package com.dalvobex.lmdm;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.CoordinateBounds;
import com.mapbox.maps.MapInitOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CameraAnimationOptions;
import unnamed.CameraAnimations;
import unnamed.CapturedObject;
import unnamed.CaptureListener;
import unnamed.ClickActionWrapper;
import unnamed.ContextCallback;
import unnamed.ContextListener;
import unnamed.GeoJsonDataSource;
import unnamed.GestureSettings;
import unnamed.GesturesHandler;
import unnamed.IconClickListener;
import unnamed.InsetsListener;
import unnamed.LocationComponent;
import unnamed.LocationSettings;
import unnamed.LocationSettingsBuilder;
import unnamed.MapAccess;
import unnamed.MapCamera;
import unnamed.MapClickListener;
import unnamed.MapIdleListener;
import unnamed.MapUpdateListener;
import unnamed.MoveListener;
import unnamed.PluginHandle;
import unnamed.PuckFactory;
import unnamed.StyleLoadedListener;
import unnamed.StyleSource;
import unnamed.StyleUtils;
import unnamed.ToolbarClickFactory;
import unnamed.ViewCompatHelper;

/**
 * Main screen: the map with the item markers, a progress label and the tool buttons.
 */
public final class MainActivity extends BaseActivity implements CaptureListener, MapUpdateListener {

    public static final int STABLE = 0;

    public MainActivity() {
        // Both hooks are registered in the constructor, so they are in place before onCreate runs;
        // followLocation starts true, so the camera follows the first location fix by default.
        savedStateController.registry.registerProvider("androidx:appcompat", new ContextListener(this));
        addOnContextAvailableListener(new ContextCallback(this));
        this.followLocation = true;
        this.iconTint = Color.parseColor("#7DFF8A");
        this.panelColor = Color.parseColor("#E6241631");
    }

    public MapView mapView;
    public TextView progressView;
    /**
     * refreshMarkers touches the "items" source only while this is true; nothing in this class
     * sets it.
     */
    public boolean styleLoaded;
    public boolean followLocation;
    /**
     * Stays false until refreshMarkers has moved the camera once, and decides whether that move
     * jumps and zooms or animates.
     */
    public boolean cameraCentered;
    public final int iconTint;
    public final int panelColor;

    @Override
    public final void onObjectCaptured(final CapturedObject object) {
        String base;
        if (object.kind.equals("ghost") || object.kind.equals("boo")) {
            base = "capturé";
        } else {
            base = "trouvé";
        }
        String reward = "";
        if (object.points > 0) {
            reward = " +" + object.points + " G";
        }
        showToast(object.label + " " + base + " !" + reward);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppState.attach(this);
        AppState.maxZoom = 30.0;

        FrameLayout root = new FrameLayout(this);

        // The start zoom of 15.5 is above the 13 threshold in refreshMarkers, so the label shows
        // counts from the first refresh unless the user zooms out.
        this.mapView = new MapView(
                this,
                new MapInitOptions(
                        this, null, null,
                        new CameraOptions.Builder()
                                .center(Point.fromLngLat(-0.5714, 44.8378))
                                .zoom(15.5)
                                .build(),
                        false, null, null, 0,
                        null, 502, null
                )
        );

        root.addView(this.mapView);

        this.progressView = new TextView(this);
        this.progressView.setTextColor(Color.parseColor("#EFE9F5"));
        this.progressView.setTextSize(15.0F);
        this.progressView.setTypeface(Typeface.DEFAULT_BOLD);
        this.progressView.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
        this.progressView.setBackground(createRoundedBackground(this.panelColor));

        // The label sizes to its text in the top-start corner.
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        progressParams.setMargins(dpToPx(12), dpToPx(12), dpToPx(12), 0);
        root.addView(this.progressView, progressParams);

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.VERTICAL);

        // Each button gets its own index, 0 to 3, in the order it is added, so the visual order
        // and the index have to be kept together.
        toolbar.addView(createToolButton(R.drawable.ic_filter, "Filtres",
                new ToolbarClickFactory(this, (byte) 0)));
        toolbar.addView(createToolButton(R.drawable.ic_list, "Objets proches",
                new ToolbarClickFactory(this, (byte) 1)));
        toolbar.addView(createToolButton(R.drawable.ic_link, "Mes appareils",
                new ToolbarClickFactory(this, (byte) 2)));
        toolbar.addView(createToolButton(R.drawable.ic_center, "Me localiser",
                new ToolbarClickFactory(this, (byte) 3)));

        FrameLayout.LayoutParams toolbarParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        toolbarParams.setMargins(0, 0, dpToPx(12), dpToPx(28));
        root.addView(toolbar, toolbarParams);

        ViewCompatHelper.applyInsets(
                root,
                new InsetsListener(this, toolbar)
        );

        setContentView(root);

        // The style loads asynchronously. Marker updates wait for the styleLoaded flag rather than
        // for this call to return.
        this.mapView.getMapboxMap().loadStyle(
                "https://tiles.example/style.json",
                new StyleLoadedListener(this, (byte) 0)
        );

        PluginHandle plugin = this.mapView.getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID");

        LocationComponent locationPlugin = (LocationComponent) plugin;
        // The new settings start from the plugin's current ones, so only the enabled flag and the
        // puck change.
        LocationSettingsBuilder builder = locationPlugin.currentSettings().toBuilder();
        builder.enabled = true;
        builder.puck = PuckFactory.createDefaultPuck(true);
        LocationSettings newSettings = builder.build();

        boolean enabled = newSettings.enabled;
        LocationSettings current = locationPlugin.currentSettings();

        // Apply the enabled state on its own first when it changes
        if (current.enabled != enabled) {
            LocationSettingsBuilder localPuckBuilder =
                    locationPlugin.currentSettings().toBuilder();
            localPuckBuilder.enabled = enabled;
            locationPlugin.settings = localPuckBuilder.build();
            locationPlugin.applySettings();
        }

        // The full settings are always applied last, after the optional enabled-only step, so the
        // puck is set on top of an already applied enabled state.
        locationPlugin.settings = newSettings;
        locationPlugin.applySettings();

        plugin = this.mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");

        GesturesHandler gesturesPlugin = (GesturesHandler) plugin;
        GestureSettings oldSettings = gesturesPlugin.settings;

        // Switch the flag off, copying every other gesture setting
        if (oldSettings.enabled) {
            boolean scrollEnabled = oldSettings.scrollEnabled;
            boolean pinchEnabled = oldSettings.pinchEnabled;
            boolean rotateEnabled = oldSettings.rotateEnabled;
            boolean pitchEnabled = oldSettings.pitchEnabled;

            // 0 stands for a missing mode
            if (oldSettings.mode == 0) {
                throw null;
            }
            int mode = oldSettings.mode;

            boolean doubleTapEnabled = oldSettings.doubleTapEnabled;
            boolean doubleTouchEnabled = oldSettings.doubleTouchEnabled;
            boolean quickZoomEnabled = oldSettings.quickZoomEnabled;
            ScreenCoordinate focalPoint = oldSettings.focalPoint;
            boolean scrollDeceleration = oldSettings.scrollDeceleration;
            boolean rotateDeceleration = oldSettings.rotateDeceleration;
            boolean pinchDeceleration = oldSettings.pinchDeceleration;
            boolean pitchDeceleration = oldSettings.pitchDeceleration;
            boolean pinchScrollEnabled = oldSettings.pinchScrollEnabled;
            float pinchScrollDeceleration = oldSettings.pinchScrollDeceleration;
            boolean multitouchPrevention = oldSettings.multitouchPrevention;
            boolean doubleControlsEnabled = oldSettings.doubleControlsEnabled;

            gesturesPlugin.settings = new GestureSettings(
                    scrollEnabled, pinchEnabled, rotateEnabled, pitchEnabled,
                    false, mode, doubleTapEnabled, doubleTouchEnabled,
                    quickZoomEnabled, focalPoint, scrollDeceleration,
                    rotateDeceleration, pinchDeceleration, pitchDeceleration,
                    pinchScrollEnabled, pinchScrollDeceleration,
                    multitouchPrevention, doubleControlsEnabled
            );
        }

        plugin = this.mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");

        MoveListener moveListener = new MoveListener(this);
        GesturesHandler gesturesPluginForListener = (GesturesHandler) plugin;
        // The move listener goes straight into the plugin's list, and only if the plugin does not
        // report addOnMoveListener as unavailable; otherwise camera moves get no callback here.
        if (!gesturesPluginForListener.isUnavailable("addOnMoveListener")) {
            gesturesPluginForListener.moveListeners.add(moveListener);
        }

        this.mapView.getMapboxMap().subscribeMapIdle(new MapIdleListener(this));

        plugin = this.mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");

        MapClickListener clickListener = new MapClickListener(this);
        GesturesHandler gesturesPluginForClick = (GesturesHandler) plugin;
        // The same check applies to map clicks: if addOnMapClickListener is unavailable, taps on
        // the map are not handled.
        if (!gesturesPluginForClick.isUnavailable("addOnMapClickListener")) {
            gesturesPluginForClick.mapClickListeners.add(clickListener);
        }

        // Only the fine permission is tested, so the request is made even when coarse access alone
        // is already granted. The request asks for both, under request code 1.
        if (this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(
                    new String[]{
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                    },
                    1
            );
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            final String[] permissions,
            final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // requestCode is not checked. Tracking starts as soon as any one result is granted, so
        // coarse access alone is enough. An empty result array, as happens when the dialog is
        // cancelled, starts nothing.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                AppState.startTracking(this);
                return;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        AppState.captureListeners.add(this);
        AppState.updateListeners.add(this);

        // Either permission is enough here too, which matches the rule in
        // onRequestPermissionsResult.
        if (this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || this.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            AppState.startTracking(this);
        }

        // This runs even before the style has loaded; in that case only the camera and the label
        // are updated.
        refreshMarkers();
    }

    @Override
    public final void onStop() {
        // The listeners are removed before super.onStop, so no capture or update callback reaches
        // the activity once it is stopped.
        AppState.captureListeners.remove(this);
        AppState.updateListeners.remove(this);

        AppState.stopTracking(this);

        super.onStop();
    }

    @Override
    public final void refreshMarkers() {
        if (this.styleLoaded) {
            Style style = this.mapView.getMapboxMap().getStyle();
            if (style != null) {
                StyleSource source = StyleUtils.getSource(style, "items");
                // If "items" exists but is not a GeoJSON source, it is treated like a missing
                // source: a warning is logged and the marker update is skipped.
                if (!(source instanceof GeoJsonDataSource)) {
                    MapboxLogger.logW("StyleSourcePlugin",
                            "Given sourceId = items is not requested type in getSourceAs.");
                    source = null;
                }
                GeoJsonDataSource geoJsonSource = (GeoJsonDataSource) source;
                if (geoJsonSource != null) {
                    // The whole feature collection is rebuilt from AppState on every refresh and
                    // replaces the source's data, not just the changed items.
                    FeatureCollection collection = AppState.buildCollection();
                    geoJsonSource.setFeatures(collection, "");
                }
            }
        }
        Location location = AppState.lastLocation;
        if (location != null && this.followLocation) {
            // The camera follows only if there is a last location and followLocation is still
            // true.
            CameraOptions.Builder cameraBuilder = new CameraOptions.Builder()
                    .center(Point.fromLngLat(location.getLongitude(), location.getLatitude()));
            // The first fix also zooms in and jumps there; later fixes animate
            if (!this.cameraCentered) {
                cameraBuilder.zoom(16.5);
            }
            MapCamera mapCamera = MapAccess.camera(this.mapView);
            CameraOptions camera = cameraBuilder.build();
            // The first fix jumps with a duration of 0 and zoom 16.5. Later fixes animate over 600
            // ms and keep whatever zoom the user has set.
            Long duration = this.cameraCentered ? 600L : 0L;
            CameraAnimations.easeTo(mapCamera, camera, new CameraAnimationOptions(null, duration, null), 4);
            this.cameraCentered = true;
        }
        CameraState cameraState = this.mapView.getMapboxMap().getCameraState();
        // The bounds are computed from the camera's current center and zoom, so they match what is
        // on screen after any follow move requested above.
        CoordinateBounds bounds = this.mapView.getMapboxMap().coordinateBoundsForCamera(
                new CameraOptions.Builder().center(cameraState.getCenter()).zoom(cameraState.getZoom()).build());
        ArrayList<CapturedObject> inBounds = new ArrayList<>();
        // Every known object is tested against the bounds by its lng and lat. The cost grows with
        // the size of AppState.objects on each refresh.
        for (CapturedObject item : AppState.objects.values()) {
            if (bounds.contains(Point.fromLngLat(item.lng, item.lat), false)) {
                inBounds.add(item);
            }
        }
        int collectedInView = 0;
        for (CapturedObject item : inBounds) {
            // Counts only in-view items the player has collected. The first
            // number can therefore never exceed the second.
            if (AppState.collected.get(item.id) != null) {
                collectedInView++;
            }
        }
        double zoom = cameraState.getZoom();
        // Below zoom 13 the counts are hidden. At zoom 15, with 2 of 5 in-view items
        // collected and 40 collected in all, the label reads "Zone : 2 / 5  ·  Total : 40".
        String text = zoom < 13.0 ? "Zoome pour voir les objets" : "Zone : " + collectedInView + " / " + inBounds.size() + "  \u00b7  Total : " + AppState.collected.size();
        this.progressView.setText(text);
    }

    /**
     * Each button is a 48 dp square with a 10 dp top margin, which spaces the buttons apart in the
     * vertical toolbar. It uses the same rounded panel background as the progress label and is
     * tinted with iconTint.
     */
    public final ImageButton createToolButton(int iconRes, String description, IconClickListener clickListener) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(iconRes);
        button.setContentDescription(description);
        button.setBackground(createRoundedBackground(this.panelColor));
        button.setColorFilter(this.iconTint);
        button.setOnClickListener(new ClickActionWrapper(clickListener, (byte) 1));

        LinearLayout.LayoutParams obj = new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48));
        obj.topMargin = dpToPx(10);
        button.setLayoutParams(obj);
        return button;
    }

    public final int dpToPx(int dp) {
        // The cast truncates toward zero. For example, 12 dp at density 2.625 gives 31.5, which
        // becomes 31 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final GradientDrawable createRoundedBackground(int color) {
        // Each call returns a new drawable, so views never share one background instance. Corners
        // are 12 dp and the border is 1 dp wide.
        GradientDrawable obj = new GradientDrawable();
        obj.setColor(color);
        obj.setCornerRadius(dpToPx(12));
        obj.setStroke(dpToPx(1), Color.parseColor("#43295A"));
        return obj;
    }

    public final void showToast(String message) {
        // Uses the short duration. Each capture calls this once, so several captures in a row
        // queue several toasts.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
