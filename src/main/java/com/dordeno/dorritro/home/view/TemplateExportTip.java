/*
 * Shows a popup card telling the user that a template export succeeded or failed, with a thumbnail
 * and two buttons. showExportTip fills in the texts, stores the template identifiers and
 * dialogType, animates the card in and logs an exposure event. The click handlers later read that
 * stored state. The cancel button either reports "later" and notifies the ExportListener, or
 * deletes the template row. The confirm button and the thumbnail both run handlePlay.
 * showCloudStateDialog opens a separate dialog whose reselect and quit actions clear a failed make
 * flag and post a TemplateMakeEvent.
 */
package com.dordeno.dorritro.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import app.image.GlideUtils;
import app.apk.UserBehaviorStats;
import database.TemplateDbManager;
import app.event.EventBusHelper;

import com.dordeno.dorritro.db.entity.TemplateEntity;
import com.dordeno.dorritro.eventbus.TemplateMakeEvent;
import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Each of the three constructors calls initView, so the child views exist before any show, hide or
 * visibility query runs.
 */
public final class TemplateExportTip extends FrameLayout {

    @NonNull
    public static final TemplateExportTip.Companion companion = new TemplateExportTip.Companion();

    /**
     * These values match the switch cases in showExportTip; any other type leaves the tip text and
     * button labels as they were.
     */
    public static final int TYPE_EXPORT_SUCCESS = 0;
    public static final int TYPE_EXPORT_FAIL = 1;
    /**
     * Only selects the texts at show time; the click handlers branch on dialogType instead.
     */
    private int type;
    private CardView container;
    private TextView exportTipText;
    private ImageView thumbView;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private FragmentActivity activity;
    /**
     * 0 takes the success path in the exposure report, cancel and play handling; any other value
     * takes the failure path.
     */
    private int dialogType;
    /**
     * These strings start empty, so a dialog action fired before showExportTip still reads
     * non-null values; templateId likewise starts at 0.
     */
    @NonNull
    private String dialogMessage = "";
    @NonNull
    private String templateCode = "";
    @NonNull
    private String templateTitle = "";
    @NonNull
    private String tcId = "";
    @NonNull
    private String subType = "";
    private long templateId;

    @NonNull
    private final TemplateDbManager templateDBManager = new TemplateDbManager();

    /**
     * Created on the first showCloudStateDialog call and reused afterwards, with its listener
     * replaced on each call.
     */
    @Nullable
    private CloudExportStateDialogFragment cloudStateDialog;

    public final void setTemplateExportListener(@Nullable TemplateExportTip.ExportListener listener) {
        this.templateExportListener = listener;
    }

    @Nullable
    public final TemplateExportTip.ExportListener getTemplateExportListener() {
        return this.templateExportListener;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public final void hideContainer() {
        // 0 is VISIBLE, so an already hidden card returns early and the exit animation is not
        // replayed.
        if (this.container.getVisibility() != 0) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.upload_pop_exit);
        this.container.startAnimation(animation);
        this.container.setVisibility(GONE);

    }

    @Nullable
    private TemplateExportTip.ExportListener templateExportListener;

    /**
     * Any subType other than the two cloud picture ids, including an empty one, gets "Video". For
     * example, with text "%s exported" and subType equal to the CloudPicGifTheme id, the result is
     * "Gif exported".
     */
    @NonNull
    public final String formatTypeText(@NonNull String subType, @NonNull String text) {

        String typeName = null;

        if (TextUtils.equals(subType, String.valueOf(TemplateListType.CloudPicTheme.subtcid))) {
            typeName = "Photo";
        } else if (TextUtils.equals(subType, String.valueOf(TemplateListType.CloudPicGifTheme.subtcid))) {
            typeName = "Gif";
        } else {
            typeName = "Video";
        }

        // The one-element array is passed as the varargs for the single format placeholder.
        String result = String.format(text, Arrays.copyOf(new Object[]{typeName}, 1));
        return result;
    }

    private final void initView() {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.module_home_template_export_tip_layout, this, true);
        View view = this.findViewById(R.id.cv_export_tip_container);

        this.container = (CardView) view;
        view = this.findViewById(R.id.tv_export_tip);

