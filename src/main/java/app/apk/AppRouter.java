/*
 * Routes to the home screen and to fragments by URI string. Home navigation always adds
 * FLAG_ACTIVITY_CLEAR_TOP and opens the home MainActivity route through FineRouter, passing tab
 * selection as a string extra. Fragment navigation ends in openFragmentForResult, which resolves a
 * fragment class through three lookups in turn. It then either shows a DialogFragment in place or
 * packs the class name and arguments into an intent for a generic fragment host activity. A
 * requestCode of -1 means no result is wanted.
 */
package app.apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.route.finder.FragmentFinder;

import com.dordeno.dorritro.router.FineRouter;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.router.VivaFragmentRouter;
import com.dordeno.dorritro.router.v2.ModuleServiceV2;
import com.selterel.garvotia.module.service.ISearchModuleService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app路由
 */
public class AppRouter {

    //********************* ROUTER ***********************/
    /**
     * 启动主页
     *
     * @param context context
     */
    public static void openHome(Context context) {
        // A fresh intent, so the clear-top flag is the only thing set.
        openHomeWithIntent(context, new Intent());
    }

    public static void openHomeWithIntent(Context context, Intent intent) {
        // This changes the caller's intent. CLEAR_TOP brings an existing home activity forward and
        // finishes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FineRouter.open(
                context,
                "http://home/MainActivity",
                intent
        );
    }

    public static void openHomeForResult(
            Context context,
            Intent intent,
            int requestCode
    ) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Uses the same home route as openHomeWithIntent but passes requestCode. Unlike the
        // fragment path, the context is not checked to be an Activity.
        FineRouter.open(
                context,
                "http://home/MainActivity",
                requestCode,
                intent
        );
    }

    @Deprecated
    public static void openLoginFragment(Context context, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        // Goes through the generic fragment path with no request code, so no result comes back.
        openFragment(context, "http://login/LoginFragment", bundle);
    }

    /********************** FRAGMENT **********************/

    /**
     * 启动一个fragment类
     *
     * @param context        context
     * @param fragmentUriStr fragment uri
     * @param args           fragment arguments
     */
    public static void openFragment(Context context, String fragmentUriStr, Bundle args) {
        // -1 is the "no result" value tested before FineRouter.openForResult is chosen.
        openFragmentForResult(context, fragmentUriStr, args, -1);
    }

    public static void openFragmentForResult(Context context, String fragmentUriStr, Bundle args, int requestCode) {
        Uri uri = Uri.parse(fragmentUriStr);
        Class fragmentClass;
        //查找静态注册的类
        fragmentClass = VivaFragmentRouter.findFragment(uri);
        if (fragmentClass == null) {
            fragmentClass = FragmentFinder.find(fragmentUriStr
                    .replace("http://", ""));
        }
        if (fragmentClass == null) {
            // The third and last lookup uses the same stripped key.
            fragmentClass = ModuleServiceV2.findFragment(fragmentUriStr
                    .replace("http://", ""));
        }
        if (fragmentClass == null) {
            // A URI that none of the three lookups knows throws instead of silently opening
            // nothing.
            throw new RuntimeException("Not find fragment match uri:" + fragmentUriStr);
        }
        // A dialog fragment is shown in place only when the context can supply a support
        // FragmentManager. Otherwise even a dialog class goes to the host-activity path.
        if (DialogFragment.class.isAssignableFrom(fragmentClass) && context instanceof FragmentActivity) {
            DialogFragment dialogFragment = (DialogFragment) Fragment.instantiate(
                    context,
                    fragmentClass.getName(),
                    args
            );
            // The class name also serves as the fragment tag.
            dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                    fragmentClass.getName());
        } else {
            // The host activity finds the fragment's class name and its arguments under these two
            // extra keys.
            Intent intent = new Intent();
            intent.putExtra(
                    "SIMPLE_FRAGMENT_NAME",
                    fragmentClass.getName()
            );
            intent.putExtra(
                    "SIMPLE_FRAGMENT_EXTRA",
                    args
            );
            // A result is requested only when the caller gave a real code and the context is an
            // Activity. A non-Activity context with a code still opens the screen, but without a
            // result.
            if (context instanceof Activity && requestCode != -1) {
                FineRouter.openForResult(
                        (Activity) context,
                        "http://base/SimpleFragmentActivity",
                        requestCode,
                        intent
                );
            } else {
                FineRouter.open(context, "http://base/SimpleFragmentActivity", intent);
            }
        }
    }

    public static void openFragmentWithIntent(
            Context context,
            String fragmentUriStr,
            Intent intent
    ) {
        openFragmentWithIntentForResult(context, fragmentUriStr, intent, -1);
    }

    public static void openFragmentWithIntentForResult(
            Context context,
            String fragmentUriStr,
            Intent intent,
            int requestCode
    ) {
        // Only the intent's extras are carried over, not its action, data or flags. A null intent
        // gives an empty bundle.
        Bundle bundle = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }
        openFragmentForResult(context, fragmentUriStr, bundle, requestCode);
    }

    /**
     * 打开首页指定tab
     *
     * @param context context
     * @param data    tab data
     */
    public static void openMainTab(Context context, String data) {
        Intent intent = new Intent();
        // The tab data is an opaque string that the home screen interprets.
        intent.putExtra("mainactivity_tab_data", data);
        openHomeWithIntent(context, intent);
    }

    /**
     * 打开首页指定tab
     *
     * @param context context
     * @param groupId groupId
     */
    public static void openMainTabGroup(Context context, String groupId) {
        Intent intent = new Intent();
        JSONObject dataObject = new JSONObject();
        try {
            // A null or empty groupId leaves the object empty, so the extra becomes "{}".
            if (!TextUtils.isEmpty(groupId)) {
                dataObject.put("groupCode", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("mainactivity_tab_data", dataObject.toString());
        openHomeWithIntent(context, intent);
    }

    /**
     * 用户中心
     * @param context context
     * @param creatorId 用户编码
     * @param nickname 用户昵称
     * @param avatarUrl 头像
     * @param selfIntro 个人简介
     */
    public static void openUserCenter(Context context,
                                      String creatorId,
                                      String nickname,
                                      String avatarUrl,
                                      String selfIntro) {
        Bundle bundle = new Bundle();
        bundle.putString("creatorId", creatorId);
        bundle.putString("avatarUrl", avatarUrl);
        bundle.putString("nickname", nickname);
        bundle.putString("selfIntro", selfIntro);
        // Every profile field is put into the bundle, even when it is null.
        openFragment(context, "http://tool/UCenterFragment", bundle);
    }

    public static void openSearch(Context context) {
        ISearchModuleService service = ModuleServiceMgr.getService(ISearchModuleService.class);
        // When no search module service is registered, the call does nothing.
        if (service != null) {
            service.startSearchActivity(context);
        }
    }
}
