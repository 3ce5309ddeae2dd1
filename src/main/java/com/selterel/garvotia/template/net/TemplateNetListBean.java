/*
 * Converts one getTemplateInfoListV3 answer into cache-row beans, held in a list built once per
 * answer.
 */
package com.selterel.garvotia.template.net;

import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The templates of one template-centre list answer.
 */
public class TemplateNetListBean {

    /**
     * Returned as is by getRows, so a caller that changes that list changes this object's rows; it
     * is never null.
     */
    private final List<TemplateNetBean> rows = new ArrayList<>();

    public List<TemplateNetBean> getRows() {
        return rows;
    }

    /**
     * The rows of a getTemplateInfoListV3 answer: the template code is the ttid, the template url
     * the download url and the sub tcid the subtype.
     */
    public static TemplateNetListBean from(TemplateInfoListV3Response response) {
        TemplateNetListBean list = new TemplateNetListBean();
        // A null answer or null data gives an empty list rather than null, so callers can iterate
        // without checks.
        if (response == null || response.data == null) {
            return list;
        }
        // Entries pass through unfiltered and in the answer's order, duplicates included.
        for (TemplateInfoListV3Response.Data data : response.data) {
            TemplateNetBean bean = new TemplateNetBean();
            bean.setTtid(data.templateCode);
            bean.setTemplateCode(data.templateCode);
            bean.setTitle(data.title);
            bean.setIntro(data.intro);
            bean.setIcon(data.icon);
            bean.setPreviewurl(data.previewurl);
            bean.setPreviewtype(data.previewtype);
            bean.setDownurl(data.templateurl);
            bean.setTcid(data.tcid);
            bean.setSubtype(data.subTcid);
            bean.setVer(data.ver);
            bean.setWidth(data.width);
            bean.setHeight(data.height);
            bean.setDuration(data.duration);
            bean.setLang(data.lang);
            // Publish time and order number are copied as well, which the search conversion to
            // VidTemplate does not carry.
            bean.setPublishtime(data.publishtime);
            bean.setOrderno(data.orderno);
            list.rows.add(bean);
        }
        return list;
    }
}
