// AndroidX stand-in.
package unnamed;

import android.view.View;

public final class ViewCompatHelper {

    public static void applyInsets(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
