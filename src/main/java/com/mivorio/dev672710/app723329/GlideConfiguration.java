package com.mivorio.dev672710.app723329;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(final GlideBuilder builder) {
        // Decoded images prefer ARGB_8888, which uses four bytes per pixel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }

}
