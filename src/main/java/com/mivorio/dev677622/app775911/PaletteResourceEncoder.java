package com.mivorio.dev677622.app775911;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        try {
            // The leading 0 byte lets PaletteResourceDecoder tell stored output from image data.
            // Both classes must agree on this byte.
            os.write(0);
            return paletteEncoder.a(data, os);
        } catch (IOException e) {
            // A failed write reports false instead of throwing.
            return false;
        }
    }

    @Override
    public String a() {
        return PaletteResourceEncoder.class.getSimpleName();
    }
}
