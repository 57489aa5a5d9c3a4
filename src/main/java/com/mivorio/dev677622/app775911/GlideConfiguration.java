package com.mivorio.dev677622.app775911;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(GlideBuilder builder) {
        // PREFER_ARGB_8888 keeps full color and alpha, using 4 bytes per pixel, twice the size of
        // RGB_565.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
