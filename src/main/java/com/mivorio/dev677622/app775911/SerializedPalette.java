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
    private static final Map<String, Target> targetByKey;

    static {
        targetByKey = new HashMap<>();
        targetByKey.put(keyOf(Target.VIBRANT), Target.VIBRANT);
        targetByKey.put(keyOf(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        targetByKey.put(keyOf(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        targetByKey.put(keyOf(Target.MUTED), Target.MUTED);
        targetByKey.put(keyOf(Target.DARK_MUTED), Target.DARK_MUTED);
        targetByKey.put(keyOf(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        targetByKey.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        targetByKey.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        targetByKey.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        targetByKey.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        targetByKey.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        targetByKey.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        targetByKey.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        targetByKey.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    Palette palette;

    public SerializedPalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Joins the exclusive flag, the weights, the lightness and the saturation values with underscores in this fixed order. The order must stay
     * stable for keys to match.
     */
    private static String keyOf(Target target) {
        StringBuilder builder = new StringBuilder();
        builder.append(target.isExclusive());
        builder.append("_").append(target.getPopulationWeight());
        builder.append("_").append(target.getLightnessWeight());
        builder.append("_").append(target.getMinimumLightness());
        builder.append("_").append(target.getTargetLightness());
        builder.append("_").append(target.getMaximumLightness());
        builder.append("_").append(target.getSaturationWeight());
        builder.append("_").append(target.getMinimumSaturation());
        builder.append("_").append(target.getTargetSaturation());
        builder.append("_").append(target.getMaximumSaturation());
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
            builder.addTarget(targetByKey.get(in.readUTF()));
        }
        palette = builder.generate();
    }
}
