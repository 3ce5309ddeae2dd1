/*
 * Abstract view binding for the download progress layout. It holds typed references to the
 * layout's ad containers, cancel button, progress panel and two text views, plus four bindable
 * inputs: ad type, progress value, video flag and pro flag. Callers get an instance through an
 * inflate or bind overload and then push values through the abstract setters, which
 * DownloadProgressBindingImpl implements by marking state dirty and scheduling a rebind. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the same layout id, so the binding
 * library picks the concrete instance.
 */
package app.tool.editor.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selterel.garvotia.module.tool.editor.R;

public abstract class DownloadProgressBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout adContainer;
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final ConstraintLayout clProgress;
    @NonNull
    public final MediaView mvNativeAdMedia;
    @NonNull
    public final NativeAdView nativeAdContainer;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvTips;

    /**
     * The subclass setters store these inputs and its executeBindings reads them; each getter only
     * returns the stored value, which may be null.
     */
    @Bindable
    public Integer mAdType;

    @Bindable
    public Integer mProgressValue;

    @Bindable
    public Boolean mIsVideo;

    @Bindable
    public Boolean mIsPro;

    /**
     * View references arrive already resolved by the subclass; the bannerContain parameter fills
     * bannerContainer.
     */
    public DownloadProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout adContainer, FrameLayout bannerContain,
                                      Button btnCancel, ConstraintLayout clProgress, MediaView mvNativeAdMedia, NativeAdView nativeAdContainer, TextView tvProgress,
                                      TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.bannerContainer = bannerContain;
        this.btnCancel = btnCancel;
        this.clProgress = clProgress;
        this.mvNativeAdMedia = mvNativeAdMedia;
        this.nativeAdContainer = nativeAdContainer;
        this.tvProgress = tvProgress;
        this.tvTips = tvTips;
    }

    /**
     * Implementations store the value and schedule a rebind rather than updating views at once.
     */
    public abstract void setAdType(@Nullable Integer adType);

    @Nullable
    public Integer getAdType() {
        return mAdType;
    }

    public abstract void setProgressValue(@Nullable Integer progressValue);

    @Nullable
    public Integer getProgressValue() {
        return mProgressValue;
    }

    public abstract void setIsVideo(@Nullable Boolean isVideo);

    @Nullable
    public Boolean getIsVideo() {
        return mIsVideo;
    }

    public abstract void setIsPro(@Nullable Boolean isPro);

    @Nullable
    public Boolean getIsPro() {
        return mIsPro;
    }

    /**
     * Passes the default binding component to the four-argument overload, which does the
     * inflating.
     */
    @NonNull
    public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given parent layout params.
     */
    @NonNull
    public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.module_editor_download_progress, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.module_editor_download_progress, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout, using the default component.
     */
    public static DownloadProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result is cast to this type from the generic ViewDataBinding returned for the layout id.
     */
    @Deprecated
    public static DownloadProgressBinding bind(@NonNull View view, @Nullable Object component) {
        return (DownloadProgressBinding) ViewDataBinding.bind(component, view, R.layout.module_editor_download_progress);
    }
}
