/*
 * Resolves the template-list views from an inflated tree and keeps the included status binding in
 * step with this one. mapBindings fills nine slots using the include table and the id table, the
 * second constructor casts them into the fields, and the root ConstraintLayout in slot 0 is kept
 * as mboundView0. Bit 1 of mDirtyFlags marks a full invalidation and bit 0 a whole-object change
 * in the status binding. executeBindings clears both under the lock and then runs the child's
 * bindings.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dordeno.dorritro.home.R;
import home.BR;

public class HomeTemplateListBindingImpl extends HomeTemplateListBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots; the root in slot 0 holds one include of the status layout, whose binding
        // lands in slot 1.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"module_home_incl_template_list_status"},
            new int[] {1},
            new int[] {R.layout.module_home_incl_template_list_status});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.rvTemplateList, 3);
        sViewsWithIds.put(R.id.clFavoritesEmpty, 4);
        sViewsWithIds.put(R.id.ivEmpty, 5);
        sViewsWithIds.put(R.id.tvNoFavorites, 6);
        sViewsWithIds.put(R.id.btnGoToTemplates, 7);
        sViewsWithIds.put(R.id.ivBackTop, 8);
    }
    /**
     * The root view is found by its tag rather than by an id, so it has no field in the base
     * class.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeTemplateListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public HomeTemplateListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which onFieldChange maps to the status binding.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (ModuleHomeInclTemplateListStatusBinding) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[5]
            , (com.dordeno.dorritro.wiget.LoadMoreRecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Registers the status binding as a child so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.statusInclude);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag used to locate the root is reset to null once the reference is held.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so a pending bit for a status change is replaced by
                // the full-invalidation bit.
                mDirtyFlags = 0x2L;
        }
        statusInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the status binding counts as pending here.
        if (statusInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusInclude((ModuleHomeInclTemplateListStatusBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStatusInclude(ModuleHomeInclTemplateListStatusBinding Object, int fieldId) {
        // Only the whole-object notification sets bit 0; single-property changes return false and
        // trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
        // Flags are zeroed first, so a change during the child's pass schedules a new one.
        executeBindingsOn(statusInclude);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
