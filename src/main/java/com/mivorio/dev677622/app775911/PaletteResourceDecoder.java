package com.mivorio.dev677622.app775911;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteResourceDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                  com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width,
                                                       int height) throws IOException {
        // Peeking needs mark support, so plain streams are wrapped in a buffer.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A mark of 1 lets the stream rewind after reading one byte. An empty stream reads -1 and
        // is taken as image data.
        source.mark(1);
        // A leading 0 byte marks a stored palette, anything else is image data
        boolean isImage = source.read() != 0;
        source.reset();
        // Image data is decoded to a bitmap and targets FIRST to EIGHTH are applied. An empty list
        // a triggers a rebuild with builder.a cleared.
        if (isImage) {
            com.bumptech.glide.load.b.l<Bitmap> bitmapReference = bitmapDecoder.a(source, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapReference.a()).a()
                        .a(PaletteTargets.FIRST).a(PaletteTargets.SECOND).a(PaletteTargets.THIRD)
                        .a(PaletteTargets.FOURTH).a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH).b();
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapReference.a()).a()
                            .a(PaletteTargets.FIRST).a(PaletteTargets.SECOND).a(PaletteTargets.THIRD)
                            .a(PaletteTargets.FOURTH).a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH)
                            .a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }
                return new c_2<>(palette);
            } finally {
                // The bitmap resource is released even if building the palette throws.
                bitmapReference.c();
            }
        }
        // The 0 marker is consumed here, so paletteDecoder sees only the stored data.
        int read = source.read();
        if (read != 0) {
            throw new IOException("Cannot read palette magic.");
        }
        return paletteDecoder.a(source, width, height);
    }

    @Override
    public String a() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
