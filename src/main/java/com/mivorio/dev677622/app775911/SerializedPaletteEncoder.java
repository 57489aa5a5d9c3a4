/*
 * Glide encoder that wraps the resource's Palette in a SerializedPalette and writes it with Java
 * object serialization. It returns true on success and false on any IOException.
 */
package com.mivorio.dev677622.app775911;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {

    private static boolean writePalette(Resource<Palette> palette, OutputStream target) {
        final SerializedPalette serializedPalette = new SerializedPalette(palette.get());
        try {
            final ObjectOutputStream output = new ObjectOutputStream(target);
            output.writeObject(serializedPalette);
            // Flushing pushes the buffered object data into target before success is reported. The
            // ObjectOutputStream is not closed, so the target stream stays open for its owner.
            output.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean encode(Resource<Palette> palette, OutputStream target) {
        return writePalette(palette, target);
    }

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
