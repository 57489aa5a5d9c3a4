/*
 * Glide target that hands a loaded Palette to a PaletteCallback instead of displaying anything.
 * The public constructor sets both dimensions to Integer.MIN_VALUE, Glide's Target.SIZE_ORIGINAL
 * value, so getSize asks Glide for the source at its original size. The loading and failure hooks
 * only defer to BaseTarget.
 */
package com.mivorio.dev677622.app775911;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
    /**
     * Not final, so code in this package can replace the callback or null it after construction;
     * with null, results are dropped.
     */
    PaletteCallback callback;
    private final int height;
    private final int width;

    public PaletteTarget(PaletteCallback callback) {
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Reached only through the public constructor, so the stored size is always Integer.MIN_VALUE
     * for both sides.
     */
    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        // Shows no placeholder; only BaseTarget's handling runs.
        super.onLoadStarted(drawable);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The callback is not told of failures.
        super.onLoadFailed(e, errorDrawable);
    }

    @SuppressWarnings({"NullableProblems", "CastToConcreteClass"})
    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // A resource that is not a Palette throws ClassCastException. With no
        // callback, the result is dropped.
        Palette palette = (Palette) resource;
        if (callback != null) {
            callback.onPalette(palette);
        }
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Any pair Util.isValidDimensions rejects, such as a width of 0, throws before the size
        // callback is reached.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or"
                    + " Target#SIZE_ORIGINAL, but given width: " + width + " and height: "
                    + height + ", either provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(width, height);
    }
}
