package com.mivorio.dev677622.app775911;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializedPalette implements Serializable {
    /**
     * Keys are built by keyOf for six targets of android.support.v7.d.c and eight PaletteTargets.
     * Equal keys collide and the later put wins.
     */
    private static final Map<String, android.support.v7.d.c> swatchByKey;

    static {
        swatchByKey = new HashMap<>();
        swatchByKey.put(keyOf(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchByKey.put(keyOf(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchByKey.put(keyOf(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchByKey.put(keyOf(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchByKey.put(keyOf(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchByKey.put(keyOf(android.support.v7.d.c.d), android.support.v7.d.c.d);
        swatchByKey.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchByKey.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchByKey.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchByKey.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchByKey.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchByKey.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchByKey.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchByKey.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    android.support.v7.d.b palette;

    public SerializedPalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins j and elements of i, h and g with underscores in this fixed order. The order must stay
     * stable for keys to match.
     */
    private static String keyOf(android.support.v7.d.c swatch) {
        StringBuilder builder = new StringBuilder();
        builder.append(swatch.j);
        builder.append("_").append(swatch.i[2]);
        builder.append("_").append(swatch.i[1]);
        builder.append("_").append(swatch.h[0]);
        builder.append("_").append(swatch.h[1]);
        builder.append("_").append(swatch.h[2]);
        builder.append("_").append(swatch.i[0]);
        builder.append("_").append(swatch.g[0]);
        builder.append("_").append(swatch.g[1]);
        builder.append("_").append(swatch.g[2]);
        return builder.toString();
    }
}
