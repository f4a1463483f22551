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

    static final String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    static final Point AWAY = Point.fromLngLat(-0.569, 44.8395);
    ActivityController<? extends MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() throws Exception {
        AppState.byId.clear();
        AppState.hiddenKinds.clear();
        AppState.lastLocation = null;
        activity = (controller = Launch.open(LOCATION[0])).get();
    }

    @After
    public void stop() {
        controller.pause().stop();
    }

    // Filtres, Objets proches, Mes appareils, Me localiser.
    View button(int index) {
        return ((ViewGroup) ((ViewGroup) activity.mapView.getParent()).getChildAt(2)).getChildAt(index);
    }

    @Test
    public void launchShowsMapLabelAndButtons() {
        assertTrue(activity.mapView.isShown() && activity.progressView.isShown());
        String[] descriptions = {"Filtres", "Objets proches", "Mes appareils", "Me localiser"};
        for (int i = 0; i < 4; i++) {
            assertTrue(button(i).isShown() && descriptions[i].equals(button(i).getContentDescription()));
        }
    }
}
