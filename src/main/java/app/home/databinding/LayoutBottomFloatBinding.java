/*
 * Holds the two ImageViews of layout_bottom_float. Its static bindTo and inflateFrom methods fill
 * in the default component and pass that layout id to the ViewDataBinding helpers, and the
 * subclass supplies the views to the constructor.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.dorritro.home.R;

public abstract class LayoutBottomFloatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgFloat;

  /**
   * Both views are stored as passed; _localFieldCount goes to the base class unchanged.
   */
  public LayoutBottomFloatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgClose, ImageView imgFloat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.imgFloat = imgFloat;
  }

  public static LayoutBottomFloatBinding bindTo(@NonNull View view) {
    // The default component is whatever DataBindingUtil holds, or null if none was set.
    return bindTo(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomFloatBinding bindTo(@NonNull View view,
      @Nullable Object component) {
    // Binds a tree already inflated from layout_bottom_float and narrows the result to this type.
    return (LayoutBottomFloatBinding)bind(component, view, R.layout.layout_bottom_float);
  }

  @NonNull
  public static LayoutBottomFloatBinding inflateFrom(@NonNull LayoutInflater inflater) {
    return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBottomFloatBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // With attachToParent true the root joins container; with false container only shapes the
    // layout parameters.
    return inflateFrom(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomFloatBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    return (LayoutBottomFloatBinding)inflateInternal(inflater, R.layout.layout_bottom_float, container, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutBottomFloatBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so nothing is attached.
    return (LayoutBottomFloatBinding)inflateInternal(inflater, R.layout.layout_bottom_float, null, false, component);
  }
}
