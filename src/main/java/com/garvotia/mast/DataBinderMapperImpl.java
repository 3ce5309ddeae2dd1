/*
 * Maps this module's layout resources and binding tags to generated data-binding classes, so the
 * data binding runtime can build the binding for the free-up dialog layout. layoutIds turns a
 * layout resource id into an internal key, and getDataBinder checks the root view's tag against
 * the expected tag before constructing the binding. getLayoutId does the reverse lookup from tag
 * to layout id through LayoutIdMap, and convertBrIdToString names bindable property ids through
 * BrIdMap. collectDependencies lists other modules' mappers so that their layouts can be resolved
 * as well.
 */
package com.garvotia.mast;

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

    /**
     * SparseIntArray.get returns 0 for a missing key, so internal ids start at 1 and 0 means the
     * layout is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);
    public static final int LAYOUT_FREE_UP_DIALOG_ID = 1;
    static {
        layoutIds.put(R.layout.dorritro_common_free_up_dialog, LAYOUT_FREE_UP_DIALOG_ID);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dordeno.dorritro.base.DataBinderMapperImpl());
        result.add(new com.selterel.garvotia.module.tool.editor.DataBinderMapperImpl());
        result.add(new com.garvotia.mast.studio.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout from another module yields 0, so the method falls through to null and other
        // mappers can answer.
        int id = layoutIds.get(layoutId);
        if(id > 0) {
            // The root view's tag identifies which layout variant was inflated; a view without a
            // tag is treated as an error, not as a null result.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(id) {
                case LAYOUT_FREE_UP_DIALOG_ID: {
                    // Only the exact tag for variant _0 is accepted; any other tag on this layout
                    // throws instead of returning null.
                    if("layout/dorritro_common_free_up_dialog_0".equals(tag)) {
                        return new app.ui.freeup.FreeUpDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dorritro_common_free_up_dialog is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int id = layoutIds.get(layoutId);
        if(id > 0) {
            // Only the first view's tag is checked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                 throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value as a tag that has no entry in the map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that brIdNames does not hold.
        String tmpVal = BrIdMap.brIdNames.get(localId);
        return tmpVal;
    }

    public static class BrIdMap {
        /**
         * Keys are the dense ids 0 to 7, and the initial capacity of 8 matches that count.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<String>(8);
        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "adType");
            brIdNames.put(2, "buttonText");
            brIdNames.put(3, "canShowAd");
            brIdNames.put(4, "isPro");
            brIdNames.put(5, "isVideo");
            brIdNames.put(6, "progressValue");
            brIdNames.put(7, "type");
        }
    }

    public static class LayoutIdMap {
        /**
         * Keyed by the same tag string that getDataBinder compares, so the two lookups agree on
         * this layout.
         */
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(1);
        static {
            layoutIdsByTag.put("layout/dorritro_common_free_up_dialog_0", R.layout.dorritro_common_free_up_dialog);
        }

    }
}
