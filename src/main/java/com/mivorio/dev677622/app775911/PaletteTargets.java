/*
 * Defines eight fixed Palette targets that split the colours into a four-by-two grid: lightness
 * quarters, each paired with a vivid saturation half (0.5 to 1) or a muted one (0 to 0.5).
 * Neighbouring bands share their edge values.
 */
package com.mivorio.dev677622.app775911;

import android.support.v7.graphics.Target;

/**
 * The eight targets that PaletteResourceDecoder asks for: four lightness bands, each for vivid and
 * for muted colours, so that every swatch falls within one of them.
 */
final class PaletteTargets {
    static final Target FIRST = band(0.75F, 1.0F, 0.5F, 1.0F);
    static final Target SECOND = band(0.5F, 0.75F, 0.5F, 1.0F);
    static final Target THIRD = band(0.25F, 0.5F, 0.5F, 1.0F);
    static final Target FOURTH = band(0.0F, 0.25F, 0.5F, 1.0F);
    static final Target FIFTH = band(0.75F, 1.0F, 0.0F, 0.5F);
    static final Target SIXTH = band(0.5F, 0.75F, 0.0F, 0.5F);
    static final Target SEVENTH = band(0.25F, 0.5F, 0.0F, 0.5F);
    static final Target EIGHTH = band(0.0F, 0.25F, 0.0F, 0.5F);

    /**
     * Each target aims at the middle of its ranges. FIRST aims at lightness (0.75 + 1.0) / 2 =
     * 0.875 and saturation 0.75; EIGHTH aims at 0.125 and 0.25.
     */
    private static Target band(float minLightness, float maxLightness, float minSaturation, float maxSaturation) {
        // The weights sum to exactly 1, so Palette's normalizing leaves them, and the keys that
        // SerializedPalette makes of these targets, unchanged.
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness((minLightness + maxLightness) / 2)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation((minSaturation + maxSaturation) / 2)
                .setMaximumSaturation(maxSaturation)
                .setSaturationWeight(0.25F)
                .setLightnessWeight(0.5F)
                .setPopulationWeight(0.25F)
                .build();
    }
}
