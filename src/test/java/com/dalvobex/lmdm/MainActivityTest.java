/*
 * Robolectric tests that drive MainActivity the way a user would. Each test launches a fresh
 * activity with fine location granted, after clearing the static captures, filters and last fix.
 * Fixes go in through the shadow LocationManager, touches through the map view and clicks through
 * the toolbar buttons. The tests check the markers, the progress label, camera following, captures
 * within 30 m, the three toolbar dialogs and the permission flow. Expected ids, labels and
 * distances come from the bundled catalogue.
 */
package com.dalvobex.lmdm;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

import android.graphics.Insets;
import android.location.*;
import android.view.*;
import android.widget.ListView;

import com.mapbox.geojson.*;
import com.mapbox.maps.*;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every launch grants only the first entry, the fine permission; the pair is what the activity
     * is expected to request.
     */
    static final String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    /**
     * A point far enough from every object that a fix there captures nothing.
     */
    static final Point AWAY = Point.fromLngLat(-0.569, 44.8395);
    ActivityController<? extends MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() throws Exception {
        // AppState is static and outlives each activity, so state left by the previous test is
        // reset before launching.
        AppState.collected.clear();
        AppState.hiddenKinds.clear();
        AppState.lastLocation = null;
        activity = (controller = Launch.open(LOCATION[0])).get();
    }

    @After
    public void stop() {
        controller.pause().stop();
    }

    /**
     * Delivers a GPS fix through the shadow LocationManager, then drains the main looper so
     * listeners and posted refreshes have run before the test asserts.
     */
    void fix(Point at) {
        Location location = new Location("gps");
        location.setLatitude(at.latitude());
        location.setLongitude(at.longitude());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    static Point at(String id) {
        // A catalogue position as a Point; an unknown id throws a NullPointerException.
        return Point.fromLngLat(AppState.objects.get(id).lng, AppState.objects.get(id).lat);
    }

    /**
     * Number of location update requests recorded for one provider.
     */
    int requests(String provider) {
        return shadowOf(activity.getSystemService(LocationManager.class)).getLocationRequests(provider).size();
    }

    // Same points: a tap, else a drag.
    void swipe(float x, float y, float toX, float toY) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Events go straight to the map view; both MOVE and UP carry the end point.
            activity.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? x : toX, action == MotionEvent.ACTION_DOWN ? y : toY, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    CameraState camera() {
        return activity.mapView.getMapboxMap().getCameraState();
    }

    void zoomTo(double zoom) {
        // Keeps the centre and changes only the zoom; setCamera signals idle only when the centre
        // or the zoom actually changes.
        activity.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(camera().getCenter()).zoom(zoom).build());
        ShadowLooper.idleMainLooper();
    }

    String label() {
        return activity.progressView.getText().toString();
    }

    List<String> markers() {
        // Ids of the features last given to the "items" source, in the order they were set.
        return ((GeoJsonDataSource) StyleUtils.getSource(activity.mapView.getMapboxMap().getStyle(), "items"))
                .features.features().stream().map(Feature::id).toList();
    }

    View button(int index) {
        // The toolbar is the third child of the map view's parent; as
        // launchShowsMapLabelAndButtons checks, buttons 0 to 3 are filter, nearby, mine and
        // locate.
        return ((ViewGroup) ((ViewGroup) activity.mapView.getParent()).getChildAt(2)).getChildAt(index);
    }

    ListView dialogOf(int button) {
        button(button).performClick();
        ShadowLooper.idleMainLooper();
        // The click builds and shows a new dialog, so the latest AlertDialog is the one just
        // opened.
        return ShadowAlertDialog.getLatestAlertDialog().getListView();
    }

    @Test
    public void launchShowsMapLabelAndButtons() {
        assertTrue(activity.mapView.isShown() && activity.progressView.isShown());
        String[] descriptions = {"Filtres", "Objets proches", "Mes appareils", "Me localiser"};
        for (int i = 0; i < 4; i++) {
            assertTrue(button(i).isShown() && descriptions[i].equals(button(i).getContentDescription()));
        }
    }

    @Test
    public void markersAreObjectsNotGot() {
        // The catalogue holds seven objects; standing on g1 captures it and leaves six markers in
        // catalogue order.
        fix(at("g1"));
        assertEquals(List.of("b1", "l1", "g2", "g3", "b2", "l2"), markers());
    }

    @Test
    public void progressLabel() {
        AppState.collected.put("g3", AppState.objects.get("g3"));
        fix(at("g1"));
        // Total counts both captures, g3 added by hand and g1 from the fix; the Zone figures
        // depend on what the camera shows around g1.
        assertEquals("Zone : 1 / 3  ·  Total : 2", label());
    }

    @Test
    public void cameraFollowsFixes() {
        fix(AWAY);
        // The first fix brings the camera to zoom 16.5; after the user zooms to 15, later fixes
        // move the centre but keep that zoom.
        assertEquals(16.5, camera().getZoom(), 0);
        zoomTo(15);
        fix(at("g3"));
        assertEquals(at("g3"), camera().getCenter());
        assertEquals(15, camera().getZoom(), 0);
    }

    @Test
    public void dragStopsFollowing() {
        // A drag of 50 px right and 20 px down moves the centre west and north; after that a fix
        // must leave the camera alone.
        swipe(100, 100, 150, 120);
        Point dragged = camera().getCenter();
        assertTrue(dragged.longitude() < -0.5714 && dragged.latitude() > 44.8378);
        fix(AWAY);
        assertEquals(dragged, camera().getCenter());
    }

    @Test
    public void idleRecountsScreen() {
        // A 3000 px drag leaves no object on screen, so both counts are zero; at zoom 12.9 the
        // label asks the user to zoom in instead.
        swipe(0, 0, 3000, 0);
        assertEquals("Zone : 0 / 0  ·  Total : 0", label());
        zoomTo(12.9);
        assertEquals("Zoome pour voir les objets", label());
    }

    @Test
    public void tapShowsNearbyLabel() {
        // A tap in the corner is more than 50 m from every object, so no toast appears; the tap at
        // (160, 207) falls within 50 m of g1.
        swipe(5, 5, 5, 5);
        assertEquals(0, shownToastCount());
        swipe(160, 207, 160, 207);
        assertEquals("Fantôme du quai", getTextOfLatestToast());
    }

    @Test
    public void toolbarClearsSystemBars() {
        ((View) activity.mapView.getParent()).dispatchApplyWindowInsets(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 0, 30, 40)).build());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((View) button(0).getParent()).getLayoutParams();
        assertEquals(12 + 30, params.rightMargin);
        assertEquals(28 + 40, params.bottomMargin);
    }

    @Test
    public void stopAndStart() {
        // While the activity is stopped, the fix captures nothing; after the restart, the label
        // shows g2, added by hand, and the next fix at g1 makes two captures.
        controller.pause().stop();
        fix(at("g1"));
        AppState.collected.put("g2", AppState.objects.get("g2"));
        controller.restart().resume();
        assertEquals("Zone : 1 / 4  ·  Total : 1", label());
        fix(at("g1"));
        assertEquals(2, AppState.collected.size());
    }

    @Test
    public void permissionGrantStartsTrackingOnce() throws Exception {
        // Without a grant, the activity asks for both permissions with request code 1. Denied or
        // empty results start nothing, a coarse-only grant starts network updates, and a repeated
        // grant or a stop and start adds no second request.
        controller.pause().stop();
        shadowOf(activity.getApplication()).denyPermissions(LOCATION[0]);
        activity = (controller = Launch.open()).get();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(1, LOCATION, new int[] {-1, -1});
        activity.onRequestPermissionsResult(1, LOCATION, new int[0]);
        assertEquals(0, requests("network"));
        shadowOf(activity.getApplication()).grantPermissions(LOCATION[1]);
        activity.onRequestPermissionsResult(1, LOCATION, new int[] {-1, 0});
        activity.onRequestPermissionsResult(1, LOCATION, new int[] {-1, 0});
        assertEquals(1, requests("network"));
        controller.pause().stop().start();
        assertEquals(1, requests("network"));
    }

    @Test
    public void captureWithin30m() {
        // Each capture shows one toast whose wording depends on the kind; going back to g1 or
        // moving far away adds no toast and no capture.
        fix(at("g1"));
        assertEquals("Fantôme du quai capturé ! +10 G", getTextOfLatestToast());
        fix(at("l1"));
        assertEquals("Lanterne rouge trouvé !", getTextOfLatestToast());
        fix(at("g1"));
        fix(AWAY);
        assertEquals(2, shownToastCount());
        assertEquals(2, AppState.collected.size());
    }

    @Test
    public void filters() {
        // Three kinds, all checked, with ghost first; unchecking it removes g1 to g3 from the
        // markers, and checking it again brings back all seven.
        ListView kinds = dialogOf(0);
        assertEquals(3, kinds.getCheckedItemCount());
        assertEquals("ghost", kinds.getItemAtPosition(0));
        kinds.performItemClick(null, 0, 0);
        assertEquals(List.of("b1", "l1", "b2", "l2"), markers());
        kinds.performItemClick(null, 0, 0);
        assertEquals(7, markers().size());
    }

    @Test
    public void nearbyObjects() {
        // With no fix yet, distances are measured from the camera centre; after a fix at l1, they
        // are measured from l1.
        assertEquals("Fantôme du quai · 27 m", dialogOf(1).getItemAtPosition(0));
        fix(at("l1"));
        assertEquals("Fantôme du quai · 136 m", dialogOf(1).getItemAtPosition(0));
    }

    @Test
    public void myObjects() {
        // Empty before any capture; after g1 is captured, the list shows its label with its 10
        // points.
        assertEquals(0, dialogOf(2).getCount());
        fix(at("g1"));
        assertEquals("Fantôme du quai · 10 G", dialogOf(2).getItemAtPosition(0));
    }

    @Test
    public void locateMe() {
        // With no fix, the locate button leaves a dragged camera where it is; once a fix exists,
        // it brings the camera back to that fix.
        swipe(100, 100, 150, 120);
        Point dragged = camera().getCenter();
        button(3).performClick();
        assertEquals(dragged, camera().getCenter());
        fix(AWAY);
        swipe(100, 100, 150, 120);
        button(3).performClick();
        assertEquals(AWAY, camera().getCenter());
    }
}
