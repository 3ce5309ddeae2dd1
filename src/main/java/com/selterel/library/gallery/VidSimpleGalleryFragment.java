/*
 * Shows a four-column grid of device images or videos and reports the user's picks through
 * GalleryListener. onCreate reads the media type and an optional extra path from the arguments,
 * and onCreateView builds the grid and starts loading. When loading finishes, the directories go
 * to the listener with a synthetic "All" directory at the front, and the host chooses one through
 * setData. setData fills curMediaList, which the adapter displays and the span lookup reads, so
 * both see the same positions. A click on a bad file shows a toast, and any other click is passed
 * to the listener.
 */
package com.selterel.library.gallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.PhotoGridAdapter;
import common.media.gallery.core.callback.DirectoryLoadCallback;
import loader.MediaLoader;
import appcontext.AppContextHolder;
import logging.Logger;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;
import com.selterel.library.gallery.param.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VidSimpleGalleryFragment extends Fragment {

    private static final String TAG = "SimpleGallery";
    public PhotoGridAdapter mAdapter;
    public MediaType mediaType = MediaType.Image;
    private PhotoDirectory curDirectory;
    public GalleryListener listener;
    private View mNullView;
    /**
     * This is the one list handed to the adapter; setData clears and refills it in place, so the
     * adapter and the span lookup keep sharing the same instance.
     */
    private final ArrayList<Media> curMediaList = new ArrayList<>();
    /**
     * The column count; the span lookup returns it so that a header fills a whole row.
     */
    private final int mSpanCount = 4;
    /**
     * This value is never null after onCreate, because an empty or missing argument becomes "".
     */
    private String mFilePath = "";

    private void refreshData() {
        MediaLoader.loadDirectories(getActivity(), "", mediaType, new DirectoryLoadCallback<PhotoDirectory>() {
            @Override
            public void onResult(List<PhotoDirectory> directories) {
                Logger.d(TAG, "onResultCallback" + System.currentTimeMillis());
                // The "All" directory collects every directory's media before sortDirectoryData
                // runs, so it gets no header items and keeps the loader's order.
                PhotoDirectory photoDirectory = new PhotoDirectory();
                photoDirectory.setName("All");
                for (PhotoDirectory directory : directories) {
                    List<Media> medias = directory.getMedias();
                    for (Media media : medias) {
                        photoDirectory.addPhoto(media);
                    }
                }
                for (PhotoDirectory directory : directories) {
                    sortDirectoryData(directory);
                }
                // Sorting follows PhotoDirectory's own ordering; "All" is inserted after the sort
                // so it is always first.
                Collections.sort(directories);
                directories.add(0, photoDirectory);

                if (listener != null) {
                    listener.onDirectoriesLoaded(directories);
                }
            }

            @Override
            public void onDataUpdate() {
                Logger.d(TAG, "onDateUpdate" + System.currentTimeMillis());
                // Only redraws the current adapter contents; it does not rebuild curMediaList.
                mAdapter.notifyDataSetChanged();
            }
        }, true, mFilePath);
    }

    // Sorts the medias and inserts a header item before each new year/month group
    private static void sortDirectoryData(PhotoDirectory directory) {
        List<Media> medias = directory.getMedias();
        Collections.sort(medias);
        List<Media> mmmNewList = new ArrayList<>();
        // Starting from -1 ensures the first media always gets a header. Example: items from
        // months 5, 5 and 4 of one year become [header 5, a, b, header 4, c].
        int tempYear = -1;
        int tempMonth = -1;
        for (Media constantMedia : medias) {
            int year = constantMedia.modifiedYear;
            int month = constantMedia.modifiedMonth;
            if (year != tempYear || month != tempMonth) {
                tempYear = year;
                tempMonth = month;
                // A header has mediaType -1 and id -1 and takes the path and modified time of the
                // first item in its group; the span lookup gives mediaType -1 a full row.
                Media media = new Media(-1, "", constantMedia.getPath(), -1, constantMedia.modified, year, month);
                mmmNewList.add(media);
            }
            mmmNewList.add(constantMedia);
        }
        directory.setMedias(mmmNewList);
    }

    public PhotoGridAdapter getAdapter() {
        return mAdapter;
    }

    public int getRes() {
        return R.layout.vid_gallery_simple_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the MediaType enum name under the class's name as key.
        mediaType = MediaType.valueOf(getArguments().getString(MediaType.class.getName()));
        mFilePath = getArguments().getString("ExtraPath");
        if (TextUtils.isEmpty(mFilePath)) {
            mFilePath = "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getRes(), container, false);
        mNullView = view.findViewById(R.id.v_null);
        RecyclerView rv = view.findViewById(R.id.rv);
        // A vertical grid of mSpanCount columns. Items are one cell wide unless their type is -1
        // or -2.
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), mSpanCount, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header items (types -1 and -2) take the whole row
                if (curMediaList != null) {
                    if (curMediaList.get(position).mediaType == -1 || curMediaList.get(position).mediaType == -2) {
                        return mSpanCount;
                    }
                } else {
                    if (curDirectory.getMedias().get(position).mediaType == -1 || curDirectory.getMedias().get(position).mediaType == -2) {
                        return mSpanCount;
                    }
                }

                return 1;
            }
        });
        rv.setLayoutManager(layoutManager);
        // An adapter supplied earlier through setAdapter is kept here, so this default one is
        // built only when none exists.
        if (mAdapter == null) {
            (mAdapter = new PhotoGridAdapter(getContext(), new PhotoGridAdapter.MediaClickListener() {
                @Override
                public void onItemClick(Media media) {
                    if (media.isBadFile()) {
                        ToastUtils.showToastResSafe(AppContextHolder.get(), R.string.str_ve_clip_add_msg_invalid_file, Toast.LENGTH_SHORT);
                    } else {
                        if (listener != null) {
                            listener.onMediaSelected(media);
                        }
                    }
                }
            })).setMediaType(mediaType);
        }
        rv.setAdapter(mAdapter);
        // Loading starts each time the view is created, so recreating the view triggers a fresh
        // load.
        refreshData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the click listener with the same bad-file check used for the default adapter, so a
     * supplied adapter behaves the same way.
     */
    public void setAdapter(PhotoGridAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setListener(media -> {
            if (media.isBadFile()) {
                ToastUtils.showToastResSafe(AppContextHolder.get(), R.string.str_ve_clip_add_msg_invalid_file, Toast.LENGTH_SHORT);
            } else {
                if (listener != null) {
                    listener.onMediaSelected(media);
                }
            }
        });
    }

    /**
     * This relies on onCreateView having run, because it uses mNullView and mAdapter.
     */
    public void setData(PhotoDirectory directory) {
        this.curDirectory = directory;
        // The empty view depends only on the directory's own media. For video, the list still
        // holds the leading item added below.
        if (directory.getMedias().size() == 0) {
            mNullView.setVisibility(View.VISIBLE);
        } else {
            mNullView.setVisibility(View.GONE);
        }
        curMediaList.clear();
        if (mediaType == MediaType.Video) {
            // For video, an extra item with mediaType 2 goes before the directory's media. It is
            // not -1 or -2, so it takes a single cell.
            Media photo = new Media(-1, "", "", 2, 0, 0, 0);
            curMediaList.add(photo);
        }
        curMediaList.addAll(directory.getMedias());

        mAdapter.setMedias(curMediaList);
    }

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    public interface GalleryListener {
        void onDirectoriesLoaded(List<PhotoDirectory> directories);

        void onMediaSelected(Media media);
    }

}
