package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of /api/rest/support/content/release: the released texts (e.g. the privacy content).
 */
public class AppContentResponse extends BaseResponse {

    public List<Item> data;

    public class Item {
        /** The text, HTML allowed. */
        public String content;
        /** JSON of extra settings, e.g. {"alertStyle":"1"}. */
        public String extend;
        public int type;
        /** When the text was published, in epoch milliseconds. */
        public long publishTime;
    }
}
