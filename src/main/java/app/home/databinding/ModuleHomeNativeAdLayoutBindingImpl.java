/*
 * Maps the native-ad layout's views onto the binding's fields. The static table gives each view
 * with an id a slot. mapBindings fills an array of ten, the root plus nine views, and the second
 * constructor casts those slots into the superclass fields. Dirty flags track pending work:
 * invalidateAll sets flag 0x1 and requests a rebind, hasPendingBindings reports any non-zero flag,
 * and executeBindings clears the flags.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dordeno.dorritro.home.R;

/**
 * Binding for module_home_native_ad_layout: no includes and no variables, so a binding pass has
 * nothing to set.
 */
public class ModuleHomeNativeAdLayoutBindingImpl extends ModuleHomeNativeAdLayoutBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there is no include table.
        sIncludes = null;
        // Slot 0 is the root; the views take slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        // Example: slot 1 is native_ad_container, which the second constructor casts to
        // NativeAdView and passes sixth to the superclass.
        sViewsWithIds.put(R.id.native_ad_container, 1);
        sViewsWithIds.put(R.id.cv_ad_container, 2);
        sViewsWithIds.put(R.id.mv_native_ad_media, 3);
        sViewsWithIds.put(R.id.ad_app_icon, 4);
        sViewsWithIds.put(R.id.tv_app_name, 5);
        sViewsWithIds.put(R.id.tv_ad_desc, 6);
        sViewsWithIds.put(R.id.lay_bottom, 7);
        sViewsWithIds.put(R.id.ad_call_to_action, 8);
        sViewsWithIds.put(R.id.view_ad_tag, 9);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ModuleHomeNativeAdLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: slot 0 for the root plus slots 1 to 9. It must stay one above the
        // highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ModuleHomeNativeAdLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[3]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, and setRootTag then ties the root
        // view to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so bindings count as pending until executeBindings
            // first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id reports as set, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no fields are observed, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // There is nothing to bind; clearing the flags is all that ends the pending state.
                mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
