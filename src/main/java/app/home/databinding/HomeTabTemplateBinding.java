/*
 * Holds typed references to the views in fragment_home_tab_template that carry ids, plus the
 * binding of the included drawer layout and a proxy for a view stub. Callers get an instance
 * through the static bind or inflateFrom methods. Each of these fills in the default binding
 * component when none is given and passes the layout id to the ViewDataBinding helpers. The
 * concrete subclass finds the views and hands them to the constructor, which only stores them in
 * the final fields.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Abstract so that the code creating instances lives in a subclass; outside code works only with
 * these fields and the static factories.
 */
public abstract class HomeTabTemplateBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout clLikeTip;

  @NonNull
  public final ImageView defaultView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A nested binding object, not a View: the drawer's own views are reached through it, and its
   * pending bindings run as part of this binding's rebind pass.
   */
  @NonNull
  public final DrawerHomeBinding drawerHome;

  @NonNull
  public final FrameLayout flSet;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final View viewTop;

  @NonNull
  public final RecyclerView rvTemplateTag;

  @NonNull
  public final RecyclerView rvTopBanner;

  /**
   * Wraps a ViewStub, so the views it stands for do not exist until the stub is inflated, and its
   * binding stays null until then.
   */
  @NonNull
  public final ViewStubProxy stubBottomFloat;

  @NonNull
  public final CollapsibleToolbar toolbar;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvExported;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final TextView tvSearchTip;

  @NonNull
  public final View viewFeedbackNew;

  @NonNull
  public final ViewPager2 viewPagerTemplate;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will watch; the
   * remaining arguments are stored exactly as the subclass resolved them.
   */
  public HomeTabTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, Button btnOk, ConstraintLayout clLikeTip,
      ImageView defaultView, DrawerLayout drawerLayout, NestedScrollView nestedScrollView,
      DrawerHomeBinding drawerHome, FrameLayout flSet, ImageView ivSet, View viewTop,
      RecyclerView rvTemplateTag, RecyclerView rvTopBanner, ViewStubProxy stubBottomFloat,
      CollapsibleToolbar toolbar, ImageView ivTop, TextView tvExported, ConstraintLayout clSearch,
      TextView tvSearchTip, View viewFeedbackNew, ViewPager2 viewPagerTemplate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnOk = btnOk;
    this.clLikeTip = clLikeTip;
    this.defaultView = defaultView;
    this.drawerLayout = drawerLayout;
    this.nestedScrollView = nestedScrollView;
    this.drawerHome = drawerHome;
    this.flSet = flSet;
    this.ivSet = ivSet;
    this.viewTop = viewTop;
    this.rvTemplateTag = rvTemplateTag;
    this.rvTopBanner = rvTopBanner;
    this.stubBottomFloat = stubBottomFloat;
    this.toolbar = toolbar;
    this.ivTop = ivTop;
    this.tvExported = tvExported;
    this.clSearch = clSearch;
    this.tvSearchTip = tvSearchTip;
    this.viewFeedbackNew = viewFeedbackNew;
    this.viewPagerTemplate = viewPagerTemplate;
  }

  public static HomeTabTemplateBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent returns the component set with setDefaultComponent, or
    // null if none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeTabTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view tree that is already inflated against fragment_home_tab_template and narrows
    // the returned ViewDataBinding to this type.
    return (HomeTabTemplateBinding)bind(component, view, R.layout.fragment_home_tab_template);
  }

  @NonNull
  public static HomeTabTemplateBinding inflateFrom(@NonNull LayoutInflater inflater) {
    return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeTabTemplateBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // With attachToParent true the inflated root is added to container; with false the container
    // only supplies layout parameters.
    return inflateFrom(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTabTemplateBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    return (HomeTabTemplateBinding)inflateInternal(inflater, R.layout.fragment_home_tab_template, container, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static HomeTabTemplateBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No container and no attaching, so the root gets no parent layout parameters until it is
    // added somewhere.
    return (HomeTabTemplateBinding)inflateInternal(inflater, R.layout.fragment_home_tab_template, null, false, component);
  }
}
