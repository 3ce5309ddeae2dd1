/*
 * Binds the home fragment's layout by filling eighteen slots in one pass over the view tree and
 * handing them to the superclass: a DrawerLayout root, a NestedScrollView, an included drawer_home
 * binding, a view stub and the views found by id. A dirty-bit word records pending work.
 * invalidateAll and whole changes in the drawer include set bits, and requestRebind schedules
 * executeBindings. executeBindings clears the bits and runs the include's bindings, then the
 * stub's binding once the stub has been inflated. The lifecycle owner and invalidation are passed
 * down to the include so both bindings move together.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dordeno.dorritro.home.R;

import home.BR;

public class FragmentHomeBindingImpl extends FragmentHomeTabTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // state
    private long mDirtyFlags = -1L;

    static {
        // There are eighteen slots: 0 and 1 are the tagged DrawerLayout and NestedScrollView, 2 is
        // the include, and 3 to 17 come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The drawer_home layout is included inside slot 1, and its binding is stored in slot 2.
        sIncludes.setIncludes(1,
                new String[]{"drawer_home"},
                new int[]{2},
                new int[]{R.layout.drawer_home});
        // Each id is tied to a fixed slot number, and the casts in the private constructor read
        // those same numbers, so an id and its slot must change together.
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
    }

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 18-slot array that the private
        // constructor casts to concrete types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and field 0 is the drawer include handled
        // in onFieldChange. Slot 17 is wrapped in a ViewStubProxy because the stub's layout is
        // only inflated later.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (android.widget.ImageView) bindings[13]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (androidx.core.widget.NestedScrollView) bindings[1]
                , (app.home.databinding.DrawerHomeBinding) bindings[2]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.view.View) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
                , (com.dordeno.dorritro.home.view.CollapsibleToolbar) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.view.View) bindings[9]
                , (androidx.viewpager2.widget.ViewPager2) bindings[15]
        );

        // Clears the tags that mapBindings used to find these two views.
        this.drawer.setTag(null);
        this.drawerContent.setTag(null);
        setContainedBinding(this.drawerHome);
        // Lets the stub attach its binding to this one once it has been inflated, so
        // executeBindings can reach it.
        this.stubBottomFloat.setContainingBinding(this);
        setRootTag(root);
        // This must be the last step, because it uses drawerHome, which is only set after the
        // super call. It also marks the new binding dirty so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. A full invalidation covers any 0x1 bit from a
            // drawer change, and it also replaces the initial -1.
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so a full rebind refreshes both layouts.
        drawerHome.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if the include has any, even when this binding's own flags are zero.
        if (drawerHome.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same owner, so its observers follow the same lifecycle as this
        // layout.
        drawerHome.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included drawer binding. Any other id reports no change.
                return onChangeDrawerHome((app.home.databinding.DrawerHomeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDrawerHome(app.home.databinding.DrawerHomeBinding DrawerHome, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true to request a rebind.
        // Changes to single fields of the include are left to the include itself.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the children run. A change reported
            // during the run sets a bit again and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(drawerHome);
        // getBinding stays null until the stub is inflated, so before that only the drawer include
        // is run.
        if (stubBottomFloat.getBinding() != null) {
            executeBindingsOn(stubBottomFloat.getBinding());
        }
    }
}
