/*
 * Keeps video-editing templates (.xyt files) in step across the network, bundled assets, an
 * on-device database and an in-memory cache, and hands them to callers as VidTemplate objects.
 * Network list responses are parsed into TemplateNetCache rows stored under a biz key: either
 * "PKG_" plus a package or group id, or a TemplateListType name. initAssets registers bundled
 * asset templates as inner and local rows, and download unzips an archive, installs its .xyt files
 * and records local rows. Lookups merge inner or net rows with any local row into VidTemplate
 * objects, which are cached by numeric template id and then reused and mutated in place.
 * getVidTemplateList(packageId) includes inner rows only for group codes that
 * refreshTemplateList(biz) has already mapped to a type.
 */
package com.selterel.garvotia.template;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import appcontext.AppContextHolder;
import commonutils.file.BuildFlags;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import commonutils.storage.AppPaths;
import com.privatra.dorritro.library.commonutils.FileUtils;
import logging.Logger;
import lib.base.tools.util.NativeUtils;
import com.dordeno.engine.component.template.util._XytFileUtil;
import app.device.DeviceManager;
import app.apk.DeviceInfoUtils;
import app.apk.UserBehaviorStats;
import app.base.media.LanguageUtils;
import lib.module.storage.db.template.helper.TemplateDbHelper;
import routing.RouterBranch;
import routing.RouteService;
import app.common.AppConstants;
import com.dordeno.engine.component.enginebasic.ESSdkManager;
import remoteconfig.ConfigManager;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;
import com.dordeno.dorritro.template.TemplatePackageList;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.dordeno.wecycle.module.db.entity.TemplateInner;
import com.dordeno.wecycle.module.db.entity.TemplateLocal;
import com.dordeno.wecycle.module.db.entity.TemplateNetCache;
import com.dordeno.wecycle.module.db.entity.TemplatePackage;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;
import com.lorlavia.mobile.common.service.language.ILanguageService;
import com.lorlavia.mobile.tools.service.template.HomeTemplateRefreshListener;
import com.lorlavia.mobile.tools.service.template.ITemplatePackageListener;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateDownloadListener;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener;
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.template.net.RecommendTemplateRequestParam;
import com.selterel.garvotia.template.net.TemplateNetBean;
import com.selterel.garvotia.template.net.TemplateNetListBean;
import com.selterel.garvotia.template.net.TemplateProxy;
import com.selterel.garvotia.template.test.TemplateTestActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaoying.engine.base.QStyle;
import xiaoying.utils.QAndroidBitmapFactory;
import xiaoying.utils.QBitmap;
import xiaoying.utils.QBitmapFactory;
import xiaoying.utils.QColorSpace;

@RouteService(leafType = LeafType.SERVICE, branch = @RouterBranch(name = "com.selterel.garvotia.template.RouterTemplateMap"))
public class TemplateService2Impl implements ITemplateService2 {

    private static final int DOWNLOAD_REFRESH_INTERVAL = 166;
    private static final String TAG = "TemplateService2Impl";
    /**
     * In-memory cache from numeric template id to the VidTemplate handed out to callers. The
     * lookup and list methods reuse an entry and rewrite its fields, so every caller holding that
     * object sees the changes. It is a plain HashMap. The download path writes to it from the
     * main-thread subscriber, and the other methods write to it on whatever thread calls them.
     */
    private final HashMap<Long, VidTemplate> singleVidTemplateHashMap = new HashMap<>();
    /**
     * Maps a group code to a TemplateListType name. It is filled only when
     * refreshTemplateList(TemplateListType, ...) gets a package list back.
     * getVidTemplateList(long, boolean) reads it to decide whether bundled inner rows of that type
     * come before the network rows for the package.
     */
    private final HashMap<Long, String> vidTemplateBizTypeMap = new HashMap<>();

    /**
     * Asset folders whose .xyt files initAssets registers as inner rows, with the biz set to the
     * key's enum name. Being a HashMap, the order in which the three types are scanned is not
     * fixed.
     */
    private static final HashMap<TemplateListType, String> mInnerAssetsTemplateDirs;
    /**
     * Asset folders that initAssets registers as local rows, which carry the file path. The theme,
     * lyric theme and filter folders also appear in the inner map, so those bundled files end up
     * with both an inner row and a local row.
     */
    private static final String[] mLocalAssetsTemplateDirs;
    private static final int PIP_MAX_THUMBNAIL_SIZE;

    static {
        mInnerAssetsTemplateDirs = new HashMap<>();
        // 内置主题包
        mInnerAssetsTemplateDirs.put(TemplateListType.Theme, "xiaoying/theme");
        mInnerAssetsTemplateDirs.put(TemplateListType.LyricTheme, "xiaoying/theme_lyric");
        // 内置滤镜包
        mInnerAssetsTemplateDirs.put(TemplateListType.Filter, "xiaoying/filter");

        mLocalAssetsTemplateDirs = new String[]{
                "xiaoying/theme",                // 0.主题
                "xiaoying/theme_lyric",          // 1.歌词主题
                "xiaoying/filter",               // 2.滤镜
                "xiaoying/watermark",            // 3.水印
                "xiaoying/other_template",       // 4.其他
                "xiaoying/beauty",               // 5.美形
                "xiaoying/pip",                  // 6.画中画
        };
        // Converts 50 density-independent units into pixels once, when the class loads. For
        // example, a density of 3.0 gives 150.
        PIP_MAX_THUMBNAIL_SIZE = (int) (AppConstants.SCREEN_DENSITY * 50.0F);
    }

    /**
     * 添加测试模板压缩包
     *
     * @param pathName 压缩包路径
     */
    @Override
    public int addTestZip(TemplateListType templateListType, String pathName) {

        // 判断压缩包是否可用：名称包含0x
        String[] tempStr = pathName.split("/");
        // Takes the last path segment and strips ".zip". For example, "/a/b/0xabc.zip" gives
        // "0xabc", and that name is reused below to find the extracted .xyt file.
        String zipName = tempStr[tempStr.length - 1].replace(".zip", "");
        // The return codes are -1 when the name lacks "0x" (checked case-insensitively), -2 when
        // nothing could be extracted, -4 when the engine rejects the file, -3 when the engine
        // throws, and 0 on success.
        if (!zipName.toLowerCase().contains("0x")) {
            return -1;
        }
        // 解压缩包
        List<String> files = unZipTemplate(pathName);
        if (files == null || files.size() == 0) {
            return -2;
        }
        // 插入数据库
        TemplateInner dbBean = new TemplateInner();
        dbBean.setIsTestFile(true);
        try {
            QStyle qStyle = new QStyle();
            // Builds the expected .xyt path inside the extraction folder. For example,
            // "/a/b/0xabc.zip" becomes "/a/b/0xabc/0xabc.xyt", which matches the folder
            // unZipTemplate creates by dropping ".zip". A zero result from create means the engine
            // accepted the file.
            int nValue = qStyle.create(pathName.replace(".zip", "").concat("/" + zipName +
                    ".xyt"), null, 0);
            if (nValue != 0) {
                return -4;
            }
            // The engine supplies the numeric id, and longToHex produces the string id from it, so
            // both forms of the id always agree for inner rows. The title is read with the fixed
            // value 1033.
            long lttid = qStyle.getID();
            dbBean.setBiz(templateListType.name());
            dbBean.setTtidLong(lttid);
            dbBean.setTtid(TemplateServiceUtils.longToHex(lttid));
            dbBean.setTitle(qStyle.getTemplateName(1033));
        } catch (Throwable e) {
            e.printStackTrace();
            return -3;
        }

        // The insert happens only after every field is set. The test flag is later carried onto
        // the VidTemplate by syncToVidTemplateBean.
        TemplateDbHelper.getInnerDb().insertInner(dbBean);

        return 0;
    }

    /**
     * 检查所有的本地模板库，剔除其中已删除的模板
     */
    @Override
    public void checkUpLocalTemplateDB() {
        // Deletes each local row whose stored path is empty or no longer exists as a file. Inner
        // and net rows are left untouched.
        List<TemplateLocal> templateLocals = TemplateDbHelper.getLocalDb().getAllLocal();
        if (templateLocals == null || templateLocals.size() <= 0) {
            return;
        }

        for (TemplateLocal templateLocal : templateLocals) {
            String filePath = templateLocal.getFilePath();
            if (TextUtils.isEmpty(filePath) || !FileUtils.isFileExists(filePath)) {
                TemplateDbHelper.getLocalDb().deleteLocal(templateLocal);
            }
        }
    }

    /**
     * 清缓存
     */
    @Override
    public void clearRamCache() {
        // Entries cleared here are rebuilt from the database on the next lookup. Objects that
        // callers still hold are no longer the cached instances, so later list calls will not
        // update them.
        if (singleVidTemplateHashMap != null) {
            singleVidTemplateHashMap.clear();
        }
    }

