package app.editor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import appcontext.AppContextHolder;

import com.selterel.garvotia.module.tool.editor.R;

import app.apk.UserBehaviorStats;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HdUnlockDialog extends Dialog implements View.OnClickListener {
    @NotNull
    private final Context mContext;
    private final int unLockType;
    @Nullable
    private final Listener listener;
    @NotNull
    private View root;
    @NotNull
    private TextView tvContext;
    @NotNull
    private TextView tvWatchVideo;
    @NotNull
    private TextView tvUnlock;
    @NotNull
    private android.widget.ImageView ivClose;

    public HdUnlockDialog(@NotNull Context mContext, int unLockType, @Nullable Listener listener) {
        super(mContext, R.style.FullscreenDialog);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.mContext = mContext;
        this.unLockType = unLockType;
        this.listener = listener;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.module_tool_dialog_unlock_hd, null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(mContext)\n        .inflate(R.layout.module_tool_dialog_unlock_hd, null, false)");
        this.root = inflate;
        setContentView(inflate);
        View contentView = this.root.findViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(contentView, "root.findViewById(R.id.tv_content)");
        this.tvContext = (TextView) contentView;
        View watchVideoView = this.root.findViewById(R.id.tv_watch_video);
        Intrinsics.checkNotNullExpressionValue(watchVideoView, "root.findViewById(R.id.tv_watch_video)");
        this.tvWatchVideo = (TextView) watchVideoView;
        View cancelView = this.root.findViewById(R.id.tv_cancel);
        Intrinsics.checkNotNullExpressionValue(cancelView, "root.findViewById(R.id.tv_cancel)");
        this.tvUnlock = (TextView) cancelView;
        View closeView = this.root.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "root.findViewById(R.id.iv_close)");
        this.ivClose = (android.widget.ImageView) closeView;
        if (3 == this.unLockType) {
            this.tvContext.setText(this.mContext.getString(R.string.hd_watch_video_and_pro));
            this.tvWatchVideo.setText(this.mContext.getString(R.string.unlock_mast_pro));
            this.tvUnlock.setText(this.mContext.getString(R.string.watch_video));
        } else {
            this.tvContext.setText(this.mContext.getString(R.string.hd_watch_video));
            this.tvWatchVideo.setText(this.mContext.getString(R.string.watch_video));
            this.tvUnlock.setText(this.mContext.getString(R.string.no_thanks));
        }
        this.tvWatchVideo.setOnClickListener(this);
        this.tvUnlock.setOnClickListener(this);
        this.ivClose.setOnClickListener(this);
        trackExposure();
    }

    private void dismissIfShowing() {
        if (getMContext() instanceof Activity && !((Activity) getMContext()).isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    private final void trackExposure() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", this.unLockType == 2 ? "720ad" : "720subAd");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "HD_Export_Popup_Exposure_V1_2_9", hashMap);
    }

    private final void trackClick(String operation) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", this.unLockType == 2 ? "720ad" : "720subAd");
        hashMap.put("operation", operation);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "HD_Export_Popup_Click_V1_2_9", hashMap);
    }

    @NotNull
    public final android.widget.ImageView getIvClose() {
        return this.ivClose;
    }

    @Nullable
    public final Listener getListener() {
        return this.listener;
    }

    @NotNull
    public final Context getMContext() {
        return this.mContext;
    }

    @Override
    public void dismiss() {
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), 17432577);
        this.root.startAnimation(loadAnimation);
        this.root.postDelayed(() -> dismissIfShowing(), 400);
    }

    @NotNull
    public final View getRoot() {
        return this.root;
    }

    @NotNull
    public final TextView getTvContext() {
        return this.tvContext;
    }

    @NotNull
    public final TextView getTvUnlock() {
        return this.tvUnlock;
    }

    @NotNull
    public final TextView getTvWatchVideo() {
        return this.tvWatchVideo;
    }

    public final void setIvClose(@NotNull ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.ivClose = imageView;
    }

    public final void setRoot(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.root = view;
    }

    public final void setTvContext(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvContext = textView;
    }

    public final void setTvUnlock(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvUnlock = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(@Nullable View view) {
        if (Intrinsics.areEqual(view, this.tvWatchVideo)) {
            if (3 == this.unLockType) {
                trackClick("subscribe");
                Listener subscribeListener = this.listener;
                if (subscribeListener != null) {
                    subscribeListener.onSubscribe();
                }
            } else {
                trackClick("ad");
                Listener watchListener = this.listener;
                if (watchListener != null) {
                    watchListener.onWatchVideo();
                }
            }
            dismiss();
        } else if (Intrinsics.areEqual(view, this.tvUnlock)) {
            if (3 == this.unLockType) {
                trackClick("ad");
                Listener watchListener = this.listener;
                if (watchListener != null) {
                    watchListener.onWatchVideo();
                }
            } else {
                trackClick("close");
                Listener closeListener = this.listener;
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
            dismiss();
        } else if (Intrinsics.areEqual(view, this.ivClose)) {
            trackClick("close");
            Listener closeListener = this.listener;
            if (closeListener != null) {
                closeListener.onClose();
            }
            dismiss();
        }
    }

    public final void setTvWatchVideo(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvWatchVideo = textView;
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), 17432576);
        this.root.startAnimation(loadAnimation);
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0005\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0006\u0010\u0004\u00a8\u0006\u0007", d2 = {"c/y/n/c/c/d/d/l/u$a",
            "", "Li/v1;", "onWatchVideo", "()V", "a", "onClose", "module-tool-editor_release"}, k = 1, mv = {1, 5, 1})
    public interface Listener {
        void onSubscribe();

        void onClose();

        void onWatchVideo();
    }
}
