/*
 * A FrameLayout that shows an upload-result popup (success, fail, or either with a
 * template-promotion row) and sends button taps to an OnHomeTipClickListener while logging stats
 * events. showTipDetailed stores the state, position and extra, switches which sections are
 * visible and plays an enter animation. The click handler later reads those stored values.
 * showFailTemplateTip shows the variant that has only the template row and uses the second remote
 * text. TemplatePopupState is one shared instance backed by preferences that counts template popup
 * shows, and shouldShowTemplateA/B compare that count with the remote maximum.
 */
package com.dordeno.dorritro.home.view;

import android.content.Context;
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

import app.image.GlideUtils;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.config.CreateUserToTemplateConfig;
import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.home.page.home.HomeContract;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.NumberUtils;
import app.apk.AppRouter;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean;

import appcontext.AppContextHolder;

import java.util.HashMap;
import java.util.List;

public class HomeUploadTip extends FrameLayout {

    /**
     * State codes passed to showTip and showTipDetailed and kept in currTip, where -1 means no tip
     * is shown.
     */
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_FAIL = 1;
    private static final int STATE_SUCCESS_TEMPLATE = 2;
    private static final int STATE_FAIL_TEMPLATE = 3;

    private ImageView successThumb;
    private ImageView failThumb;
    private ImageView retryFailButton;
    private ImageView draftButton;
    private ImageView whatsappButton;
    private ImageView playButton;
    private View successPopup;
    private View failPopup;

    private View templateLayout;
    private View templateBottomLine;
    private View successLayout;
    private View successBottomLine;
    private TextView templateText;
    private TextView templateButton;

    /**
     * Set by each show call and reset to -1 by hideTip. The template button uses it to pick the
     * "from" value of its events.
     */
    private int currTip = -1;

    private OnHomeTipClickListener tipListener;
    private String tipExtra = "";
    /**
     * Zero means no item: showTip passes 0, and play or cover taps are then ignored.
     */
    private int position;

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both popups are also registered with this listener but match no branch, so taps on
            // the popup body are consumed and do nothing.
            if (v.equals(successThumb) || v.equals(playButton)) {
                if (tipListener != null && position != 0) {
                    tipListener.onPlay(position);
                    trackSuccessOperation(v.equals(playButton) ? "play" : "cover");
                }
            } else if (v.equals(draftButton)) {
                if (tipListener != null) {
                    tipListener.onDraft();
                    trackFailOperation("draft");
                }
            } else if (v.equals(whatsappButton)) {
                if (tipListener != null) {
                    // Share does not call the listener directly: the material is loaded first and
                    // handed over in onMaterialLoaded.
                    fetchMaterial();
                    trackSuccessOperation("share");
                }
            } else if (v.equals(retryFailButton)) {
                if (tipListener != null) {
                    tipListener.onRetry();
                    trackFailOperation("retry");
                }
            } else if (v.equals(templateButton)) {
                // With no remote config there is no navigation, but both events are still logged
                // and the tip still hides.
                CreateUserToTemplateConfig ruleConfig = CreateUserToTemplateConfig.getRemoteValue();
                if (ruleConfig != null) {
                    AppRouter.openMainTabGroup(getContext(), ruleConfig.getTemplateGroupId());
                }
                HashMap<String, String> map = new HashMap<>();
                // Only STATE_SUCCESS_TEMPLATE gives "success"; every other state,
                // STATE_FAIL_TEMPLATE included, gives "fail".
                map.put("from", currTip == STATE_SUCCESS_TEMPLATE ? "success" : "fail");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(), "Post_Convert_Popup_Click", map);


