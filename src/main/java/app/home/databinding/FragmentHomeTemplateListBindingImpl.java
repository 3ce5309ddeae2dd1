/*
 * Concrete binding for fragment_home_template_list. It maps five slots once, passes four of them
 * to the base class and keeps the root ConstraintLayout itself. The only thing it observes is the
 * included status binding. Whole changes to the include set bit 0x1, invalidateAll sets bit 0x2,
 * and executeBindings clears the bits and runs the include's bindings. hasPendingBindings and
 * setLifecycleOwner also reach through to the include.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dordeno.dorritro.home.R;

import home.BR;

public class FragmentHomeTemplateListBindingImpl extends FragmentHomeTemplateListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The status layout is included directly under slot 0, the root, and its binding is stored in
    // slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"module_home_incl_template_list_status"},
        new int[] {1},
        new int[] {R.layout.module_home_incl_template_list_status});
    // These ids fill slots 2 to 4, and the constructor casts use the same numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
    sViewsWithIds.put(R.id.rvTemplateList, 3);
    sViewsWithIds.put(R.id.ivBackTop, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // state
  private long mDirtyFlags = -1L;

  public FragmentHomeTemplateListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentHomeTemplateListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There is one observed local field, id 0, which is the status include.
    super(bindingComponent, root, 1
        , (ModuleHomeInclTemplateListStatusBinding) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (com.dordeno.dorritro.wiget.LoadMoreRecyclerView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        );
    setContainedBinding(this.includeListStatus);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that let mapBindings find the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // This comes last because it uses includeListStatus, which is set by the super call. It also
    // schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending 0x1 bit, since a full invalidation already covers it.
        mDirtyFlags = 0x2L;
    }
    // The include is invalidated as well, so both layouts rebind on the next pass.
    includeListStatus.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include counts even when this binding's own flags are zero.
    if (includeListStatus.hasPendingBindings()) {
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same lifecycle owner as this binding.
    includeListStatus.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field ids other than 0 are not tracked and report no change.
        return onChangeIncludeListStatus((ModuleHomeInclTemplateListStatusBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeListStatus(
      ModuleHomeInclTemplateListStatusBinding includeListStatus,
      int fieldId) {
    // Only BR._all marks this binding dirty. Any other field id returns false and is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags before the include runs means a change reported during that run sets a
      // bit again rather than being lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(includeListStatus);
  }
}
