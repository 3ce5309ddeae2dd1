/*
 * Connects this module's two data-binding layouts to their generated binding classes and lists
 * three other mappers as dependencies. A layout resource id is first turned into a local code
 * through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected
 * "layout/..._0" string before the binding is built. InnerLayoutIdLookup maps a tag back to its
 * resource id, and InnerBrLookup turns binding variable ids into their names. Layouts outside the
 * table give null, or 0 from getLayoutId.
 */
package com.dordeno.dorritro.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.SearchResultListFooterBindingImpl;
import databinding.SearchResultListHeadviewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout does not belong to this mapper.
     */
    public static final int LAYOUT_SEARCHRESULTLISTFOOTER = 1;

    public static final int LAYOUT_SEARCHRESULTLISTHEADVIEW = 2;

    /**
     * Keyed by R.layout resource id and valued by the local code. The two entries are filled by
     * the static block below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_list_footer, LAYOUT_SEARCHRESULTLISTFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_list_headview, LAYOUT_SEARCHRESULTLISTHEADVIEW);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dordeno.dorritro.base.DataBinderMapperImpl());
        result.add(new com.selterel.garvotia.module.tool.editor.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id that is not in the table comes back as 0, skips the block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag on the layout root is what confirms which layout the view was inflated from.
            // A registered layout whose view has no tag throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_SEARCHRESULTLISTFOOTER: {
                    // Only the "_0" tag is accepted. Any other tag for this layout throws
                    // IllegalArgumentException with the tag it received.
                    if("layout/search_result_list_footer_0".equals(tag)) {
                        return new SearchResultListFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_result_list_footer is invalid. Received: " + tag);
                }
                case  LAYOUT_SEARCHRESULTLISTHEADVIEW: {
                    if("layout/search_result_list_headview_0".equals(tag)) {
                        return new SearchResultListHeadviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_result_list_headview is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and no case builds a binding from several
            // views. A registered layout with a tagged first view therefore still ends at return
            // null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value an unknown tag gives.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // For example, "layout/search_result_list_headview_0" gives
        // R.layout.search_result_list_headview, and any other string gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids outside 0 to 7.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Each key is the binding variable id passed to convertBrIdToString, and the value is that
     * variable's name.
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

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/search_result_list_footer_0", R.layout.search_result_list_footer);
            sKeys.put("layout/search_result_list_headview_0", R.layout.search_result_list_headview);
        }
    }
}
