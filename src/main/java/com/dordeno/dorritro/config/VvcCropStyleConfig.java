/*
 * Maps template ids to crop levels through a list of items bound to the JSON key "templates". The
 * constructor starts with an empty list, and getDefaultValue returns such an instance.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * vvc模板，裁剪配置
 */
public class VvcCropStyleConfig implements Serializable {
    /**
     * A fixed value keeps Java serialization from deriving a new id when the class changes in
     * compatible ways.
     */
    private static final long serialVersionUID = 331346430220552740L;


    @SerializedName("templates")
    private List<CropItem> templateItems;

    public VvcCropStyleConfig() {
        this.templateItems = new ArrayList<>();
    }

    public static VvcCropStyleConfig getDefaultValue() {
        return new VvcCropStyleConfig();
    }

    /**
     * Returns the stored list itself, which is empty for a default instance.
     */
    public List<CropItem> getCropItems() {
        return templateItems;
    }

    public static class CropItem implements Serializable {


        /**
         * 模板ttid
         */
        @SerializedName("ttid")
        public String ttid;

        /**
         * 裁剪信息
         */

        @SerializedName("cropLevel")
        public int cropLevel;

    }
}
