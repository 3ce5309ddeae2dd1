/*
 * Shows the remove-ads prompt with a looping arrow animation and reports its display and button
 * taps as behavior events. The constructor finds its views in contentView, wires the subscribe and
 * dismiss buttons, and starts the animation. A subscribe tap goes to an optional
 * RemoveAdsListener, while a dismiss tap closes the dialog.
 */
package com.dordeno.dorritro.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.dorritro.base.BaseDialog;
import com.dordeno.dorritro.base.R;
import app.apk.UserBehaviorStats;

import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;

public class RemoveAdsDialog extends BaseDialog {

    private View dialogView;
    private LottieAnimationView arrowAnimation;

    private RemoveAdsListener listener;

    public RemoveAdsDialog(@NonNull Context context) {
        super(context);
        dialogView = contentView.findViewById(R.id.ll_dialog);
        arrowAnimation = (LottieAnimationView) contentView.findViewById(R.id.lottie_arrow);

        // The show event below is logged when the dialog object is constructed, not when it is
        // displayed.
        contentView.findViewById(R.id.btn_ok).setOnClickListener(this::onSubscribeClick);
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(this::onCloseClick);

        //埋点 - 弹窗展示
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),
                "Remove_Ads_Pop_Show", new HashMap<>());

        startArrowAnimation();
    }

    private void onSubscribeClick(View view) {
        // Without a listener a subscribe tap is only logged; this handler never dismisses the
        // dialog.
        if (listener != null) {
            listener.onSubscribe();
        }
        //埋点
        Map<String, String> params = new HashMap<>();
        params.put("button", "subscribe");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Remove_Ads_Pop_Click", params);

    }

    private void onCloseClick(View view) {
        // Dismisses the dialog before logging the close tap.
        dismiss();
        //埋点
        Map<String, String> params = new HashMap<>();
        params.put("button", "close");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Remove_Ads_Pop_Click", params);
    }

    @Override
    public View getDialogView() {
        return dialogView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.library_remove_ads_dialog;
    }

    public void setListener(RemoveAdsListener listener) {
        this.listener = listener;
    }

    /**
     * Resets to the first frame, loads arrow_right_white.json and loops it without limit; the
     * constructor calls it once the views are found.
     */
    public final void startArrowAnimation() {
        arrowAnimation.setProgress(0f);
        arrowAnimation.setImageAssetsFolder("/");
        arrowAnimation.setRepeatCount(ValueAnimator.INFINITE);
        arrowAnimation.setAnimation("arrow_right_white.json");
        arrowAnimation.playAnimation();
    }

    public interface RemoveAdsListener {
        void onSubscribe();
    }
}
