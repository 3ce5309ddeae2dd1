package app.scheme;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import logging.Logger;

import com.privatra.status.video.edit.page.SplashActivity;
import com.dordeno.dorritro.home.page.MainActivity;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.installreferrer.GoogleInstallReferrerDetail;
import com.selterel.garvotia.module.service.IAppFrameworkService;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent;

import appcontext.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeManager {

    private static final String TAG = "SchemeManager";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile SchemeManager instance;
    /**
     * Null when the service is not available, in which case the constructor skips the referrer
     * request.
     */
    private IAppFrameworkService appFrameworkService;

    /**
     * mainActive and pendingUri live inside this callback and persist across activities. The order
     * of calls from the lifecycle manager (capture on create, setMainActive on start, handleScheme
     * on resume) therefore decides what gets dispatched.
     */
    private SchemeCallback callback = new SchemeCallback() {

        private final static String PATH_START_APP = "startapp";
        private final static String KEY_TODO_CODE = "todocode";
        private final static String KEY_USER_TYPE = "usertype";
        private final static String KEY_TEMPLATE_ID = "template_id";
        private final static String KEY_EXTRA = "extra";
        private final static String KEY_MEDIA_SOURCE = "mediaSource";
        private final static String KEY_CAMPAIGN = "campaign";
        private final static String KEY_ADSET = "adset";

        private final static String VALUE_SHARE = "share";
        private final static String PATH_TEMPLATE_SHARE = "templateShare";
        private final static String PATH_VIDEO_PAGE = "videoPage";
        private final static String PATH_LOCAL_TEMPLATE_VIDEO = "localTemplateVideo";
        private final static String PATH_VID2MAST = "vid2mast";
        private final static String PATH_PREVIEW_TEMPLATE = "previewTemplate";

        //MainActivity 是否已启动
        private boolean mainActive = false;

        //SplashActivity 启动时携带的 Uri
        private Uri pendingUri;

        // Called after a dispatch so the same URI is not handled again on a later resume.
        private void clearPendingUri() {
            pendingUri = null;
        }

        // Returns silently when the framework service is missing, the preference flag is already
        // set, or there is no referrer JSON.
        private void handleGoogleRefer(Activity activity) {
            IAppFrameworkService service = ModuleServiceMgr.getService(IAppFrameworkService.class);
            if (service == null) {
                return;
            }

            //避免重复跳转，只在第一次进入app跳转
            if (PreferenceUtils.getBoolean(AppContextHolder.getContext(), "hasHandleGpRefer", false)){
                Logger.debug(TAG, "处理跳转 jumpWithGoogleReferrerV432 已经跳转过了，返回 ");
                return;
            }

            JSONObject referrerJSON = service.getInstallReferrerJSONObject();

            if (referrerJSON == null) {
                return;
            }

            Logger.debug(TAG, "处理跳转 " + referrerJSON);

            Logger.debug(TAG, "google install referrerJSON: " + referrerJSON);

            // A share media source is only logged; it does not change the flow.
            if (VALUE_SHARE.equalsIgnoreCase(referrerJSON.optString(KEY_MEDIA_SOURCE))) {
                Logger.debug(TAG, "google install ：是通过分享安装");
            }

            try {
                // optString returns an empty string for a missing campaign, so toLowerCase cannot
                // fail and no prefix matches.
                String uriFlag = referrerJSON.optString(KEY_CAMPAIGN).toLowerCase();
                if (uriFlag.startsWith(PATH_VIDEO_PAGE.toLowerCase())) {
                    Logger.debug(TAG, "google install ：从他人视频页分享 跳转");
                    if (!referrerJSON.has(KEY_EXTRA) && referrerJSON.has(KEY_ADSET)) {
                        referrerJSON.put(KEY_EXTRA, "todocode=1201*puid=" + referrerJSON.opt(KEY_ADSET));
                    }
                } else if (uriFlag.startsWith(PATH_TEMPLATE_SHARE.toLowerCase())) {
                    Logger.debug(TAG, "google install ：从模板完成页分享 跳转");
                    if (!referrerJSON.has(KEY_EXTRA) && referrerJSON.has(KEY_ADSET)) {
                        referrerJSON.put(KEY_EXTRA, "todocode=630006*ttid=" + referrerJSON.opt(KEY_ADSET));
                    }
                } else if (uriFlag.startsWith(PATH_LOCAL_TEMPLATE_VIDEO.toLowerCase())) {
                    Logger.debug(TAG, "google install ：从本地模板视频播放页分享 跳转");
                    if (!referrerJSON.has(KEY_EXTRA) && referrerJSON.has(KEY_ADSET)) {
                        referrerJSON.put(KEY_EXTRA, "todocode=630006*ttid=" + referrerJSON.opt(KEY_ADSET));
                    }
                } else if (uriFlag.startsWith(PATH_VID2MAST.toLowerCase())) {
                    Logger.debug(TAG, "google install ：从vid2mast分享 跳转");
                    if (!referrerJSON.has(KEY_EXTRA) && referrerJSON.has(KEY_ADSET)) {
                        referrerJSON.put(KEY_EXTRA, "todocode=630006*ttid=" + referrerJSON.opt(KEY_ADSET));
                    }
                } else if (uriFlag.startsWith(PATH_PREVIEW_TEMPLATE.toLowerCase())){
                    Logger.debug(TAG, "google install ：从模版预览分享 跳转");
                    if (!referrerJSON.has(KEY_EXTRA) && referrerJSON.has(KEY_ADSET)) {
                        referrerJSON.put(KEY_EXTRA, "todocode=630006*ttid=" + referrerJSON.opt(KEY_ADSET));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //google apk refer
            if (referrerJSON.has(KEY_EXTRA)) {
                try {
                    Logger.verbose("InstallReferrer: extra -> " + referrerJSON.toString());
                    String extra = referrerJSON.getString(KEY_EXTRA);
                    if (extra != null) {
                        int todoCode = -1;
                        JSONObject extraObject = new JSONObject();
                        String[] pairs = extra.split("\\*");
                        for (String kv : pairs) {
                            String[] keyValue = kv.split("=");
                            if (keyValue.length < 2) {
                                continue;
                            }
                            if (KEY_TODO_CODE.equalsIgnoreCase(keyValue[0])) {
                                try {
                                    todoCode = Integer.valueOf(keyValue[1]);
                                } catch (NumberFormatException e) {
                                    Logger.error(TAG, "NumberFormatException", e);
                                }
                            } else if (KEY_USER_TYPE.equalsIgnoreCase(keyValue[0])) {
                                String userType = keyValue[1];
                            } else if (KEY_TEMPLATE_ID.equalsIgnoreCase(keyValue[0])) {
                                String templateId = keyValue[1];
                            } else {
                                try {
                                    extraObject.put(keyValue[0], keyValue[1]);
                                } catch (JSONException e1) {
                                    Logger.error(TAG, "JSONException", e1);
                                }
                            }
                        }
                        if (todoCode == -1) {
                            Logger.info(TAG, "scheme todocode is NUll:" + extraObject.toString());
                            return;
                        }

                        // Same PushMsgIntent shape as the URI path in handleScheme; only the
                        // source labels differ.
                        PushMsgIntent msgIntent = new PushMsgIntent(todoCode, "", extraObject.toString(), "google_refer_jump", "", "google_refer", "google_refer");
                        ModuleServiceMgr.getService(INotificationService.class).handlerMsgEvent(activity, msgIntent);

                        //一旦跳转执行后，不允许再执行
                        appFrameworkService.removeGoogleReferTodoCode(todoCode);
                        // Also drops any captured launch URI, so a later resume does not act on it
                        // after the referrer jump.
                        clearPendingUri();
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "JSONException", e);
                }
            }
        }

        @Override
        public void handleScheme(Activity activity) {
            if (activity == null) {
                return;
            }

            if (mainActive) {
                // getPath can be null for opaque URIs, so it is checked before contains.
                if (pendingUri != null && pendingUri.getPath() != null && pendingUri.getPath().contains(PATH_START_APP)) {
                    Bundle bundle = new Bundle();
                    JSONObject extraObject = new JSONObject();
                    int todoCode = -1;
                    for (String keyName : pendingUri.getQueryParameterNames()) {
                        String keyValue = pendingUri.getQueryParameter(keyName);
                        if (KEY_TODO_CODE.equalsIgnoreCase(keyName)) {
                            try {
                                // Integer.valueOf throws NumberFormatException for a missing, null
                                // value as well as for non-digits.
                                todoCode = Integer.valueOf(keyValue);
                            } catch (NumberFormatException e) {
                                Logger.error(TAG, "NumberFormatException", e);
                            }
                        } else {
                            try {
                                bundle.putString(keyName, keyValue);
                                extraObject.put(keyName, keyValue);
                            } catch (JSONException e) {
                            }
                        }
                    }

                    // Returning here keeps pendingUri, so the same URI is parsed again on each
                    // later resume while the main screen stays active.
                    if (todoCode == -1) {
                        Logger.info(TAG, "scheme todocode is NUll:" + extraObject.toString());
                        return;
                    }

                    PushMsgIntent msgIntent = new PushMsgIntent(todoCode, "", extraObject.toString(), "scheme_jump", "", "scheme", "scheme");
                    ModuleServiceMgr.getService(INotificationService.class).handlerMsgEvent(activity, msgIntent);
                    clearPendingUri();
                }else {
                    //google refer
                    handleGoogleRefer(activity);
                }
            }
        }

        // Only these two types change the flag; a splash start clears it, so a new launch waits
        // for MainActivity before dispatching again.
        @Override
        public void setMainActive(Activity activity) {
            if (activity instanceof MainActivity) {
                mainActive = true;
            } else if (activity instanceof SplashActivity) {
                mainActive = false;
            }
        }

        // Only splash activities overwrite pendingUri; a splash launched without data sets it to
        // null, dropping any earlier pending URI.
        @Override
        public void captureIntentUri(Activity activity) {
            if (activity instanceof SplashActivity){
                pendingUri = activity.getIntent().getData();
            }
        }
    };

    /**
     * Runs on the first getInstance call, which getCallback triggers from the lifecycle manager.
     */
    private SchemeManager() {
        appFrameworkService = ModuleServiceMgr.getService(IAppFrameworkService.class);
        if (appFrameworkService != null) {
            //预请求一下GoogleInstallReferrer
            appFrameworkService.firstLaunchNeedRequestGpInstallReferrer(new IAppFrameworkService.OnGoogleReferrerReceiveListener() {
                @Override
                public void onReceiveFinish(GoogleInstallReferrerDetail googleInstallReferrerDetail) {

                }
            });
        }
    }

    /**
     * The second check inside the lock stops two threads from each building an instance and each
     * requesting the referrer.
     */
    public static SchemeManager getInstance() {
        if (instance == null) {
            synchronized (SchemeManager.class) {
                if (instance == null) {
                    instance = new SchemeManager();
                }
            }
        }
        return instance;
    }

    public interface SchemeCallback {
        void handleScheme(Activity activity);

        void setMainActive(Activity activity);

        void captureIntentUri(Activity activity);
    }

    /**
     * Every caller gets the same callback object, so its flag and pending URI are shared across
     * all lifecycle callbacks.
     */
    public static SchemeCallback getCallback() {
        return getInstance().callback;
    }
}
