/*
 * Holds a list of template entries read from the JSON key "templates", each a pair of ttid and
 * appkey strings.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudForceMakeConfig implements Serializable {

    private static final long serialVersionUID = 5499129618096848675L;


    public static CloudForceMakeConfig getDefaultValue() {
        return new CloudForceMakeConfig();
    }


    /**
     * Starts as an empty list, so a default instance yields an empty, non-null list. The getter
     * hands back this same list object.
     */
    @SerializedName("templates")
    private List<TemplateItem> templateItems = new ArrayList<>();



    public List<TemplateItem> getTemplateItems() {
        return templateItems;
    }


    public static class TemplateItem implements Serializable{
        @SerializedName("ttid")
        public String ttid;

        @SerializedName("appkey")
        public String appkey;


    }
}