    @Override
    public void download(final VidTemplate vidTemplate, final TemplateDownloadListener listener) {
        // A null template or an empty download URL fails at once with code -1. The listener
        // receives the template as given, which may be null.
        if (vidTemplate == null || TextUtils.isEmpty(vidTemplate.getDownurl())) {
            if (listener != null) {
                listener.onDownloadFailed(vidTemplate, -1, "vidTemplate == null");
            }
            return;
        }
        // The archive is saved as this folder plus the file name below, so a .zip lands at path +
        // ttid + ".zip" and is extracted into path + ttid.
        String path = AppPaths.rootDir + AppPaths.TEMPLATE_DIR;
        IDownloadService downloadService = ModuleServiceMgr.getService(IDownloadService.class);
        // When no download service is registered, nothing is downloaded, the state is not changed,
        // and the listener is never called.
        if (downloadService != null) {
            // Templates flagged as vvc keep their own extension and are never unzipped. All others
            // are saved as a .zip named after the string id.
            final String zipName = vidTemplate.isVvc() ? vidTemplate.getTtid().concat(".vvc") :
                    vidTemplate.getTtid().concat(".zip");
            final String downUrl = getDownloadPath(vidTemplate);
            Logger.d("download path:", downUrl);
            downloadService.downloadFile(downUrl, zipName, path, new IDownloadListener() {

                // Time of the last progress update forwarded for this download. Because it starts
                // at 0, the first progress event is always passed on.
                private long lastListenerTime;

                @Override
                public void onDownloadComplete(String fileID, String url, String filePath, long
                        fileSize) {
                    Logger.i("====downloadTemplate", "COMPLETED");
                    if (listener != null) {
                        // onUpZip is signalled before the branch, so vvc downloads report it too,
                        // even though they skip extraction.
                        listener.onUpZip();
                    }
                    // A vvc file is reported complete straight away. It is not put into the RAM
                    // cache and gets no local row here.
                    if (vidTemplate.isVvc()) {
                        if (listener != null) {
                            listener.onDownloadComplete(vidTemplate, url);
                        }
                    } else {
                        // Extraction and the database work run on an io thread, and the outcome is
                        // sent to the main thread as a code: 0 means the expected .xyt was
                        // installed, 1 means it is missing or there is no listener, and 2 means
                        // nothing usable was extracted.
                        Observable.<Integer>create(emitter -> {
                                    List<String> strings = new ArrayList<>();
                                    List<String> unZipTemplateList = unZipTemplate(filePath);
                                    if (unZipTemplateList != null) {
                                        strings.addAll(unZipTemplateList);
                                    }
                                    Logger.i("====downloadTemplate", "listener URL：" + (listener == null));
                                    if (listener != null) {
                                        // For example, with path "/r/tpl/" and ttid "0xabc", this
                                        // is "/r/tpl/0xabc/0xabc.xyt". unZipTemplate returns only
                                        // the .xyt paths that the engine parsed and stored as
                                        // local rows, so a match means the local row already
                                        // exists.
                                        String xytPath = path + vidTemplate.getTtid() + File
                                                .separator +
                                                vidTemplate.getTtid() + ".xyt";
                                        if (!strings.isEmpty()) {
                                            if (strings.contains(xytPath)) {
                                                Logger.i("====downloadTemplate", "onDownloadComplete URL：" + url);
                                                // Reads the local row that unZipTemplate just
                                                // inserted, which marks this object as Downloaded
                                                // and fills in its file paths before the main thread
                                                // sees it.
                                                fillLocalData(vidTemplate);
                                                emitter.onNext(0);
                                            } else {
                                                Logger.i("====downloadTemplate", "不存在的filepaths URL：" + url);
                                                emitter.onNext(1);
                                            }
                                        } else {
                                            Logger.i("====downloadTemplate", "文件解压失败 URL：" + url);
                                            emitter.onNext(2);
                                        }
                                    }
                                    else {
                                        emitter.onNext(1);
                                    }
                                }
                        ).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(integer -> {
                                    if (listener == null) {
                                        return;
                                    }
                                    switch (integer) {
                                        case 0:
                                            // The caller's object replaces any cached entry for
                                            // the same id. This happens only on success and on the
                                            // main thread.
                                            singleVidTemplateHashMap
                                                    .put(vidTemplate.getTtidLong(), vidTemplate);
                                            listener.onDownloadComplete(vidTemplate, url);
                                            break;
                                        case 1:
                                            listener.onDownloadFailed(vidTemplate, 0, "不存在的filepaths URL：" + url);
                                            break;
                                        case 2:
                                            listener.onDownloadFailed(vidTemplate, 0, "文件解压失败 URL：" + url);
                                            break;
                                    }
                                });

                    }
                }

                @Override
                public void onDownloadFailed(String fileID, int errorCode, String errorMessage) {
                    // Passes the download service's own error code and message through unchanged.
                    if (listener != null) {
                        listener.onDownloadFailed(vidTemplate, errorCode, errorMessage);
                    }
                }

                @Override
                public void onDownloadPause() {
                    Logger.i("====downloadTemplate", "PAUSED");
                }

                @Override
                public void onDownloadProgress(String fileID, long progress) {
                    Logger.i("====downloadTemplate", "STARTED progress:" + progress);
                    long currentTime = System.currentTimeMillis();
                    // Throttles progress updates. For example, with events at t=1000, 1100 and
                    // 1200 ms after a previous forward at t=900, only t=1100 and t=1200 are
                    // skipped or passed by the 166 ms gap: 1100-900=200 passes, 1200-1100=100 is
                    // dropped.
                    if (currentTime - lastListenerTime > DOWNLOAD_REFRESH_INTERVAL) {
                        // The state is reset to Ing on each forwarded update. Progress events that
                        // are not forwarded leave both the state and lastListenerTime unchanged.
                        vidTemplate.setDownloadState(VidTemplate.DownloadState.Ing);
                        if (listener != null) {
                            listener.onDownloadProgress(progress);
                        }
                        lastListenerTime = currentTime;
                    }

                }

            });
            // The template is marked Ing as soon as the download is handed to the service, before
            // any callback arrives.
            vidTemplate.setDownloadState(VidTemplate.DownloadState.Ing);
        }
    }
    /**
     * Chooses which URL to download. It can split vvc downloads by device id between the default
     * URL and a 480 variant, and reports that choice as an analytics event.
     */
    private String getDownloadPath(VidTemplate vidTemplate){

        // The split is enabled only when the remote config string equals "open", ignoring case.
        // Any other value, including an empty one, falls through to the default URL.
        boolean isOpen = "open".equalsIgnoreCase(ConfigManager.getInstance().getString
                (!BuildFlags.IS_RELEASE && !BuildFlags.IS_TEST ? "RELEASE_VVC_MULTI_PATH_V_1_0_0" : "debug_vvc_multi_path_v_1_0_0"));
        long deviceIdNotDigest = DeviceManager.getDuid();
        Logger.d("deviceIdNotDigest:", deviceIdNotDigest+"");
        // All four conditions must hold: the config switch is open, the template is vvc, the
        // device id is positive, and a 480 variant URL exists. Otherwise the plain download URL is
        // returned.
        if( isOpen && vidTemplate.isVvc() && deviceIdNotDigest>0 && !TextUtils.isEmpty(vidTemplate.getVvcMultiVersionDownloadPath(480))) {
            int screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
            int ramCapacityGb = DeviceInfoUtils.getRamCapacityGb();
            int externalStorageTotalGb = DeviceInfoUtils.getExternalStorageTotalGb();
            HashMap<String, String> map = new HashMap<>();
            int sdkversion = Build.VERSION.SDK_INT;
            String downUrl = "";
            // Odd device ids get the default URL and are recorded as resolution 720, and even ids
            // get the 480 variant. For example, id 7 takes the default URL and id 8 takes the 480
            // one.
            if (deviceIdNotDigest % 2 == 1) {
                downUrl = vidTemplate.getDownurl();
                map.put("resolution", String.valueOf(720));
            } else {
                downUrl = vidTemplate.getVvcMultiVersionDownloadPath(480);
                map.put("resolution", String.valueOf(480));
            }
            map.put("screenWidth",String.valueOf(screenWidth));
            map.put("ram",String.valueOf(ramCapacityGb));
            map.put("rom",String.valueOf(externalStorageTotalGb));
            map.put("sdk_version",String.valueOf(sdkversion));
            map.put("templateid", vidTemplate.getTtid());
            map.put("downloadPath", downUrl);
            // Sends one event per call that enters the split, carrying the screen width, RAM and
            // storage sizes, SDK level, template id and chosen URL. Repeated downloads therefore
            // report repeated events.
            UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Vvc_Multi_Version_Into_Group", map);
            return downUrl;
        }
        return vidTemplate.getDownurl();
    }

    /**
     * 获取模板的缩略图
     */
    @Override
    public Bitmap getTemplateThumbnail(VidTemplate vidTemplate, int w, int h) {
        // Allocates a blank 32-bit ARGB engine bitmap of the requested size. If allocation fails,
        // the method returns null before it creates a QStyle.
        QBitmap qBitmap = QBitmapFactory.createQBitmapBlank_noSkia(w, h, QColorSpace
                .QPAF_RGB32_A8R8G8B8);
        if (qBitmap == null) {
            return null;
        }
        Bitmap bitmap = null;
        QStyle qStyle = new QStyle();
        try {
            // The template is opened from its local file path with the third argument 1. Any
            // nonzero result gives null, as does a failed thumbnail fetch.
            if (qStyle.create(vidTemplate.getFilePath(), null, 1) != 0) {
                return null;
            }
            if (qStyle.getThumbnail(ESSdkManager
                    .getQEngine(), qBitmap) != 0) {
                return null;
            }
            bitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
        } catch (Throwable e) {
            // 失败时返回 null
        } finally {
            // The finally block destroys the style and recycles the engine bitmap on every exit,
            // including the early null returns inside try. Only the Android Bitmap produced by the
            // conversion is returned.
            qStyle.destroy();
            qBitmap.recycle();
        }
        return bitmap;
    }

    @Override
    public void getVidTemplateAsync(String templateCode, String tcid, String subTcid,
                                    final RetrofitCallback<VidTemplate> callback) {
        // Delegates with useDb set to true, so a cached or stored template is preferred over a
        // network fetch.
        getVidTemplateAsync(Boolean.TRUE, templateCode, tcid, subTcid, callback);
    }

