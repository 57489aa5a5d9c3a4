package com.mivorio.dev677622.app775911;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {

    private static boolean encode(com.bumptech.glide.load.b.l<android.support.v7.d.b> palette, OutputStream target) {
        final SerializedPalette serializedPalette = new SerializedPalette(palette.a());
        try {
            // The object stream buffers its output, so flush is needed. It is not closed, which
            // leaves the target open for the caller.
            final ObjectOutputStream output = new ObjectOutputStream(target);
            output.writeObject(serializedPalette);
            output.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> palette, OutputStream target) {
        return encode(palette, target);
    }

    @Override
    public String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
