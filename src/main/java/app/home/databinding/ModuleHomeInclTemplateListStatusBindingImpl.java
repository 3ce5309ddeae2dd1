/*
 * Concrete binding for the status layout. It finds nine views in one pass and passes them to the
 * base class, and it has no includes, no observed fields and no bound variable values. Its dirty
 * word only records that a pass is due. invalidateAll sets it to 0x1 and requests a rebind, and
 * executeBindings just clears it again.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.dorritro.home.R;

public class ModuleHomeInclTemplateListStatusBindingImpl extends ModuleHomeInclTemplateListStatusBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no includes, so slots are filled only from the root tag and the id table below.
    sIncludes = null;
    // These ids fill slots 1 to 8. Slot 0 is the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_loading, 1);
    sViewsWithIds.put(R.id.iv_load_failed, 2);
    sViewsWithIds.put(R.id.tv_load_failed_tips, 3);
    sViewsWithIds.put(R.id.tv_load_failed_retry, 4);
    sViewsWithIds.put(R.id.group_load_failed, 5);
    sViewsWithIds.put(R.id.iv_load_empty, 6);
    sViewsWithIds.put(R.id.tv_load_empty_tips, 7);
    sViewsWithIds.put(R.id.group_load_empty, 8);
  }

  // state
  private long mDirtyFlags = -1L;

  public ModuleHomeInclTemplateListStatusBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots: the root plus the eight id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ModuleHomeInclTemplateListStatusBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero observed local fields, which matches onFieldChange handling none.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Group) bindings[8]
        , (androidx.constraintlayout.widget.Group) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the root's tag once mapBindings has found it.
    this.clLoadStatus.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because nothing else here can be marked dirty.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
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
    // No fields are observed, so every change report is ignored.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all this pass does, and afterwards hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
}
