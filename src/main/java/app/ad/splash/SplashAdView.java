package app.ad.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privatra.status.video.edit.ad.AdPresenterImpl;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;

import i.c0;
import i.m2.w.f0;
import i.v1;

@c0(bv = {1, 0, 3}, d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\n\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u0017\u0012\u0006\u00103\u001a\u000200\u0012\u0006\u0010/\u001a\u00020+\u00a2\u0006\u0004\b4\u00105J)\u0010\u0006\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u00022\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J%\u0010\u000b\u001a\u00020\u00032\u0006\u0010\t\u001a\u00020\b2\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H\u0016\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0017\u0010\u000e\u001a\u00020\u00032\u0006\u0010\r\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u000f\u0010\u0010\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u000f\u0010\u0012\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0012\u0010\u0011J\u000f\u0010\u0014\u001a\u00020\u0013H\u0016\u00a2\u0006\u0004\b\u0014\u0010\u0015J\r\u0010\u0016\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0016\u0010\u0011R\u0016\u0010\u0019\u001a\u00020\u00178\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u0018R\u0016\u0010\u001a\u001a\u00020\u00178\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0012\u0010\u0018R\u001e\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001b\u0010\u001cR\u0016\u0010\u001f\u001a\u00020\u001d8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\u001eR\u0016\u0010#\u001a\u00020 8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b!\u0010\"R\u001e\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b$\u0010\u001cR\"\u0010*\u001a\u00020\u00138\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b%\u0010&\u001a\u0004\b'\u0010\u0015\"\u0004\b(\u0010)R\u0019\u0010/\u001a\u00020+8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u000b\u0010,\u001a\u0004\b-\u0010.R\u0019\u00103\u001a\u0002008\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0014\u00101\u001a\u0004\b%\u00102\u00a8\u00066", d2 = {"Lc/s/b/a/a/c0/f;",
        "Lc/s/b/a/a/c0/g$a;", "Lkotlin/Function0;", "Li/v1;", "skip", "onEmpty", "q", "(Li/m2/v/a;Li/m2/v/a;)V", "",
        "url", "loadImageCallback", "b", "(Ljava/lang/String;Li/m2/v/a;)V", "string", "c", "(Ljava/lang/String;)V", "e",
        "()V", "d", "", "a", "()Z", "p", "Landroid/widget/ImageView;", "Landroid/widget/ImageView;", "imageView",
        "ivLogo", "g", "Li/m2/v/a;", "Landroid/widget/TextView;", "Landroid/widget/TextView;", "timeoutView",
        "Lc/s/b/a/a/c0/g;", "f", "Lc/s/b/a/a/c0/g;", "adpresenter", "h", "i", "Z", "j", "r", "(Z)V", "hasAdvertise",
        "Landroid/view/View;", "Landroid/view/View;", "k", "()Landroid/view/View;", "rootView",
        "Landroid/app/Activity;", "Landroid/app/Activity;", "()Landroid/app/Activity;", "activity", "<init>",
        "(Landroid/app/Activity;Landroid/view/View;)V", "app_googleplayRelease"}, k = 1, mv = {1, 5, 1})
public final class SplashAdView implements AdPresenter.AdView {

    @n.e.a.c_2
    private final Activity activity;

    @n.e.a.c_2
    private final View rootView;

    @n.e.a.c_2
    private final AdPresenter adPresenter;

    @n.e.a.c_2
    private final ImageView advertiseImage;

    @n.e.a.c_2
    private final TextView timeoutView;

    @n.e.a.c_2
    private final ImageView logoView;

    @n.e.a.d_2
    private i.m2.v.a_2<i.v1> skipAction;

    @n.e.a.d_2
    private i.m2.v.a_2<i.v1> onEmptyAction;

    private boolean hasAdvertise;

    public SplashAdView(@n.e.a.c_2 final Activity activity, @n.e.a.c_2 final View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.adPresenter = new AdPresenterImpl(this);
        View view = this.rootView.findViewById(com.moito.status.video.edit.R.id.advertise_imageview);
        f0.o(view, "rootView.findViewById(R.id.advertise_imageview)");
        this.advertiseImage = (ImageView) view;
        View view2 = this.rootView.findViewById(com.moito.status.video.edit.R.id.advertise_timeout_textview);
        f0.o(view2, "rootView.findViewById(R.id.advertise_timeout_textview)");
        this.timeoutView = (TextView) view2;
        View view3 = this.rootView.findViewById(com.dordeno.dorritro.home.R.id.iv_logo);
        f0.o(view3, "rootView.findViewById(R.id.iv_logo)");
        this.logoView = (ImageView) view3;
    }

