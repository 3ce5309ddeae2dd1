/*
 * Gson-mapped holder for an advertisement list. The JSON key "62007", or its alternate "62008",
 * fills adConfig, and getConfig reads it back.
 */
package com.dordeno.dorritro.video.moudle;

import com.google.gson.annotations.SerializedName;
import com.dordeno.dorritro.video.bean.Advertisement;

import java.io.Serializable;
import java.util.List;

public class AdvertisementConfig implements Serializable {
    public static final String MODELCODE_AD_PLAY = "62007";
    public static final String MODELCODE_AD_SPLASH = "62008";
    /**
     * If both keys appear in one object, Gson keeps the value of the last one it reads. If neither
     * appears, adConfig stays null.
     */
    @SerializedName(
            value = MODELCODE_AD_PLAY,
            alternate = MODELCODE_AD_SPLASH
    )
    private List<Advertisement> adConfig;

    public List<Advertisement> getConfig() {
        return adConfig;
    }
}
