package com.mivorio.dev677622.app775911;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.f.b.a {
    PaletteCallback callback;
    private final int height;
    private final int width;

    public PaletteTarget(PaletteCallback callback) {
        // Both dimensions default to Integer.MIN_VALUE. The size check below rejects other
        // non-positive values.
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @SuppressWarnings({"NullableProblems", "CastToConcreteClass"})
    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        // A resource that is not android.support.v7.d.b throws ClassCastException. With no
        // callback, the result is dropped.
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        if (callback != null) {
            callback.onPalette(palette);
        }
    }

    @Override
    public void a(com.bumptech.glide.f.b.g cb) {
        // A failed check throws before cb receives any size.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or"
                    + " Target#SIZE_ORIGINAL, but given width: " + width + " and height: "
                    + height + ", either provide dimensions in the constructor or call override()");
        }
        cb.a(width, height);
    }
}
