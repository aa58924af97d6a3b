package com.valrotra.wawa.widget;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import unnamed.ft;
import unnamed.fu;
import unnamed.iu;

public class GlideConfig implements iu {
    @Override
    public void applyOptions(Context context, fu builder) {
        // Decodes images with full 32-bit color instead of the smaller default format.
        builder.a(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, ft glide) {

    }
}
