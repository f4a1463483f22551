// AndroidX stand-in.
package unnamed;

import android.app.Activity;

public final class ContextCallback {

    public ContextCallback(Activity activity) {
    }
}
