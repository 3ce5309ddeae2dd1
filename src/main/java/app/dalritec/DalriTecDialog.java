/*
 * Full-screen dialog offering to open a video template in an external editor. The constructor
 * inflates the layout, wires the close and submit buttons, sends an exposure event and checks once
 * whether a particular package is installed; that flag picks the operation codes reported on close
 * and on a successful submit. Submit finds or copies the template's .vvc file on an IO thread.
 * Then, on the main thread, it builds a deep link whose domain comes from remote config keyed by
 * SIM country, and launches the edit route. dismiss fades the view out and closes about 400 ms
 * later.
 */
package app.dalritec;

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
import com.dordeno.mobile.platform.mediasource.MediaSourceRouter;
import com.dordeno.mobile.platform.mediasource.link.MediaSourceShareLink;
import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import files.AppConfig;
import files.FileUtils;
import loading.LoadingUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DalriTecDialog extends Dialog {

    public View rootView;
    public Context context;
    public VidTemplate template;
    public String categoryName;
    /**
     * Checked once in the constructor, so a package installed or removed while the dialog is open
     * is not noticed.
     */
    public boolean isInstalled;

    public DalriTecDialog(@NonNull Context context, String labelStr, String cName, VidTemplate vidTemplate) {
        super(context, R.style.FullscreenDialog);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.module_tool_dialog_goto_cut_edit, null, false);
        setContentView(rootView);
        this.template = vidTemplate;
        this.categoryName = cName;
        Window window = getWindow();
        if (window != null) {
            // A default ColorDrawable is transparent, so only the inflated layout is visible
            // instead of the default window frame.
            window.setBackgroundDrawable(new ColorDrawable());
        }
        setCanceledOnTouchOutside(false);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        TextView tvSubmit = (TextView) rootView.findViewById(R.id.tv_submit);
        TextView tvBottomHint = (TextView) rootView.findViewById(R.id.tv_bottom_hint);
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        // With an empty label, the text defined in the layout stays in place.
        if (!TextUtils.isEmpty(labelStr)) {
            tvContent.setText(labelStr);
        }
        ivClose.setOnClickListener(v -> onCloseClicked(v));
        tvSubmit.setOnClickListener(v -> onSubmitClicked(vidTemplate,v));
        // The exposure event is sent on construction, whether or not show is ever called.
        reportExposure();
        isInstalled = isVideoEditorProInstalled(context);
    }

    /**
     * Performs the real close after the fade-out, calling the superclass dismiss directly so this
     * class's animated dismiss is not re-entered. It does nothing when the context is not an
     * Activity, when the Activity is finishing, or when the dialog is no longer showing.
     */
    private void dismissIfAttached() {
        if (context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                if (DalriTecDialog.super.isShowing()) {
                    DalriTecDialog.super.dismiss();
                }
            }
        }
    }

    /**
     * Reports 2 when the package is installed and 4 when it is not, then starts the animated
     * dismiss.
     */
    private void onCloseClicked(View view) {
        //report
        if (isInstalled) {
            reportOperation(2);
        } else {
            reportOperation(4);
        }
        dismiss();
    }

    /**
     * File lookup and copy run on an IO thread, and the result comes back on the main thread
     * because openEditor shows a loading view and launches an Activity. Errors from either step
     * are only printed.
     */
    private void onSubmitClicked(VidTemplate template, View view) {
        io.reactivex.Observable.create((io.reactivex.ObservableEmitter<String> rxEmitter) -> findLocalVvcPath(template, rxEmitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(shareUrl -> openEditor(shareUrl), throwable -> throwable.printStackTrace());

    }

    /**
     * Emits one path: the copy already in the vvc directory if present; otherwise the
     * template-directory file after copying it there; otherwise an empty string, which openEditor
     * treats as not found. For ttid T1 both lookups use the name T1.vvc.
     */
    private static void findLocalVvcPath(VidTemplate template, io.reactivex.ObservableEmitter<String> rxEmitter) throws Exception {
        String fileName = template.getTtid().concat(".vvc");
        String localPath = AppConfig.templateRootDir + AppConfig.templateSubDir + fileName;
        String dirPath = AppConfig.vvcDir;
        String targetPath = dirPath + fileName;

        if (FileUtils.exists(targetPath)) {
            rxEmitter.onNext(targetPath);
        } else if (FileUtils.exists(localPath)) {
            FileUtils.copyToDir(localPath, dirPath);
            rxEmitter.onNext(targetPath);
        } else {
            rxEmitter.onNext("");
        }
    }

    /**
     * An empty path reports -100 and stops. Otherwise it reports 1 or 3 by install state, shows a
     * loading view, and launches the edit route; the route's completion callback hides that view.
     */
    private void openEditor(String shareUrl) throws Exception {
        if (!TextUtils.isEmpty(shareUrl)) {
            if (isInstalled) {
                reportOperation(1);
            } else {
                reportOperation(3);
            }
            String deepLink = buildShareLink(shareUrl);
            LoadingUtils.show(getContext());
            MediaSourceRouter.launch((Activity)context, "mast_vvc_edit",
                    "",deepLink, "", () -> clearPendingCallback());
        } else {
            reportOperation(-100);
        }
    }

    private static void clearPendingCallback() {
        LoadingUtils.dismiss();
    }

    @Override
    public void show() {
        super.show();
        Animation showAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        rootView.startAnimation(showAnim);
    }

    /**
     * Starts the fade-out and schedules dismissIfAttached 400 ms later on the root view, so the
     * animation can play before the window goes away.
     */
    @Override
    public void dismiss() {
        Animation hiddenAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        rootView.startAnimation(hiddenAnim);
        rootView.postDelayed(DalriTecDialog.this::dismissIfAttached, 400);
    }


    public final String buildShareLink(String shareUrl) {
        ShareLinkParams shareLinkParams = new ShareLinkParams();
        shareLinkParams.appName = "vivacut";
        shareLinkParams.domain = getCutDomain();
        shareLinkParams.campaign = "mast2cut";
        shareLinkParams.adset = "" + template.getTtidLong();
        JSONObject jsonArray = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonArray.put("url", shareUrl);
            jsonArray.put("ttid", "" + template.getTtidLong());
            jsonObject.put("todocontent", jsonArray);
            jsonObject.put("todocode", 500003);
            shareLinkParams.extra = jsonObject.toString();
            return MediaSourceShareLink.build(shareLinkParams);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

    }

    public final String getCutDomain() {
        // Release builds not in test mode read the release key; any debug or test build reads the
        // debug key.
        String key = !BuildFlags.isDebug && !BuildFlags.isTestMode ? "RELEASE_EDIT_CUT_DEEPLINK_V_1_2_2" : "debug_edit_cut_deeplink_v_1_2_2";
        // The value is parsed as a JSON array of objects with country and domain fields. A
        // malformed value is printed and leaves the map empty or partly filled, so the fallback
        // domain may be used.
        String jsonConfig = ConfigManager.getInstance().getString(key);
        HashMap<String, String> domainMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonConfig);
            // Later entries with the same country overwrite earlier ones; missing fields become
            // empty strings through optString.
            for (int i = 0; i < jsonArray.length(); i++) {
                domainMap.put(jsonArray.getJSONObject(i).optString("country"), jsonArray.getJSONObject(i).optString("domain"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A SIM country with no entry, including after a parse failure, falls back to the fixed
        // default domain.
        String country = SimCardUtil.getCountryCode(getContext());
        if (domainMap.containsKey(country)) {
            return domainMap.get(country);

        } else {
            return "https://api-sgp.cuthost.example";
        }
    }

    /**
     * Asks the package manager for one fixed package name with a flag value; NameNotFoundException
     * means it is not installed.
     */
    public boolean isVideoEditorProInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo("com.videoeditorpro.android", 134217728);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * The template name prefers the title read from the template and falls back to the plain title
     * when that is empty.
     */
    public void reportExposure() {
        HashMap<String, String> eventMap = new HashMap();
        eventMap.put("ttid", template.getTtid());
        if (!TextUtils.isEmpty(template.getTitleFromTemplate())) {
            eventMap.put("Template_name", template.getTitleFromTemplate());
        } else {
            eventMap.put("Template_name", template.getTitle());
        }
        eventMap.put("Template_type", template.getTypeName());
        eventMap.put("template_subtype", template.getSubtype());
        eventMap.put("Category_Name", categoryName);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Cut_Edit_Rule_Exposure", eventMap);
    }

    /**
     * Same fields as the exposure event plus the operation code: 1 or 3 for submit, 2 or 4 for
     * close depending on install state, and -100 when no template file was found.
     */
    public void reportOperation(int operationNum) {
        HashMap<String, String> eventMap = new HashMap();
        eventMap.put("Operation_and_installed", String.valueOf(operationNum));
        eventMap.put("ttid", template.getTtid());
        if (!TextUtils.isEmpty(template.getTitleFromTemplate())) {
            eventMap.put("Template_name", template.getTitleFromTemplate());
        } else {
            eventMap.put("Template_name", template.getTitle());
        }
        eventMap.put("Template_type", template.getTypeName());
        eventMap.put("template_subtype", template.getSubtype());
        eventMap.put("Category_Name", categoryName);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Cut_Edit_Rule_operation", eventMap);
    }
}
