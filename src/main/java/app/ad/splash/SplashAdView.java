/*
 * Shows a splash ad inside an existing layout and passes the ad's outcome to two callbacks
 * supplied by the host screen. setCallbacks stores the skip and empty callbacks, then asks the
 * presenter created in the constructor to load an ad, and the presenter answers through the AdView
 * methods here. showAdImage and showTimeout post their work to rootView so image loading and view
 * changes run on the UI thread. A failed image load, a tap on the countdown text and the
 * presenter's onSkip all end in the stored skip callback, while a tap elsewhere on the root goes
 * back through the presenter's skipAd.
 */
package app.ad.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privatra.status.video.edit.ad.AdPresenterImpl;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SplashAdView implements AdPresenter.AdView {

    @org.jetbrains.annotations.NotNull
    private final Activity activity;

    @org.jetbrains.annotations.NotNull
    private final View rootView;

    @org.jetbrains.annotations.NotNull
    private final AdPresenter adPresenter;

    @org.jetbrains.annotations.NotNull
    private final ImageView advertiseImage;

    @org.jetbrains.annotations.NotNull
    private final TextView timeoutView;

    @org.jetbrains.annotations.NotNull
    private final ImageView logoView;

    /**
     * Null until setCallbacks runs; every place that invokes it checks for null first, so a skip
     * raised earlier does nothing.
     */
    @org.jetbrains.annotations.Nullable
    private kotlin.jvm.functions.Function0<kotlin.Unit> skipAction;

    @org.jetbrains.annotations.Nullable
    private kotlin.jvm.functions.Function0<kotlin.Unit> onEmptyAction;

    private boolean hasAdvertise;

    public SplashAdView(@org.jetbrains.annotations.NotNull final Activity activity, @org.jetbrains.annotations.NotNull final View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.adPresenter = new AdPresenterImpl(this);
        // Each lookup goes through Kotlin's null check, which throws a NullPointerException naming
        // the expression if the layout lacks that id, before the cast is reached.
        View advertiseImageView = this.rootView.findViewById(com.moito.status.video.edit.R.id.advertise_imageview);
        Intrinsics.checkNotNullExpressionValue(advertiseImageView, "rootView.findViewById(R.id.advertise_imageview)");
        this.advertiseImage = (ImageView) advertiseImageView;
        View timeoutTextView = this.rootView.findViewById(com.moito.status.video.edit.R.id.advertise_timeout_textview);
        Intrinsics.checkNotNullExpressionValue(timeoutTextView, "rootView.findViewById(R.id.advertise_timeout_textview)");
        this.timeoutView = (TextView) timeoutTextView;
        View logoImageView = this.rootView.findViewById(com.dordeno.dorritro.home.R.id.iv_logo);
        Intrinsics.checkNotNullExpressionValue(logoImageView, "rootView.findViewById(R.id.iv_logo)");
        this.logoView = (ImageView) logoImageView;
    }

    @Override
    public boolean isActivityUnavailable() {
        // Reports true once the host activity is destroyed or finishing, the states in which its
        // views should no longer be touched.
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    @Override
    public void showAdImage(@org.jetbrains.annotations.NotNull final String url, @org.jetbrains.annotations.NotNull final kotlin.jvm.functions.Function0<kotlin.Unit> loadImageCallback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadImageCallback, "loadImageCallback");
        // The flag is set on the calling thread before the post, so getHasAdvertise returns true
        // at once, while the image is still loading and even if the load later fails.
        setHasAdvertise(true);
        // View.post queues the Glide request on the UI thread's message queue, so this method may
        // be called from a worker thread.
        rootView.post(() -> {loadImage(SplashAdView.this, url, loadImageCallback);});
    }

    @Override
    public void showTimeout(@org.jetbrains.annotations.NotNull final String string) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "string");
        // Posted for the same reason: setting the text, its visibility and the click listeners are
        // view changes.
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

    @org.jetbrains.annotations.NotNull
    public final Activity getActivity() {
        return this.activity;
    }

    public final boolean getHasAdvertise() {
        return this.hasAdvertise;
    }

    @org.jetbrains.annotations.NotNull
    public final View getRootView() {
        return this.rootView;
    }

    /**
     * Calls shutdownNow on the executor from ThreadPoolTaskManagerKt; it neither cancels the Glide
     * request nor clears the stored callbacks.
     */
    public final void release() {
        ThreadPoolTaskManagerKt.getTaskExecutor().shutdownNow();
    }

    public final void setCallbacks(@org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function0<kotlin.Unit> skip, @org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function0<kotlin.Unit> onEmpty) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skip, "skip");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onEmpty, "onEmpty");
        skipAction = (skip);
        onEmptyAction = (onEmpty);
        // The callbacks are stored before loadAd, so any onSkip or onAdEmpty the presenter raises
        // during or after loading finds them set instead of being dropped by the null checks.
        adPresenter.loadAd();
    }

    public final void setHasAdvertise(boolean hasAdvertise) {
        this.hasAdvertise = (hasAdvertise);
    }


    /**
     * Glide loads the URL as a bitmap bound to the activity's lifecycle; on success the bitmap
     * replaces the logo and loadImageCallback tells the caller the ad is on screen, and on failure
     * the skip callback runs directly, bypassing the presenter.
     */
    private static void loadImage(final SplashAdView adView, String url, final kotlin.jvm.functions.Function0<kotlin.Unit> loadImageCallback) {
        Intrinsics.checkNotNullParameter(adView, "this$0");
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(loadImageCallback, "$loadImageCallback");

        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(adView.getActivity()).asBitmap().load(url);

        class AdImageTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
            AdImageTarget(ImageView imageView) {
                super(imageView);
            }

            @Override
            public void setResource(@org.jetbrains.annotations.Nullable Bitmap bitmap) {
                getAdvertiseImage(adView).setImageBitmap(bitmap);
                getLogoView(adView).setVisibility(View.GONE);
                getAdvertiseImage(adView).setVisibility(View.VISIBLE);
                loadImageCallback.invoke();
            }

            @Override
            public void onLoadFailed(@org.jetbrains.annotations.Nullable Drawable placeholder) {
                kotlin.jvm.functions.Function0<kotlin.Unit> action = getSkipAction(adView);
                if (action != null) {
                    action.invoke();
                }
            }
        }

        requestBuilder.into(new AdImageTarget(adView.advertiseImage));
    }

    /**
     * setOnClickListener replaces any earlier listener, so repeated countdown updates leave
     * exactly one handler on each view.
     */
    private static void showTimeoutText(final SplashAdView adView, @org.jetbrains.annotations.NotNull String string) {
        Intrinsics.checkNotNullParameter(adView, "this$0");
        Intrinsics.checkNotNullParameter(string, "$string");
        adView.timeoutView.setText(string);
        adView.timeoutView.setVisibility(View.VISIBLE);
        // A tap anywhere on the root asks the presenter to skip, letting it decide how the ad
        // ends.
        adView.getRootView().setOnClickListener(view -> {
            onSkipClicked(adView, view);
        });
        // The countdown text lies inside rootView and has its own listener, so it takes a tap on
        // itself and calls the skip callback directly instead of skipAd.
        adView.timeoutView.setOnClickListener(view -> {
            onTimeoutClicked(adView, view);
        });
    }

    private static void onSkipClicked(final SplashAdView adView, View view) {
        Intrinsics.checkNotNullParameter(adView, "this$0");
        adView.adPresenter.skipAd();
    }

    private static void onTimeoutClicked(final SplashAdView adView, View view) {
        Intrinsics.checkNotNullParameter(adView, "this$0");
        kotlin.jvm.functions.Function0<Unit> action = adView.skipAction;
        if (action != null) {
            action.invoke();
        }
    }

    public static kotlin.jvm.functions.Function0 getSkipAction(final SplashAdView adView) {
        return adView.skipAction;
    }

    public static ImageView getAdvertiseImage(final SplashAdView adView) {
        return adView.advertiseImage;
    }

    public static ImageView getLogoView(final SplashAdView adView) {
        return adView.logoView;
    }
}
