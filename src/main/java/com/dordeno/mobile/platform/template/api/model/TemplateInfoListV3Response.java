/*
 * Maps one page of a group's templates. data holds only that page, while count gives the whole
 * group's total.
 */
package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of api/rest/tc/getTemplateInfoListV3: one page of a group's templates and the group's
 * total count.
 */
public class TemplateInfoListV3Response extends BaseResponse {

    /**
     * This is the group's total, not the size of data. Comparing it with the entries loaded so far
     * tells whether more pages remain.
     */
    public int count;
    public List<Data> data;

    public static class Data {
        public String templateCode;
        public String title;
        public String intro;
        public String icon;
        public String previewurl;
        public int previewtype;
        public String templateurl;
        public String tcid;
        public String subTcid;
        public String groupCode;
        public String ver;
        public int width;
        public int height;
        public int duration;
        public String lang;
        public long publishtime;
        public int orderno;
        public List<String> tags;
    }
}
