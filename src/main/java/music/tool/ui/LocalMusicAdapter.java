/*
 * Shows a list of local media items in a RecyclerView, followed by one footer row that is always
 * present, even when the list is empty. setData and setSelectedItem change the state and redraw
 * every row. bind fills each row from the item at its position, and spins the state icon only on
 * the row whose item is the selected one. Taps on a row and on its use button go to the
 * LocalMusicActionListener as onPlay and onSelect, with the item that row currently shows.
 */
package music.tool.ui;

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

    /**
     * Starts empty so getItemCount works before setData. setData replaces this reference with the
     * caller's own list, so changes made through getData or by the caller appear on the next
     * redraw.
     */
    private List<MediaItem> mediaItems = new ArrayList<>();



    private int itemViewType = 3;

    private int footerViewType = 4;

    /**
     * Compared by reference in bind, so an equal but distinct MediaItem from a reloaded list does
     * not count as selected.
     */
    private MediaItem selectedItem;

    private LocalMusicActionListener listener;

    /**
     * Millisecond units used by formatDuration, which treats item.duration as milliseconds.
     */
    private static final long ONE_SECOND_MS = 1000;
    private static final long ONE_MINUTE_MS = ONE_SECOND_MS * 60;
    private static final long ONE_HOUR_MS = ONE_MINUTE_MS * 60;

    private Context context;

    public LocalMusicAdapter(Context context, LocalMusicActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<MediaItem> getData() {
        return mediaItems;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so the count is at least 1 and the last position is
        // never a media item.
        return mediaItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == getItemCount() - 1) {
            return footerViewType;
        } else {
            return itemViewType;
        }
    }

    /**
     * Calls setSelectedItem with the current selection only to reuse its notifyDataSetChanged. The
     * old selection is kept, and if that object is not in the new list, no row spins.
     */
    public void setData(List<MediaItem> data) {
        this.mediaItems = data;
        setSelectedItem(selectedItem);
    }


    public void setSelectedItem(MediaItem item) {
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Footer holders have nothing to bind and fall through.
        if (holder instanceof LocalMusicViewHolder) {
            ((LocalMusicViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than itemViewType gets the footer layout.
        if (viewType == itemViewType) {
            return new LocalMusicViewHolder(LayoutInflater.from(context).inflate(R.layout.local_music_item, parent, false));
        } else {
            return new LocalMusicFooterViewHolder(LayoutInflater.from(context).inflate(R.layout.dorritro_base_no_more_footer, parent, false));
        }

    }


    public class LocalMusicViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;
        public ImageView stateIcon;
        public TextView nameText;
        public TextView artistText;
        public TextView timeText;
        public View useButton;

        public MediaItem item;

        public LocalMusicViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            stateIcon = itemView.findViewById(R.id.iv_stateicon);
            nameText = itemView.findViewById(R.id.tv_music_name);
            artistText = itemView.findViewById(R.id.tv_artist_name);
            timeText = itemView.findViewById(R.id.tv_music_time);
            useButton = itemView.findViewById(R.id.tv_use);

            rootLayout.setOnClickListener(this::onRootClick);
            useButton.setOnClickListener(this::onUseClick);
        }

        /**
         * Picks mm:ss or hh:mm:ss by size and drops leftover milliseconds. For example, 45000
         * gives 00:45, 125000 gives 02:05 (2 min, 5 s), and 3725000 gives 01:02:05.
         */
        private String formatDuration(long duration) {
            if (duration < ONE_MINUTE_MS) {
                int sec = (int) (duration % ONE_MINUTE_MS / ONE_SECOND_MS);
                return "00:" + twoDigits(sec);
            } else if (duration < ONE_HOUR_MS) {
                int min = (int) (duration % ONE_HOUR_MS / ONE_MINUTE_MS);
                int sec = (int) (duration % ONE_MINUTE_MS / ONE_SECOND_MS);
                return twoDigits(min) + ":" + twoDigits(sec);
            } else {
                // Hours are not wrapped, so 100 hours or more prints three digits.
                int hour = (int) (duration / ONE_HOUR_MS);
                int min = (int) (duration % ONE_HOUR_MS / ONE_MINUTE_MS);
                int sec = (int) (duration % ONE_MINUTE_MS / ONE_SECOND_MS);
                return twoDigits(hour) + ":" + twoDigits(min) + ":" + twoDigits(sec);
            }
        }

        /**
         * Pads 1 to 9 with a leading zero and turns zero or any negative number into 00, so a
         * negative duration prints 00:00.
         */
        private String twoDigits(int num) {
            if (num > 0) {
                if (num < 10) {
                    return "0" + num;
                }
                return "" + num;
            }
            return "00";
        }

        /**
         * item is set only in bind, so before the first bind the listener would receive null.
         */
        private void onRootClick(View v) {
            if (listener != null) {
                listener.onPlay(item);
            }
        }

        private void onUseClick(View v) {
            if (listener != null) {
                listener.onSelect(item);
            }
        }


        public void bind(int position) {

            // Stored so the click handlers report the media item this recycled holder currently
            // shows.
            item = mediaItems.get(position);
            artistText.setText(item.artist);
            nameText.setText(item.title);
            timeText.setText(formatDuration(item.duration));
            // the selected item's state icon keeps spinning
            if (item == selectedItem) {
                // Turns the icon a full circle around its own centre every 3 seconds at constant
                // speed. It repeats without end (-1) until clearAnimation runs on a rebind to an
                // item that is not selected.
                RotateAnimation animation =
                        new RotateAnimation(
                                0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(3000);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(-1);
                animation.setRepeatMode(Animation.RESTART);
                stateIcon.startAnimation(animation);
            } else {
                // Needed because holders are recycled: a holder that last showed the selected item
                // would otherwise keep spinning.
                stateIcon.clearAnimation();
            }
        }

    }

    /**
     * Holds the no-more footer layout and has no bound state.
     */
    public class LocalMusicFooterViewHolder extends RecyclerView.ViewHolder {

        public LocalMusicFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * onSelect is fired by the use button and onPlay by a tap on the row.
     */
    public interface LocalMusicActionListener {

        void onSelect(MediaItem item);

        void onPlay(MediaItem item);
    }

}
