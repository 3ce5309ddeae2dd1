/*
 * Builds the tab-template binding from an inflated view tree and keeps the included drawer binding
 * and the bottom-float stub in step with it. The public constructor walks the tree once through
 * mapBindings, filling a 20-slot array whose indices are fixed by the static tables, and the
 * second constructor casts each slot into its field. A long of dirty flags, guarded by the
 * instance lock, records what needs rebinding: invalidateAll and child change events set bits,
 * hasPendingBindings reads them, and executeBindings clears them before running the nested
 * bindings.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.dordeno.dorritro.home.R;
import home.BR;

public class HomeTabTemplateBindingImpl extends HomeTabTemplateBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots in all; the view in slot 1 contains one include of drawer_home, whose
        // binding object is placed in slot 2.
        sIncludes = new IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"drawer_home"},
            new int[] {2},
            new int[] {R.layout.drawer_home});
        // Maps each resource id to the slot where its view is stored; slots 0 and 1 are not listed
        // because those views are found by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.iv_top, 5);
        sViewsWithIds.put(R.id.tv_app_name, 6);
        sViewsWithIds.put(R.id.fl_set, 7);
        sViewsWithIds.put(R.id.iv_set, 8);
        sViewsWithIds.put(R.id.view_feedback_new, 9);
        sViewsWithIds.put(R.id.tv_search, 10);
        sViewsWithIds.put(R.id.tv_search_tip, 11);
        sViewsWithIds.put(R.id.rvTopBanner, 12);
        sViewsWithIds.put(R.id.defaultView, 13);
        sViewsWithIds.put(R.id.rvTemplateTag, 14);
        sViewsWithIds.put(R.id.viewPagerTemplate, 15);
        sViewsWithIds.put(R.id.tv_exported, 16);
        sViewsWithIds.put(R.id.stubBottomFloat, 17);
        sViewsWithIds.put(R.id.clLikeTip, 18);
        sViewsWithIds.put(R.id.btnOk, 19);
    }

    public HomeTabTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree a single time and returns the 20 resolved slots, which the
        // other constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public HomeTabTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observable slot 0 is the drawer binding, which matches case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.Button) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (DrawerHomeBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , new ViewStubProxy((android.view.ViewStub) bindings[17])
            , (com.dordeno.dorritro.home.view.CollapsibleToolbar) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]
            );
        // The tags used to locate these two views are reset to null once the references are held.
        this.drawerLayout.setTag(null);
        this.nestedScrollView.setTag(null);
        // Registers the drawer binding as a child, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.drawerHome);
        // Links whatever binding the stub produces when it inflates back to this binding.
        this.stubBottomFloat.setContainingBinding(this);

        // Stores this binding on the root view so that DataBindingUtil.getBinding can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 has no variable behind it and marks the whole binding as needing a pass;
                // because this is an assignment, not an OR, an earlier bit 0 is dropped.
                mDirtyFlags = 0x2L;
        }
        drawerHome.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included drawer counts as pending here too, even when this binding's
        // own flags are 0.
        if (drawerHome.hasPendingBindings()) {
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
                return onChangeDrawerHome(((DrawerHomeBinding) object), fieldId);
        }
        return false;
    }
    public final boolean onChangeDrawerHome(DrawerHomeBinding Object, int fieldId) {
        // Only the whole-object notification sets bit 0, and a change to a single drawer property
        // returns false and schedules nothing; for example, flags of 0x2 after invalidateAll
        // become 0x3.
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
        // Forwarded so that the drawer observes its LiveData against the same lifecycle as this
        // binding.
        drawerHome.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Cleared before the nested bindings run, so a change that arrives during the pass
                // sets a bit again and is not lost.
                mDirtyFlags = 0;
        }
        executeBindingsOn(drawerHome);
        // the bottom float stub only has a binding once it has been inflated
        if (stubBottomFloat.getBinding() != null) {
            executeBindingsOn(stubBottomFloat.getBinding());
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drawerHome
        flag 1 (0x2L): null
    flag mapping end*/
}
