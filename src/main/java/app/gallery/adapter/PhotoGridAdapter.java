/*
 * Backs a RecyclerView of Media with month headers, a capture entry and thumbnail cells, picking
 * the row kind from each item's mediaType. In multi-select mode each selected cell shows its
 * 1-based order in selectedMedias and a tinted shade. The shade fades in only for an entry that
 * was just appended. When the selection is at its maximum, unselected cells fade in a different
 * shade; otherwise their shade fades out. Cell taps go to MediaClickListener after the selection
 * size is saved in lastSelectSize, and bind compares that saved size with the size of the list
 * later passed to setSelectedMedias.
 */
package app.gallery.adapter;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.param.MediaType;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.gallery.listener.CaptureClickListener;
import app.apk.TimeFormatUtils;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PhotoGridAdapter";

    private static final int SPAN_COUNT = 2;

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_CAPTURE = 3;
    public List<Media> medias = new LinkedList<>();
    public Context context;
    public boolean isMultiSelect;
    public boolean isSelectMax = false;
    public MediaClickListener listener;
    /**
     * Selection in the caller's order. Cells find a media in it with List.contains and indexOf,
     * which use Media.equals rather than the path.
     */
    public LinkedList<Media> selectedMedias = new LinkedList<>();

    private MediaType mediaType;
    /**
     * Selection size saved at the last cell tap. bind treats a selection larger than this as one
     * that just gained its last entry.
     */
    private int lastSelectSize;
    private CaptureClickListener captureListener;

    /**
     * Leaves context and listener null. context must be assigned through its public field before
     * cells bind, since bind passes it to Glide and reads colours from it.
     */
    public PhotoGridAdapter() {
    }

    public PhotoGridAdapter(Context context, MediaClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // 生长渐变
    private void fadeIn(final View view, final long duration) {
        if (view == null) {
            return;
        }
        // Clears any running animation so the fade restarts from alpha 0. fillAfter holds alpha 1
        // at the end, and the view turns visible when the animation starts, which is how a GONE
        // shade reappears.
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
        if (view == null) {
            return;
        }
        // The view stays laid out during the fade and becomes GONE at the end; fillAfter keeps
        // alpha 0 until another animation replaces it.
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

    @Override
    public int getItemCount() {
        return medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        // media type -1 is a date header, 2 the capture entry
        if (medias.get(position).mediaType == -1) {
            return TYPE_TITLE;
        } else if (medias.get(position).mediaType == 2) {
            return TYPE_CAPTURE;
        } else {
            // Every other mediaType value is drawn as a thumbnail cell, including 3, which bind
            // marks with a duration.
            return TYPE_VIDEO;
        }
    }

    public void setCaptureListener(CaptureClickListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setListener(MediaClickListener listener) {
        this.listener = listener;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Capture rows are not bound, because their click listener is set once in the constructor.
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            ((TimeViewHolder) holder).bind(position);
        } else if (type == TYPE_VIDEO) {
            ((PhotoGridAdapter.VideoViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_gallery_item_time, parent, false));
        } else if (viewType == TYPE_CAPTURE) {
            return new CaptureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_gallery_capture_view, parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_gallery_item_video, parent, false));
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
        notifyDataSetChanged();
    }

    /**
     * Only the list reference changes here. The full notify rebinds every cell so that order
     * numbers and shades follow the new selection.
     */
    public void setSelectedMedias(LinkedList<Media> selectedMedias) {
        this.selectedMedias = selectedMedias;
        notifyDataSetChanged();
    }

    public void setSelectMax(boolean selectMax) {
        isSelectMax = selectMax;
    }

    public void setMedias(List<Media> medias) {
        this.medias = medias;
        notifyDataSetChanged();
    }

    public interface MediaClickListener {
        void onItemClick(Media media);
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        public Media media;
        public TextView timeText;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        public void bind(int position) {
            media = medias.get(position);
            String time;
            // media.modified is read as milliseconds since the epoch. On API 18 and later the
            // month-and-year pattern is ordered for the default locale; older versions use a fixed
            // abbreviated month followed by the year.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                String bestPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMM");
                SimpleDateFormat sdf = new SimpleDateFormat(bestPattern);
                // java.sql.Date extends java.util.Date, so SimpleDateFormat formats it like any
                // date.
                time = sdf.format(new Date(media.modified));
            } else {
                time = new SimpleDateFormat("MMM yyyy").format(new Date(media.modified));
            }
            timeText.setText(time);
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
                    // Taps are ignored until setCaptureListener has supplied a listener.
                    if (captureListener != null) {
                        captureListener.onCaptureClick();
                    }
                }
            });
        }
    }

