/*
 * Shows local media in a four-column staggered grid and lets the user select items into a picker
 * selection that is shared by key. The fragment arguments choose the media type and the selection
 * key. After the view is created, initView wires the list and a scroll listener that pauses and
 * resumes Glide image requests, and loadData then asks MediaLoader for directories of the chosen
 * type. Each directory callback flattens the directories into one filtered list and hands it to
 * updateList, which builds or refreshes the PhotoGridAdapter and reports the item count to the
 * registered OnGalleryItemListener. Selection changes from the grid are forwarded to that
 * listener, and a camera tile can capture a photo that triggers a delayed reload.
 */
package com.selterel.tool.picker.viewcontract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import appcontext.AppContextHolder;
import loader.MediaLoader;
import app.gallery.config.picker.PickerManager;
import c.y.c.a.n.DirectoryCallback;
import logging.Logger;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;
import com.selterel.garvotia.module.service.whatsapp.entity.WhatsAppStatus;

import app.picker.grid.ItemSelectedListener;
import app.picker.grid.PhotoGridAdapter;
import droidninja.filepicker.utils.FragmentUtils;
import droidninja.filepicker.utils.ImageCaptureManager;

import droidninja.filepicker.R;
import droidninja.filepicker.fragments.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the layout, the grid's view id and an optional empty view; the grid is looked
 * up in initView, so getMainRecyclerViewId must name a view inside the layout from getLayoutResId.
 */
public abstract class AbsVivaPickerDetailFragment extends BaseFragment implements ItemSelectedListener {

    private static final String TAG = AbsVivaPickerDetailFragment.class.getSimpleName();

    /**
     * Running sum of vertical scroll deltas since the listener was attached; scrolling down 40px
     * and then up 15px leaves 25.
     */
    public float recyclerViewscrollY = 0f;
    private static final int SCROLL_THRESHOLD = 30;

    private ImageCaptureManager imageCaptureManager;

    /**
     * Stays null until the first directory callback reaches updateList and is reused afterwards,
     * so methods that use it directly must not run before isDataReady returns true.
     */
    private PhotoGridAdapter photoGridAdapter;
    /**
     * Bound in onAttach, before onViewCreated installs the scroll listener that uses it, and set
     * to null in onDestroy.
     */
    private RequestManager mGlideRequestManager;

    private RecyclerView recyclerView;
    private OnGalleryItemListener mListener;

    /**
     * Cleared at the start of each loadData; the lists built by the directory callbacks go
     * straight to the adapter instead.
     */
    public ArrayList<Media> medias = new ArrayList<>();

    /**
     * Rejects null entries; for media type 1 an item passes when either side reaches 200px, so
     * 150x300 is kept and 150x150 is dropped; every other type keeps all non-null items.
     */
    private boolean filterMedia(Media media) {
        if (media == null) {
            return false;
        }
        // Images must be at least 200px on one side
        if (getMediaType() == 1) {
            int MIN_WIDTH_HEIGHT = 200;
            return media.getWidth() >= MIN_WIDTH_HEIGHT || media.getHeight() >= MIN_WIDTH_HEIGHT;
        }
        return true;
    }

    /**
     * Hook that subclasses can override to drop or reorder directories before they are flattened;
     * the default passes the list through unchanged.
     */
    public List<PhotoDirectory> filterDataList(List<PhotoDirectory> directories) {
        return directories;
    }

    /**
     * Concatenates the media of every directory in directory order, keeping only items that pass
     * filterMedia; each call builds a new list, which updateList then hands to the adapter.
     */
    @NonNull
    private ArrayList<Media> getMediasFromDirs(List<PhotoDirectory> directories) {
        ArrayList<Media> temp = new ArrayList<>();
        for (int i = 0; i < directories.size(); i++) {
            List<Media> medias = directories.get(i).getMedias();
            for (Media media : medias) {
                if (!filterMedia(media)) {
                    continue;
                }

                temp.add(media);
            }
        }

        return temp;
    }

