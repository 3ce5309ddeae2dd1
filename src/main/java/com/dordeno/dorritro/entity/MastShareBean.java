package com.dordeno.dorritro.entity;

/**
 * Remote-config JSON of the share text (RELEASE_MAST_SHARE_V_3_5_0), read with Gson.
 */
public class MastShareBean {

    private String shareText;

    public String getShareText() {
        return shareText;
    }
}
