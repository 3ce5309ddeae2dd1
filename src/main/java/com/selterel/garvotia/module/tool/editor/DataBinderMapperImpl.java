/*
 * Maps this module's three data-binding layouts to their generated binding classes for the
 * androidx data binding framework. Static tables are filled once at class load.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a local index, InnerLayoutIdLookup
 * turns a root-view tag back into a resource id, and InnerBrLookup turns a binding property id
 * into its name. getDataBinder checks the view's tag against the expected string before it builds
 * a binding, and collectDependencies lists further mappers to consult alongside this one.
 */
package com.selterel.garvotia.module.tool.editor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_DOWNLOADPROGRESS = 1;

  public static final int LAYOUT_NATIVEADLAYOUT = 2;

  public static final int LAYOUT_OFFLINEDIALOG = 3;

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not a layout of this module".
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_editor_download_progress, LAYOUT_DOWNLOADPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_tool_editor_native_ad_layout, LAYOUT_NATIVEADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dorritro_offline_dialog, LAYOUT_OFFLINEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from outside this module yields 0 and falls through to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked before the switch, so a root without any tag fails for every known
      // layout with this message rather than the per-layout one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DOWNLOADPROGRESS: {
          // The tag must equal this exact string; any other value for a known layout throws
          // instead of returning null.
          if("layout/module_editor_download_progress_0".equals(tag)) {
            return new app.tool.editor.layout.DownloadProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_editor_download_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADLAYOUT: {
          if("layout/module_tool_editor_native_ad_layout_0".equals(tag)) {
            return new app.tool.editor.layout.NativeAdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_tool_editor_native_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFLINEDIALOG: {
          if("layout/dorritro_offline_dialog_0".equals(tag)) {
            return new app.tool.editor.layout.OfflineDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dorritro_offline_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty root arrays return null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for a tag not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id not in InnerBrLookup gives null, since SparseArray.get returns null for an absent key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dordeno.dorritro.base.DataBinderMapperImpl());
    result.add(new com.garvotia.mast.studio.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is the data binding convention for "_all", used when every bound property should
      // refresh.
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

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/module_editor_download_progress_0", com.selterel.garvotia.module.tool.editor.R.layout.module_editor_download_progress);
      sKeys.put("layout/module_tool_editor_native_ad_layout_0", com.selterel.garvotia.module.tool.editor.R.layout.module_tool_editor_native_ad_layout);
      sKeys.put("layout/dorritro_offline_dialog_0", com.selterel.garvotia.module.tool.editor.R.layout.dorritro_offline_dialog);
    }
  }
}
