/*
 * Holds handles for the module_home_incl_template_list_status layout and the static factories that
 * inflate or bind it. The layout is a ConstraintLayout with image and text views plus two
 * ConstraintLayout Groups. An instance can come from these factories, or it can arrive already
 * built as an include, as the template list binding receives it in slot 1. Every factory resolves
 * the concrete class through ViewDataBinding, using this layout's resource id.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.dorritro.home.R;

public abstract class ModuleHomeInclTemplateListStatusBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLoadStatus;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call shows
   * or hides that whole set together.
   */
  @NonNull
  public final Group groupLoadEmpty;

  /**
   * Works the same way as the group above, but for its own set of referenced views.
   */
  @NonNull
  public final Group groupLoadFailed;

  @NonNull
  public final ImageView ivLoadEmpty;

  @NonNull
  public final ImageView ivLoadFailed;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvLoadEmptyTips;

  @NonNull
  public final TextView tvLoadFailedRetry;

  @NonNull
  public final TextView tvLoadFailedTips;

  /**
   * Each argument is a view already located in the inflated layout. The implementation's casts
   * pass the views in exactly this parameter order, so that order matters.
   */
  public ModuleHomeInclTemplateListStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clLoadStatus, Group groupLoadEmpty,
      Group groupLoadFailed, ImageView ivLoadEmpty, ImageView ivLoadFailed, ImageView ivLoading,
      TextView tvLoadEmptyTips, TextView tvLoadFailedRetry, TextView tvLoadFailedTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLoadStatus = clLoadStatus;
    this.groupLoadEmpty = groupLoadEmpty;
    this.groupLoadFailed = groupLoadFailed;
    this.ivLoadEmpty = ivLoadEmpty;
    this.ivLoadFailed = ivLoadFailed;
    this.ivLoading = ivLoading;
    this.tvLoadEmptyTips = tvLoadEmptyTips;
    this.tvLoadFailedRetry = tvLoadFailedRetry;
    this.tvLoadFailedTips = tvLoadFailedTips;
  }

  @NonNull
  public static ModuleHomeInclTemplateListStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the component registered as DataBindingUtil's default, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ModuleHomeInclTemplateListStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller decides where the root view goes.
    return ViewDataBinding.<ModuleHomeInclTemplateListStatusBinding>inflateInternal(inflater, R.layout.module_home_incl_template_list_status, null, false, component);
  }

  @NonNull
  public static ModuleHomeInclTemplateListStatusBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ModuleHomeInclTemplateListStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class ViewDataBinding creates, and it must match the
    // cast in the return type.
    return ViewDataBinding.<ModuleHomeInclTemplateListStatusBinding>inflateInternal(inflater, R.layout.module_home_incl_template_list_status, root, attachToRoot, component);
  }

  public static ModuleHomeInclTemplateListStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ModuleHomeInclTemplateListStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of this layout. A different layout would produce a binding
    // of another class, and the cast would fail.
    return (ModuleHomeInclTemplateListStatusBinding)ViewDataBinding.bind(component, view, R.layout.module_home_incl_template_list_status);
  }
}
