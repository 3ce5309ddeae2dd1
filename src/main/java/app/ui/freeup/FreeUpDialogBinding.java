/*
 * Abstract binding for the free-up dialog layout. It holds the dialog's seven child views as final
 * fields. Its static inflate and bind factories resolve the layout through ViewDataBinding and use
 * the default binding component when the caller passes none. A generated subclass supplies the
 * concrete views to the constructor.
 */
package app.ui.freeup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvotia.mast.R;

/**
 * Data-binding base for layout dorritro_common_free_up_dialog. Each public field is the view with
 * the matching id, and all of them are non-null.
 */
@SuppressWarnings("unchecked")
public abstract class FreeUpDialogBinding extends ViewDataBinding {
	@NonNull
	public final CheckBox agreeCheckBox;
	@NonNull
	public final ImageButton ivClose;
	@NonNull
	public final ImageView ivHint;
	@NonNull
	public final LinearLayout llNeverShow;
	@NonNull
	public final TextView tvContent;
	@NonNull
	public final TextView tvNext;
	@NonNull
	public final TextView tvTitle;

	/**
	 * Called by the generated subclass with views it has already found in the inflated layout.
	 * _localFieldCount is the number of observed fields, which FreeUpDialogBindingImpl passes as
	 * 0.
	 */
	public FreeUpDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
			CheckBox agreeCheckBox, ImageButton ivClose, ImageView ivHint, LinearLayout llNeverShow,
			TextView tvContent, TextView tvNext, TextView tvTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.agreeCheckBox = agreeCheckBox;
		this.ivClose = ivClose;
		this.ivHint = ivHint;
		this.llNeverShow = llNeverShow;
		this.tvContent = tvContent;
		this.tvNext = tvNext;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public static FreeUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent. This is the same as passing a null root, false for
		// attachToRoot, and the default component.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FreeUpDialogBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FreeUpDialogBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.<FreeUpDialogBinding>inflateInternal(inflater, R.layout.dorritro_common_free_up_dialog, root, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static FreeUpDialogBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// No parent is given and nothing is attached, so the caller must add the returned root
		// view itself.
		return ViewDataBinding.<FreeUpDialogBinding>inflateInternal(inflater, R.layout.dorritro_common_free_up_dialog, null, false, component);
	}

	/**
	 * Wraps a view that was already inflated from this layout instead of inflating a new one.
	 */
	public static FreeUpDialogBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FreeUpDialogBinding bind(@NonNull View view, @Nullable Object component) {
		// The layout id tells ViewDataBinding which binding to create for the view, and the result
		// is cast to this type.
		return (FreeUpDialogBinding)bind(component, view, R.layout.dorritro_common_free_up_dialog);
	}
}
