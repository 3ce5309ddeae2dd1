/*
 * Declares the template service contract. It covers local lookups of VidTemplate by numeric id,
 * file path or category id, and lists by TemplateListType with an optional downloaded-only filter.
 * It also covers thumbnails, downloads, and fetches and refreshes from the server. Methods that
 * return a value answer directly; the server-side ones return void and report back through the
 * RetrofitCallback or listener passed in. The long refreshTemplateList overload passes each
 * paging, sorting, locale and client field of its request as a separate argument.
 */
package com.lorlavia.mobile.tools.service.template;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.common.service.RetrofitCallback;

import java.util.List;

import org.json.JSONObject;

public interface ITemplateService2 extends IBaseService {

    /**
     * Equals -1, the same value TemplateListType uses for an unset subtcid or sceneCode.
     */
    public static final int TEMPLATE_NO_GROUP_CODE = -1;

    /**
     * 初始化模板内置的Assets
     */
    void initAssets(final Application application, final boolean isMainProcess, final AssetManager assetManager);

    void checkUpLocalTemplateDB();

    /**
     * 更新模板数据
     */
    int updateVidTemplate(VidTemplate vidTemplate);

    /**
     * 通过ttid获模板数据
     */
    VidTemplate getVidTemplateByTtidLong(long ttidLong);

    /**
     * The template whose local file is at this path, or null when no local template has it.
     */
    VidTemplate getVidTemplateByPath(String localPath);

    /**
     * 获取模板缩略图
     */
    Bitmap getTemplateThumbnail(VidTemplate vidTemplate, int width, int height);

    /**
     * 通过cid subtcid获取模板列表
     */
    List<VidTemplate> getVidTemplateList(long vidtcid);

    /**
     * Same as the four-argument getVidTemplateAsync, plus a leading isCloud. It is a boxed
     * Boolean, so callers may pass null; what null selects is left to the implementation.
     */
    void getVidTemplateAsync(Boolean isCloud, String tcids, String hex, String lang, RetrofitCallback<VidTemplate> retrofitCallback);

    /**
     * 通过cid subtcid获取已下载的取模板列表
     */
    List<VidTemplate> getVidTemplateList(long vidtcid, boolean isDownloaded);

    /**
     * 通过VidTemplateListType 获取模板列表
     */
    List<VidTemplate> getVidTemplateList(TemplateListType type);

    /**
     * 通过VidTemplateListType 获取已下载的模板列表
     */
    List<VidTemplate> getVidTemplateList(TemplateListType type, boolean isDownloaded);

    /**
     * 获取模板数据
     */
    void getVidTemplateAsync(String tcids, String hex, String lang, RetrofitCallback<VidTemplate> retrofitCallback);


    /**
     * 测试方法
     */
    void openTest(Context context);

    /**
     * {@link TemplateListType}
     */
    void requestTemplatePackageList(String isCloud, String lang, ITemplatePackageListener templatePackageListener);

    /**
     * 从服务器刷新分类
     */
    void refreshTemplateList(TemplateListType listType, TemplateRefreshListener listener);

    /**
     * 从服务器刷新分类
     */
    void refreshTemplateList(long tcid, TemplateRefreshListener listener);

    /**
     * Takes the same argument types as refreshTemplateList(TemplateListType,
     * TemplateRefreshListener), and the interface does not tell the two apart.
     */
    void requestTemplateList(TemplateListType type, TemplateRefreshListener listener);

    /**
     * Keeps the String isCloud of the three-argument overload and adds subtcid and a boxed Boolean
     * isLoadCloudSub, which may be null.
     */
    void requestTemplatePackageList(String isCloud, String subtcid, Boolean isLoadCloudSub, ITemplatePackageListener templatePackageListener);


    int addTestZip(TemplateListType type, String uniqueId);


    void download(VidTemplate template, TemplateDownloadListener listener);

    /**
     * 请求模板分类模块包列表
     */
    void refreshTemplateList(long tcid, boolean isFirst, String source, int pageNo, int size, int sortTimes, boolean isHot, boolean isNew,
                             String timeZone, int eCountry, int GID, long nKeyword, boolean isProperty, long userID, int gStyle, List<String> picList,
                             boolean isBUpdate, String cpVersion, String engineVer, String clientId, HomeTemplateRefreshListener listener);

    void postTemplateExpose(JSONObject eJson);

    void clearRamCache();

    /**
     * category and action are annotated non-null; label and view may be null.
     */
    void postActionReport(@NonNull String category, @NonNull String action, @Nullable String label, @Nullable String view, int stage);

}
