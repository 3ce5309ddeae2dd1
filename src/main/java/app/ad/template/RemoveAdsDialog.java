/*
 * Dialog that offers ad removal through a subscription. It logs a show event when built, plays a
 * looping arrow animation and logs which button was pressed. The OK button forwards to the
 * listener and leaves the dialog open, while the close text dismisses it.
 */
package app.ad.template;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.apk.UserBehaviorStats;
import app.dialog.BaseDialog;

import appcontext.AppContextHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.dorritro.base.R;

import java.util.HashMap;

public class RemoveAdsDialog extends BaseDialog {
    private View dialogView;
    private LottieAnimationView arrowView;
    private OnSubscribeListener listener;

    /**
     * rootView is used straight after super(context), so BaseDialog's constructor must already
     * have inflated the layout from getLayoutId.
     */
    public RemoveAdsDialog(@NonNull Context context) {
        super(context);
        dialogView = rootView.findViewById(R.id.ll_dialog);
        arrowView = rootView.findViewById(R.id.lottie_arrow);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this::onOkClicked);
        rootView.findViewById(R.id.tv_dismiss).setOnClickListener(this::onDismissClicked);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Remove_Ads_Pop_Show", new HashMap<>());
        setupArrowAnimation();
    }

    private void onOkClicked(View view) {
        // The listener is optional, and the click event is logged whether or not one is set.
        if (listener != null) {
            listener.onSubscribe();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("button", "subscribe");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Remove_Ads_Pop_Click", map);
    }

    private void onDismissClicked(View view) {
        dismiss();
        HashMap<String, String> map = new HashMap<>();
        map.put("button", "close");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Remove_Ads_Pop_Click", map);
    }

    private void setupArrowAnimation() {
        arrowView.setProgress(0);
        arrowView.setImageAssetsFolder("/");
        // A repeat count of -1 makes Lottie loop the animation without end.
        arrowView.setRepeatCount(-1);
        arrowView.setAnimation("arrow_right_white.json");
        arrowView.playAnimation();
    }

    @Override
    public View getContentView() {
        return dialogView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.library_remove_ads_dialog;
    }

    /**
     * Clicks on OK before a listener is set are only logged.
     */
    public void setListener(OnSubscribeListener listener) {
        this.listener = listener;
    }

    public interface OnSubscribeListener {
        void onSubscribe();
    }
}
