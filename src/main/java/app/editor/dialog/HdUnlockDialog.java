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

import i.c0;
import i.m2.w.f0;

import java.util.HashMap;

import n.e.a.c_2;
import n.e.a.d_2;

@c0(bv = {1, 0, 3}, d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u00002\u00020\u00012\u00020\u0002:\u0001-B!\u0012\u0006\u00101\u001a\u00020,\u0012\u0006\u0010\u001e\u001a\u00020\u001b\u0012\b\u00105\u001a\u0004\u0018\u000102\u00a2\u0006\u0004\b8\u00109J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0017\u0010\b\u001a\u00020\u00032\u0006\u0010\u0007\u001a\u00020\u0006H\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\n\u0010\u0005J\u000f\u0010\u000b\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u000b\u0010\u0005J\u0019\u0010\u000e\u001a\u00020\u00032\b\u0010\r\u001a\u0004\u0018\u00010\fH\u0016\u00a2\u0006\u0004\b\u000e\u0010\u000fR\"\u0010\u0017\u001a\u00020\u00108\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0011\u0010\u0012\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\"\u0010\u001a\u001a\u00020\u00108\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0018\u0010\u0012\u001a\u0004\b\u0019\u0010\u0014\"\u0004\b\u0011\u0010\u0016R\u0016\u0010\u001e\u001a\u00020\u001b8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u001c\u0010\u001dR\"\u0010#\u001a\u00020\f8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0019\u0010\u001f\u001a\u0004\b \u0010!\"\u0004\b\"\u0010\u000fR\"\u0010+\u001a\u00020$8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b%\u0010&\u001a\u0004\b'\u0010(\"\u0004\b)\u0010*R\u0019\u00101\u001a\u00020,8\u0006@\u0006\u00a2\u0006\f\n\u0004\b-\u0010.\u001a\u0004\b/\u00100R\u001b\u00105\u001a\u0004\u0018\u0001028\u0006@\u0006\u00a2\u0006\f\n\u0004\b/\u00103\u001a\u0004\b\u001c\u00104R\"\u00107\u001a\u00020\u00108\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0015\u0010\u0012\u001a\u0004\b\u0018\u0010\u0014\"\u0004\b6\u0010\u0016\u00a8\u0006:", d2 = {"Lc/y/n/c/c/d/d/l/u;",
        "Landroid/app/Dialog;", "Landroid/view/View$OnClickListener;", "Li/v1;", "j", "()V", "", "operation", "k",
        "(Ljava/lang/String;)V", "show", "dismiss", "Landroid/view/View;", "v", "onClick", "(Landroid/view/View;)V",
        "Landroid/widget/TextView;", "n", "Landroid/widget/TextView;", "h", "()Landroid/widget/TextView;", "p",
        "(Landroid/widget/TextView;)V", "tvWatchVideo", "g", "f", "tvContext", "", "c", "I", "unLockType",
        "Landroid/view/View;", "e", "()Landroid/view/View;", "m", "root", "Landroid/widget/ImageView;", "t",
        "Landroid/widget/ImageView;", "b", "()Landroid/widget/ImageView;", "l", "(Landroid/widget/ImageView;)V",
        "ivClose", "Landroid/content/Context;", "a", "Landroid/content/Context;", "d", "()Landroid/content/Context;",
        "mContext", "Lc/y/n/c/c/d/d/l/u$a;", "Lc/y/n/c/c/d/d/l/u$a;", "()Lc/y/n/c/c/d/d/l/u$a;", "listener", "o",
        "tvUnlock", "<init>", "(Landroid/content/Context;ILc/y/n/c/c/d/d/l/u$a;)V", "module-tool-editor_release"}, k = 1, mv = {1,
        5, 1})
