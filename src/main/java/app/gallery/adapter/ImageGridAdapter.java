/*
 * Backs a RecyclerView with a flat list of Media shown as three row kinds chosen by each item's
 * mediaType: title rows, a capture entry and image cells. Selection is held by the caller.
 * setSelectedMedias hands in the selected list and rebuilds a per-path count map from it, and
 * image cells read both to draw a "+N" badge and, in multi-select mode, a no-face tip. Taps never
 * change the selection here. They go to ImageSelectListener after the current selection size is
 * saved in lastSelectSize, so a changed selection only shows once it is passed back through
 * setSelectedMedias.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.bean.Media;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.gallery.listener.CaptureClickListener;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_IMAGE = 1;
    public static final int TYPE_TITLE = 2;
    private static final int TYPE_CAPTURE = 3;

    /**
     * Held by reference, since setMedias and updateMediasFrom store the caller's list itself.
     * Later edits to that list change what getItemCount and bind read, but rows only redraw on a
     * notify.
     */
    public List<Media> medias = new LinkedList<>();
    public Context context;
    private CaptureClickListener captureListener;
    private boolean isMultiSelect;
    private boolean isSelectMax = false;
    public ImageSelectListener listener;
    /**
     * Current selection in the caller's order. setSelectedMedias replaces it wholesale, and
     * containsMedia and getSelectedIndex match against it by path.
     */
    private LinkedList<Media> selectedMedias = new LinkedList<>();
    /**
     * Maps each media path to how many entries of selectedMedias share it, and is rebuilt only in
     * setSelectedMedias. For a selection of paths a, b, a it holds a→2 and b→1, and cells for a
     * show "+2".
     */
    private HashMap<String, Integer> selectedCountMap = new HashMap<>();
    /**
     * Selection size recorded through setLastSelectSizeOf just before each select click reaches
     * the listener.
     */
    private int lastSelectSize;


    public ImageGridAdapter(Context context, ImageSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setCaptureListener(CaptureClickListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setLastSelectSize(int lastSize) {
        lastSelectSize = lastSize;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    public List<Media> getMedias() {
        return medias;
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        // media type -1 is a title row, 2 the capture entry
        if (medias.get(position).mediaType == -1) {
            return TYPE_TITLE;
        } else if (medias.get(position).mediaType == 2) {
            return TYPE_CAPTURE;
        } else {
            // Any other mediaType value, such as 0 or 1, is drawn as an image cell.
            return TYPE_IMAGE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Capture rows get no bind call, because their only behaviour is the click listener
        // installed once in the CaptureViewHolder constructor.
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            ((TitleViewHolder) holder).bind(position);
        } else if (type == TYPE_IMAGE) {
            ((ImageViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_gallery_title_view, parent, false));
        } else if (viewType == TYPE_CAPTURE) {
            return new CaptureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_gallery_capture_view, parent, false));
        } else {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_gallery_item_image, parent, false));
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
        notifyDataSetChanged();
    }

    /**
     * Counts are rebuilt from scratch so that a path dropped from the selection loses its badge.
     * The full notify is needed because the badge and no-face tip of any visible cell may change.
     */
    public void setSelectedMedias(LinkedList<Media> selectedMedias) {
        this.selectedMedias = selectedMedias;
        selectedCountMap.clear();
        for (Media media : selectedMedias) {
            Integer integer = selectedCountMap.get(media.getPath());
            // A path seen for the first time gets 1, and each repeat adds 1.
            int count = (integer == null ? 0 : integer) + 1;
            selectedCountMap.put(media.getPath(), count);
        }
        notifyDataSetChanged();
    }

    public void setSelectMax(boolean selectMax) {
        isSelectMax = selectMax;
    }

    /**
     * Replaces the whole list and rebinds every row; updateMediasFrom is the narrower choice when
     * only a tail changes.
     */
    public void setMedias(List<Media> medias) {
        this.medias = medias;
        notifyDataSetChanged();
    }

    /**
     * Swaps in newMedias and notifies only the size difference plus a refresh from pos onward.
     * With old size 10, new size 14 and pos 8, it reports 4 items inserted at 10 and 6 changed
     * from 8. With new size 6 and pos 4, it reports 4 removed at 6 and 2 changed from 4. pos must
     * lie between 0 and newMedias.size(), and rows before pos are treated as unchanged.
     */
    public void updateMediasFrom(List<Media> newMedias, int pos) {
        int oldSize = medias.size();
        this.medias = newMedias;
        if (newMedias.size() > oldSize) {
            notifyItemRangeInserted(oldSize, newMedias.size() - oldSize);
        } else if (newMedias.size() < oldSize) {
            notifyItemRangeRemoved(newMedias.size(), oldSize - newMedias.size());
        }
        notifyItemRangeChanged(pos, newMedias.size() - pos);
    }

    /**
     * Callbacks from image cells. onSelectClick fires for a tap on the cell, or on the crop view
     * of a not-yet-selected media. onItemClick fires for every crop-view tap.
     */
    public interface ImageSelectListener {
        public void    onSelectClick(Media media, int pos);
        public void onItemClick(Media media, int pos);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView cropView;
        public TextView  noFaceText;

        private TextView selectedCountText;

        public Media media;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_preview_img);
            selectedCountText = itemView.findViewById(R.id.tv_selected_count);
            cropView = itemView.findViewById(R.id.iv_preview_crop);
            noFaceText = itemView.findViewById(R.id.tv_no_face_tip);
        }

        final ImageGridAdapter getAdapter() {
            return ImageGridAdapter.this;
        }


        /**
         * Click listeners are rebuilt on each bind so they capture this bind's position, which is
         * passed to the listener as pos.
         */
        public void bind(final int position) {
            media = medias.get(position);
            RequestOptions options = new RequestOptions().error(R.drawable.vid_gallery_error);
            // Loads the thumbnail from the media path and shows the error drawable if loading
            // fails.
            Glide.with(context).load(media.getPath()).apply(options).into(imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemSelected(position);
                }
            });

            cropView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewHolder holder = ImageViewHolder.this;
                    // A crop tap on a media whose path is not selected first reports a select
                    // click, then always reports an item click. An already-selected media
                    // therefore only produces onItemClick.
                    if (false == isMediaSelected(holder.getAdapter(), holder.media)) {
                        notifyItemSelected(position);
                    }
                    ImageSelectListener imageSelectListener = getAdapter().listener;
                    if (null != imageSelectListener) {
                        imageSelectListener.onItemClick(holder.media, position);
                    }
                }
            });
            if (null != selectedCountText && null != media) {
                // Badge text comes from the path count map, so a count of 3 shows "+3"; a missing
                // or zero count hides the badge.
                Integer selectedCount = selectedCountMap.get(media.getPath());
                if (null != selectedCount && selectedCount > 0) {
                    selectedCountText.setVisibility(View.VISIBLE);
                    selectedCountText.setText("+" + selectedCount);
                } else {
                    selectedCountText.setVisibility(View.GONE);
                }
            }
            // The no-face tip shows only when multi-select is on, the media's path is in the
            // selection and the media reports no face. Every other case hides it, which also
            // clears it on a recycled view.
            if (isMultiSelect) {
                if (isMediaSelected(ImageGridAdapter.this, media)) {
                    if (false == media.isHaveFace()) {
                        noFaceText.setVisibility(View.VISIBLE);
                    } else {
                        noFaceText.setVisibility(View.GONE);
                    }
                } else {
                    noFaceText.setVisibility(View.GONE);
                }
            } else {
                noFaceText.setVisibility(View.GONE);
            }
        }

        /**
         * Saves the selection size before the listener runs, so lastSelectSize holds the count
         * from before this click. Nothing happens when no listener is set or no media is bound.
         */
        private void notifyItemSelected(final int position) {
            ImageGridAdapter adapter = getAdapter();
            if (adapter.listener != null && media != null) {
                setLastSelectSizeOf(adapter, getSelectedMedias(adapter).size());
                adapter.listener.onSelectClick(media, position);
            }
        }

    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public Media media;


        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_gallery_title);
        }

        public void bind(int position) {
            media = medias.get(position);
            titleText.setText(media.getName());
        }
    }

    public class CaptureViewHolder extends RecyclerView.ViewHolder {

        public ImageView captureView;

        public CaptureViewHolder(View itemView) {
            super(itemView);
            captureView = itemView.findViewById(R.id.iv_capture_view);
            captureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (captureListener != null) {
                        captureListener.onCaptureClick();
                    }
                }
            });
        }
    }

    /**
     * Assigns the size to the adapter and returns that same value.
     */
    public static int setLastSelectSizeOf(ImageGridAdapter owner, int size) {
        return owner.lastSelectSize = size;
    }

    /**
     * Returns the adapter's own selection list as a raw LinkedList, not a copy.
     */
    public static LinkedList getSelectedMedias(ImageGridAdapter adapter) {
        return adapter.selectedMedias;
    }

    /**
     * Delegates to containsMedia, so the match is by path, not by object identity.
     */
    public static boolean isMediaSelected(ImageGridAdapter adapter, Media media) {
        return adapter.containsMedia(media);
    }

    /**
     * Returns the adapter's own path-to-count map built by setSelectedMedias.
     */
    public static HashMap getSelectedCountMap(ImageGridAdapter adapter) {
        return adapter.selectedCountMap;
    }

    public static boolean isMultiSelect(ImageGridAdapter adapter) {
        return adapter.isMultiSelect;
    }

    public static CaptureClickListener getCaptureListener(ImageGridAdapter owner) {
        return owner.captureListener;
    }

    // 生长渐变
    private void fadeIn(final View view, final long duration) {
        if (null == view) {
            return;
        }
        // Any running animation is cleared first so the fade starts from alpha 0. fillAfter keeps
        // alpha at 1 once it ends, and the view is made visible only when the animation starts.
        view.clearAnimation();
        Animation mAnimation = new AlphaAnimation(0f, 1f);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(duration);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mAnimation);
    }

    // 消失渐变
    private void fadeOut(final View view, final long duration) {
        if (null == view) {
            return;
        }
        // The running animation is cleared first, as in fadeIn. fillAfter holds alpha at 0 after
        // the end, and the view becomes GONE only when the animation ends, so it keeps its space
        // during the fade.
        view.clearAnimation();
        Animation mAnimation = new AlphaAnimation(1f, 0f);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(duration);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mAnimation);
    }

    /**
     * Returns the 1-based position of the first selected entry whose path matches, or 0 when none
     * does. With a selection of paths a, b, c, a media with path b gives 2.
     */
    private int getSelectedIndex(Media media) {
        for (int i = 0; i < selectedMedias.size(); i++) {
            Media selectMedia = selectedMedias.get(i);
            if (media.getPath().equals(selectMedia.getPath())) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Compares paths against each selected entry; every selected media needs a non-null path,
     * since equals is called on it.
     */
    private boolean containsMedia(Media media) {
        for (Media selectMedia : selectedMedias) {
            if (selectMedia.getPath().equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

}
