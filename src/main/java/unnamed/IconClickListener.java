/*
 * Click callback for a toolbar icon; ClickActionWrapper attaches it to an Android view.
 */
package unnamed;

import android.view.View;

public interface IconClickListener {
    void onClick(View view);
}