    @Override
    public void getVidTemplateAsync(Boolean useDb, String templateCode, String tcid, String
            subTcid, final RetrofitCallback<VidTemplate> callback) {
        // Nothing happens, and the callback is never called, when the code is not a valid hex id
        // or the callback is null.
        if (TemplateServiceUtils.isGoodTtidHex(templateCode) && callback != null) {
            final VidTemplate vidTemplate = getVidTemplateByTtidLong(TemplateServiceUtils
                    .hexToLong(templateCode));
            // With useDb true, a template found by getVidTemplateByTtidLong is returned
            // synchronously. Otherwise the detail is fetched from the network using the current
            // language.
            if (vidTemplate != null && useDb) {
                callback.onSuccess(vidTemplate);
            } else {
                TemplateProxy.getTemplateDetail(templateCode, getLanguage(), tcid, subTcid, new
                        RetrofitCallback<VidTemplate>() {
                            @Override
                            public void onError(int errcode, String message) {
                                super.onError(errcode, message);
                                callback.onError(errcode, message);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                callback.onFinish();
                            }

                            @Override
                            public void onSuccess(VidTemplate vidTemplate) {
                                // The fetched template is written to the net cache before the
                                // callback runs. The RAM cache is not touched, so an object
                                // already cached for this id keeps its old fields.
                                saveTemplate(vidTemplate);
                                callback.onSuccess(vidTemplate);
                            }
                        });
            }
        }
    }

    /**
     * 通过路径获取模板对象
     *
     * @param localPath 模板文件路径
     */
    @Override
    public VidTemplate getVidTemplateByPath(String localPath) {
        // Finds the local row by its exact stored path, then resolves the id through the usual
        // inner, net, local lookup order. The result's source therefore need not be Son.
        TemplateLocal templateLocal = TemplateDbHelper.getLocalDb().getLocalByPath(localPath);
        if (templateLocal != null) {
            return getVidTemplateByTtidLong(templateLocal.getTtidLong());
        }

        return null;
    }

    @Override
    public VidTemplate getVidTemplateByTtidLong(long ttidLong) {
        // An id of 0 means no template: it returns null without touching the cache or the
        // database.
        if (ttidLong == 0) {
            return null;
        }
        // A cache hit is returned as it is, without re-reading the database. Only the list methods
        // refresh the fields of cached objects.
        VidTemplate find = singleVidTemplateHashMap.get(ttidLong);
        if (find == null) {
            // Lookup order is inner rows first, then net rows, then local rows. The source is set
            // to Inner, Net or Son according to which table matched.
            TemplateInner templateInnerBean = TemplateDbHelper.getInnerDb().getInnerByTtid(ttidLong);
            if (templateInnerBean != null) {
                find = new VidTemplate();
                find.setSource(VidTemplate.Source.Inner);
                syncToVidTemplateBean(find, templateInnerBean);
                // Marks the object Downloaded and copies its file paths only if a local row exists
                // for the id. Otherwise the state stays whatever the new object defaults to.
                fillLocalData(find);
                singleVidTemplateHashMap.put(find.getTtidLong(), find);
            } else {
                TemplateNetCache netTemplate = TemplateDbHelper.getNetCacheDb().getNetCacheByTtid(ttidLong);
                if (netTemplate != null) {
                    find = new VidTemplate();
                    find.setSource(VidTemplate.Source.Net);
                    syncToVidTemplateBean(find, netTemplate);
                    fillLocalData(find);
                    singleVidTemplateHashMap.put(find.getTtidLong(), find);
                } else {
                    TemplateLocal templateLocal = TemplateDbHelper.getLocalDb().getLocalByTtid(ttidLong);
                    if (templateLocal != null) {
                        find = new VidTemplate();
                        // A template found only as a local row gets nothing but its local file
                        // fields and its two ids. It has no title, URL or other catalogue data.
                        find.setSource(VidTemplate.Source.Son);
                        fillLocalData(find, templateLocal);
                        find.setTtidLong(templateLocal.getTtidLong());
                        find.setTtid(templateLocal.getTtid());
                        singleVidTemplateHashMap.put(find.getTtidLong(), find);
                    } else {
                        find = null;
                    }
                }
            }
        }
        return find;
    }

    @Override
    public List<VidTemplate> getVidTemplateList(long packageId) {
        return getVidTemplateList(packageId, true);
    }

    @Override
    public List<VidTemplate> getVidTemplateList(long packageId, boolean needSort) {
        // Uses the same "PKG_" key that refreshTemplateList(long, ...) and the recommend refresh
        // store rows under.
        String biz = "PKG_" + packageId;
        List<VidTemplate> resultList = new LinkedList<>();
        List<VidTemplate> templateListInner = new LinkedList<>();
        List<VidTemplate> templateListNet = new LinkedList<>();
        // Bundled inner rows are included only when refreshTemplateList(TemplateListType, ...) has
        // mapped this package id to a type. Otherwise the result holds network rows only.
        if (!TextUtils.isEmpty(vidTemplateBizTypeMap.get(packageId))) {
            List<TemplateInner> innerBeanList = TemplateDbHelper.getInnerDb().getInnerByBizType
                    (vidTemplateBizTypeMap.get(packageId));
            // Reuses the cached object when one exists and re-syncs it from the row on every call.
            // The source of an existing entry is not reset, so an object first cached as Net keeps
            // that label.
            for (TemplateInner innerBean : innerBeanList) {
                VidTemplate existBean = singleVidTemplateHashMap.get(innerBean.getTtidLong());
                if (existBean == null) {
                    existBean = new VidTemplate();
                    existBean.setSource(VidTemplate.Source.Inner);
                    singleVidTemplateHashMap.put(innerBean.getTtidLong(), existBean);
                }
                syncToVidTemplateBean(existBean, innerBean);
                fillLocalData(existBean);
                templateListInner.add(existBean);
            }
        }


        List<TemplateNetCache> netBeans = TemplateDbHelper.getNetCacheDb()
                .getNetCacheByBizType(biz);
        for (TemplateNetCache netBean : netBeans) {
            VidTemplate existBean = singleVidTemplateHashMap.get(netBean.getTtidLong());
            if (existBean == null) {
                existBean = new VidTemplate();
                existBean.setSource(VidTemplate.Source.Net);
                singleVidTemplateHashMap.put(netBean.getTtidLong(), existBean);
            }
            syncToVidTemplateBean(existBean, netBean);
            fillLocalData(existBean);
            templateListNet.add(existBean);
            // The same cached instance was already added to the inner list when a template is both
            // bundled and in the net cache, so removing it here keeps it only in the network part.
            templateListInner.remove(existBean);
        }
        // Only the network part is sorted, using VidTemplate's own ordering, and the inner part
        // keeps database order. For example, inner [A, B] with net [B, C] gives [A] followed by
        // sorted [B, C].
        if (needSort) {
            Collections.sort(templateListNet);
        }
        resultList.addAll(templateListInner);
        resultList.addAll(templateListNet);

        return resultList;
    }

    @Override
    public List<VidTemplate> getVidTemplateList(TemplateListType biz) {
        return getVidTemplateList(biz, true);
    }

    @Override
    public List<VidTemplate> getVidTemplateList(TemplateListType biz, boolean isCopy) {
        List<VidTemplate> resultList = new LinkedList<>();
        List<VidTemplate> templateListInner = new LinkedList<>();
        List<VidTemplate> templateListNet = new LinkedList<>();
        List<TemplateInner> innerBeanList = TemplateDbHelper.getInnerDb()
                .getInnerByBizType(biz.name());
        for (TemplateInner innerBean : innerBeanList) {
            VidTemplate existBean = singleVidTemplateHashMap.get(innerBean.getTtidLong());
            if (existBean == null) {
                existBean = new VidTemplate();
                existBean.setSource(VidTemplate.Source.Inner);
                singleVidTemplateHashMap.put(innerBean.getTtidLong(), existBean);
            }
            syncToVidTemplateBean(existBean, innerBean, isCopy);
            fillLocalData(existBean);
            templateListInner.add(existBean);
        }
        List<TemplateNetCache> netBeans = TemplateDbHelper.getNetCacheDb().getNetCacheByBizType
                (biz.name());
        for (TemplateNetCache netBean : netBeans) {
            VidTemplate existBean = singleVidTemplateHashMap.get(netBean.getTtidLong());
            if (existBean == null) {
                existBean = new VidTemplate();
                existBean.setSource(VidTemplate.Source.Net);
                singleVidTemplateHashMap.put(netBean.getTtidLong(), existBean);
            }
            syncToVidTemplateBean(existBean, netBean, isCopy);
            fillLocalData(existBean);
            templateListNet.add(existBean);
            templateListInner.remove(existBean);
        }
        Collections.sort(templateListNet);
        resultList.addAll(templateListInner);
        resultList.addAll(templateListNet);
        return resultList;
    }

