/*
 * Shows a full-screen dialog that offers to open the chosen video template in an external editor
 * app, and records analytics events for when it appears and for its clicks. The constructor
 * inflates the layout, wires the close and submit buttons, logs an exposure event and checks once
 * whether the editor package is installed; that flag then picks the operation code logged on each
 * click. Submit stages the template file on an IO thread, then on the main thread builds a share
 * link and opens it behind a loading indicator. The link's domain comes from a remote-config
 * country table. show and dismiss fade the root view, and the real dismissal runs 400 ms after the
 * fade starts.
 */
package app.editor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import commonutils.file.BuildFlags;
import app.share.ShareLinkLauncher;
import loading.LoadingUtils;
import remoteconfig.ConfigManager;

import com.dordeno.mobile.platform.mediasource.link.MediaSourceShareLink;
import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;

import app.apk.UserBehaviorStats;
import appcontext.AppContextHolder;
import commonutils.storage.AppPaths;
import com.privatra.dorritro.library.commonutils.FileUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DalriTecDialog extends Dialog {
    private final View inflatedView;
    private VidTemplate template;
    /**
     * Set once in the constructor and never refreshed, so installing the app while the dialog is
     * open does not change the logged codes.
     */
    private boolean hasEditorPro;
    /**
     * Kept so it can be cast to Activity; both dismissal and link opening depend on that cast.
     */
    private Context context;
    private String categoryName;

    public DalriTecDialog(@NonNull Context context, String content, String categoryName, VidTemplate vidTemplate) {
        super(context, R.style.FullscreenDialog);
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.module_tool_dialog_goto_cut_edit, null, false);
        setContentView(inflatedView);
        this.context = context;
        this.template = vidTemplate;
        this.categoryName = categoryName;

        Window window = getWindow();
        if (null != window) {
            // A ColorDrawable with no color is transparent, so the window's default dialog
            // background is hidden and only the inflated layout shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }
        setCanceledOnTouchOutside(false);

        TextView tvContent = inflatedView.findViewById(R.id.tv_content);
        TextView tvSubmit = inflatedView.findViewById(R.id.tv_submit);
        TextView tvBottomHint = inflatedView.findViewById(R.id.tv_bottom_hint);
        ImageView ivClose = inflatedView.findViewById(R.id.iv_close);

        // Null or empty content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        ivClose.setOnClickListener(this::onCloseClicked);
        tvSubmit.setOnClickListener(v -> onSubmitClicked(vidTemplate, v));


        // Safe to call here because template and categoryName are assigned above; moving it
        // earlier would dereference a null template.
        trackExposure();

        hasEditorPro = isEditorProInstalled(context);

    }

    private String buildShareLink(String path) {
        ShareLinkParams params = new ShareLinkParams();
        params.appName = "vivacut";
        //设置分享域名
        params.domain = getShareDomain();
        //渠道信息
        params.campaign = "mast2cut";
        //模版id
        params.adset = template.getTtidLong() + "";
        JSONObject jsonTodocontent = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonTodocontent.put("url", path);
            jsonTodocontent.put("ttid", template.getTtidLong() + "");
            jsonObject.put("todocontent", jsonTodocontent);
            jsonObject.put("todocode", 500003);
            params.extra = jsonObject.toString();

            return MediaSourceShareLink.createLink(
                    params
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException; the empty string is still passed on as the link to
        // open.
        return "";
    }

    private String getShareDomain() {
        // Debug and dev builds read a different config key from release builds.
        final String templateDataSource = ConfigManager.getInstance().getString(
                BuildFlags.DEBUG_MODE || BuildFlags.DEV_MODE ? "debug_edit_cut_deeplink_v_1_2_2" : "RELEASE_EDIT_CUT_DEEPLINK_V_1_2_2");

        JSONArray jsonArray;
        HashMap<String, String> deeplinkApiMap = new HashMap<>();
        try {
            jsonArray = new JSONArray(templateDataSource);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // optString yields an empty string for a missing field, and a later entry with the
                // same country overwrites an earlier one.
                deeplinkApiMap.put(item.optString("country"), item.optString("domain"));

            }
        } catch (JSONException e) {
            // On malformed config, entries parsed before the failure stay in the map.
            e.printStackTrace();
        }

        final String countryCode = SimCardUtil.getCountryCode(getContext());
        // Example: with SIM country "sg" in the table, its domain is used; with "sg" absent, the
        // fixed default domain is returned.
        return deeplinkApiMap.containsKey(countryCode) ? deeplinkApiMap.get(countryCode) : "https://api-sgp.videoapp.example";
    }

    private void dismissIfAttached() {
        // Nothing is dismissed unless the context is an Activity that is not finishing and the
        // dialog is still showing. This avoids touching a window whose Activity is gone.
        if (null != context && context instanceof Activity
                && !((Activity) context).isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    private void onCloseClicked(View v) {
        // Close logs operation 2 when the editor is installed, otherwise 4.
        if (hasEditorPro) {
            trackOperation(2);
        } else {
            trackOperation(4);
        }
        dismiss();
    }

    private void openEditorLink(String path) throws Exception {

        // An empty path means no template file was found; this logs -100 and returns before any
        // loading indicator is shown.
        if (TextUtils.isEmpty(path)) {
            trackOperation(-100);
            return;
        }

        // Submit logs operation 1 when the editor is installed, otherwise 3.
        if (hasEditorPro) {
            trackOperation(1);
        } else {
            trackOperation(3);
        }
        final String downloadUrl = buildShareLink(path);

        LoadingUtils.show(getContext());

        // Requires the context to be an Activity. The loading indicator shown above is hidden only
        // through this callback.
        ShareLinkLauncher.openLink((Activity) context, "mast_vvc_edit", "", downloadUrl, "",
                () -> LoadingUtils.dismiss());
    }

    private void onSubmitClicked(VidTemplate vidTemplate, View v) {

        //目标目录已有文件则直接使用，否则从源目录拷贝过去；都不存在时发出空路径
        Observable.<String>create(emitter -> {
            // Example: ttid "abc" gives file name "abc.vvc", looked up first in the target
            // directory and then in the template directory.
            final String fileName = vidTemplate.getTtid().concat(".vvc");
            final String sourcePath = AppPaths.rootDir + AppPaths.TEMPLATE_DIR + fileName;
            final String destFilePath = AppPaths.TARGET_DIR + fileName;
            if (FileUtils.exists(destFilePath)) {
                emitter.onNext(destFilePath);
            } else if (FileUtils.exists(sourcePath)) {
                // Copies into the target directory, and the emitted path assumes the copy keeps
                // the same file name.
                FileUtils.copyFile(sourcePath, AppPaths.TARGET_DIR);
                emitter.onNext(destFilePath);
            } else {
                emitter.onNext("");
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::openEditorLink, Throwable::printStackTrace);
    }

    public boolean isEditorProInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Only existence matters; the signing flag is requested but the returned info is
            // ignored, and NameNotFoundException means not installed.
            pm.getPackageInfo("com.videoeditorpro.android", PackageManager.GET_SIGNING_CERTIFICATES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void dismiss() {
        // Overrides Dialog.dismiss so every close path fades out first.
        Animation fadeAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        inflatedView.startAnimation(fadeAnim);
        // The 400 ms delay lets the fade play before the window is removed.
        inflatedView.postDelayed(() -> dismissIfAttached(), 400);
    }

    public void trackExposure() {
        HashMap<String, String> data = new HashMap<>();
        data.put("ttid", template.getTtid());
        // Prefers the template's own title and falls back to getTitle when it is null or empty.
        if (!TextUtils.isEmpty(template.getTitleFromTemplate())) {
            data.put("Template_name", template.getTitleFromTemplate());
        } else {
            data.put("Template_name", template.getTitle());
        }
        data.put("Template_type", template.getTypeName());
        data.put("template_subtype", template.getSubtype());
        data.put("Category_Name", categoryName);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Cut_Edit_Rule_Exposure", data);
    }

    public void trackOperation(int operation) {
        HashMap<String, String> data = new HashMap<>();
        // The numeric code is sent as a string; the other fields match the exposure event.
        data.put("Operation_and_installed", String.valueOf(operation));
        data.put("ttid", template.getTtid());
        if (!TextUtils.isEmpty(template.getTitleFromTemplate())) {
            data.put("Template_name", template.getTitleFromTemplate());
        } else {
            data.put("Template_name", template.getTitle());
        }
        data.put("Template_type", template.getTypeName());
        data.put("template_subtype", template.getSubtype());
        data.put("Category_Name", categoryName);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Cut_Edit_Rule_operation", data);
    }

    @Override
    public void show() {
        // super.show must run first so the view is attached and visible before the fade-in starts.
        super.show();
        Animation fadeAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        inflatedView.startAnimation(fadeAnim);
    }
}
