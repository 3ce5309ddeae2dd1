/*
 * Turns template screen views into named key-value events and hands them to a listener supplied at
 * construction. Each report method builds a fresh string map whose "type" entry comes from the
 * TemplateModel's value and adds the category name. The two ttid events also add the ttid as a
 * decimal string. The map is then forwarded under a fixed event name. The reporter keeps no other
 * state, and what happens to an event is up to the listener.
 */
package app.template2;

import com.dordeno.mobile.platform.template.TemplateModel;

import java.util.HashMap;

public class TemplateKvReporter {
    /**
     * Never checked for null; a null listener only fails when a report method runs.
     */
    private KvEventListener listener;
    public TemplateKvReporter(KvEventListener kvEventListener) {
        this.listener = kvEventListener;
    }
    /**
     * 用户进入模板分类详情打点
     * - 模板分类
     * - 模板分类名称
     */
    public void reportCategoryDetailShow(TemplateModel templateModel, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",templateModel.getValue());
        map.put("category",category);
        listener.onKVEvent("Material_Category_Detail_Show", map);
    }

    /**
     * 用户进入具体ttid详情
     * - 模板分类
     * - ttid
     * - 模板分类名称
     */
    public void reportTtidDetailShow(TemplateModel templateModel, long ttid, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",templateModel.getValue());
        // String.valueOf keeps the full long because the map only holds strings, e.g. ttid
        // 1234567890123 becomes "1234567890123".
        map.put("ttid",String.valueOf(ttid));
        map.put("category",category);
        listener.onKVEvent("Material_Ttid_Detail_Show", map);
    }

    /**
     * 用户查看ve 模板信息打点
     * - 模板分类
     * - ttid
     * - 模板分类名称
     */
    public void reportVeMaterialDetailShow(TemplateModel templateModel, long ttid, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",templateModel.getValue());
        map.put("ttid",String.valueOf(ttid));
        map.put("category",category);
        listener.onKVEvent("VE_Material_Detail_Show", map);
    }

    /**
     * Each call receives a newly built map, so an implementation may keep or change it without
     * affecting later reports.
     */
    public interface KvEventListener{
        void onKVEvent(String eventName, HashMap<String, String> params);
    }
}