                HashMap<String, String> listEnterMap = new HashMap<>();
                listEnterMap.put("from", currTip == STATE_SUCCESS_TEMPLATE ? "convert_pop_success" : "convert_pop_fail");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(), "Templates_List_Enter", listEnterMap);
                hideTip();
            }
        }
    };

    public HomeUploadTip(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public HomeUploadTip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomeUploadTip(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Reads the remote config on every call. Because of short-circuiting, the popup counter is
     * checked only when the config exists and flag A is on.
     */
    public static boolean shouldShowTemplateA() {
        CreateUserToTemplateConfig config = CreateUserToTemplateConfig.getRemoteValue();
        return config != null && config.isOpenA() && !TemplatePopupState.INSTANCE.reachedMaxTimes();
    }

    /**
     * Same as variant A but gated on flag B.
     */
    public static boolean shouldShowTemplateB() {
        CreateUserToTemplateConfig config = CreateUserToTemplateConfig.getRemoteValue();
        return config != null && config.isOpenB() && !TemplatePopupState.INSTANCE.reachedMaxTimes();
    }

    public int getCurrTip() {
        return currTip;
    }

    public void hideTip() {
        // Hides at once, with no exit animation and no "close" event.
        setVisibility(GONE);
        currTip = -1;
    }

    private void initViews(final Context context) {
        // Attaching to this view makes the popup layout its child, so the findViewById calls below
        // resolve against it. failThumb gets no click listener.
        LayoutInflater.from(context).inflate(R.layout.popwindow_upload_tip, this, true);
        successThumb = findViewById(R.id.iv_thumb_upload_success);
        failThumb = findViewById(R.id.iv_thumb_upload_fail);
        retryFailButton = findViewById(R.id.iv_btn_retry_upload_fail);
        draftButton = findViewById(R.id.iv_btn_draft_upload_fail);
        whatsappButton = findViewById(R.id.iv_btn_whatsapp_upload_success);
        playButton = findViewById(R.id.iv_btn_play_upload_success);
        successPopup = findViewById(R.id.popUploadSuccess);
        failPopup = findViewById(R.id.popUploadFail);
        templateLayout = findViewById(R.id.layoutTipTemplate);
        templateBottomLine = findViewById(R.id.lineTipBottomTemplate);
        successLayout = findViewById(R.id.layoutTipSuccess);
        successBottomLine = findViewById(R.id.lineTipBottomSuccess);
        templateText = findViewById(R.id.textViewTemplatePopTip);
        templateButton = findViewById(R.id.buttonTemplatePopTip);
        successThumb.setOnClickListener(clickListener);
        retryFailButton.setOnClickListener(clickListener);
        draftButton.setOnClickListener(clickListener);
        whatsappButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        successPopup.setOnClickListener(clickListener);
        failPopup.setOnClickListener(clickListener);
        templateButton.setOnClickListener(clickListener);
        // Lets children, including the animated popups, draw outside this layout's bounds.
        setClipChildren(false);
    }

    // Loads the material for the current position and passes it (or null) to the listener when the request ends.
    private void fetchMaterial() {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals. onSuccess writes it and onFinish reads it.
        final MaterialInfoBean[] lorlaViaInfo = {null};
        tipListener.getPresenter().loadMaterialList(position, new RetrofitCallback<List<MaterialInfoBean>>() {
            @Override
            public void onSuccess(List<MaterialInfoBean> pojo) {
                // Only the first item is kept. A null or empty list leaves null, which is then
                // passed to the listener.
                if (pojo != null && !pojo.isEmpty()) {
                    lorlaViaInfo[0] = pojo.get(0);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // tipExtra is read when onFinish runs, so a show call made before then passes the
                // newer extra.
                tipListener.onMaterialLoaded(tipExtra, lorlaViaInfo[0]);
            }
        });
    }

    private void trackFailOperation(String operation) {
        HashMap<String, String> map = new HashMap<>();
        map.put("operation", operation);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(), "Video_Upload_Fail_Operation", map);
    }

    private void trackSuccessOperation(String operation) {
        HashMap<String, String> map = new HashMap<>();
        map.put("operation", operation);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(), "Video_Upload_Success_Operation", map);
    }

    public void setOnHomeTipClickListener(OnHomeTipClickListener listener) {
        this.tipListener = listener;
    }

    public void showTip(int state, boolean showOrHide) {
        // Empty URL, position 0 and empty extra, so play and cover taps are ignored and share
        // reports an empty action.
        showTipDetailed(state, showOrHide, "", 0, "");
    }

    public void showTipDetailed(int state, boolean showOrHide, String imageUrl, int position, String extra) {
        // A false flag hides the whole view and returns before any field changes.
        if (!showOrHide) {
            hideTip();
            return;
        }

        this.setVisibility(VISIBLE);
        this.currTip = state;
        this.position = position;
        this.tipExtra = extra;

        // Example: state 0 shows only the success row. State 2 shows the template row above the
        // success row and logs a success exposure.
        if (state == STATE_SUCCESS || state == STATE_SUCCESS_TEMPLATE) {
            Animation anim;
            if (showOrHide) {
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.upload_pop_enter);
                if (state == STATE_SUCCESS) {
                    templateLayout.setVisibility(GONE);
                    templateBottomLine.setVisibility(GONE);
                    successLayout.setVisibility(VISIBLE);
                    successBottomLine.setVisibility(VISIBLE);
                } else {
                    // Text A comes from the remote config; showFailTemplateTip uses text B for the
                    // fail case.
                    templateText.setText(CreateUserToTemplateConfig.getRemoteValue().getTextA());
                    templateLayout.setVisibility(VISIBLE);
                    templateBottomLine.setVisibility(VISIBLE);
                    successLayout.setVisibility(VISIBLE);
                    successBottomLine.setVisibility(VISIBLE);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", "success");
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(), "Post_Convert_Popup_Exposure", map);

                }
                // Both success variants use the success container and hide the fail popup.
                failPopup.setVisibility(GONE);
                successPopup.setVisibility(VISIBLE);
                successPopup.startAnimation(anim);
            } else {
                if (successPopup.getVisibility() != VISIBLE) return;
                successPopup.setVisibility(GONE);
                trackSuccessOperation("close");
            }

            if (showOrHide) {
                // The thumbnail loads with 2 dp rounded corners.
                GlideUtils.loadRoundedCorners(successThumb, imageUrl, DimenUtils.dp(2.0F));
            }

        } else if (state == STATE_FAIL || state == STATE_FAIL_TEMPLATE) {
            // This variant reuses the success container with only the template row and its line.
            // The text is not set here, so templateText keeps whatever an earlier call set.
            if (state == STATE_FAIL_TEMPLATE) {
                templateLayout.setVisibility(VISIBLE);
                templateBottomLine.setVisibility(VISIBLE);
                successLayout.setVisibility(GONE);
                successBottomLine.setVisibility(GONE);
                Animation anim;
                if (showOrHide) {
                    anim = AnimationUtils.loadAnimation(getContext(), R.anim.upload_pop_enter);
                    successPopup.setVisibility(VISIBLE);
                    successPopup.startAnimation(anim);
                    failPopup.setVisibility(GONE);
                    // Counts toward the remote maximum checked by reachedMaxTimes. The
                    // success-template branch does not record a show.
                    TemplatePopupState.INSTANCE.recordShow();
                } else {
                    if (successPopup.getVisibility() != View.VISIBLE) return;
                    successPopup.setVisibility(GONE);
                }
            } else {
                Animation anim;
                if (showOrHide) {
                    anim = AnimationUtils.loadAnimation(getContext(), R.anim.upload_pop_enter);
                    // The plain fail case shows the fail popup and hides the success container.
                    failPopup.setVisibility(VISIBLE);
                    successPopup.setVisibility(GONE);
                    failPopup.startAnimation(anim);
                } else {
                    if (failPopup.getVisibility() != View.VISIBLE) return;
                    anim = AnimationUtils.loadAnimation(getContext(), R.anim.upload_pop_exit);
                    failPopup.startAnimation(anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            failPopup.setVisibility(GONE);
                            trackFailOperation("close");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                if (showOrHide) {
                    // The fail thumbnail uses the same 2 dp corner radius as the success one.
                    GlideUtils.loadRoundedCorners(failThumb, imageUrl, DimenUtils.dp(2.0F));
                }
            }
        }
        if (!showOrHide) {
            this.currTip = -1;
        }
    }

    /**
     * Unlike the fail-template branch of showTipDetailed, this hides the bottom line, sets text B,
     * logs an exposure and leaves position and tipExtra as they were.
     */
    public void showFailTemplateTip() {
        currTip = STATE_FAIL_TEMPLATE;

        templateLayout.setVisibility(VISIBLE);
        templateBottomLine.setVisibility(GONE);
        successLayout.setVisibility(GONE);
        successBottomLine.setVisibility(GONE);
        templateText.setText(CreateUserToTemplateConfig.getRemoteValue().getTextB());
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.upload_pop_enter);
        failPopup.setVisibility(GONE);
        successPopup.setVisibility(VISIBLE);
        successPopup.startAnimation(anim);
        this.setVisibility(VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "fail");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(), "Post_Convert_Popup_Exposure", map);
        TemplatePopupState.INSTANCE.recordShow();
    }

    public interface OnHomeTipClickListener {
        void onPlay(int position);

        void onDraft();

        void onRetry();

        /**
         * action receives tipExtra from the last showTipDetailed call.
         */
        void onMaterialLoaded(String action, MaterialInfoBean materialInfoBean);

        /**
         * fetchMaterial loads the material through this presenter, so it must be available when
         * share is tapped.
         */
        HomeContract.Presenter getPresenter();
    }

    /**
     * Loads from preferences once, when INSTANCE is created. After that the count lives in memory
     * and is written back on each recordShow.
     */
    public static class TemplatePopupState {

        private static final String KEY_LAST_SHOW_TIME = "SP_KEY_LAST_SHOW_TEMPLATE_TIME_V421";
        private static final String KEY_LAST_SHOW_COUNT = "SP_KEY_LAST_SHOW_TEMPLATE_COUNT_V421";

        public static TemplatePopupState INSTANCE = new TemplatePopupState();

        private int showCount = 0;
        private long lastShowTime = 0;

        public TemplatePopupState() {
            loadState();
        }

        /**
         * Example: a maximum of 3 and a count of 3 gives true. shouldShowTemplateA/B call this
         * only after finding the config present.
         */
        public boolean reachedMaxTimes() {
            CreateUserToTemplateConfig config = CreateUserToTemplateConfig.getRemoteValue();
            return showCount >= config.getMaxTimes();
        }

        public void recordShow() {
            // The count is incremented before it is stored, so the stored count equals the
            // in-memory one, and the show time is saved with it.
            showCount++;
            PreferenceUtils.putLong(AppContextHolder.get(), KEY_LAST_SHOW_TIME, System.currentTimeMillis());
            PreferenceUtils.putInt(AppContextHolder.get(), KEY_LAST_SHOW_COUNT, showCount);
        }

        // Clears the stored show count when the saved show time is no longer accepted.
        private void loadState() {
            lastShowTime = PreferenceUtils.getLong(AppContextHolder.get(), KEY_LAST_SHOW_TIME, 0L);
            // When rejected, both keys are removed and the count stays 0. The new lastShowTime is
            // not saved, so only recordShow writes a time.
            if (!NumberUtils.isValidTime(lastShowTime)) {
                lastShowTime = System.currentTimeMillis();
                PreferenceUtils.remove(AppContextHolder.get(), KEY_LAST_SHOW_TIME);
                PreferenceUtils.remove(AppContextHolder.get(), KEY_LAST_SHOW_COUNT);
            } else {
                showCount = PreferenceUtils.getInt(AppContextHolder.get(), KEY_LAST_SHOW_COUNT, 0);
            }
        }
    }
}
