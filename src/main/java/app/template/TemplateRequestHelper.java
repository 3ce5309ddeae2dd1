/*
 * Builds JSON request bodies for the template endpoints and keys their cached responses. Every
 * body carries country IN and, when the settings service is found, a lang value. The hot-template
 * body adds topNum and groupCode. It also adds extra fields for an app installed within the last
 * 24 hours, when the plan flag is on and an install referrer id exists. Cache entries are read and
 * written under CACHE_NAME, keyed by a type prefix plus the body's JSON text passed through
 * XYUtils.encodeKey, so a saved response is found only for a body with the same JSON text.
 */
package app.template;

import android.text.TextUtils;

import appcontext.AppContextHolder;

import com.google.gson.reflect.TypeToken;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.xiaoying.common.utils.XYUtils;
import com.dordeno.dorritro.entity.HotTemplateBean;
import com.dordeno.dorritro.entity.TemplateOrderResponse;
import com.dordeno.dorritro.home.viewmodel.HotTemplateHelper;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.IAppFrameworkService;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateRequestHelper {

    /**
     * Passed as the store name to every cache read and write below.
     */
    public static String CACHE_NAME = "TEMPLATE_ORDER_V4";


    public static JSONObject buildHotTemplateParams(String groupCode, int topNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", "IN");
            IModuleSettingService service = ModuleServiceMgr.getService(IModuleSettingService.class);
            if (service != null)
                jsonObject.put("lang", service.getCommunityLanguage(AppContextHolder.getContext()));
            // topNum is sent as a string, e.g. 20 becomes "20".
            jsonObject.put("topNum", String.valueOf(topNum));
            jsonObject.put("groupCode", groupCode);
            // Called last, after the base fields; a JSONException from it is caught below and the
            // partly filled object is still returned.
            appendNewUserParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same as the first part of buildHotTemplateParams, without topNum, groupCode or new-user
     * fields.
     */
    public static JSONObject buildBaseParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", "IN");
            IModuleSettingService service = ModuleServiceMgr.getService(IModuleSettingService.class);
            if (service != null)
                jsonObject.put("lang", service.getCommunityLanguage(AppContextHolder.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 对新用户的数据设置做一些处理
     */
    public static void appendNewUserParams(JSONObject jsonObject) throws JSONException {
        // Math.abs makes the check use distance either way; e.g. an install 30 h ago gives
        // 108,000,000 ms, above 86,400,000, so nothing is added.
        long time = PackageInfoUtils.getInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        // 24 小时内安装
        if (Math.abs(System.currentTimeMillis() - time) > 24 * 3600 * 1000)
            return;

        // Each check returns early and leaves the object unchanged, so the four fields below are
        // added only when every check passes.
        if (!HotTemplateHelper.INSTANCE.isOpenNewUserPlanC())
            return;

        IAppFrameworkService frameworkService = ModuleServiceMgr.getService(IAppFrameworkService.class);
        if (frameworkService == null)
            return;

        final String tTTid = frameworkService.getInstallReferrerTTid();
        // TextUtils.isEmpty is true for both null and "", so either ends here.
        if (TextUtils.isEmpty(tTTid))
            return;

        // All values are strings; the two counts come from HotTemplateHelper's getN1 and getN2.
        jsonObject.put("enableTemplateUVSort", "true");
        jsonObject.put("templateCode", tTTid);
        jsonObject.put("classTopNum", String.valueOf(HotTemplateHelper.INSTANCE.getN1()));
        jsonObject.put("tagsTopNum", String.valueOf(HotTemplateHelper.INSTANCE.getN2()));
    }

    /**
     * Null on either side counts as different, so a missing cached order never matches; otherwise
     * TemplateOrderResponse.equals decides.
     */
    public static boolean isSameOrder(TemplateOrderResponse last, TemplateOrderResponse current) {
        if (last == null || current == null)
            return false;

        return last.equals(current);
    }

    public static List<HotTemplateBean> loadHotTemplateCache(JSONObject body) {
        // The TypeToken gives Gson the full List<HotTemplateBean> type, so elements come back as
        // beans; the cast itself is unchecked.
        return (List<HotTemplateBean>) PreferenceUtils.getByType(CACHE_NAME, XYUtils.encodeKey("HotTemplate_"+ body.toString()), new TypeToken<List<HotTemplateBean>>(){}.getType());
    }

    public static TemplateOrderResponse loadTemplateOrderCache(JSONObject body) {
        // The TemplateOrder_ prefix keeps this key apart from the HotTemplate_ key built from the
        // same body.
        return PreferenceUtils.getByClass(CACHE_NAME, XYUtils.encodeKey("TemplateOrder_"+ body.toString()), TemplateOrderResponse.class);
    }

    public static void saveHotTemplateCache(JSONObject body, List<HotTemplateBean> templates) {
        // Must get a body with the same JSON text later passed to loadHotTemplateCache, or the key
        // differs and the load misses.
        PreferenceUtils.put(CACHE_NAME, XYUtils.encodeKey("HotTemplate_"+ body.toString()), templates);
    }

    public static void saveTemplateOrderCache(JSONObject body, TemplateOrderResponse config) {
        PreferenceUtils.put(CACHE_NAME, XYUtils.encodeKey("TemplateOrder_"+ body.toString()), config);
    }
}