    @Override
    public void initAssets(Application application, boolean bForceUpdate, AssetManager assetManager) {
        // Initializes the native library before any QStyle is created. fillTemplateLocalByQStyle
        // repeats the same call if it still hits an UnsatisfiedLinkError.
        NativeUtils.init(0xffff);

        final long systemTime = System.currentTimeMillis();

        Logger.e("Template_initAssets", "start");

        List<VidTemplate> vidTemplateList = new ArrayList<>();
        // 找出模板库中没有的内置模板文件
        Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs: start");
        // For each bundled type, the stored inner rows are loaded once and each asset file name,
        // minus ".xyt", is compared with their string ids, ignoring case. Only files without a
        // matching row are parsed and inserted.
        for (TemplateListType listType : mInnerAssetsTemplateDirs.keySet()) {
            String inAssetsXytPath = mInnerAssetsTemplateDirs.get(listType);
            if (TextUtils.isEmpty(inAssetsXytPath)) {
                return;
            }
            Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs: " + inAssetsXytPath + " ==============");
            List<TemplateInner> templateInnerBeans = TemplateDbHelper.getInnerDb()
                    .getInnerByBizType(listType.name());
            String[] innerPathFiles = null;
            try {
                // An IOException is logged and treated like an empty folder, so that type is
                // skipped.
                innerPathFiles = assetManager.list(inAssetsXytPath);
            } catch (IOException e) {
                Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs: " + inAssetsXytPath + " IO:" + e.getMessage());
            }
            if (innerPathFiles == null) {
                Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs:  files==null");
            } else {
                Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs:  " + innerPathFiles.length);
            }

            if (innerPathFiles == null || innerPathFiles.length == 0) {
                continue;
            }

            for (String file : innerPathFiles) {
                Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs:  test1:" + file);
                if (file.endsWith(".xyt")) {
                    // The same prefixed asset path form is what QStyle receives here and what
                    // fillTemplateLocalByQStyle stores as the file path of bundled local rows.
                    String innerPathFile = "assets_android://"
                            + inAssetsXytPath + File.separator + file;
                    Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs:  test2:" + innerPathFile);
                    boolean isExist = false;
                    // 只把不是数据库有的先准备好
                    String ttidHex = file.replace(".xyt", "");
                    for (TemplateInner templateBean : templateInnerBeans) {
                        if (templateBean.getTtid().equalsIgnoreCase(ttidHex)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs - isExist:" + file);
                        continue;
                    }
                    TemplateInner dbBean = new TemplateInner();
                    try {
                        QStyle qStyle = new QStyle();
                        int nValue = qStyle.create(innerPathFile, null, 0);
                        if (nValue == 0) {
                            long lttid = qStyle.getID();
                            dbBean.setBiz(listType.name());
                            dbBean.setTtidLong(lttid);
                            dbBean.setTtid(TemplateServiceUtils.longToHex(lttid));
                            dbBean.setTitle(qStyle.getTemplateName(1033));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs - getDataError:" + file + e.getMessage());
                        continue;
                    }

                    TemplateDbHelper.getInnerDb().insertInner(dbBean);
                    Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs - insert:" + file);
                }
            }
        }
        Logger.e("Template_initAssets", "mInnerAssetsTemplateDirs: end :" + (System.currentTimeMillis() - systemTime));

        Logger.e("Template_initAssets", "mLocalAssetsTemplateDirs: start ");
        // 找出本地模板库中没有的内置模板文件
        for (String dir : mLocalAssetsTemplateDirs) {
            Logger.e("Template_initAssets", "mLocalAssetsTemplateDirs: " + dir + " ==============");

            String[] innerPathFiles = null;
            try {
                innerPathFiles = assetManager.list(dir);
            } catch (IOException e) {
            }
            if (innerPathFiles == null || innerPathFiles.length == 0) {
                break;
            }

            for (String file : innerPathFiles) {
                if (file.endsWith(".xyt")) {

                    String innerPathFile = "assets_android://" + dir + File.separator + file;
                    String ttidHex = file.replace(".xyt", "");
                    boolean isExist = false;
                    // A bundled file counts as present only if its local row exists and has a
                    // non-empty file path. A row without a path is treated as missing, and a new
                    // row is inserted.
                    TemplateLocal templateDb = TemplateDbHelper.getLocalDb().findLocalByTtid(TemplateServiceUtils.hexToLong(ttidHex));
                    if (templateDb != null && !TextUtils.isEmpty(templateDb.getFilePath())) {
                        isExist = true;
                    }

                    if (isExist) {
                        Logger.e("Template_initAssets", "mLocalAssetsTemplateDirs - isExist:" + file);
                        continue;
                    }
                    TemplateLocal templateLocal = new TemplateLocal();
                    // Only files that the engine parsed are inserted. A failure returns -1, is
                    // logged inside the helper, and the loop moves on to the next file.
                    if (fillTemplateLocalByQStyle(templateLocal, innerPathFile) == 0) {
                        TemplateDbHelper.getLocalDb().insertLocal(templateLocal);
                        Logger.e("Template_initAssets", "mLocalAssetsTemplateDirs - insert:" + file);
                    }

                }
            }
        }
        // Both timing logs measure from the start of the method, so this figure covers the inner
        // and local passes together.
        Logger.e("Template_initAssets", "mLocalAssetsTemplateDirs: end :" + (System.currentTimeMillis() - systemTime));
    }

    /**
     * The lifecycle hooks do nothing, so the caches live as long as this instance.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void openTest(Context context) {
        // Starts the test screen with a plain explicit intent and no extra flags.
        Intent intent = new Intent(context, TemplateTestActivity.class);
        context.startActivity(intent);
    }

    /**
     * 上报模板行为事件
     *
     * @param actionType 行为类型
     * @param ttid       素材id
     * @param packageId  父级id
     */
    @Override
    public void postActionReport(@NonNull String actionType, @NonNull String ttid, @Nullable
            String packageId, @Nullable String extra, int recommendType) {
        // Builds the report payload from the action type, the id as rmdId, and the recommend type.
        // parentId is added only when the package id is non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionType", actionType);
            jsonObject.put("rmdId", ttid);
            jsonObject.put("rmdType", recommendType);
            if (!TextUtils.isEmpty(packageId)) {
                jsonObject.put("parentId", packageId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The report is sent even after a JSONException, carrying whatever keys were added before
        // the failure.
        TemplateProxy.reportAction(jsonObject);

    }

    @Override
    public void postTemplateExpose(JSONObject jsonObject) {

        // The exposure payload is forwarded unchanged.
        TemplateProxy.reportExpose(jsonObject);
    }

    @Override
    public void refreshTemplateList(final long groupCode, final TemplateRefreshListener templateRefreshListener) {
        // A group code of 0 returns without calling the listener.
        if (groupCode == 0) {
            return;
        }

        final String biz = "PKG_" + groupCode;
        // Fetches the group's template package using the same fixed paging strings and number as
        // the other package calls, plus the current language.
        TemplateProxy.getTemplatePackages(groupCode, "500", "1", String.valueOf(393216), getLanguage(), new RetrofitCallback<TemplatePackage>() {
            @Override
            public void onSuccess(TemplatePackage templatePackage) {

                // Full replacement: every stored row for this group is deleted before the parsed
                // rows are inserted, so templates missing from the response disappear from the
                // cache.
                List<TemplateNetCache> olds = TemplateDbHelper.getNetCacheDb().getNetCacheByBizType(biz);
                TemplateDbHelper.getNetCacheDb().deleteNetCacheList(olds);
                List<TemplateNetCache> caches = parseTemplateNetListBean(templatePackage, biz);
                TemplateDbHelper.getNetCacheDb().insertNetCacheList(caches);
                if (templateRefreshListener != null) {
                    templateRefreshListener.onNetSuccess(groupCode);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                if (templateRefreshListener != null) {
                    templateRefreshListener.onNetFailed();
                }
            }
        });

    }

    @Override
    public void refreshTemplateList(final long packageId, boolean canUseCache, final String lastPackageUpdateTime,
                                    int pageCount, int pageSize, int top, boolean enableTemplateUVSort, boolean applyToRule,
                                    String templateCode, int classTopNum, int tagsTopNum, long registerTime, boolean isReinstall,
                                    long appFirstOpenTime, int viewCount, List<String> latestVisits, boolean needClearExpose,
                                    @Nullable String mediaSource,
                                    @Nullable String campaign,
                                    @Nullable String adset, final HomeTemplateRefreshListener homeTemplateRefreshListener) {
        // A package id of 0 returns without calling the listener.
        if (packageId == 0) {
            return;
        }

        final String biz = "PKG_" + packageId;

        // Recommendation stays on unless the user preference is explicitly false. The preference
        // defaults to true, so with it unset, closeRecommend is false.
        TemplateProxy.getRecommendTemplates(packageId, canUseCache, lastPackageUpdateTime, pageCount, pageSize, String.valueOf(393216), getLanguage(), top, enableTemplateUVSort, templateCode, classTopNum, tagsTopNum, new RecommendTemplateRequestParam()
                .setApplyTopRule(applyToRule)
                .setRegisterTime(registerTime)
                .setReinstall(isReinstall)
                .setViewCount(viewCount)
                .setAppFirstOpenTime(appFirstOpenTime)
                .setLatestVisits(latestVisits)
                .setExposeClean(needClearExpose)
                .setMediaSource(mediaSource)
                .setCampaign(campaign)
                .setAdset(adset)
                .setCloseRecommend(!PreferenceUtils.getBoolean("spkey_isPersonalRO_V134",true)), new RetrofitCallback<TemplateProxy.TemplatePackageWrapper>() {
            @Override
            public void onSuccess(TemplateProxy.TemplatePackageWrapper templatePackageWrapper) {
                // Responses served from cache are not written back. Only fresh network data
                // updates the database.
                if (!templatePackageWrapper.isCache) {
                    Logger.d("TemplateProxy", "TemplateService2Impl# refreshTemplateList # onSuccess 开始在子线程插入数据到数据库 ==== {");
                    ThreadPoolTaskManagerKt.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Merge rather than replace: only old rows whose ids appear in the new
                            // page are deleted before inserting. For example, old [A, B, C] with
                            // new [B, D] leaves A, B, C and D, so rows from earlier pages survive.
                            List<TemplateNetCache> olds = TemplateDbHelper.getNetCacheDb().getNetCacheByBizType(biz);

                            List<TemplateNetCache> caches = parseTemplateNetListBean(templatePackageWrapper.data, biz);
                            List<TemplateNetCache> deleteList = new ArrayList<>();
                            for (TemplateNetCache cache:caches){
                                for (TemplateNetCache old: olds){
                                    if (old.getTtidLong() == cache.getTtidLong()){
                                        deleteList.add(old);
                                        break;
                                    }
                                }
                            }
                            TemplateDbHelper.getNetCacheDb().deleteNetCacheList(deleteList);

                            Logger.d("TemplateProxy", "TemplateService2Impl# refreshTemplateList #  "+"总旧数据 ["+olds.size()+"] 条 ==== }");
                            Logger.d("TemplateProxy", "TemplateService2Impl# refreshTemplateList #  "+"删除旧数据 ["+deleteList.size()+"] 条 ==== }");
                            TemplateDbHelper.getNetCacheDb().insertNetCacheList(caches);
                            Logger.d("TemplateProxy", "TemplateService2Impl# refreshTemplateList # onSuccess 子线程插入数据到数据库,完成 ["+caches.size()+"] 条 ==== }");

                        }
                    });
                }
                if (homeTemplateRefreshListener != null) {
                    // The listener gets freshly parsed objects, not cached instances, and may be
                    // called before the background insert finishes. Reading
                    // getVidTemplateList(packageId) straight away can therefore still show old
                    // rows.
                    homeTemplateRefreshListener.onNetSuccess(packageId, parseToVidTemplateList(templatePackageWrapper.data, biz, templatePackageWrapper.isCache), templatePackageWrapper.isCache);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                if (homeTemplateRefreshListener != null) {
                    homeTemplateRefreshListener.onNetFailed();
                }
            }

            @Override
            public void onNoNetWork() {
                // A missing network is routed through onError, so the listener sees onNetFailed.
                onError(0, "no network");
            }

        });

    }


    @Override
    public void refreshTemplateList(final TemplateListType biz, final TemplateRefreshListener templateRefreshListener) {

        if (biz == null) {
            return;
        }
        // Only five types map to a package-list model. Any other type goes straight to the
        // tcid-based requestTemplateList.
        String model="";
        if (biz == TemplateListType.Sticker) {
            model = "vid_sticker";
        }else if (biz == TemplateListType.Bubble) {
            model = "vid_text";
        }else if (biz == TemplateListType.Theme) {
            model = "normal_theme";
        }else if (biz == TemplateListType.Filter) {
            model = "vid_filter";
        }else if (biz == TemplateListType.CameraSticker) {
            model = "capture_sticker";
        }
        if (!TextUtils.isEmpty(model)) {
            ModuleServiceMgr.getService(ILanguageService.class).getCommunityLanguage(AppContextHolder.getContext());
            Map<String, Object> map = new HashMap<>();
            map.put("countryCode", getCountryCode());
            // The language value is the community language plus "_" and the SIM country code, as
            // built by getCommunityLanguage.
            map.put("lang", getCommunityLanguage());
            map.put("model", model);
            map.put("applyTopRule", true);
            TemplateProxy.getTemplatePackageList(map, new RetrofitCallback<TemplatePackageList>() {
                @Override
                public void onSuccess(TemplatePackageList templatePackageList) {
                    Logger.d(TAG, "template");
                    // Only the first group in the response is used, and its group code must parse
                    // as a long.
                    if (templatePackageList != null && templatePackageList.getTemplateGroupListBeanList().size() > 0) {
                        long groupCodeL = Long.parseLong(templatePackageList.getTemplateGroupListBeanList().get(0).getGroupcode());
                        // Records the group-to-type link before reading the list, so the list read
                        // below already includes bundled inner rows of this type.
                        vidTemplateBizTypeMap.put(groupCodeL, biz.name());
                        List<VidTemplate> vidTemplateList = getVidTemplateList(groupCodeL);
                        boolean isNeedRefresh;
                        // Decides whether the stored list is too short to use. A theme needs more
                        // than 2 entries, a filter more than 4, and other types at least 1. For
                        // example, a theme group with only 2 bundled entries triggers a network
                        // fetch, while 3 entries reports success at once.
                        if (biz == TemplateListType.Theme) {
                            isNeedRefresh = vidTemplateList == null || vidTemplateList.size() <= 2;
                        } else if (biz == TemplateListType.Filter) {
                            isNeedRefresh = vidTemplateList == null || vidTemplateList.size() <= 4;
                        } else {
                            isNeedRefresh = vidTemplateList == null || vidTemplateList.size() <= 0;
                        }
                        if (isNeedRefresh) {
                            // Fetches the group with a full cache replacement and relays its
                            // outcome to the caller's listener.
                            refreshTemplateList(groupCodeL, new TemplateRefreshListener() {
                                @Override
                                public void onNetFailed() {
                                    if (templateRefreshListener != null) {
                                        templateRefreshListener.onNetFailed();
                                    }
                                }

                                @Override
                                public void onNetSuccess(long groupCode) {
                                    if (templateRefreshListener != null) {
                                        templateRefreshListener.onNetSuccess(groupCode);
                                    }
                                }
                            });
                        } else {
                            if (templateRefreshListener != null) {
                                templateRefreshListener.onNetSuccess(groupCodeL);
                            }
                        }
                    } else {
                        // An empty or null package list falls back to the tcid-based list request
                        // for this type.
                        requestTemplateList(biz, templateRefreshListener);
                    }
                }

                @Override
                public void onError(int errCode, String msg) {
                    super.onError(errCode, msg);
                    if (templateRefreshListener != null) {
                        templateRefreshListener.onNetFailed();
                    }
                    Logger.d(TAG, "onError");
                    // After reporting the failure, the method still tries the tcid-based request,
                    // so the same listener can receive onNetFailed followed by onNetSuccess(-1).
                    requestTemplateList(biz, templateRefreshListener);
                }
            });
        }else {
            requestTemplateList(biz, templateRefreshListener);
        }
    }

    @Override
    public void requestTemplateList(final TemplateListType biz, final TemplateRefreshListener templateRefreshListener) {

            // The network call runs on io, and the results are handled on the main thread. That
            // means the delete and insert below also run on the main thread.
            TemplateProxy.getTemplateList(biz.tcid, biz.subtcid, "500", "1", getLanguage()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TemplateInfoListV3Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull TemplateInfoListV3Response response) {
                        // Replaces every stored row whose biz is this type's name with the new
                        // response.
                        List<TemplateNetCache> olds = TemplateDbHelper.getNetCacheDb().getNetCacheByBizType(biz.name());
                        TemplateDbHelper.getNetCacheDb().deleteNetCacheList(olds);
                        List<TemplateNetCache> caches = parseTemplateNetListBean(TemplateNetListBean.from(response), biz.name());
                        // When the type has a scene code other than -1, only entries whose subtype
                        // equals the lyric-theme subtcid are kept.
                        if (biz.sceneCode != -1){
                            Iterator<TemplateNetCache> it = caches.iterator();
                            while (it.hasNext()){
                                TemplateNetCache cache =it.next();
                                if (TemplateListType.LyricTheme.subtcid != Integer.valueOf(cache.getSubtype())){
                                    it.remove();
                                }
                            }
                        }
                        TemplateDbHelper.getNetCacheDb().insertNetCacheList(caches);
                        if (templateRefreshListener != null) {
                            // Reports -1 as the group code, because this path is keyed by type
                            // name rather than by a group.
                            templateRefreshListener.onNetSuccess(-1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (templateRefreshListener != null) {
                            templateRefreshListener.onNetFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestTemplatePackageList(String local, String model, ITemplatePackageListener listener) {
        // The language is taken as given. The country code comes from the SIM.
        Map<String, Object> map = new HashMap<>();
        map.put("countryCode", getCountryCode());
        map.put("lang", local);
        map.put("model", model);
        map.put("applyTopRule", true);
        TemplateProxy.getTemplatePackageList(map, new RetrofitCallback<TemplatePackageList>() {
            @Override
            public void onSuccess(TemplatePackageList templatePackageList) {
                if (listener != null) {
                    listener.onNetSuccess(templatePackageList);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                if (listener != null) {
                    listener.onNetFailed();
                }
            }
        });
    }

    @Override
    public void requestTemplatePackageList(String model, String groupCodes, Boolean topRule, ITemplatePackageListener listener) {

        Map<String, Object> map = new HashMap<>();
        map.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()));
        map.put("lang", getCommunityLanguage());
        map.put("model", model);
        // The groupCodes filter is sent only when it is non-empty.
        if (groupCodes != null && !TextUtils.isEmpty(groupCodes)) {
            map.put("groupCodes", groupCodes);
        }
        // A null topRule is sent as true.
        map.put("applyTopRule", topRule == null ? true : topRule);
        TemplateProxy.getTemplatePackageList(map, new RetrofitCallback<TemplatePackageList>() {
            @Override
            public void onSuccess(TemplatePackageList templatePackageList) {
                if (listener != null) {
                    listener.onNetSuccess(templatePackageList);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                if (listener != null) {
                    listener.onNetFailed();
                }
            }
        });
    }

    @Override
    public int updateVidTemplate(VidTemplate vidTemplate) {
        // Writes the template to the net cache only and always returns 0. The RAM cache is not
        // updated.
        saveTemplate(vidTemplate);
        return 0;
    }

    /**
     * Falls back to the app locale string. When the language service returns a non-empty community
     * language, that value plus "_IN" is used instead, so "hi" becomes "hi_IN".
     */
    private String getLanguage() {
        String local = DeviceInfoUtils.getAppLocale().toString();
        ILanguageService languageService = ModuleServiceMgr.getService(ILanguageService.class);
        if (languageService != null) {
            String language = languageService.getCommunityLanguage(AppContextHolder.getContext());
            if (!TextUtils.isEmpty(language)) {
                local = language + "_IN";
            }
        }
        return local;
    }
    /**
     * Prefers the stored community choice, then the stored system language, then the device
     * language. It appends "_" and the SIM country code, so "en" with country "us" becomes
     * "en_us".
     */
    private String getCommunityLanguage() {
        String systemLanguage = PreferenceUtils.getString("system_select_community", "");
        if (TextUtils.isEmpty(systemLanguage)){
            systemLanguage = PreferenceUtils.getString("system_language", LanguageUtils.getLanguage(AppContextHolder.getContext()));
        }
        return systemLanguage+"_"+getCountryCode();
    }
    private String getCountryCode() {
        return SimCardUtil.getCountryCode(AppContextHolder.getContext());
    }

    /**
     * Never returns null. A null package or null template list gives an empty list. The objects
     * are new instances and are not added to the RAM cache.
     */
    private static List<VidTemplate> parseToVidTemplateList(TemplatePackage templatePackageList, String biz,boolean isCache) {
        if (templatePackageList == null || templatePackageList.getTemplatelist() == null) {
            return new ArrayList<>();
        }
        List<VidTemplate> templateList = new ArrayList<>(templatePackageList.getTemplatelist().size());
        for (TemplatePackage.TemplatelistBean mode : templatePackageList.getTemplatelist()) {
            VidTemplate template = new VidTemplate();
            // Each object records whether the response came from cache, so listeners can tell
            // cached results from fresh ones.
            template.setCurrentCacheData(isCache);
            template.setAppmaxcode(mode.getAppmaxcodeFromTemplate());
            template.setAppmincode(mode.getAppmincodeFromTemplate());
            template.setAudioFlag(mode.getAudioFlag());
            template.setAuthor(mode.getAuthor());
            template.setDownurl(mode.getTemplateurl());
            template.setDuration(mode.getDuration());
            template.setEvent(mode.getEvent());
            template.setHeight(mode.getHeight());
            template.setIcon(mode.getIcon());
            template.setIntro(mode.getIntro());
            template.setLang(mode.getLang());
            template.setLikecount(mode.getLikecount());
            template.setOrderno(mode.getOrderno());
            template.setPoints(mode.getPoints());
            template.setPreviewtype(mode.getPreviewtype());
            template.setPreviewurl(mode.getPreviewurl());
            template.setPublishtime(mode.getPublishtime());
            template.setScenecode(mode.getScenecode());
            template.setSubtype(mode.getSubTcid());
            template.setTcid(mode.getTcid());
            template.setTemplateExtend(mode.getTemplateExtend());
            template.setTemplateImgLength(mode.getTemplateImgLength());
            template.setTemplateTextLength(mode.getTemplateTextLength());
            template.setTemplateCode(mode.getTemplateCode());
            template.setTemplateRule(mode.getTemplateRule());
            template.setTitle(mode.getTitle());
            String ttid = mode.getTtid();
            template.setTtid(ttid);
            template.setVer(mode.getVer());
            template.setWidth(mode.getWidth());
            template.setBiz(biz);
            try {
                // An id that hexToLong rejects is logged and leaves the numeric id at its default.
                // Such a template cannot be found later by numeric id.
                template.setTtidLong(TemplateServiceUtils.hexToLong(ttid));
            } catch (NumberFormatException e) {
                Logger.i("hexToLong", "异常素材ID：" + ttid);
            }
            template.setEventFromTemplateInfo(mode.getEventFromTemplateInfo());
            template.setNewflag(mode.getNewFlag());
            template.setHotflag(mode.getHotFlag());
            template.setRecommendflag(mode.getRecommendFlag());
            template.setExtendFromTemplateInfoCountry(mode.getExtendFromTemplateInfoCountry());
            template.setCreatorAddress(mode.getCreatorAddress());
            template.setCreatorAvatarUrl(mode.getCreatorAvatarUrl());
            template.setCreatorBirthday(mode.getCreatorBirthday());
            template.setCreatorCountry(mode.getCreatorCountry());
            template.setCreatorExtendInfo(mode.getCreatorExtendInfo());
            template.setCreatorGender(mode.getCreatorGender());
            template.setCreatorId(mode.getCreatorId());
            template.setCreatorLanguage(mode.getCreatorLanguage());
            template.setCreatorName(mode.getCreatorName());
            template.setTraceId(mode.getTraceId());
            template.setShowImg(mode.getShowImage());

            templateList.add(template);
        }
        return templateList;
    }

    /**
     * Maps the same package fields as parseToVidTemplateList onto database rows under the given
     * biz key. It returns an empty list for a null package or null template list.
     */
    private static List<TemplateNetCache> parseTemplateNetListBean(TemplatePackage templatePackageList, String biz) {
        List<TemplateNetCache> templateList = new LinkedList<>();
        if (templatePackageList == null || templatePackageList.getTemplatelist() == null) {
            return templateList;
        }
        for (TemplatePackage.TemplatelistBean mode : templatePackageList.getTemplatelist()) {
            TemplateNetCache template = new TemplateNetCache();
            template.setAppmaxcode(mode.getAppmaxcodeFromTemplate());
            template.setAppmincode(mode.getAppmincodeFromTemplate());
            template.setAudioFlag(mode.getAudioFlag());
            template.setAuthor(mode.getAuthor());
            template.setDownurl(mode.getTemplateurl());
            template.setDuration(mode.getDuration());
            template.setEvent(mode.getEvent());
            template.setHeight(mode.getHeight());
            template.setIcon(mode.getIcon());
            template.setIntro(mode.getIntro());
            template.setLang(mode.getLang());
            template.setLikecount(mode.getLikecount());
            template.setOrderno(mode.getOrderno());
            template.setPoints(mode.getPoints());
            template.setPreviewtype(mode.getPreviewtype());
            template.setPreviewurl(mode.getPreviewurl());
            template.setPublishtime(mode.getPublishtime());
            template.setScenecode(mode.getScenecode());
            template.setSubtype(mode.getSubTcid());
            template.setTcid(mode.getTcid());
            template.setTemplateExtend(mode.getTemplateExtend());
            template.setTemplateImgLength(mode.getTemplateImgLength());
            template.setTemplateTextLength(mode.getTemplateTextLength());
            template.setTemplateCode(mode.getTemplateCode());
            template.setTemplateRule(mode.getTemplateRule());
            template.setTitle(mode.getTitle());
            String ttid = mode.getTtid();
            template.setTtid(ttid);
            template.setVer(mode.getVer());
            template.setWidth(mode.getWidth());
            template.setBiz(biz);
            try {
                template.setTtidLong(TemplateServiceUtils.hexToLong(ttid));
            } catch (NumberFormatException e) {
                Logger.i("hexToLong", "异常素材ID：" + ttid);
            }
            template.setEventFromTemplateInfo(mode.getEventFromTemplateInfo());
            template.setNewflag(mode.getNewFlag());
            template.setHotflag(mode.getHotFlag());
            template.setRecommendflag(mode.getRecommendFlag());
            template.setExtendFromTemplateInfoCountry(mode.getExtendFromTemplateInfoCountry());
            template.setCreatorAddress(mode.getCreatorAddress());
            template.setCreatorAvatarUrl(mode.getCreatorAvatarUrl());
            template.setCreatorBirthday(mode.getCreatorBirthday());
            template.setCreatorCountry(mode.getCreatorCountry());
            template.setCreatorExtendInfo(mode.getCreatorExtendInfo());
            template.setCreatorGender(mode.getCreatorGender());
            template.setCreatorId(mode.getCreatorId());
            template.setCreatorLanguage(mode.getCreatorLanguage());
            template.setCreatorName(mode.getCreatorName());
            template.setTraceId(mode.getTraceId());
            template.setShowImg(mode.getShowImage());
            templateList.add(template);
        }

        return templateList;
    }

    /**
     * Maps tcid list rows onto database rows and also copies titleFromTemplate from the title.
     * Unlike the package parser, hexToLong is called here without a catch, so a bad id throws out
     * of this method.
     */
    private static List<TemplateNetCache> parseTemplateNetListBean(TemplateNetListBean templateNetListBean, String biz) {
        List<TemplateNetCache> templateList = new LinkedList<>();
        if (templateNetListBean == null || templateNetListBean.getRows() == null) {
            return templateList;
        }
        for (TemplateNetBean mode : templateNetListBean.getRows()) {
            TemplateNetCache template = new TemplateNetCache();
            template.setAppmaxcode(mode.getAppmaxcode());
            template.setAppmincode(mode.getAppmincode());
            template.setAticId(mode.getAticId());
            template.setAudioFlag(mode.getAudioFlag());
            template.setAuthor(mode.getAuthor());
            template.setChannel(mode.getChannel());
            template.setDowncount(mode.getDowncount());
            template.setDownurl(mode.getDownurl());
            template.setDuration(mode.getDuration());
            template.setEvent(mode.getEvent());
            template.setEventchildno(mode.getEventchildno());
            template.setEventno(mode.getEventno());
            template.setExtraInfo(mode.getExtraInfo());
            template.setFileformat(mode.getFileformat());
            template.setFilename(mode.getFilename());
            template.setFilesize(mode.getFilesize());
            template.setHeight(mode.getHeight());
            template.setHotflag(mode.getHotflag());
            template.setIcon(mode.getIcon());
            template.setId(mode.getId());
            template.setInfoMark(mode.getInfoMark());
            template.setIntro(mode.getIntro());
            template.setLang(mode.getLang());
            template.setLikecount(mode.getLikecount());
            template.setNewflag(mode.getNewflag());
            template.setOrderno(mode.getOrderno());
            template.setPoints(mode.getPoints());
            template.setPreviewtype(mode.getPreviewtype());
            template.setPreviewurl(mode.getPreviewurl());
            template.setPublishtime(mode.getPublishtime());
            template.setRecommendflag(mode.getRecommendflag());
            template.setScenecode(mode.getScenecode());
            template.setShowImg(mode.getShowImg());
            template.setSubtype(mode.getSubtype());
            template.setTcid(mode.getTcid());
            template.setTemplateExtend(mode.getTemplateExtend());
            template.setTemplateImgLength(mode.getTemplateImgLength());
            template.setTemplateTextLength(mode.getTemplateTextLength());
            template.setTitle(mode.getTitle());
            template.setTitleFromTemplate(mode.getTitle());
            template.setTtid(mode.getTtid());
            template.setType(mode.getType());
            template.setVer(mode.getVer());
            template.setWidth(mode.getWidth());
            template.setEventFromTemplateInfo(mode.getEventFromTemplateInfo());
            template.setBiz(biz);

            template.setTtidLong(TemplateServiceUtils.hexToLong(mode.getTtid()));
            template.setCreatorAddress(mode.getCreatorAddress());
            template.setCreatorAvatarUrl(mode.getCreatorAvatarUrl());
            template.setCreatorBirthday(mode.getCreatorBirthday());
            template.setCreatorCountry(mode.getCreatorCountry());
            template.setCreatorExtendInfo(mode.getCreatorExtendInfo());
            template.setCreatorGender(mode.getCreatorGender());
            template.setCreatorId(mode.getCreatorId());
            template.setCreatorLanguage(mode.getCreatorLanguage());
            template.setCreatorName(mode.getCreatorName());
            templateList.add(template);
        }

        return templateList;
    }

    /**
     * Does nothing when the object is null, has id 0, or has no local row. An object without a
     * local row keeps its previous download state.
     */
    private static void fillLocalData(VidTemplate vidTemplate) {
        if (vidTemplate != null && vidTemplate.getTtidLong() != 0) {
            TemplateLocal templateLocal = TemplateDbHelper.getLocalDb().getLocalByTtid(vidTemplate.getTtidLong());
            if (templateLocal != null) {
                fillLocalData(vidTemplate, templateLocal);
            }
        }
    }

    /**
     * A local row means the file is present, so the object is marked Downloaded. Its extraInfo is
     * overwritten with the local row's copy, replacing what the inner or net sync set.
     */
    private static void fillLocalData(VidTemplate vidTemplate, TemplateLocal localDbBean) {
        vidTemplate.setDownloadState(VidTemplate.DownloadState.Downloaded);
        vidTemplate.setFilePath(localDbBean.getFilePath());
        vidTemplate.setDirPath(localDbBean.getDirPath());
        vidTemplate.setExtraInfo(localDbBean.getExtraInfo());
        vidTemplate.setHasThumbnailInXyt(localDbBean.getHasThumbnailInXyt());
    }

    /**
     * Returns 0 when the engine parses the file and -1 otherwise. On success the row gets both
     * forms of the id, the path, and a JSON list of the template's external files.
     */
    private static int fillTemplateLocalByQStyle(TemplateLocal templateLocal, String filePath) {
        try {
            QStyle qStyle = new QStyle();
            int nValue;
            try {
                // The template is opened with the third argument 1. On an UnsatisfiedLinkError,
                // the native library is initialized and create is retried once. A second failure
                // is caught below and returns -1.
                nValue = qStyle.create(filePath, null, 1);
            } catch (java.lang.UnsatisfiedLinkError e) {
                e.printStackTrace();
                NativeUtils.init(0xffff);
                nValue = qStyle.create(filePath, null, 1);
            }
            if (nValue != 0) {
                return -1;
            }
            long lttid = qStyle.getID();
            templateLocal.setTtidLong(lttid);
            templateLocal.setTtid(TemplateServiceUtils.longToHex(lttid));
            templateLocal.setFilePath(filePath);

            QStyle.QExternalFileInfo[] externalFileInfoArray = qStyle.getExternalFileInfos();
            try {
                JSONArray jsonArray = new JSONArray();
                if (externalFileInfoArray != null && externalFileInfoArray.length > 0) {
                    for (QStyle.QExternalFileInfo externalFileInfo : externalFileInfoArray) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("fileID", externalFileInfo.fileID);
                        jsonObject.put("subTemplateID", externalFileInfo.subTemplateID);
                        jsonObject.put("fileName", externalFileInfo.fileName);
                        jsonArray.put(jsonObject);

                        // An external file entry with fileID 3 marks the row as carrying a
                        // thumbnail inside the .xyt.
                        if (externalFileInfo.fileID == 3) {
                            templateLocal.setHasThumbnailInXyt(true);
                            String message = "fillTemplateLocalByQStyle: " + templateLocal.getFilePath();
                        }
                    }
                }
                // A template without external files stores "[]". A JSON error leaves extraInfo
                // unset but the method still returns 0.
                templateLocal.setExtraInfo(jsonArray.toString());
            } catch (Exception e) {
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.e("Template_initAssets", "fillTemplateLocalByQStyle - getDataError:" + filePath);
            return -1;
        }
        return 0;
    }

    /**
     * Copies the template's catalogue fields into a new net cache row and inserts it under the
     * template's own biz. The RAM cache is not touched.
     */
    private void saveTemplate(VidTemplate vidTemplate) {
        if (vidTemplate == null) {
            return;
        }
        TemplateNetCache cacheBean = new TemplateNetCache();
        cacheBean.setAppmaxcode(vidTemplate.getAppmaxcode());
        cacheBean.setAppmincode(vidTemplate.getAppmincode());
        cacheBean.setId(vidTemplate.getId());
        cacheBean.setDownurl(vidTemplate.getDownurl());
        cacheBean.setDuration(vidTemplate.getDuration());
        cacheBean.setTtidLong(vidTemplate.getTtidLong());
        cacheBean.setAuthor(vidTemplate.getAuthor());
        cacheBean.setTtid(vidTemplate.getTtid());
        // The title prefers titleFromTemplate over title. For example, an empty titleFromTemplate
        // with title "Snow" stores "Snow".
        cacheBean.setTitle(TextUtils.isEmpty(vidTemplate.getTitleFromTemplate()) ? vidTemplate
                .getTitle() : vidTemplate.getTitleFromTemplate());
        cacheBean.setTitleFromTemplate(vidTemplate.getTitleFromTemplate());
        cacheBean.setType(vidTemplate.getType());
        cacheBean.setSubtype(vidTemplate.getSubtype());
        cacheBean.setTcid(vidTemplate.getTcid());
        cacheBean.setTemplateExtend(vidTemplate.getTemplateExtend());
        cacheBean.setLang(vidTemplate.getLang());
        cacheBean.setTtidLong(vidTemplate.getTtidLong());
        cacheBean.setPreviewurl(vidTemplate.getPreviewurl());
        cacheBean.setEvent(vidTemplate.getEvent());
        cacheBean.setEventFromTemplateInfo(vidTemplate.getEventFromTemplateInfo());
        cacheBean.setTemplateCode(vidTemplate.getTemplateCode());
        cacheBean.setTemplateRule(vidTemplate.getTemplateRule());
        cacheBean.setExtraInfo(vidTemplate.getExtraInfo());
        cacheBean.setWidth(vidTemplate.getWidth());
        cacheBean.setHeight(vidTemplate.getHeight());
        cacheBean.setBiz(vidTemplate.getBiz());
        cacheBean.setTemplateImgLength(vidTemplate.getTemplateImgLength());
        cacheBean.setTemplateTextLength(vidTemplate.getTemplateTextLength());
        // An empty intro is replaced by the title, so the stored intro is never empty when a title
        // exists.
        cacheBean.setIntro(TextUtils.isEmpty(vidTemplate.getIntro()) ? vidTemplate.getTitle() : vidTemplate.getIntro());

        cacheBean.setCreatorAddress(vidTemplate.getCreatorAddress());
        cacheBean.setCreatorAvatarUrl(vidTemplate.getCreatorAvatarUrl());
        cacheBean.setCreatorBirthday(vidTemplate.getCreatorBirthday());
        cacheBean.setCreatorCountry(vidTemplate.getCreatorCountry());
        cacheBean.setCreatorExtendInfo(vidTemplate.getCreatorExtendInfo());
        cacheBean.setCreatorGender(vidTemplate.getCreatorGender());
        cacheBean.setCreatorId(vidTemplate.getCreatorId());
        cacheBean.setCreatorLanguage(vidTemplate.getCreatorLanguage());
        cacheBean.setCreatorName(vidTemplate.getCreatorName());

        TemplateDbHelper.getNetCacheDb().insertNetCache(cacheBean);
    }

    /**
     * The default path copies every field, including event and preview URL.
     */
    private static void syncToVidTemplateBean(VidTemplate vidTemplate, TemplateInner innerBean) {
        syncToVidTemplateBean(vidTemplate, innerBean, true);
    }

    /**
     * Overwrites the object's catalogue fields from an inner row. The test-file flag is carried
     * over so test zips stay recognizable.
     */
    private static void syncToVidTemplateBean(VidTemplate vidTemplate, TemplateInner innerBean,
                                              boolean isCopy) {
        vidTemplate.setBiz(innerBean.getBiz());
        vidTemplate.setAppmaxcode(innerBean.getAppmaxcode());
        vidTemplate.setAppmincode(innerBean.getAppmincode());
        vidTemplate.setAticId(innerBean.getAticId());
        vidTemplate.setAudioFlag(innerBean.getAudioFlag());
        vidTemplate.setAuthor(innerBean.getAuthor());
        vidTemplate.setChannel(innerBean.getChannel());
        vidTemplate.setDowncount(innerBean.getDowncount());
        vidTemplate.setDownurl(innerBean.getDownurl());
        vidTemplate.setDuration(innerBean.getDuration());
        if (isCopy) {
            vidTemplate.setEvent(innerBean.getEvent());
        }
        vidTemplate.setEventchildno(innerBean.getEventchildno());
        vidTemplate.setEventno(innerBean.getEventno());
        vidTemplate.setExtraInfo(innerBean.getExtraInfo());
        vidTemplate.setFileformat(innerBean.getFileformat());
        vidTemplate.setFilename(innerBean.getFilename());
        vidTemplate.setFilesize(innerBean.getFilesize());
        vidTemplate.setHeight(innerBean.getHeight());
        vidTemplate.setHotflag(innerBean.getHotflag());
        vidTemplate.setIcon(innerBean.getIcon());
        vidTemplate.setId(innerBean.getId());
        vidTemplate.setInfoMark(innerBean.getInfoMark());
        vidTemplate.setIntro(innerBean.getIntro());
        vidTemplate.setLang(innerBean.getLang());
        vidTemplate.setLikecount(innerBean.getLikecount());
        vidTemplate.setNewflag(innerBean.getNewflag());
        vidTemplate.setOrderno(innerBean.getOrderno());
        vidTemplate.setPoints(innerBean.getPoints());
        vidTemplate.setPreviewtype(innerBean.getPreviewtype());
        if (isCopy) {
            vidTemplate.setPreviewurl(innerBean.getPreviewurl());
        }
        vidTemplate.setPublishtime(innerBean.getPublishtime());
        vidTemplate.setRecommendflag(innerBean.getRecommendflag());
        vidTemplate.setScenecode(innerBean.getScenecode());
        vidTemplate.setShowImg(innerBean.getShowImg());
        vidTemplate.setSubtype(innerBean.getSubtype());
        vidTemplate.setTcid(innerBean.getTcid());
        vidTemplate.setTemplateExtend(innerBean.getTemplateExtend());
        vidTemplate.setTemplateImgLength(innerBean.getTemplateImgLength());
        vidTemplate.setTemplateTextLength(innerBean.getTemplateTextLength());
        vidTemplate.setTitle(innerBean.getTitle());
        vidTemplate.setTtid(innerBean.getTtid());
        vidTemplate.setType(innerBean.getType());
        vidTemplate.setVer(innerBean.getVer());
        vidTemplate.setWidth(innerBean.getWidth());
        vidTemplate.setTtidLong(innerBean.getTtidLong());
        vidTemplate.setTestFile(innerBean.getIsTestFile());

        vidTemplate.setCreatorAddress(innerBean.getCreatorAddress());
        vidTemplate.setCreatorAvatarUrl(innerBean.getCreatorAvatarUrl());
        vidTemplate.setCreatorBirthday(innerBean.getCreatorBirthday());
        vidTemplate.setCreatorCountry(innerBean.getCreatorCountry());
        vidTemplate.setCreatorExtendInfo(innerBean.getCreatorExtendInfo());
        vidTemplate.setCreatorGender(innerBean.getCreatorGender());
        vidTemplate.setCreatorId(innerBean.getCreatorId());
        vidTemplate.setCreatorLanguage(innerBean.getCreatorLanguage());
        vidTemplate.setCreatorName(innerBean.getCreatorName());

    }

    private static void syncToVidTemplateBean(VidTemplate vidTemplate, TemplateNetCache
            netBean) {
        syncToVidTemplateBean(vidTemplate, netBean, true);
    }

    /**
     * Overwrites the object from a net row. Compared with the inner version, it also copies
     * templateCode, templateRule, titleFromTemplate, country extend info and traceId. With isCopy
     * false it skips event, preview URL and event info.
     */
    private static void syncToVidTemplateBean(VidTemplate vidTemplate, TemplateNetCache
            netBean, boolean isCopy) {
        vidTemplate.setBiz(netBean.getBiz());
        vidTemplate.setAppmaxcode(netBean.getAppmaxcode());
        vidTemplate.setAppmincode(netBean.getAppmincode());
        vidTemplate.setAticId(netBean.getAticId());
        vidTemplate.setAudioFlag(netBean.getAudioFlag());
        vidTemplate.setAuthor(netBean.getAuthor());
        vidTemplate.setChannel(netBean.getChannel());
        vidTemplate.setDowncount(netBean.getDowncount());
        vidTemplate.setDownurl(netBean.getDownurl());
        vidTemplate.setDuration(netBean.getDuration());
        if (isCopy) {
            vidTemplate.setEvent(netBean.getEvent());
        }
        vidTemplate.setEventchildno(netBean.getEventchildno());
        vidTemplate.setEventno(netBean.getEventno());
        vidTemplate.setExtraInfo(netBean.getExtraInfo());
        vidTemplate.setFileformat(netBean.getFileformat());
        vidTemplate.setFilename(netBean.getFilename());
        vidTemplate.setFilesize(netBean.getFilesize());
        vidTemplate.setHeight(netBean.getHeight());
        vidTemplate.setHotflag(netBean.getHotflag());
        vidTemplate.setIcon(netBean.getIcon());
        vidTemplate.setId(netBean.getId());
        vidTemplate.setInfoMark(netBean.getInfoMark());
        vidTemplate.setIntro(netBean.getIntro());
        vidTemplate.setLang(netBean.getLang());
        vidTemplate.setLikecount(netBean.getLikecount());
        vidTemplate.setNewflag(netBean.getNewflag());
        vidTemplate.setOrderno(netBean.getOrderno());
        vidTemplate.setPoints(netBean.getPoints());
        vidTemplate.setPreviewtype(netBean.getPreviewtype());
        if (isCopy) {
            vidTemplate.setPreviewurl(netBean.getPreviewurl());
        }
        vidTemplate.setPublishtime(netBean.getPublishtime());
        vidTemplate.setRecommendflag(netBean.getRecommendflag());
        vidTemplate.setScenecode(netBean.getScenecode());
        vidTemplate.setShowImg(netBean.getShowImg());
        vidTemplate.setSubtype(netBean.getSubtype());
        vidTemplate.setTcid(netBean.getTcid());
        vidTemplate.setTemplateExtend(netBean.getTemplateExtend());
        vidTemplate.setTemplateImgLength(netBean.getTemplateImgLength());
        vidTemplate.setTemplateTextLength(netBean.getTemplateTextLength());
        vidTemplate.setTemplateCode(netBean.getTemplateCode());
        vidTemplate.setTemplateRule(netBean.getTemplateRule());
        vidTemplate.setTitle(netBean.getTitle());
        vidTemplate.setTitleFromTemplate(netBean.getTitleFromTemplate());
        vidTemplate.setTtid(netBean.getTtid());
        vidTemplate.setType(netBean.getType());
        vidTemplate.setVer(netBean.getVer());
        vidTemplate.setWidth(netBean.getWidth());
        vidTemplate.setTtidLong(netBean.getTtidLong());
        vidTemplate.setExtendFromTemplateInfoCountry(netBean.getExtendFromTemplateInfoCountry());
        vidTemplate.setCreatorAddress(netBean.getCreatorAddress());
        vidTemplate.setCreatorAvatarUrl(netBean.getCreatorAvatarUrl());
        vidTemplate.setCreatorBirthday(netBean.getCreatorBirthday());
        vidTemplate.setCreatorCountry(netBean.getCreatorCountry());
        vidTemplate.setCreatorExtendInfo(netBean.getCreatorExtendInfo());
        vidTemplate.setCreatorGender(netBean.getCreatorGender());
        vidTemplate.setCreatorId(netBean.getCreatorId());
        vidTemplate.setCreatorLanguage(netBean.getCreatorLanguage());
        vidTemplate.setCreatorName(netBean.getCreatorName());

        vidTemplate.setTraceId(netBean.getTraceId());
        if (isCopy) {
            vidTemplate.setEventFromTemplateInfo(netBean.getEventFromTemplateInfo());
        }
    }

    /**
     * Accepts only paths ending in ".zip", ignoring case, and returns null otherwise. On success
     * it returns the extracted .xyt paths that were parsed and recorded as local rows.
     */
    private List<String> unZipTemplate(String filePath) {
        if (TextUtils.isEmpty(filePath) || !filePath.toLowerCase().endsWith(".zip")) {
            Logger.e("unZipTemplate", "filePath error");
            return null;
        }

        List<String> xytPathList = new ArrayList<>();
        List<String> fontPathList = new ArrayList<>();
        String unZippedDirPath;
        List<String> unZippedFilePaths;
        try {
            unZippedDirPath = filePath.replace(".zip", "");

            // The target folder is created and then emptied, so files left from an earlier
            // extraction of the same template cannot mix with the new ones.
            FileUtils.createDir(unZippedDirPath);
            FileUtils.clearDir(unZippedDirPath);
            unZippedFilePaths = _XytFileUtil.UnZipFolder(filePath, unZippedDirPath);
        } catch (Exception e) {
            Logger.e("unZipTemplate", "unZipFailed");
            e.printStackTrace();
            return null;
        }

        // 删除压缩包失败时，列出解压文件后返回 null
        boolean zipDeleted = false;
        try {
            try {
                FileUtils.delete(filePath);
                Logger.d(TAG, "    delete1:" + filePath);
                zipDeleted = true;
            } catch (Exception e) {

            }
        } finally {
            if (unZippedFilePaths != null && !unZippedFilePaths.isEmpty()) {
                Logger.e("unZipTemplate", "=============files============");
                for (String path : unZippedFilePaths) {
                    Logger.e("unZipTemplate", "---:" + path);
                    if (path.toLowerCase().endsWith(".xyt")) {
                        xytPathList.add(path);
                    } else if (path.toLowerCase().endsWith(".ttf") || path.toLowerCase().endsWith(".otf")) {
                        fontPathList.add(path);
                    }
                }
            }
        }
        // If the zip could not be deleted, the result is null even though files were extracted.
        // The download path reports that as code 2.
        if (!zipDeleted) {
            return null;
        }

        // Each .ttf or .otf file found in the archive is copied into the app font folder.
        if (fontPathList.size() > 0) {
            for (String path : fontPathList) {
                FileUtils.copyFile(path, AppPaths.FONT_DIR);
            }
        }
        // An archive with no .xyt file returns null, after any fonts have been copied.
        if (xytPathList.isEmpty()) {
            return null;
        }
        // Installs the extracted templates with empty callbacks, so the install result does not
        // affect the return value or the local rows written below.
        XytManager.install(xytPathList, new XytInstallListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });

        // Each .xyt file is parsed and stored as a local row pointing at the extraction folder.
        // Only files the engine parsed are returned, which is what the download code matches
        // against.
        List<String> reallyXytPathList = new ArrayList<>();
        for (String xytPath : xytPathList) {
            TemplateLocal templateLocal = new TemplateLocal();
            templateLocal.setDirPath(unZippedDirPath);
            if (fillTemplateLocalByQStyle(templateLocal, xytPath) == 0) {
                TemplateDbHelper.getLocalDb().insertLocal(templateLocal);
                reallyXytPathList.add(xytPath);

            }
        }
        return reallyXytPathList;
    }
}
