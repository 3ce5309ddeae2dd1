package com.privatra.status.video.edit.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import d0.c_2;

import m0.i_2;

import memory.MemoryConfig;

import x0.a_2;

@c_2
public class VLGlideModule extends a_2 {

    @Override
    public void a(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The cache below is sized from the device memory class.
        int memoryClass =
                MemoryConfig.getInstance(context).getMemoryClass();
        final i_2 cache = new i_2(memoryClass);
        builder.q(cache)
                .setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean c() {
        return false;
    }
}
