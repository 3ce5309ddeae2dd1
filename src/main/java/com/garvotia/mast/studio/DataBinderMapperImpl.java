/*
 * Maps the view_share layout and its tag to the generated ViewShareBindingImpl for the data
 * binding runtime. Both getDataBinder overloads check the first root view's tag and then build the
 * binding from a View array; the single-view form wraps its view in a one-element array.
 * getLayoutId and convertBrIdToString answer from StudioLayoutIdMap and StudioBrIdMap.
 */
package com.garvotia.mast.studio;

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
     * Internal id 1 is used because SparseIntArray.get returns 0 for any layout that was never put
     * here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);
    public static final int VIEW_SHARE_LAYOUT_ID = 1;
    static {
        layoutIds.put(R.layout.view_share, VIEW_SHARE_LAYOUT_ID);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists only the base adapters and the dorritro base mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dordeno.dorritro.base.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unmatched layout yields 0, so the method returns null and other mappers can answer.
        int id = layoutIds.get(layoutId);
        if(id > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(id) {
                case VIEW_SHARE_LAYOUT_ID: {
                    if("layout/view_share_0".equals(tag)) {
                        // ViewShareBindingImpl takes an array of root views, so the single view is
                        // wrapped.
                        return new app.share.layout.ViewShareBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_share is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Guards views[0] below; a null or empty array gives null.
        if(views == null || views.length == 0) {
            return null;
        }
        int id = layoutIds.get(layoutId);
        if(id > 0) {
            // Only the first view's tag is read, and it stands for the whole array.
            final Object tag = views[0].getTag();
            if(tag == null) {
                 throw new RuntimeException("view must have a tag");
            }
            switch(id) {
                case VIEW_SHARE_LAYOUT_ID: {
                    // This is the same tag test as the single-view path; any other tag throws.
                    if("layout/view_share_0".equals(tag)) {
                        return new app.share.layout.ViewShareBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for view_share is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = StudioLayoutIdMap.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is mapped, so any other id returns null.
        String tmpVal = StudioBrIdMap.brIdNames.get(localId);
        return tmpVal;
    }

    public static class StudioBrIdMap {
        public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
        static {
            brIdNames.put(0, "_all");
        }
    }

    public static class StudioLayoutIdMap {
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(1);
        static {
            // This string must equal the tag compared in both getDataBinder overloads.
            layoutIdsByTag.put("layout/view_share_0", R.layout.view_share);
        }

    }
}
