/*
 * Implements the native ad binding for a layout with no binding expressions: every child view is
 * found by id, the root is a CardView, and a rebind pass only clears the dirty mask. mDirtyFlags
 * is read and written under a lock on this, so hasPendingBindings reports true from construction
 * until the first executeBindings runs.
 */
package app.tool.editor.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selterel.garvotia.module.tool.editor.R;

public class NativeAdLayoutBindingImpl extends NativeAdLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each of the eight child views gets a slot from 1 to 8 in the nine-slot array; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.native_ad_container, 1);
        sViewsWithIds.put(R.id.mv_native_ad_media, 2);
        sViewsWithIds.put(R.id.viewAdTag, 3);
        sViewsWithIds.put(R.id.layoutBottom, 4);
        sViewsWithIds.put(R.id.ad_app_icon, 5);
        sViewsWithIds.put(R.id.tv_app_name, 6);
        sViewsWithIds.put(R.id.tv_ad_desc, 7);
        sViewsWithIds.put(R.id.ad_call_to_action, 8);
    }

    @NonNull
    private final CardView rootLayout;
    private long mDirtyFlags = -1L;

    public NativeAdLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NativeAdLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the slot table, for example bindings[5] is the app icon and bindings[1]
        // the ad container.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (TextView) bindings[8], (LinearLayout) bindings[4],
                (MediaView) bindings[2], (NativeAdView) bindings[1], (TextView) bindings[7], (TextView) bindings[6],
                (TextView) bindings[3]);
        this.rootLayout = (CardView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no inputs to track one by one.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, since the local field count is 0, so this always
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
