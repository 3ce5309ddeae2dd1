// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.smarttrim.SmartCropMulti (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.smarttrim;

public class SmartCropMulti {
    private final boolean enableSaliency;
    private final boolean enableBgBlur;
    private final boolean enableReplaceColor;

    public SmartCropMulti(boolean enableSaliency, boolean enableBgBlur, boolean enableReplaceColor) {
        this.enableSaliency = enableSaliency;
        this.enableBgBlur = enableBgBlur;
        this.enableReplaceColor = enableReplaceColor;
    }
}
