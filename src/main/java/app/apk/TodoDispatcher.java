/*
 * Turns a numeric action code plus a content string, usually JSON, into an app action. The actions
 * include uploading logs, opening the store page, the template editor, the main tab, a browser, a
 * hybrid page or the topic list, and posting home-navigation events. dispatchTodoWithBundle is the
 * central switch; the public helpers are also callable on their own. After any branch it records
 * an App_Jump_TodoCode behavior event. replaceGaid fills the advertising-ID placeholder in URLs
 * for both the hybrid-page and browser paths.
 */
package app.apk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import appcontext.AppContextHolder;

import commonutils.file.PackageInfoUtils;

import app.event.EventBusHelper;
import app.event.NeedBackToHomeEvent2;

import remoteconfig.ConfigManager;

import logging.Logger;

import com.dordeno.dorritro.eventbus.NeedBackToHomeEvent;
import com.dordeno.dorritro.router.FineRouter;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.logupload.ILogUploadService;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import commonutils.file.GaidProvider;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TodoDispatcher {

    private static final String TAG = "AppTodoMgr";

    /**
     * Passes a null bundle, so no "from" value is recorded and the bundle-based steps are skipped.
     * The boolean result is dropped.
     */
    public static void dispatchTodo(final Activity activity, int nTODOCode, String strTODOContent, String from) {
        dispatchTodoWithBundle(activity, nTODOCode, strTODOContent, null, from);
    }

    public static boolean dispatchTodoWithBundle(final Activity activity, int nTODOCode, String strTODOContent,
                                                 Bundle bundle, String mfrom) {

        // Stays true for every listed code, including the ones that do nothing, and becomes false
        // only in the default branch.
        boolean b = true;
        switch (nTODOCode) {

            case 61008:
                uploadLog(strTODOContent);
                break;

            case 61009:
                openMarket(activity, strTODOContent, bundle);
                break;

            case 630006:
                openMagicPreview(activity, strTODOContent, mfrom);
                break;

            case 630007:
                // The content string is handed on as is, for AppRouter to interpret.
                AppRouter.openMainTab(activity, strTODOContent);
                break;

            case 680001:
                openInBrowser(activity, nTODOCode, strTODOContent, bundle);
                break;

            // known codes that need no action here
            case 630000:
            case 630001:
            case 630002:
            case 630003:
                break;

            case 630008:
                postTodoEventAndLaunch(activity, nTODOCode, strTODOContent, bundle);
                break;

            // Copies top-level JSON values into a Bundle by type. Values of other types, such as
            // nested objects, arrays or longs, are dropped.
            case 902:
                IVidHybirdService service = ModuleServiceMgr.getService(IVidHybirdService.class);
                Bundle pageArgs = new Bundle();
                try {
                    JSONObject jsonObject = new JSONObject(strTODOContent);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object value = jsonObject.get(key);
                        if (value instanceof Integer) {
                            pageArgs.putInt(key, ((Integer) value));
                        } else if (value instanceof Boolean) {
                            pageArgs.putBoolean(key, ((Boolean) value));
                        } else if (value instanceof String) {
                            pageArgs.putString(key, ((String) value));
                        } else if (value instanceof Double) {
                            pageArgs.putDouble(key, ((Double) value));
                        } else if (value instanceof Float) {
                            pageArgs.putFloat(key, ((Float) value));
                        }
                    }
                    if (bundle != null) {
                        // Bundle entries are merged after the JSON, so a caller-supplied key
                        // overrides the JSON value of the same name.
                        pageArgs.putAll(bundle);
                    }
                    // The placeholder is replaced after the merge, so a "url" that came from the
                    // bundle is rewritten too.
                    if (pageArgs.getString("url") != null) {
                        String replaceGaidUrl = replaceGaid(pageArgs.getString("url"));
                        pageArgs.putString("url", replaceGaidUrl);
                    }
                } catch (JSONException ignored) {
                }

                // If the content is not valid JSON, the bundle is never merged and the page starts
                // with empty arguments. Nothing is started when no hybrid service is registered.
                if (service != null) {
                    service.startPage(activity, pageArgs);
                }
                break;

            case 62001:
                EventBusHelper.getInstance().post(NeedBackToHomeEvent.newInstance("todoCode"));
                break;

            case 630009:
                openTopicList(activity, strTODOContent);
                break;
            default:
                b = false;
                break;
        }
        // The event is recorded for every code, unknown ones included, after the action has run.
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("code", String.valueOf(nTODOCode));
        // String.valueOf turns null content into the text "null".
        eventMap.put("content", String.valueOf(strTODOContent));
        if (bundle != null) {
            String from = bundle.getString("from");
            // "from" is read only from the bundle, and a missing or empty value is recorded as
            // "emptyFrom". The mfrom argument reaches only openMagicPreview.
            eventMap.put("from", TextUtils.isEmpty(from) ? "emptyFrom" : from);
        }
        if (UserBehaviorStats.getService() != null) {
            UserBehaviorStats.getService().onKVEvent(activity, "App_Jump_TodoCode", eventMap);
        }
        return b;
    }

    /**
     * Fills in the advertising ID, using "0" when it is unavailable. "{gaid}" matches
     * case-insensitively and "<gaid>" matches exactly. For example, "a?x={GAID}&y=<gaid>" has both
     * placeholders replaced. Null or empty URLs are returned unchanged.
     */
    public static String replaceGaid(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String gaid = GaidProvider.getGaid(AppContextHolder.getContext());
        if (TextUtils.isEmpty(gaid)) {
            gaid = "0";
        }
        String result = url.replaceAll("(?i)\\{gaid\\}", gaid);
        result = result.replaceAll("<gaid>", gaid);
        return result;
    }

    private static void openMarket(Activity activity, String strTODOContent, Bundle param) {
        if (!TextUtils.isEmpty(strTODOContent)) {
            try {
                JSONObject json = new JSONObject(strTODOContent);
                String maxVerAndroid = json.optString("maxVersion");
                String marketPkg = json.optString("package");

                // The store is opened only when the installed version code is at or below
                // "maxVersion". For example, with versionCode 120, "130" opens and "110" does not.
                // A missing or non-numeric maxVersion throws, and the catch below turns that into
                // no action.
                if (PackageInfoUtils.getVersionCode(activity) <= Integer.valueOf(maxVerAndroid)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (TextUtils.isEmpty(marketPkg)) {
                        // The target package falls back from the JSON "package" to the
                        // remote-config value and then to this app's own package.
                        marketPkg = ConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0");
                    }
                    intent.setData(Uri.parse("market://details?id=" + (TextUtils.isEmpty(marketPkg) ? activity.getPackageName() : marketPkg)));
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openMagicPreview(Activity context, String content, String from) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            Logger.i(TAG, "[gotoMagicPreviewPage] content: " + content);
            String ttidStr = jsonObject.optString("ttid");
            boolean skipHome = jsonObject.optBoolean("skipHome", false);

            JSONObject allowShareSource = new JSONObject();
            allowShareSource.put("ttid", "asda");
            // Without a "ttid" nothing opens. Unless "skipHome" is true, the main tab opens first,
            // with the full content, beneath the editor.
            if (!TextUtils.isEmpty(ttidStr)) {
                if (!skipHome) {
                    AppRouter.openMainTab(context, content);
                }
                IEditorService templatePageService = ModuleServiceMgr.getService(IEditorService.class);
                // The editor is opened only from a FragmentActivity. Other activities get at most
                // the main tab.
                if (context instanceof FragmentActivity) {
                    templatePageService.openTemplateEditorFromBanner(
                            (FragmentActivity) context, ttidStr,
                            String.valueOf(TemplateListType.mAst.tcid),
                            String.valueOf(TemplateListType.mAst.subtcid), from);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            Logger.e(TAG, "[gotoMagicPreviewPage] invalid id", e);
        }
    }


    public static void postTodoEventAndLaunch(Activity context, int todoCode, String content, Bundle paramBundle) {
        Logger.d(TAG, "content:" + content);
        NeedBackToHomeEvent2 event = NeedBackToHomeEvent2.obtain();
        event.setContent(content);
        // The content travels by an event posted as sticky before the home screen is opened. The
        // launch intent itself carries no extras.
        EventBusHelper.getInstance().postSticky(event);
        AppRouter.openHomeWithIntent(context, new Intent());
    }


    private static void openTopicList(Activity activity, String content) {
        String groupCode = "";
        try {
            // Null or malformed content still opens the topic list, with an empty "groupCode".
            if (null != content) {
                JSONObject json = new JSONObject(content);
                groupCode = json.optString("groupCode");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("groupCode", groupCode);
        FineRouter.open(activity, "http://home/TopicListActivity", -1, intent);
    }

    /**
     * Opens the "url" of the JSON content in a browser; "browser": "chrome" targets Chrome,
     * falling back to any browser when Chrome is missing.
     */
    public static void openInBrowser(Activity activity, int nTODOCode, String strTODOContent, Bundle paramBundle) {
        Logger.d(TAG, "openInBrowser content:" + strTODOContent);

        if (!TextUtils.isEmpty(strTODOContent)) {
            try {
                JSONObject json = new JSONObject(strTODOContent);
                String originalUrl = json.optString("url");
                // The placeholder is replaced before the URL is checked, so an empty or missing
                // "url" ends without starting any activity.
                String url = replaceGaid(originalUrl);
                String browser = json.optString("browser");

                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // "browser" matches case-insensitively. Any other value leaves the intent open
                    // to any handler.
                    if ("chrome".equalsIgnoreCase(browser)) {
                        intent.setPackage("com.android.chrome");
                    }
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        // Retries with a fresh intent that has no package restriction, so a
                        // missing Chrome falls back to any app that can view the URL. A second
                        // failure is only logged.
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void uploadLog(String todoContent) {
        try {
            JSONObject json = new JSONObject(todoContent);
            // A missing "date" is passed as an empty string. The upload is skipped when no
            // log-upload service is registered.
            String date = json.optString("date");
            ILogUploadService logUploadService = ModuleServiceMgr.getService(ILogUploadService.class);
            if (logUploadService != null) {
                logUploadService.upload(date);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.w("todoContent is illegal: " + todoContent);
        }
    }
}