/**
 * Thumbnail cell used for every item that is neither a header nor the capture entry.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView durationText;
        public TextView selectText;
        public FrameLayout shade;

        public Media media;

        public VideoViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            durationText = itemView.findViewById(R.id.tv_time);
            selectText = itemView.findViewById(R.id.tv_select);
            shade = itemView.findViewById(R.id.fl_foreground_shade);
            // Installed once per holder, it reads the media field at tap time, so after recycling
            // it reports whichever media was bound last. The selection size is saved before the
            // callback so the next bind can tell whether the selection grew.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoGridAdapter adapter = getAdapter();
                    if (adapter.listener != null && media != null) {
                        lastSelectSize = adapter.selectedMedias.size();
                        adapter.listener.onItemClick(media);
                    }
                }
            });
        }

        final PhotoGridAdapter getAdapter() {
            return PhotoGridAdapter.this;
        }

        public void bind(int position) {
            media = medias.get(position);
            RequestOptions options = new RequestOptions().error(R.drawable.vid_gallery_error);
            Glide.with(context).load(media.getPath()).apply(options).into(imageView);
            // media type 3 shows its duration
            if (media.mediaType == 3) {
                // The duration is truncated to int before formatting.
                durationText.setText(TimeFormatUtils.formatDurationHms((int) media.getDuration()));
                durationText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the cell's layout the same for media without a
                // duration.
                durationText.setVisibility(View.INVISIBLE);
            }
            if (isMultiSelect) {
                selectText.setVisibility(View.VISIBLE);
                // Selected cells show their order in the selection, so index 0 shows "1" and index
                // 2 shows "3".
                if (selectedMedias.contains(media)) {
                    selectText.setBackgroundResource(R.drawable.vid_gallery_select);
                    selectText.setText(String.valueOf(selectedMedias.indexOf(media) + 1));
                    // The shade fades in only on the last selected entry, and only when the
                    // selection has grown since the last tap. With lastSelectSize 2 and three
                    // selected items, the cell at index 2 passes (3 == 3 and 2 < 3) and fades in,
                    // while cells at 0 and 1 show the shade at once.
                    if (selectedMedias.size() == selectedMedias.indexOf(media) + 1 && lastSelectSize < selectedMedias.size()) {
                        shade.setBackgroundColor(context.getResources().getColor(R.color.library_gallery_item_fore_select_bg));
                        fadeIn(shade, 300);
                    } else {
                        shade.setVisibility(View.VISIBLE);
                        shade.setBackgroundColor(context.getResources().getColor(R.color.library_gallery_item_fore_select_bg));
                    }
                } else {
                    selectText.setBackgroundResource(R.drawable.vid_gallery_unselect);
                    selectText.setText("");
                    // With the selection at its maximum, unselected cells fade in the unselect
                    // shade; otherwise any shade on them fades out to GONE.
                    if (isSelectMax) {
                        shade.setBackgroundColor(context.getResources().getColor(R.color.library_gallery_item_fore_unselect_bg));
                        fadeIn(shade, 300);
                    } else {
                        fadeOut(shade, 300);
                    }
                }
            } else {
                // Single-select hides the order badge but leaves the shade as the last bind set
                // it.
                selectText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
