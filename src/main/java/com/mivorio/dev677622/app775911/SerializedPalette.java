package com.mivorio.dev677622.app775911;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializedPalette implements Serializable {
    /**
     * Keys are built by keyOf for the six default Targets and eight PaletteTargets.
     * Equal keys collide and the later put wins.
     */
    private static final Map<String, Target> swatchByKey;

    static {
        swatchByKey = new HashMap<>();
        swatchByKey.put(keyOf(Target.VIBRANT), Target.VIBRANT);
        swatchByKey.put(keyOf(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchByKey.put(keyOf(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchByKey.put(keyOf(Target.MUTED), Target.MUTED);
        swatchByKey.put(keyOf(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchByKey.put(keyOf(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        swatchByKey.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchByKey.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchByKey.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchByKey.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchByKey.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchByKey.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchByKey.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchByKey.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    Palette palette;

    public SerializedPalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Joins the exclusive flag, the weights, the lightness and the saturation values with underscores in this fixed order. The order must stay
     * stable for keys to match.
     */
    private static String keyOf(Target swatch) {
        StringBuilder builder = new StringBuilder();
        builder.append(swatch.isExclusive());
        builder.append("_").append(swatch.getPopulationWeight());
        builder.append("_").append(swatch.getLightnessWeight());
        builder.append("_").append(swatch.getMinimumLightness());
        builder.append("_").append(swatch.getTargetLightness());
        builder.append("_").append(swatch.getMaximumLightness());
        builder.append("_").append(swatch.getSaturationWeight());
        builder.append("_").append(swatch.getMinimumSaturation());
        builder.append("_").append(swatch.getTargetSaturation());
        builder.append("_").append(swatch.getMaximumSaturation());
        return builder.toString();
    }

    /**
     * The palette itself is not serializable: its swatches are written, then the key of each of
     * its targets.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(keyOf(target));
        }
    }

    /**
     * Rebuilds the palette from the stored swatches, with the targets found by their keys.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            builder.addTarget(swatchByKey.get(in.readUTF()));
        }
        palette = builder.generate();
    }
}
