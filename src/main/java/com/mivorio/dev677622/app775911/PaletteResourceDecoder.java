/*
 * Glide decoder that turns a stream into a Palette and chooses the path by peeking at the first
 * byte. A 0 byte marks a palette stored by PaletteResourceEncoder: the marker is consumed and the
 * rest goes to the wrapped palette decoder. Any other byte is treated as image data. The bitmap
 * decoder decodes it, and a palette is generated from the bitmap with the eight PaletteTargets.
 */
package com.mivorio.dev677622.app775911;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteResourceDecoder implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                  ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public Resource<Palette> decode(InputStream source, int width,
                                                       int height) throws IOException {
        // Peeking needs mark and reset, so a stream without them is wrapped in a
        // BufferedInputStream.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A one-byte read limit is enough to rewind after the single peeked byte, so either branch
        // reads from the stream's start.
        source.mark(1);
        // A leading 0 byte marks a stored palette, anything else is image data
        boolean isImage = source.read() != 0;
        source.reset();
        // Image data is decoded to a bitmap and targets FIRST to EIGHTH are applied. An empty swatch
        // list triggers a rebuild with the filters cleared.
        if (isImage) {
            Resource<Bitmap> bitmapReference = bitmapDecoder.decode(source, width, height);
            try {
                Palette palette = new Palette.Builder(bitmapReference.get()).clearTargets()
                        .addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH).generate();
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(bitmapReference.get()).clearTargets()
                            .addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH)
                            .addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
                    // The default filters reject near-black, near-white and similar colours.
                    // Without them, such colours can still form swatches.
                    builder.clearFilters();
                    palette = builder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // The bitmap is only needed to generate the palette, so it is recycled even when
                // generation throws.
                bitmapReference.recycle();
            }
        }
        // Consumes the 0 marker so the palette decoder sees only its own data. A non-zero byte
        // here cannot occur after the peek above, but a changed stream would be rejected.
        int read = source.read();
        if (read != 0) {
            throw new IOException("Cannot read palette magic.");
        }
        return paletteDecoder.decode(source, width, height);
    }

    @Override
    public String getId() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
