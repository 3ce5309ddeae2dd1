/*
 * Glide module that sizes the in-memory cache from the device memory class and prefers RGB_565
 * decoding.
 */
package com.privatra.status.video.edit.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.annotation.GlideModule;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

import memory.MemoryConfig;

import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class VLGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        int memoryClass =
                MemoryConfig.getInstance(context).getMemoryClass();
        // Treats the memory class as megabytes and gives an eighth to the cache, so 256 gives
        // 33554432 bytes (32 MB). The long literals keep the product from overflowing int.
        final LruResourceCache cache = new LruResourceCache(memoryClass * 1024L * 1024L / 8);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        builder.setMemoryCache(cache)
                .setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Tells Glide not to scan the manifest for modules.
        return false;
    }
}
