/*
 * Runnable that asks the activity to refresh its markers each time it runs.
 */
package unnamed;

import com.dalvobex.lmdm.MainActivity;

public final class MapIdleListener implements Runnable {

    private final MainActivity activity;

    public MapIdleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshMarkers();
    }
}