        this.exportTipText = (TextView) view;
        view = this.findViewById(R.id.iv_thumb_upload_success);

        this.thumbView = (ImageView) view;
        view = this.findViewById(R.id.btn_cancel);

        this.cancelBtn = (TextView) view;
        view = this.findViewById(R.id.btn_confirm);
        this.confirmBtn = (TextView) view;

        TemplateExportTip tip = this;
        // Each lambda passes this instance to a static handler, which then reads the fields set by
        // the latest showExportTip.
        this.cancelBtn.setOnClickListener(it -> onCancelClick(tip, it));

        this.thumbView.setOnClickListener(it -> onThumbClick(tip, it));

        this.confirmBtn.setOnClickListener(it -> onConfirmClick(tip, it));

        // Lets children draw outside this view's bounds.
        setClipChildren(false);
    }

    private void reportExportExposure() {
        HashMap<String, String> map = new HashMap<>();
        // Follows dialogType, not type, so the reported result depends on the value passed to
        // showExportTip.
        if (dialogType == 0) {
            map.put("result", "success");
        } else {
            map.put("result", "fail");
        }
        UserBehaviorStats.getUserBehaviorService().onKVEvent(this.getContext(), "Export_Result_Popup_Exposure", map);
    }

    /**
     * The handlers send "later" from the success cancel path and "play" from handlePlay.
     */
    private void reportExportResult(String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", result);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(this.getContext(), "Export_Result_Popup_Operation", map);
    }

    private void reportPlayPageEnter() {
        HashMap<String, String> map = new HashMap<>();
        map.put("template_id", templateCode);
        map.put("template_name", templateTitle);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(this.getContext(), "Profile_Playpage_Enter", map);
    }

    private static final void onCancelClick(TemplateExportTip tip, View it) {
        // The success path notifies the listener before hiding. The failure path deletes the row
        // if it still exists, hides in either case and never calls onLater.
        if(tip.dialogType == 0){
            tip.reportExportResult("later");
            TemplateExportTip.ExportListener listener = tip.getTemplateExportListener();
            if (listener != null) {
                listener.onLater();
            }
            tip.hideContainer();
        } else {
            // a failed export is removed from the database
            TemplateEntity templateEntity = tip.templateDBManager.getTemplateById(tip.templateId);
            if(templateEntity != null){
                tip.templateDBManager.deleteTemplate(templateEntity);
            }
            tip.hideContainer();
        }
    }

    private static final void onThumbClick(TemplateExportTip tip, View it) {
        tip.handlePlay();
    }

    private static final void onConfirmClick(TemplateExportTip tip, View it) {
        tip.handlePlay();
    }

    /**
     * Reports "play" on both paths. Only the success path logs the play page and sets
     * MAKE_FLAG_EXPORTED. onPlay is called on both paths, so the Retry label on a failure also
     * reaches onPlay.
     */
    private void handlePlay() {
        reportExportResult("play");
        if(dialogType == 0){
            reportPlayPageEnter();
            TemplateEntity templateEntity = templateDBManager.getTemplateById(templateId);
            if(templateEntity != null){
                templateEntity.setMakeFlag(TemplateAlbumVideoModel.MAKE_FLAG_EXPORTED);
                templateDBManager.updateTemplate(templateEntity);
            }
        }
        TemplateExportTip.ExportListener listener = this.getTemplateExportListener();
        if (listener != null) {
            listener.onPlay();
        }
    }

    public final void showCloudStateDialog(@NonNull FragmentManager fragmentManager) {
        if (cloudStateDialog == null) {
            cloudStateDialog = new CloudExportStateDialogFragment();
        }
        CloudExportStateDialogFragment dialog = cloudStateDialog;
        if (dialog != null) {
            // The anonymous listener reads templateId, templateCode and the other fields when an
            // action fires, not when the dialog is created.
            dialog.setCloudOperatorListener(new CloudExportStateDialogFragment.CloudOperatorListener() {

                @Override
                public void onStillMake() {
                }

                @Override
                public void onReselect() {
                    // When the entity is gone, nothing happens: no flag reset, no event and no
                    // editor. The flag is reset only if its value counts as a failed make.
                    TemplateEntity entity = templateDBManager.getTemplateById(templateId);
                    if (entity != null) {
                        if (TemplateAlbumVideoModel.isVideoMakeFail(entity.getMakeFlag())) {
                            templateDBManager.resetMakeFlag(templateId);
                        }
                        EventBusHelper.getDefault().post(TemplateMakeEvent.getInstance());
                        // The editor opens only if an IEditorService is registered, and it
                        // receives "export_tips" as the last argument.
                        if (ModuleServiceMgr.getService(IEditorService.class) != null) {
                            ModuleServiceMgr.getService(IEditorService.class)
                                    .openTemplateEditorFromAlbum(activity,
                                            templateCode,
                                            tcId,
                                            subType,
                                            "export_tips");
                        }
                    }
                }

                @Override
                public void onQuit() {
                    // Unlike onReselect, onQuit posts the event and hides the card even when the
                    // entity is missing.
                    TemplateEntity entity = templateDBManager.getTemplateById(templateId);
                    if (entity != null) {
                        if (TemplateAlbumVideoModel.isVideoMakeFail(entity.getMakeFlag())) {
                            templateDBManager.resetMakeFlag(templateId);
                        }
                    }
                    EventBusHelper.getDefault().post(TemplateMakeEvent.getInstance());
                    hideContainer();
                }

                @Override
                public void onRetry() {
                }
            });
            // Message and type are set before show, so the dialog receives them on its first
            // display.
            dialog.setDialogMessage(dialogType, dialogMessage);
            dialog.show(fragmentManager, "CloudStateDialog");
        }
    }

    public final boolean isContainerVisible() {
        return this.container.getVisibility() == VISIBLE;
    }

    public final void showExportTip(@NonNull FragmentActivity activity,
                                    int type,
                                    @NonNull String thumbPath,
                                    int dialogType,
                                    @NonNull String dialogMsg,
                                    @NonNull String templateCode,
                                    @NonNull String templateTitle,
                                    @NonNull String tcId,
                                    @NonNull String subType,
                                    long templateId) {
        // Visibility is set before the enter animation starts, so the card is visible while it
        // animates in.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.upload_pop_enter);
        this.container.setVisibility(VISIBLE);
        this.container.startAnimation(animation);
        // The 6dp corner radius is converted to pixels for the current screen density.
        GlideUtils.loadRoundedCorners(this.thumbView, thumbPath, DimenUtils.dpToPx(6.0F));
        switch (type) {
            case 0:
                exportTipText.setText(formatTypeText(subType, getResources().getString(R.string.str_video_export_success2)));
                this.cancelBtn.setText("Later");
                // The two cloud picture sub types get "Check"; every other subType, including an
                // empty one, gets "Play now".
                if (!TextUtils.equals(subType, String.valueOf(TemplateListType.CloudPicTheme.subtcid)) && !TextUtils.equals(subType, String.valueOf(TemplateListType.CloudPicGifTheme.subtcid))) {
                    this.confirmBtn.setText("Play now");

                } else {
                    this.confirmBtn.setText("Check");

                }
                break;
            case 1:
                exportTipText.setText(formatTypeText(subType, getResources().getString(R.string.str_video_export_fail2)));
                this.cancelBtn.setText("Delete");
                this.confirmBtn.setText("Retry");
                break;
            default:
                break;
        }

        // The texts above use the subType parameter directly, so storing the fields after the
        // switch does not change them.
        this.dialogType = dialogType;
        this.dialogMessage = dialogMsg;
        this.templateCode = templateCode;
        this.templateTitle = templateTitle;
        this.tcId = tcId;
        this.subType = subType;
        this.templateId = templateId;
        this.type = type;
        this.activity = activity;
        // Runs after dialogType is stored, so the exposure reflects this call's value rather than
        // the previous one.
        reportExportExposure();
    }

    public TemplateExportTip(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    public TemplateExportTip(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public TemplateExportTip(@NonNull Context context) {
        super(context);
        this.initView();
    }

    public static final class Companion {
        private Companion() {
        }
    }


    /**
     * onLater is called only from the success cancel path; onPlay is called by both the confirm
     * button and the thumbnail.
     */
    public interface ExportListener {
        public void onLater();
        public void onPlay();
    }
}
