package com.mivorio.dev677622.app775911;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Static helper methods to colorize menu item icons
 */
public final class MenuIconTinter {

    /**
     * Tints the icon of the specified menu item.
     */
    public static void tintMenuItemIcon(MenuItem item, int color) {
        // A null item or a missing icon leaves the item unchanged.
        if (item == null) return;
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            // Wraps the drawable and tint it
            drawable = DrawableCompat.wrap(drawable);
            // mutate() keeps the tint from reaching other users of the same drawable state.
            DrawableCompat.setTint(drawable.mutate(), color);
            item.setIcon(drawable);
        }
    }

}
