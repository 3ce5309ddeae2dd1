/*
 * Shows a list of local MediaItems in a RecyclerView, with one extra footer row after the last
 * item. Each item row shows artist, title and a formatted duration, and the row matching the
 * selected item gets an endlessly rotating state icon. Taps on a row or its use button are
 * forwarded to an OnMusicActionListener with that row's item.
 */
package evnevia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.R;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Replaced wholesale by setItems; must stay non-null because getItemCount reads its size.
     */
    public List<MediaItem> items = new ArrayList<>();
    public MediaItem selectedItem;

    public OnMusicActionListener listener;

    /**
     * Millisecond units used by formatDuration: 1000, 60000 and 3600000.
     */
    public static final long SECOND_MS = 1000;

    public static final long MINUTE_MS = SECOND_MS * 60;

    public static final long HOUR_MS = MINUTE_MS * 60;

    /**
     * View type codes; any type other than VIEW_TYPE_ITEM is created as the footer.
     */
    public int VIEW_TYPE_ITEM = 0x3;
    public int VIEW_TYPE_FOOTER = 0x4;


    public LocalMusicAdapter(Context context, OnMusicActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<MediaItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the footer, so an empty list still shows one footer row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; e.g. with 3 items, positions 0 to 2 are items and
        // 3 is the footer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
        // Re-applies the current selection only to trigger notifyDataSetChanged, so every row
        // rebinds against the new list.
        setSelectedItem(selectedItem);
    }

    public void setSelectedItem(MediaItem selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Footer holders have nothing to bind.
        if (holder instanceof LocalMusicViewHolder) {
            ((LocalMusicViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            return new LocalMusicViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.local_music_item, parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.dorritro_base_no_more_footer,
                    parent, false));
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LocalMusicViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;
        public TextView musicNameView;
        public TextView artistView;
        public TextView timeView;
        public ImageView stateIcon;
        public View useButton;
        public MediaItem mediaItem;

        public LocalMusicViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = itemView.findViewById(R.id.ll_root);
            this.stateIcon = itemView.findViewById(R.id.iv_stateicon);
            this.musicNameView = itemView.findViewById(R.id.tv_music_name);
            this.artistView = itemView.findViewById(R.id.tv_artist_name);
            this.timeView = itemView.findViewById(R.id.tv_music_time);
            this.useButton = itemView.findViewById(R.id.tv_use);

            // Listeners are attached once per holder and read mediaItem at click time, so a
            // recycled holder reports whatever item it was last bound to.
            this.rootLayout.setOnClickListener(view -> onRootClicked(view));

            this.useButton.setOnClickListener(view -> onUseClicked(view));
        }

        private void onRootClicked(View view) {
            if (listener != null) {
                listener.onMusicSelected(mediaItem);
            }
        }

        private void onUseClicked(View view) {
            if (listener != null) {
                listener.onMusicUse(mediaItem);
            }
        }

        public void bind(int position) {
            mediaItem = items.get(position);
            artistView.setText(mediaItem.artist);
            musicNameView.setText(mediaItem.title);
            timeView.setText(formatDuration(mediaItem.duration));
            // Selection is by reference, so an equal but distinct MediaItem object is not shown as
            // selected.
            if (mediaItem == selectedItem) {
                // 选中的条目旋转状态图标
                Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // One full turn every 3000 ms at constant speed, restarting forever until
                // clearAnimation runs on a later bind.
                rotateAnimation.setDuration(3000);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                stateIcon.startAnimation(rotateAnimation);
            } else {
                stateIcon.clearAnimation();
            }
        }

        /**
         * Picks mm:ss or hh:mm:ss: 42500 gives 00:42, 75000 gives 01:15, 3725000 gives 01:02:05; a
         * negative duration gives 00:00.
         */
        public final String formatDuration(long duration) {
            if (duration < MINUTE_MS) {
                return "00:" + padTwoDigits((int)((duration % MINUTE_MS) / SECOND_MS));
            } else if (duration < HOUR_MS) {
                return padTwoDigits((int) ((duration % HOUR_MS) / MINUTE_MS)) + ":"
                        + padTwoDigits((int)((duration % MINUTE_MS) / SECOND_MS));
            }
            return padTwoDigits((int) (duration / HOUR_MS))
                        + ":" + padTwoDigits((int) ((duration % HOUR_MS) / MINUTE_MS))
                        + ":" + padTwoDigits((int)((duration % MINUTE_MS) / SECOND_MS));
        }

        /**
         * Zero and negative numbers give 00; values of 100 or more keep all their digits.
         */
        public final String padTwoDigits(int num) {
            if (num > 0) {
                if (num < 10) {
                    return "0" + num;
                } else {
                    return "" + num;
                }
            }
            return "00";
        }
    }

    /**
     * Implemented by the host to react to a row tap and to the use button.
     */
    public interface OnMusicActionListener {

        void onMusicSelected(MediaItem mediaItem);

        void onMusicUse(MediaItem mediaItem);
    }
}
