/*
 * Receives a Palette once one has been produced.
 */
package com.mivorio.dev677622.app775911;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPalette(Palette palette);
}
