/*
 * Exposes the one image view and seven text views of mast_cancel_subs_tips_dialog. The static
 * bindTo and inflateFrom methods fill in the default component when it is left out and pass that
 * layout id to the ViewDataBinding helpers. The subclass resolves the views and hands them to the
 * constructor, which stores them without any further lookup.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.dorritro.home.R;

public abstract class MastCancelSubsTipsDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive in field order, not in the order they appear in the layout, and callers of
   * this constructor must keep that order.
   */
  public MastCancelSubsTipsDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHint, TextView tvContent, TextView tvNo, TextView tvOk,
      TextView tvTip1, TextView tvTip2, TextView tvTip3, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHint = ivHint;
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tvOk = tvOk;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTitle = tvTitle;
  }

  public static MastCancelSubsTipsDialogBinding bindTo(@NonNull View view) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return bindTo(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MastCancelSubsTipsDialogBinding bindTo(@NonNull View view,
      @Nullable Object component) {
    // Binds a tree already inflated from mast_cancel_subs_tips_dialog and narrows the result to
    // this type.
    return (MastCancelSubsTipsDialogBinding)bind(component, view, R.layout.mast_cancel_subs_tips_dialog);
  }

  @NonNull
  public static MastCancelSubsTipsDialogBinding inflateFrom(@NonNull LayoutInflater inflater) {
    return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MastCancelSubsTipsDialogBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // With attachToParent true the root is added to container; with false container is used only
    // for layout parameters.
    return inflateFrom(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MastCancelSubsTipsDialogBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    return (MastCancelSubsTipsDialogBinding)inflateInternal(inflater, R.layout.mast_cancel_subs_tips_dialog, container, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static MastCancelSubsTipsDialogBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root is left unattached.
    return (MastCancelSubsTipsDialogBinding)inflateInternal(inflater, R.layout.mast_cancel_subs_tips_dialog, null, false, component);
  }
}
