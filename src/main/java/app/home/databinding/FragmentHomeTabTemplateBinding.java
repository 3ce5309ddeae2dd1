/*
 * Holds typed references to the views of the fragment_home_tab_template layout and provides static
 * factories that inflate or bind that layout. The factories without a component argument pass
 * DataBindingUtil's default component to the component variants. Inflation ends in
 * ViewDataBinding.inflateInternal and binding ends in bind, both keyed by
 * R.layout.fragment_home_tab_template. Those calls return the concrete binding instance, so this
 * class is abstract and only declares the view fields that the instance fills once through its
 * constructor.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.home.view.CollapsibleToolbar;

public abstract class FragmentHomeTabTemplateBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView defaultView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NestedScrollView drawerContent;

  @NonNull
  public final DrawerHomeBinding drawerHome;

  @NonNull
  public final FrameLayout flSet;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final View ivTop;

  @NonNull
  public final RecyclerView rvTemplateTag;

  @NonNull
  public final RecyclerView rvTopBanner;

  @NonNull
  public final ViewStubProxy stubBottomFloat;

  @NonNull
  public final CollapsibleToolbar toolbar;

  @NonNull
  public final ImageView tvAppName;

  @NonNull
  public final TextView tvExported;

  @NonNull
  public final ConstraintLayout tvSearch;

  @NonNull
  public final TextView tvSearchTip;

  @NonNull
  public final View viewFeedbackNew;

  @NonNull
  public final ViewPager2 viewPagerTemplate;

  /**
   * Forwards the binding component, root view and local field count to ViewDataBinding, then
   * stores each view argument in its same-named final field. drawerHome is itself a binding for a
   * nested layout, and stubBottomFloat wraps a ViewStub whose real view exists only after the stub
   * is inflated.
   */
  public FragmentHomeTabTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, ImageView defaultView, DrawerLayout drawer,
      NestedScrollView drawerContent, DrawerHomeBinding drawerHome, FrameLayout flSet,
      ImageView ivSet, View ivTop, RecyclerView rvTemplateTag, RecyclerView rvTopBanner,
      ViewStubProxy stubBottomFloat, CollapsibleToolbar toolbar, ImageView tvAppName,
      TextView tvExported, ConstraintLayout tvSearch, TextView tvSearchTip, View viewFeedbackNew,
      ViewPager2 viewPagerTemplate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.defaultView = defaultView;
    this.drawer = drawer;
    this.drawerContent = drawerContent;
    this.drawerHome = drawerHome;
    this.flSet = flSet;
    this.ivSet = ivSet;
    this.ivTop = ivTop;
    this.rvTemplateTag = rvTemplateTag;
    this.rvTopBanner = rvTopBanner;
    this.stubBottomFloat = stubBottomFloat;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
    this.tvExported = tvExported;
    this.tvSearch = tvSearch;
    this.tvSearchTip = tvSearchTip;
    this.viewFeedbackNew = viewFeedbackNew;
    this.viewPagerTemplate = viewPagerTemplate;
  }

  @NonNull
  public static FragmentHomeTabTemplateBinding inflateView(@NonNull LayoutInflater inflater) {
    // Goes through inflateViewWithComponent, so the layout is inflated with no parent and is not
    // attached. The root's layout_ attributes are therefore not applied until the caller adds the
    // view to a container.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeTabTemplateBinding inflateViewWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeTabTemplateBinding inflateViewWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The explicit type argument tells inflateInternal which binding type to return for this
    // layout id, so no cast is needed.
    return ViewDataBinding.<FragmentHomeTabTemplateBinding>inflateInternal(inflater, R.layout.fragment_home_tab_template, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeTabTemplateBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false makes this the detached case used by inflateView.
    return ViewDataBinding.<FragmentHomeTabTemplateBinding>inflateInternal(inflater, R.layout.fragment_home_tab_template, null, false, component);
  }

  @NonNull
  public static FragmentHomeTabTemplateBinding bindView(@NonNull View view) {
    // Binds a view that already exists, such as one inflated elsewhere from this layout, instead
    // of inflating a new one.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeTabTemplateBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // bind returns a general ViewDataBinding, so it is cast to this layout's binding type.
    return (FragmentHomeTabTemplateBinding)bind(component, view, R.layout.fragment_home_tab_template);
  }
}
