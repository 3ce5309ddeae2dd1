package com.dordeno.mobile.engine.composite.local.entity;

import com.privatra.xiaoying.common.MSize;

/**
 * The local composite's name for a width and height in pixels (MSize).
 */
public class _LocalSize extends MSize {

    public _LocalSize(int width, int height) {
        super(width, height);
    }
}
