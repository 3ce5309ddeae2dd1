/*
 * Exposes the views of the home activity layout as typed final fields, plus static entry points
 * that either inflate that layout or attach to a view tree that is already inflated. Each overload
 * without a component argument fetches the default component from DataBindingUtil and forwards to
 * a deprecated overload, which hands the layout resource to the data binding library. The library
 * then builds the concrete binding and passes the views it found into the constructor. No
 * variables are declared, so once created the binding only holds view references.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.home.view.TemplateExportTip;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout homeSearchTip;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TemplateExportTip templateExportTip;

  /**
   * Views arrive by position, and a concrete subclass passes them in exactly this order.
   * Reordering parameters of the same type would quietly put views in the wrong fields.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, LinearLayout homeSearchTip, FrameLayout root,
      TemplateExportTip templateExportTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.homeSearchTip = homeSearchTip;
    this.root = root;
    this.templateExportTip = templateExportTip;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Both deprecated overloads end in inflateInternal with the same layout id. The two-argument
    // form fixes a null parent and no attaching, so its root is returned detached.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for this layout id.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
