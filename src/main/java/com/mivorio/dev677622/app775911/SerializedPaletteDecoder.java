/*
 * Glide decoder that reads one SerializedPalette object from a stream with Java deserialization
 * and returns the Palette it rebuilt, wrapped in a SimpleResource.
 */
package com.mivorio.dev677622.app775911;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette> {

    private static Resource<Palette> decode(InputStream source)
            throws IOException {
        try {
            final ObjectInputStream input = new ObjectInputStream(source);
            final SerializedPalette palette = (SerializedPalette) input.readObject();
            return new SimpleResource<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public Resource<Palette> decode(InputStream source, int width,
                                                       int height) throws IOException {
        // Width and height are ignored, because a palette has no size.
        return decode(source);
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
