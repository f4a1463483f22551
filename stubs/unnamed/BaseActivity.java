// AndroidX stand-in: nothing is saved or restored here.
package unnamed;

import android.app.Activity;

public class BaseActivity extends Activity {

    public static final class SavedStateController {
        public final ComponentRegistry registry = new ComponentRegistry();
    }

    public final SavedStateController savedStateController = new SavedStateController();

    /**
     * Drops the listener; AndroidX calls it once a context is available.
     */
    public final void addOnContextAvailableListener(ContextCallback listener) {
    }
}
