/*
 * Abstract view binding for the native ad layout, exposing typed references to its eight ad views:
 * app icon, call-to-action, bottom bar, media view, ad container, description, app name and ad
 * tag. It declares no bindable variables, so its role is to hand out these views after an inflate
 * or bind call. Every inflate and bind overload goes through ViewDataBinding with the same layout
 * id, and NativeAdLayoutBindingImpl supplies the concrete views.
 */
package app.tool.editor.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selterel.garvotia.module.tool.editor.R;

public abstract class NativeAdLayoutBinding extends ViewDataBinding {

    /**
     * References are final and are set once in the constructor from views the subclass resolves.
     */
    @NonNull
    public final ImageView adAppIcon;
    @NonNull
    public final TextView adCallToAction;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final MediaView mvNativeAdMedia;
    @NonNull
    public final NativeAdView nativeAdContainer;
    @NonNull
    public final TextView tvAdDesc;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView viewAdTag;

    /**
     * Parameters come in alphabetical field order, which differs from the slot order in the
     * subclass, so each one must be passed from its matching slot.
     */
    public NativeAdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView adAppIcon,
                                    TextView adCallToAction, LinearLayout layoutBottom, MediaView mvNativeAdMedia, NativeAdView nativeAdContainer,
                                    TextView tvAdDesc, TextView tvAppName, TextView viewAdTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adAppIcon = adAppIcon;
        this.adCallToAction = adCallToAction;
        this.layoutBottom = layoutBottom;
        this.mvNativeAdMedia = mvNativeAdMedia;
        this.nativeAdContainer = nativeAdContainer;
        this.tvAdDesc = tvAdDesc;
        this.tvAppName = tvAppName;
        this.viewAdTag = viewAdTag;
    }

    /**
     * Passes the default binding component to the four-argument overload.
     */
    @NonNull
    public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component form that every inflate path reaches; it inflates the native ad layout
     * id.
     */
    @Deprecated
    @NonNull
    public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.module_tool_editor_native_ad_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.module_tool_editor_native_ad_layout, null, false, component);
    }

    /**
     * Binds an existing view of this layout with the default component; the cast in the
     * two-argument form assumes the view belongs to this layout.
     */
    public static NativeAdLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NativeAdLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (NativeAdLayoutBinding) ViewDataBinding.bind(component, view, R.layout.module_tool_editor_native_ad_layout);
    }
}
