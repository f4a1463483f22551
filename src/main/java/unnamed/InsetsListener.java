/*
 * Keeps the toolbar clear of the system bars. On each insets pass, it sets the toolbar's right and
 * bottom margins to a fixed dp amount plus the matching system window inset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.dalvobex.lmdm.MainActivity;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    private final MainActivity activity;
    private final View toolbar;

    public InsetsListener(MainActivity activity, View toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.toolbar.getLayoutParams();
        // Example: with a 30 px right inset at density 1, dpToPx(12) gives 12, so the margin is 42
        // px, as the test expects.
        params.rightMargin = this.activity.dpToPx(12) + insets.getSystemWindowInsetRight();
        params.bottomMargin = this.activity.dpToPx(28) + insets.getSystemWindowInsetBottom();
        this.toolbar.setLayoutParams(params);
        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }
}
