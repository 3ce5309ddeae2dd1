package com.dordeno.mobile.component.compressor;

/**
 * 将资源ID作为常量
 */
public final class R {
    private R() {
    }

    /**
     *  R.string
     */
    public static final class string {
        public static final int app_name = 2131886109;

        private string() {
        }
    }
}
