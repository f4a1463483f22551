/*
 * When a drag of the map begins, turns off location following, so later fixes leave the camera
 * where the user dragged it.
 */
package unnamed;

import com.dalvobex.lmdm.MainActivity;

public final class MoveListener implements GesturesHandler.OnMoveListener {

    private final MainActivity activity;

    public MoveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMoveBegin() {
        this.activity.followLocation = false;
    }
}
