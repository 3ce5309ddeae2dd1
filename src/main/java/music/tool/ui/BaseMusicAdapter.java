/*
 * Abstract RecyclerView adapter. The list holds the tracks, then at most one trailing row.
 * Subclasses create the holders for the trailing rows and wrap the inflated track layout in a
 * holder. BaseMusicViewHolder binds a track row and forwards its clicks to the
 * RecommendActionCallback. The selected track is matched by audio id when each row is bound.
 */
package music.tool.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of online tracks: one row per AudioBean, then a "more" row (while there is more) or a
 * no-music row (when the list was absent). Subclasses make the rows; a track row shows title,
 * artist and length, and its trim icon (shown once the track is downloaded) asks to play it.
 */
public abstract class BaseMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder dispatches on.
     */
    private static final int TYPE_MUSIC = 0;
    private static final int TYPE_MORE = 1;
    private static final int TYPE_NO_MUSIC = 2;

    protected final List<AudioBean> audioList = new ArrayList<>();
    protected AudioBean selectedAudio;
    private final RecommendActionCallback callback;
    /**
     * Starts true, so a new, empty adapter already shows one "more" row.
     */
    private boolean hasMore = true;
    private boolean showNoMusic;

    public BaseMusicAdapter(Context context, RecommendActionCallback callback) {
        this.callback = callback;
    }

    public abstract RecyclerView.ViewHolder onCreateNoMusicViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateMoreViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateRecommendViewHolder(View itemView);

    /**
     * Neither setter calls notify; the change appears only after a later refresh such as
     * updateAudioList.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setShowNoMusic(boolean showNoMusic) {
        this.showNoMusic = showNoMusic;
    }

    /**
     * Replaces the rows; a track whose id is in the map gets that downloaded item.
     */
    public void updateAudioList(List<AudioBean> list, Map<String, TopMediaItem> topMediaItemMap) {
        // The old rows are cleared before copying, so the list is replaced, not appended to.
        audioList.clear();
        audioList.addAll(list);
        if (topMediaItemMap != null) {
            for (AudioBean bean : audioList) {
                // Looked up by the network bean's audio id. A bean with no map entry keeps any
                // TopMediaItem it already had.
                TopMediaItem item = topMediaItemMap.get(bean.getNetBean().getAudioid());
                if (item != null) {
                    bean.setTopMediaItem(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedAudio(AudioBean audioBean) {
        selectedAudio = audioBean;
        notifyDataSetChanged();
    }

    /**
     * True when one trailing row (more or no-music) follows the tracks.
     */
    private boolean hasExtraRow() {
        return showNoMusic || hasMore;
    }

    @Override
    public int getItemCount() {
        // For example, 3 tracks with hasMore set give 4 rows: positions 0 to 2 are tracks and
        // position 3 is the "more" row.
        return audioList.size() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < audioList.size()) {
            return TYPE_MUSIC;
        }
        // When both flags are set, the no-music row is used instead of the "more" row.
        return showNoMusic ? TYPE_NO_MUSIC : TYPE_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_MUSIC) {
            return onCreateNoMusicViewHolder(parent);
        } else if (viewType == TYPE_MORE) {
            return onCreateMoreViewHolder(parent);
        }
        // Track rows inflate the shared layout, and the subclass wraps that view in its holder.
        return onCreateRecommendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_music_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only track holders are bound here; holders of other types get nothing in this method.
        if (holder instanceof BaseMusicViewHolder) {
            ((BaseMusicViewHolder) holder).bindItem(position);
        }
    }

    public class BaseMusicViewHolder extends RecyclerView.ViewHolder {
        protected View rootLayout;
        protected ImageView stateIcon;
        protected TextView titleText;
        protected TextView artistText;
        protected TextView durationText;
        protected View actionView;
        protected View detailView;
        protected View topView;
        protected View noTopView;
        protected AudioBean audioBean;

        public BaseMusicViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_music_root);
            stateIcon = itemView.findViewById(R.id.image_music_state);
            titleText = itemView.findViewById(R.id.text_music_title);
            artistText = itemView.findViewById(R.id.text_music_artist);
            durationText = itemView.findViewById(R.id.text_music_duration);
            actionView = itemView.findViewById(R.id.view_music_action);
            detailView = itemView.findViewById(R.id.layout_music_detail);
            topView = itemView.findViewById(R.id.image_music_trim);
            noTopView = itemView.findViewById(R.id.image_music_download);
        }

        public void bindItem(int position) {
            // Stored on the holder so the click listeners read the bean bound last.
            audioBean = audioList.get(position);
            titleText.setText(audioBean.getNetBean().getName());
            artistText.setText(audioBean.getNetBean().getAuther());
            durationText.setText(formatDuration(audioBean.getNetBean().getDuration()));
            // Exactly one of the trim and download icons is visible, depending on whether a
            // TopMediaItem is attached.
            topView.setVisibility(audioBean.getTopMediaItem() == null ? View.GONE : View.VISIBLE);
            noTopView.setVisibility(audioBean.getTopMediaItem() == null ? View.VISIBLE : View.GONE);
            // Selection compares audio ids, so a row with a null id is never marked selected.
            itemView.setSelected(selectedAudio != null && audioBean.getNetBean().getAudioid() != null
                    && audioBean.getNetBean().getAudioid().equals(selectedAudio.getNetBean().getAudioid()));
            // Listeners are set again on every bind. They read the audioBean field when clicked,
            // so a recycled holder reports its current track.
            topView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onAudioPlay(audioBean);
                }
            });
            actionView.setOnClickListener(v -> {
                if (callback != null) {
                    // getAdapterPosition is read when the row is clicked, not when it was bound.
                    callback.onAudioAction(audioBean, getAdapterPosition());
                }
            });
        }

        /**
         * Milliseconds as text to "mm:ss": "45000" gives "00:45"; no number gives "".
         */
        private String formatDuration(String millis) {
            try {
                // Integer division drops the milliseconds: "125999" gives 125 s, which formats as
                // "02:05". Minutes are not capped, so "3600000" gives "60:00".
                long seconds = Long.parseLong(millis) / 1000;
                return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
            } catch (NumberFormatException e) {
                // A null or non-numeric string makes parseLong throw NumberFormatException, which
                // lands here.
                return "";
            }
        }
    }
}
