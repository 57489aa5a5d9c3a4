package com.mivorio.dev677622.app775911;

public interface PaletteCallback {
    /**
     * PaletteTarget calls this with the loaded value when its callback is set.
     */
    void onPalette(android.support.v7.d.b palette);
}
