// Stand-in for the androidx.databinding runtime's ViewStubProxy (databinding-runtime is not served): wraps a ViewStub
// and binds its layout once it is inflated.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

/**
 * Binds the inflated layout and refreshes the containing binding; unlike the library, this stub
 * keeps no inflated root view.
 */
public class ViewStubProxy {
    private ViewStub viewStub;
    private ViewDataBinding viewDataBinding;
    private ViewDataBinding containingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> {
            int layoutId = stub.getLayoutResource();
            viewDataBinding = DataBindingUtil.bind(containingBinding == null ? null : containingBinding.mBindingComponent,
                    inflated, layoutId);
            this.viewStub = null;
            if (containingBinding != null) {
                containingBinding.invalidateAll();
                containingBinding.forceExecuteBindings();
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.containingBinding = containingBinding;
    }

    public ViewDataBinding getBinding() {
        return viewDataBinding;
    }

    public ViewStub getViewStub() {
        return viewStub;
    }
}
