/*
 * Exposes the views in fragment_home_template_list that carry ids, together with the binding of an
 * included status layout. The static bindTo and inflateFrom methods supply the default component
 * when it is left out and pass the layout id to the ViewDataBinding helpers. The subclass resolves
 * the views and passes them to the constructor, which only stores them.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.wiget.LoadMoreRecyclerView;

public abstract class HomeTemplateListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGoToTemplates;

  @NonNull
  public final ConstraintLayout clFavoritesEmpty;

  /**
   * The binding of the included status layout, not a View; its views are reached through it.
   */
  @NonNull
  public final ModuleHomeInclTemplateListStatusBinding statusInclude;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final ImageFilterView ivEmpty;

  @NonNull
  public final LoadMoreRecyclerView rvTemplateList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoFavorites;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the views are stored
   * exactly as the subclass resolved them.
   */
  public HomeTemplateListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGoToTemplates, ConstraintLayout clFavoritesEmpty,
      ModuleHomeInclTemplateListStatusBinding statusInclude, ImageView ivBackTop,
      ImageFilterView ivEmpty, LoadMoreRecyclerView rvTemplateList,
      SwipeRefreshLayout swipeRefreshLayout, TextView tvNoFavorites) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoToTemplates = btnGoToTemplates;
    this.clFavoritesEmpty = clFavoritesEmpty;
    this.statusInclude = statusInclude;
    this.ivBackTop = ivBackTop;
    this.ivEmpty = ivEmpty;
    this.rvTemplateList = rvTemplateList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoFavorites = tvNoFavorites;
  }

  public static HomeTemplateListBinding bindTo(@NonNull View view) {
    // The one-argument form uses the default component, which is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return bindTo(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeTemplateListBinding bindTo(@NonNull View view,
      @Nullable Object component) {
    // Works on a view tree already inflated from fragment_home_template_list and narrows the
    // result to this type.
    return (HomeTemplateListBinding)bind(component, view, R.layout.fragment_home_template_list);
  }

  @NonNull
  public static HomeTemplateListBinding inflateFrom(@NonNull LayoutInflater inflater) {
    return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeTemplateListBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // With attachToParent true the root is added to container; with false the container is only
    // used to build layout parameters.
    return inflateFrom(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTemplateListBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    return (HomeTemplateListBinding)inflateInternal(inflater, R.layout.fragment_home_template_list, container, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static HomeTemplateListBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root is neither attached nor given parent layout parameters.
    return (HomeTemplateListBinding)inflateInternal(inflater, R.layout.fragment_home_template_list, null, false, component);
  }
}