    private ArrayList<Media> getMediasFromWhatsAppStatusList(List<WhatsAppStatus> whatsAppStatusList) {
        ArrayList<Media> temp = new ArrayList<>();
        for (WhatsAppStatus status : whatsAppStatusList) {

            Media media = new Media(status.getId(), status.getFileName(), status.getPath(), status.getDuration(),
                    3, status.getWidth(), status.getHeight(), status.getLastModify());
            media.setThumbnailPath(status.getThumbnailPath());

            temp.add(media);
        }

        return temp;

    }

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract int getMainRecyclerViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public void initView(View view) {
        recyclerView = view.findViewById(getMainRecyclerViewId());

        imageCaptureManager = new ImageCaptureManager(getActivity());

        // Four columns, scrolling vertically; this must be set before loadData, because updateList
        // attaches the adapter to this list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int[] positions = new int[4];

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Requests pause when the user starts dragging and resume only once the list is
                // idle; the settling state changes nothing, so loads stay paused through a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeRequestsIfNotDestroyed();

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mGlideRequestManager.pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (Math.abs(dy) > SCROLL_THRESHOLD) {


                }

                recyclerViewscrollY += dy;
            }
        });
    }

    /**
     * Skips resuming once FragmentUtils.isAlive reports the fragment gone, since onDestroy sets
     * the request manager to null.
     */
    private void resumeRequestsIfNotDestroyed() {
        if (!FragmentUtils.isAlive(this)) {
            return;
        }
        mGlideRequestManager.resumeRequests();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mGlideRequestManager = Glide.with(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadData();
    }

    /**
     * The directory callbacks can arrive after the host activity is finishing or the fragment is
     * leaving, so results are dropped in those cases.
     */
    private void updateList(ArrayList<Media> mergerOrderList) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || isRemoving()) {
            return;
        }

        // The empty view is optional; when present it shows only for a zero-item list.
        if (getEmptyView() != null) {
            if (mergerOrderList.size() > 0) {
                getEmptyView().setVisibility(View.GONE);
            } else {
                getEmptyView().setVisibility(View.VISIBLE);
            }
        }

        // Later loads reuse the adapter and replace its items, so the camera listener set on the
        // first load stays in place.
        if (photoGridAdapter != null) {
            if (recyclerView.getAdapter() != photoGridAdapter) {
                recyclerView.setAdapter(photoGridAdapter);
            }
            photoGridAdapter.setItems(mergerOrderList);
            photoGridAdapter.notifyDataSetChanged();
        } else {
            // On the first load, the adapter gets the shared selection from getPickerManager, so
            // previously picked paths show as selected. The camera tile starts a capture with
            // request code 257, which onActivityResult matches. Without a capture intent a toast
            // is shown, and an IOException is only printed.
            photoGridAdapter = new PhotoGridAdapter(getActivity(), getPickerManagerKey(), mergerOrderList,
                    getPickerManager().getSelected(), getMediaType(), false, this);
            recyclerView.setAdapter(photoGridAdapter);
            photoGridAdapter.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = imageCaptureManager.createImageCaptureIntent(getActivity());

                        if (intent != null) {
                            startActivityForResult(intent, 257);
                        } else {
                            Toast.makeText(getActivity(), R.string.no_camera_exists, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Reports the adapter's item count after every update, including zero for an empty result.
        if (mListener != null) {
            mListener.onDataReady(photoGridAdapter.getItemCount());
        }
    }

    public void loadData() {
        loadData(false);
    }

    /**
     * The loader is chosen by media type: 1 loads image directories, 3 video directories and 7
     * both together. Any other value, including the 0 that getMediaType yields when the arguments
     * lack FILE_TYPE, loads nothing. hasUserClick only adds a success toast after the list is
     * updated.
     */
    public void loadData(boolean hasUserClick) {
        medias.clear();
        Bundle args = new Bundle();
        // The loader receives the type under a different key from the one read out of the fragment
        // arguments.
        args.putInt("EXTRA_FILE_TYPE", getMediaType());
        if (getMediaType() == 1) {
            MediaLoader.loadImageDirs(getActivity(), args, new DirectoryCallback<PhotoDirectory>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onDirsLoaded(List<PhotoDirectory> directories) {
                    ArrayList<Media> mergerOrderList = getMediasFromDirs(filterDataList(directories));
                    updateList(mergerOrderList);
                    if (hasUserClick) {
                        // getNonNullContext falls back to the application context, because the
                        // callback may run after getContext has started returning null.
                        ToastUtils.showTypedToastText(getNonNullContext(), getNonNullContext().getResources().getString(R.string.module_tool_music_scan_finish),
                                Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS);
                    }
                }
            });
        } else if (getMediaType() == 3) {
            Logger.d(TAG, "start getPhotoAndVideoDirs ==== MEDIA_TYPE_VIDEO");
            MediaLoader.loadVideoDirs(getActivity(), args, new DirectoryCallback<PhotoDirectory>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onDirsLoaded(List<PhotoDirectory> directories) {
                    ArrayList<Media> mergerOrderList = getMediasFromDirs(filterDataList(directories));
                    updateList(mergerOrderList);
                    if (hasUserClick) {
                        ToastUtils.showTypedToastText(getNonNullContext(), getNonNullContext().getResources().getString(R.string.module_tool_music_scan_finish),
                                Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS);
                    }
                }
            });
        } else if (getMediaType() == 7) {
            Logger.d(TAG, "start getPhotoAndVideoDirs ==== MEDIA_TYPE_IMAGE_VIDEO");

            MediaLoader.loadImageVideoDirs(getActivity(), args, new DirectoryCallback<PhotoDirectory>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onDirsLoaded(List<PhotoDirectory> directories) {
                    ArrayList<Media> mergerOrderList = getMediasFromDirs(filterDataList(directories));
                    updateList(mergerOrderList);
                    if (hasUserClick) {
                        ToastUtils.showTypedToastText(getNonNullContext(), getNonNullContext().getResources().getString(R.string.module_tool_music_scan_finish),
                                Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS);
                    }
                }
            });
        }
    }

    /**
     * Requires a loaded adapter; calling this before the first directory callback dereferences
     * null.
     */
    public void notifyMediasDataSetChanged() {
        photoGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request started from the grid's camera tile is handled, and only a
        // successful capture triggers a reload.
        if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK) {
                imageCaptureManager.onImageCaptured();

                // Refresh image data
                Handler handler = new Handler();
                // The reload is posted 1000ms later on the calling thread's Handler; it rebuilds
                // the whole list without the success toast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases the adapter and capture manager and clears the listener, list view and request
     * manager; the adapter field itself keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoGridAdapter != null) {
            photoGridAdapter.release();
        }
        mListener = null;
        recyclerView = null;
        if (imageCaptureManager != null) {
            imageCaptureManager.release();
        }
        mGlideRequestManager = null;
    }

    public void setOnGalleryItemListener(OnGalleryItemListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onItemSelected() {
        if (mListener != null) {
            mListener.onItemSelected();
        }
    }

    /**
     * Replaces the whole selection with every grid item's path without redrawing the grid;
     * selectAllAndNotify adds the redraw.
     */
    public void selectAllMedias() {
        getPickerManager().clearSelection();
        for (Media item : photoGridAdapter.getItems()) {
            getPickerManager().addSelection(item.getPath(), 1);
        }
    }

    public void unSelectAllAndNotify() {
        getPickerManager().clearSelection();
        photoGridAdapter.notifyDataSetChanged();
    }

    public void selectAllAndNotify() {
        selectAllMedias();
        photoGridAdapter.notifyDataSetChanged();
    }

    /**
     * Compares counts only: with 10 items and 10 selected paths it returns true, and with no items
     * it always returns false.
     */
    public boolean isSelectedAll() {
        return photoGridAdapter.getItemCount() > 0 && photoGridAdapter.getItemCount() == getPickerManager().getSelected().size();
    }

    public boolean isDataReady() {
        return photoGridAdapter != null;
    }

    public int getDataCount() {
        return photoGridAdapter != null ? photoGridAdapter.getItemCount() : 0;
    }

    /**
     * onDataReady receives the grid's item count after each list update; onItemSelected relays the
     * grid's selection callback.
     */
    public interface OnGalleryItemListener {
        void onItemSelected();

        void onDataReady(int dataCount);
    }

    /**
     * Starts the messaging app through its package launch intent; when the package has no launch
     * intent, a toast is shown instead.
     */
    public void openWhatsAppChat() {
        PackageManager pm = AppContextHolder.get().getPackageManager();
        Intent whatsapp = pm.getLaunchIntentForPackage("com.whatsapp");
        HashMap<String, Object> taskMap = new HashMap<>();

        if (whatsapp != null) {
            startActivity(whatsapp);
        } else {
            taskMap.put("reason", "whatsapp not installed");
            ToastUtils.showToastText(AppContextHolder.get(),
                    AppContextHolder.get().getResources().getString(R.string.str_about_us_not_whatsapp), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Bundle.getInt returns 0 for a missing FILE_TYPE, so the default of 1 applies only when there
     * are no arguments at all.
     */
    public final int getMediaType() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("FILE_TYPE");
        }
        return 1;
    }

    public final PickerManager getPickerManager() {
        return PickerManager.getInstance(getPickerManagerKey());
    }

    /**
     * Falls back to KEY_DEFAULT both when there are no arguments and when the key is absent, so
     * the PickerManager lookup always gets a non-null key.
     */
    public final String getPickerManagerKey() {
        Bundle args = getArguments();
        if (args != null) {
            String pickerManagerKey = args.getString("PICKER_MANAGER_KEY");
            if (pickerManagerKey != null) {
                return pickerManagerKey;
            }
        }
        return "KEY_DEFAULT";
    }

    @NonNull
    private Context getNonNullContext() {
        return getContext() == null ? AppContextHolder.get() : getContext();
    }

    public final RecyclerView getMainRecyclerView() {
        return recyclerView;
    }

    public abstract View getEmptyView();

}
