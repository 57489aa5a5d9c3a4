/*
 * Writes a single 0 byte before handing the palette to the wrapped encoder. This produces the
 * layout that PaletteResourceDecoder recognises as a stored palette rather than an image.
 */
package com.mivorio.dev677622.app775911;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteResourceEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public boolean encode(Resource<Palette> data, OutputStream os) {
        try {
            os.write(0);
            return paletteEncoder.encode(data, os);
        } catch (IOException e) {
            // Only the marker write can throw here; that failure is reported as false instead of
            // propagating.
            return false;
        }
    }

    @Override
    public String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }
}
