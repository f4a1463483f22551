/*
 * Lets an IconClickListener serve as Android's View.OnClickListener by passing each clicked view
 * straight to it.
 */
package unnamed;

import android.view.View;

public final class ClickActionWrapper implements View.OnClickListener {

    private final IconClickListener listener;

    public ClickActionWrapper(IconClickListener listener, byte selector) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onClick(view);
    }
}
