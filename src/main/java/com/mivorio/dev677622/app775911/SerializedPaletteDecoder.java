package com.mivorio.dev677622.app775911;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> decode(InputStream source)
            throws IOException {
        try {
            // One SerializedPalette object is expected per stream. Width and height are ignored.
            final ObjectInputStream input = new ObjectInputStream(source);
            final SerializedPalette palette = (SerializedPalette) input.readObject();
            return new c_2<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width,
                                                       int height) throws IOException {
        return decode(source);
    }

    @Override
    public String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
