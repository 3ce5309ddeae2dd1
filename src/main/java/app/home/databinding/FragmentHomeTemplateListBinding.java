/*
 * Declares typed handles for the fragment_home_template_list layout and the static factories that
 * create them. The handles are an included status binding, an ImageView, a LoadMoreRecyclerView
 * and a SwipeRefreshLayout. Each inflate and bind overload ends in ViewDataBinding, which picks
 * the concrete binding class from the layout resource id. The shorter overloads only add
 * DataBindingUtil's default component.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.wiget.LoadMoreRecyclerView;

public abstract class FragmentHomeTemplateListBinding extends ViewDataBinding {
  @NonNull
  public final ModuleHomeInclTemplateListStatusBinding includeListStatus;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final LoadMoreRecyclerView rvTemplateList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Subclasses pass in views they have already located in the layout. _localFieldCount tells the
   * base class how many observable fields it tracks.
   */
  public FragmentHomeTemplateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ModuleHomeInclTemplateListStatusBinding includeListStatus, ImageView ivBackTop,
      LoadMoreRecyclerView rvTemplateList, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeListStatus = includeListStatus;
    this.ivBackTop = ivBackTop;
    this.rvTemplateList = rvTemplateList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component is registered as DataBindingUtil's default, which may be null if
    // none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is returned standalone and gets
    // no layout params from a parent.
    return ViewDataBinding.<FragmentHomeTemplateListBinding>inflateInternal(inflater, R.layout.fragment_home_template_list, null, false, component);
  }

  @NonNull
  public static FragmentHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which concrete binding is built, so it must match the
    // class this method returns.
    return ViewDataBinding.<FragmentHomeTemplateListBinding>inflateInternal(inflater, R.layout.fragment_home_template_list, root, attachToRoot, component);
  }

  public static FragmentHomeTemplateListBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentHomeTemplateListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds if view is the root of fragment_home_template_list, because
    // ViewDataBinding.bind chooses the binding class from that layout id.
    return (FragmentHomeTemplateListBinding)ViewDataBinding.bind(component, view, R.layout.fragment_home_template_list);
  }
}