    @Override
    public boolean isActivityUnavailable() {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    @Override
    public void showAdImage(@n.e.a.c_2 final String url, @n.e.a.c_2 final i.m2.v.a_2<i.v1> loadImageCallback) {
        i.m2.w.f0.p(url, "url");
        i.m2.w.f0.p(loadImageCallback, "loadImageCallback");
        setHasAdvertise(true);
        rootView.post(() -> {loadImage(SplashAdView.this, url, loadImageCallback);});
    }

    @Override
    public void showTimeout(@n.e.a.c_2 final String string) {
        i.m2.w.f0.p(string, "string");
        rootView.post(() -> {showTimeoutText(this, string);});
    }

    @Override
    public void onAdEmpty() {
        if (onEmptyAction != null) {
            onEmptyAction.invoke();
        }
    }

    @Override
    public void onSkip() {
        if (skipAction != null) {
            skipAction.invoke();
        }
    }

    @n.e.a.c_2
    public final Activity getActivity() {
        return this.activity;
    }

    public final boolean getHasAdvertise() {
        return this.hasAdvertise;
    }

    @n.e.a.c_2
    public final View getRootView() {
        return this.rootView;
    }

    public final void release() {
        ThreadPoolTaskManagerKt.getTaskExecutor().shutdownNow();
    }

    public final void setCallbacks(@n.e.a.c_2 i.m2.v.a_2<i.v1> skip, @n.e.a.c_2 i.m2.v.a_2<i.v1> onEmpty) {
        i.m2.w.f0.p(skip, "skip");
        i.m2.w.f0.p(onEmpty, "onEmpty");
        skipAction = (skip);
        onEmptyAction = (onEmpty);
        adPresenter.loadAd();
    }

    public final void setHasAdvertise(boolean z) {
        hasAdvertise = (z);
    }


    private static void loadImage(final SplashAdView adView, String url, final i.m2.v.a_2<i.v1> loadImageCallback) {
        f0.p(adView, "this$0");
        f0.p(url, "$url");
        f0.p(loadImageCallback, "$loadImageCallback");

        c.f.a.g_2<Bitmap> requestBuilder = c.f.a.b_2.B(adView.getActivity()).t().q(url);

        class AdImageTarget extends c.f.a.r.j.c_2 {
            AdImageTarget(ImageView imageView) {
                super(imageView);
            }

            @Override
            public void t(@n.e.a.d_2 Bitmap bitmap) {
                getAdvertiseImage(adView).setImageBitmap(bitmap);
                getLogoView(adView).setVisibility(8);
                getAdvertiseImage(adView).setVisibility(0);
                loadImageCallback.invoke();
            }

            @Override
            public void m(@n.e.a.d_2 Drawable placeholder) {
                i.m2.v.a_2<i.v1> action = getSkipAction(adView);
                if (action != null) {
                    action.invoke();
                }
            }
        }

        requestBuilder.k1(new AdImageTarget(adView.advertiseImage));
    }

    private static void showTimeoutText(final SplashAdView adView, @n.e.a.c_2 String string) {
        f0.p(adView, "this$0");
        f0.p(string, "$string");
        adView.timeoutView.setText(string);
        adView.timeoutView.setVisibility(0);
        adView.getRootView().setOnClickListener(view -> {
            onSkipClicked(adView, view);
        });
        adView.timeoutView.setOnClickListener(view -> {
            onTimeoutClicked(adView, view);
        });
    }

    private static void onSkipClicked(final SplashAdView adView, View view) {
        f0.p(adView, "this$0");
        adView.adPresenter.skipAd();
    }

    private static void onTimeoutClicked(final SplashAdView adView, View view) {
        f0.p(adView, "this$0");
        i.m2.v.a_2<v1> action = adView.skipAction;
        if (action != null) {
            action.invoke();
        }
    }

    public static i.m2.v.a_2 getSkipAction(final SplashAdView adView) {
        return adView.skipAction;
    }

    public static ImageView getAdvertiseImage(final SplashAdView adView) {
        return adView.advertiseImage;
    }

    public static ImageView getLogoView(final SplashAdView adView) {
        return adView.logoView;
    }
}
