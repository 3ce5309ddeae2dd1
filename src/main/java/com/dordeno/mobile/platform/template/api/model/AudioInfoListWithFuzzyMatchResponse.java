package com.dordeno.mobile.platform.template.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tracks whose name or author matches a search text.
 */
public class AudioInfoListWithFuzzyMatchResponse {

    public List<Data> data;

    public static class Data {
        @SerializedName(value = "audioInfoId", alternate = "audioId")
        public String audioInfoId;
        public String album;
        public String audioUrl;
        public int auid;
        public String author;
        public String coverUrl;
        public String duration;
        public String lrc;
        public String name;
        public String size;
        public int state;
    }
}
