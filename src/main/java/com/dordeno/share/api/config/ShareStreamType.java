package com.dordeno.share.api.config;

import com.google.gson.annotations.SerializedName;

/**
 * Gives each stream kind a MIME pattern through getValue; Gson maps the constants to and from "0",
 * "1" and "2".
 */
public enum ShareStreamType {
    @SerializedName("0")
    VIDEO("video/*"),
    @SerializedName("1")
    IMAGE("image/*"),
    @SerializedName("2")
    FILE("*/*"),;

    private String value;

    ShareStreamType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
