/*
 * Hooks into Glide's setup through the GlideModule callbacks so that Glide's decoders prefer four
 * bytes per pixel with alpha over a smaller bitmap format; no loaders are added.
 */
package com.selvevan.grizzly.utility;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Passes PREFER_ARGB_8888 to the builder in applyOptions; registerComponents does nothing.
 */
public class GlideConfig implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        glideBuilder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide imageLoader) {

    }
}
