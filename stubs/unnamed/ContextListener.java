// AndroidX stand-in.
package unnamed;

import android.app.Activity;

public final class ContextListener {

    public ContextListener(Activity activity) {
    }
}
