/*
 * Hosts a three-column media grid with an empty-state view, both inflated in init and added as
 * this layout's child. Callers feed media through showMediaList or setVideos, which switch between
 * the grid and the empty view and keep the list for span lookups. Clicks from the adapter are
 * forwarded to the OperatorListener set by the caller. The remaining setters pass selection state,
 * limits and the capture listener straight to the adapter.
 */
package com.selterel.library.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.ImageGridAdapter;
import app.gallery.listener.CaptureClickListener;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.widget.SafeGridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GalleryListLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private ImageGridAdapter adapter;
    private View emptyView;
    private OperatorListener operatorListener;
    private List<Media> mediaList = new ArrayList<>();

    public GalleryListLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GalleryListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.vid_gallery_list_layout, null, false);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = view.findViewById(R.id.v_empty_layout);
        recyclerView = view.findViewById(R.id.rv_gallery_list);
        GridLayoutManager gridLayoutManager = new SafeGridLayoutManager(context, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans are looked up against the list last stored by showMediaList or setVideos.
                // Items with mediaType -1 or -2 take all 3 columns and fill a row alone. Every
                // other item, and any position past the end of the list, takes one column.
                if (mediaList != null && position < mediaList.size()) {
                    if (mediaList.get(position).mediaType == -1 || mediaList.get(position).mediaType == -2) {
                        return 3;
                    } else {
                        return 1;
                    }
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        // Both callbacks forward only when operatorListener is set, so clicks that happen before
        // setOperatorListener are dropped.
        adapter = new ImageGridAdapter(context, new ImageGridAdapter.ImageSelectListener() {
            @Override
            public void onItemClick(Media media, int position) {
                if (operatorListener != null) {
                    operatorListener.onItemClick(media, position);
                }
            }

            @Override
            public void onSelectClick(Media media, int position) {
                if (operatorListener != null) {
                    operatorListener.onItemSelect(media, position);
                }
            }
        });
        adapter.setMultiSelect(true);
        recyclerView.setAdapter(adapter);

        addView(view);
    }

    /**
     * Rebinds only the one cell at selectFrom rather than the whole grid.
     */
    public void refreshItem(int selectFrom) {
        if (adapter != null) {
            adapter.notifyItemChanged(selectFrom);
        }
    }

    /**
     * mediaList must not be null because size() is called first. An empty list shows the empty
     * view and leaves both the stored list and the adapter unchanged. Otherwise the list is stored
     * for span lookups and handed to the adapter together with fromPos.
     */
    public void showMediaList(List<Media> mediaList, int fromPos) {
        if (mediaList.size() == 0) {
            emptyView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            this.mediaList = mediaList;
            adapter.updateMediasFrom(mediaList, fromPos);

        }
    }

    public void setCaptureListener(CaptureClickListener listener) {
        adapter.setCaptureListener(listener);
    }

    public void setLastSize(int lastSize) {
        adapter.setLastSelectSize(lastSize);
    }

    public void setOperatorListener(OperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    /**
     * Sets the path on the adapter's own media object in place without notifying it, so the cell
     * shows the new path only when it is next bound, for example through refreshItem. postiton
     * must be inside the adapter's list.
     */
    public void setPositionMedia(int postiton, String path) {
        List<Media> medias = adapter.getMedias();
        medias.get(postiton).setPath(path);
    }

    /**
     * A null selection is ignored and the adapter keeps its current selection.
     */
    public void setSelectImage(LinkedList<Media> selectImages) {
        if (selectImages != null) {
            adapter.setSelectedMedias(selectImages);
        }
    }

    public void setSelectMax(boolean isMax) {
        adapter.setSelectMax(isMax);
    }

    /**
     * Uses the same empty/non-empty switch as showMediaList, but replaces the adapter's whole list
     * through setMedias instead of updating it from a position.
     */
    public void setVideos(List<Media> mediaList) {
        if (mediaList.size() == 0) {
            emptyView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            this.mediaList = mediaList;
            adapter.setMedias(mediaList);
        }
    }

    /**
     * Marks the media at position as having no face and redraws it with the no-face tip.
     */
    public void setFaceAbsent(int position) {
        List<Media> medias = adapter.getMedias();
        // Out-of-range positions are ignored. Otherwise the adapter's media object is flagged and
        // only that cell is rebound.
        if (position >= 0 && position < medias.size()) {
            medias.get(position).setHaveFace(false);
            refreshItem(position);
        }
    }

    /**
     * onItemClick receives the adapter's item clicks and onItemSelect its select clicks, each with
     * the media and its adapter position.
     */
    public interface OperatorListener {
        void onItemClick(Media media, int position);

        void onItemSelect(Media media, int position);
    }
}
