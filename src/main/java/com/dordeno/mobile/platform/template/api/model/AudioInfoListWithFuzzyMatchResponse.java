package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to an audio search by name or author: one entry per matching audio.
 */
public class AudioInfoListWithFuzzyMatchResponse extends BaseResponse {

    public List<Data> data;

    public static class Data implements Serializable {
        @SerializedName(value = "audioInfoId", alternate = "audioId")
        public String audioInfoId;
        public int auid;
        public String name;
        public String author;
        public String album;
        public String audioUrl;
        public String coverUrl;
        public String duration;
        public String lrc;
        public String size;
        public int state;
    }
}
