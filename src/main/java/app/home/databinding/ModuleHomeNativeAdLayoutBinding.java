/*
 * Holds handles for the module_home_native_ad_layout layout and the static factories that inflate
 * or bind it. Besides plain image, text and container views, it exposes the Google Mobile Ads
 * NativeAdView and MediaView. Each shorter factory adds DataBindingUtil's default component, and
 * the longest ones pass this layout's id to ViewDataBinding, which chooses the concrete binding
 * class.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dordeno.dorritro.home.R;

public abstract class ModuleHomeNativeAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final FrameLayout cvAdContainer;

  @NonNull
  public final LinearLayout layBottom;

  /**
   * MediaView is the ads library's view for showing an ad's main image or video content.
   */
  @NonNull
  public final MediaView mvNativeAdMedia;

  /**
   * NativeAdView is the ads library's container for a native ad, and the ad's asset views are
   * registered on it.
   */
  @NonNull
  public final NativeAdView nativeAdContainer;

  @NonNull
  public final TextView tvAdDesc;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView viewAdTag;

  /**
   * The views arrive already located. This constructor only stores them, and the final fields stay
   * fixed for the life of the binding.
   */
  public ModuleHomeNativeAdLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView adAppIcon, TextView adCallToAction,
      FrameLayout cvAdContainer, LinearLayout layBottom, MediaView mvNativeAdMedia,
      NativeAdView nativeAdContainer, TextView tvAdDesc, TextView tvAppName, TextView viewAdTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adAppIcon = adAppIcon;
    this.adCallToAction = adCallToAction;
    this.cvAdContainer = cvAdContainer;
    this.layBottom = layBottom;
    this.mvNativeAdMedia = mvNativeAdMedia;
    this.nativeAdContainer = nativeAdContainer;
    this.tvAdDesc = tvAdDesc;
    this.tvAppName = tvAppName;
    this.viewAdTag = viewAdTag;
  }

  @NonNull
  public static ModuleHomeNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which can be null if none was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ModuleHomeNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the root free for the caller to add
    // wherever the ad should appear.
    return ViewDataBinding.<ModuleHomeNativeAdLayoutBinding>inflateInternal(inflater, R.layout.module_home_native_ad_layout, null, false, component);
  }

  @NonNull
  public static ModuleHomeNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ModuleHomeNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root as part of inflation.
    return ViewDataBinding.<ModuleHomeNativeAdLayoutBinding>inflateInternal(inflater, R.layout.module_home_native_ad_layout, root, attachToRoot, component);
  }

  public static ModuleHomeNativeAdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ModuleHomeNativeAdLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of module_home_native_ad_layout, because the layout id chooses the
    // binding class that this cast expects.
    return (ModuleHomeNativeAdLayoutBinding)ViewDataBinding.bind(component, view, R.layout.module_home_native_ad_layout);
  }
}