public final class HdUnlockDialog extends Dialog implements View.OnClickListener {
    @c_2
    private final Context mContext;
    private final int unLockType;
    @d_2
    private final Listener listener;
    @c_2
    private View root;
    @c_2
    private TextView tvContext;
    @c_2
    private TextView tvWatchVideo;
    @c_2
    private TextView tvUnlock;
    @c_2
    private android.widget.ImageView ivClose;

    public HdUnlockDialog(@c_2 Context mContext, int unLockType, @d_2 Listener listener) {
        super(mContext, R.style.FullscreenDialog);
        f0.p(mContext, "mContext");
        this.mContext = mContext;
        this.unLockType = unLockType;
        this.listener = listener;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.module_tool_dialog_unlock_hd, null, false);
        f0.o(inflate, "from(mContext)\n        .inflate(R.layout.module_tool_dialog_unlock_hd, null, false)");
        this.root = inflate;
        setContentView(inflate);
        View contentView = this.root.findViewById(R.id.tv_content);
        f0.o(contentView, "root.findViewById(R.id.tv_content)");
        this.tvContext = (TextView) contentView;
        View watchVideoView = this.root.findViewById(R.id.tv_watch_video);
        f0.o(watchVideoView, "root.findViewById(R.id.tv_watch_video)");
        this.tvWatchVideo = (TextView) watchVideoView;
        View cancelView = this.root.findViewById(R.id.tv_cancel);
        f0.o(cancelView, "root.findViewById(R.id.tv_cancel)");
        this.tvUnlock = (TextView) cancelView;
        View closeView = this.root.findViewById(R.id.iv_close);
        f0.o(closeView, "root.findViewById(R.id.iv_close)");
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

    @c_2
    public final android.widget.ImageView getIvClose() {
        return this.ivClose;
    }

    @d_2
    public final Listener getListener() {
        return this.listener;
    }

    @c_2
    public final Context getMContext() {
        return this.mContext;
    }

    @Override
    public void dismiss() {
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), 17432577);
        this.root.startAnimation(loadAnimation);
        this.root.postDelayed(() -> dismissIfShowing(), 400);
    }

    @c_2
    public final View getRoot() {
        return this.root;
    }

    @c_2
    public final TextView getTvContext() {
        return this.tvContext;
    }

    @c_2
    public final TextView getTvUnlock() {
        return this.tvUnlock;
    }

    @c_2
    public final TextView getTvWatchVideo() {
        return this.tvWatchVideo;
    }

    public final void setIvClose(@c_2 ImageView imageView) {
        f0.p(imageView, "<set-?>");
        this.ivClose = imageView;
    }

    public final void setRoot(@c_2 View view) {
        f0.p(view, "<set-?>");
        this.root = view;
    }

    public final void setTvContext(@c_2 TextView textView) {
        f0.p(textView, "<set-?>");
        this.tvContext = textView;
    }

    public final void setTvUnlock(@c_2 TextView textView) {
        f0.p(textView, "<set-?>");
        this.tvUnlock = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(@d_2 View view) {
        if (f0.g(view, this.tvWatchVideo)) {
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
        } else if (f0.g(view, this.tvUnlock)) {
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
        } else if (f0.g(view, this.ivClose)) {
            trackClick("close");
            Listener closeListener = this.listener;
            if (closeListener != null) {
                closeListener.onClose();
            }
            dismiss();
        }
    }

    public final void setTvWatchVideo(@c_2 TextView textView) {
        f0.p(textView, "<set-?>");
        this.tvWatchVideo = textView;
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), 17432576);
        this.root.startAnimation(loadAnimation);
    }

    @c0(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0005\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0006\u0010\u0004\u00a8\u0006\u0007", d2 = {"c/y/n/c/c/d/d/l/u$a",
            "", "Li/v1;", "onWatchVideo", "()V", "a", "onClose", "module-tool-editor_release"}, k = 1, mv = {1, 5, 1})
    public interface Listener {
        void onSubscribe();

        void onClose();

        void onWatchVideo();
    }
}
