/*
 * Maps the server's list of app pop-ups. Each Item carries the config ids, model code and index,
 * title, detail text, link, event content, extra info and an expiry time.
 */
package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of /api/rest/support/appConfig/queryDialog: the pop-ups configured for the app.
 */
public class AppDialogResponse extends BaseResponse {

    public List<Item> data;

    public static class Item {
        public int configId;
        public int vcmConfigId;
        public String modelCode;
        public int modelIndex;
        public String configTitle;
        public String configDetail;
        public String configUrl;
        public String eventContent;
        public String extendInfo;
        public long expireTime;
    }
}
