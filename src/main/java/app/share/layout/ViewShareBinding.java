/*
 * Binding type for the view_share layout that exposes its channel RecyclerView and title TextView
 * as fields. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.view_share, and the bind overloads attach to an already inflated view. Both fall back
 * to DataBindingUtil's default component when none is given.
 */
package app.share.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.mast.studio.R;

public abstract class ViewShareBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerChannel;

  @NonNull
  public final TextView tvTitle;

  public ViewShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerChannel, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerChannel = recyclerChannel;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only
    // supplies layout params and the caller must add the returned root view itself.
    return ViewDataBinding.<ViewShareBinding>inflateInternal(inflater, R.layout.view_share, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewShareBinding>inflateInternal(inflater, R.layout.view_share, null, false, component);
  }

  public static ViewShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind for the view_share layout id is cast to this type, so the view
    // must come from that layout.
    return (ViewShareBinding)bind(component, view, R.layout.view_share);
  }
}
