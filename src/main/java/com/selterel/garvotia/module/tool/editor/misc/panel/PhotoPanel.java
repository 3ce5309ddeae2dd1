/*
 * Shows a horizontal RecyclerView backed by one PhotoAdapter. The view is created on the first
 * show and added again to whatever container a later show passes. setItemListener wraps the
 * caller's listener so that a tapped photo is marked selected in the adapter first, and
 * onOptionPopupDismiss clears that mark. Paths go in through setData and come back as a fresh copy
 * from getImagePaths.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photolist.PhotoAdapter;

/**
 * The editor's photo tab: the template's photos in a row; tapping one opens its options, the add
 * item opens the gallery.
 */
public class PhotoPanel implements EditorMiscPanel {

    /**
     * One adapter for the panel's lifetime, so the count, listener and data set before show are
     * kept.
     */
    private final PhotoAdapter adapter = new PhotoAdapter();
    private RecyclerView view;
    private ViewGroup container;

    public void setMaxCount(int maxCount) {
        adapter.setMaxCount(maxCount);
    }

    public void setItemListener(PhotoAdapter.OnItemListener listener) {
        adapter.setListener(new PhotoAdapter.OnItemListener() {
            @Override
            public void onItemClick(com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams result, String data,
                                    android.view.View itemView, int position) {
                // Selecting before forwarding means the row shows as selected while the caller
                // opens its options.
                adapter.setSelected(position);
                listener.onItemClick(result, data, itemView, position);
            }

            @Override
            public void onAddClick(com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams result) {
                listener.onAddClick(result);
            }
        });
    }

    public void setData(List<String> photos) {
        adapter.setData(photos);
    }

    public List<String> getImagePaths() {
        // A new list, so callers can change the result without touching the adapter's data.
        return new ArrayList<>(adapter.getData());
    }

    public List<String> getImageList() {
        return getImagePaths();
    }

    /** The options popup of the photo at index has closed. */
    public void onOptionPopupDismiss(int index) {
        // -1 clears the selection whichever photo's popup closed.
        adapter.setSelected(-1);
    }

    @Override
    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    @Override
    public void show(ViewGroup container) {
        this.container = container;
        if (view == null) {
            view = new RecyclerView(container.getContext());
            view.setLayoutManager(new LinearLayoutManager(container.getContext(), RecyclerView.HORIZONTAL, false));
            view.setAdapter(adapter);
        }
        // Full width and wrapped height let the row span the container.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void dismiss() {
        // Nothing is removed before the first show has set a container.
        if (container != null) {
            container.removeView(view);
        }
    }
}
