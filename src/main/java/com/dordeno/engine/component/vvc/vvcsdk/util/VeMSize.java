package com.dordeno.engine.component.vvc.vvcsdk.util;

import com.privatra.xiaoying.common.MSize;

/**
 * The VVC SDK's name for a width and height in pixels (MSize).
 */
public class VeMSize extends MSize {

    public VeMSize() {
    }

    public VeMSize(int width, int height) {
        super(width, height);
    }
}
