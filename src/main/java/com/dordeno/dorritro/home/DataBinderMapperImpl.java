/*
 * Maps the home module's layout resource ids and root-view tags to their generated binding classes
 * for the data binding runtime. A layout id first becomes a local code from 1 to 9 through
 * layoutCodes; getDataBinder switches on that code and builds the binding only when the root
 * view's tag equals the expected "layout/<name>_0" string. getLayoutId runs the other way, from
 * tag to R.layout id through InnerLayoutIdLookup, and convertBrIdToString turns a local BR id into
 * its property name. collectDependencies names four further mappers whose layouts this class does
 * not handle itself.
 */
package com.dordeno.dorritro.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.home.databinding.ActivityHomeBindingImpl;
import app.home.databinding.ActivityHomeLanguageBindingImpl;
import app.home.databinding.DrawerHomeBindingImpl;
import app.home.databinding.HomeTabTemplateBindingImpl;
import app.home.databinding.HomeTemplateListBindingImpl;
import app.home.databinding.LayoutBottomFloatBindingImpl;
import app.home.databinding.MastCancelSubsTipsDialogBindingImpl;
import app.home.databinding.ModuleHomeInclTemplateListStatusBindingImpl;
import app.home.databinding.ModuleHomeNativeAdLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this module".
   */
  public static final int LAYOUT_ACTIVITYHOME = 1;

  public static final int LAYOUT_ACTIVITYHOMELANGUAGE = 2;

  public static final int LAYOUT_DRAWERHOME = 3;

  public static final int LAYOUT_FRAGMENTHOMETABTEMPLATE = 4;

  public static final int LAYOUT_FRAGMENTHOMETEMPLATELIST = 5;

  public static final int LAYOUT_LAYOUTBOTTOMFLOAT = 6;

  public static final int LAYOUT_MASTCANCELSUBSTIPSDIALOG = 7;

  public static final int LAYOUT_MODULEHOMEINCLTEMPLATELISTSTATUS = 8;

  public static final int LAYOUT_MODULEHOMENATIVEADLAYOUT = 9;

  /**
   * Keys are R.layout ids and values the local codes above; the capacity of 9 matches the nine
   * entries put in the static block.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(9);

  static {
    layoutCodes.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutCodes.put(R.layout.activity_home_language, LAYOUT_ACTIVITYHOMELANGUAGE);
    layoutCodes.put(R.layout.drawer_home, LAYOUT_DRAWERHOME);
    layoutCodes.put(R.layout.fragment_home_tab_template, LAYOUT_FRAGMENTHOMETABTEMPLATE);
    layoutCodes.put(R.layout.fragment_home_template_list, LAYOUT_FRAGMENTHOMETEMPLATELIST);
    layoutCodes.put(R.layout.layout_bottom_float, LAYOUT_LAYOUTBOTTOMFLOAT);
    layoutCodes.put(R.layout.mast_cancel_subs_tips_dialog, LAYOUT_MASTCANCELSUBSTIPSDIALOG);
    layoutCodes.put(R.layout.module_home_incl_template_list_status, LAYOUT_MODULEHOMEINCLTEMPLATELISTSTATUS);
    layoutCodes.put(R.layout.module_home_native_ad_layout, LAYOUT_MODULEHOMENATIVEADLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dordeno.dorritro.base.DataBinderMapperImpl());
    result.add(new com.selterel.garvotia.module.tool.editor.DataBinderMapperImpl());
    result.add(new com.garvotia.mast.studio.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.drawer_home gives 3 and selects the drawer case, while an id from
    // another module gives 0 and falls through to the final return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error and throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // Any tag other than exactly this string throws IllegalArgumentException naming the
          // layout and the tag received; the same pattern holds in every case below.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMELANGUAGE: {
          if ("layout/activity_home_language_0".equals(tag)) {
            return new ActivityHomeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_language is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERHOME: {
          if ("layout/drawer_home_0".equals(tag)) {
            return new DrawerHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETABTEMPLATE: {
          if ("layout/fragment_home_tab_template_0".equals(tag)) {
            return new HomeTabTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_tab_template is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETEMPLATELIST: {
          if ("layout/fragment_home_template_list_0".equals(tag)) {
            return new HomeTemplateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_template_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMFLOAT: {
          if ("layout/layout_bottom_float_0".equals(tag)) {
            return new LayoutBottomFloatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_float is invalid. Received: " + tag);
        }
        case  LAYOUT_MASTCANCELSUBSTIPSDIALOG: {
          if ("layout/mast_cancel_subs_tips_dialog_0".equals(tag)) {
            return new MastCancelSubsTipsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mast_cancel_subs_tips_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEHOMEINCLTEMPLATELISTSTATUS: {
          if ("layout/module_home_incl_template_list_status_0".equals(tag)) {
            return new ModuleHomeInclTemplateListStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_home_incl_template_list_status is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEHOMENATIVEADLAYOUT: {
          if ("layout/module_home_native_ad_layout_0".equals(tag)) {
            return new ModuleHomeNativeAdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_home_native_ad_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId <= 0) {
      return null;
    }
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Property names indexed by BR id, with 0 reserved for "_all".
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adType");
      sKeys.put(2, "buttonText");
      sKeys.put(3, "canShowAd");
      sKeys.put(4, "isPro");
      sKeys.put(5, "isVideo");
      sKeys.put(6, "progressValue");
      sKeys.put(7, "type");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each tag string maps back to the R.layout id whose
   * case accepts it.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_home_0", com.dordeno.dorritro.home.R.layout.activity_home);
      sKeys.put("layout/activity_home_language_0", com.dordeno.dorritro.home.R.layout.activity_home_language);
      sKeys.put("layout/drawer_home_0", com.dordeno.dorritro.home.R.layout.drawer_home);
      sKeys.put("layout/fragment_home_tab_template_0", com.dordeno.dorritro.home.R.layout.fragment_home_tab_template);
      sKeys.put("layout/fragment_home_template_list_0", com.dordeno.dorritro.home.R.layout.fragment_home_template_list);
      sKeys.put("layout/layout_bottom_float_0", com.dordeno.dorritro.home.R.layout.layout_bottom_float);
      sKeys.put("layout/mast_cancel_subs_tips_dialog_0", com.dordeno.dorritro.home.R.layout.mast_cancel_subs_tips_dialog);
      sKeys.put("layout/module_home_incl_template_list_status_0", com.dordeno.dorritro.home.R.layout.module_home_incl_template_list_status);
      sKeys.put("layout/module_home_native_ad_layout_0", com.dordeno.dorritro.home.R.layout.module_home_native_ad_layout);
    }
  }
}
