/*
 * Specialises BaseMusicAdapter for recommended tracks: it supplies its own holders for music rows,
 * a more row and an empty state, restyles rows with light text on a transparent background, and
 * forwards select, deselect, use and more taps to a RecommendActionListener. A null list from
 * setMusicData switches the adapter to its no-music-found state.
 */
package evnevia;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendMusicAdapter extends BaseMusicAdapter {


    /**
     * Every callback is empty, so a caller can subclass it and override only the events it needs.
     */
    public static class RecommendActionListener implements MusicItemListener {

        public void onMoreClicked() {

        }


        @Override
        public void onMusicItemChanged(int totalCount, AudioBean bean) {

        }

        @Override
        public void onMusicSelected(AudioBean bean) {

        }

        public void onMusicDeselected(AudioBean bean) {

        }

        public void onMusicUseClicked(AudioBean bean) {

        }

        @Override
        public void onMusicItemRemoved(AudioBean bean, int updatedTotalCount) {

        }

        @Override
        public void onMusicPlayed(AudioBean bean) {

        }

        @Override
        public void onClickNext() {

        }
    }

    /**
     * Kept alongside the values passed to super; the holders read these fields for colours and
     * callbacks.
     */
    public Context context;
    public RecommendActionListener listener;

    public RecommendMusicAdapter(Context context, RecommendActionListener listener) {
        super(context, listener);

        setFooterEnabled(false);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createNoMusicFoundViewHolder(ViewGroup parent) {
        return new NoMusicFoundViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_no_music_found, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createMoreViewHolder(ViewGroup parent) {
        return new MoreRecommendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_music_recommend_more, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createMusicViewHolder(View itemView) {
        return new RecommendMusicViewHolder(itemView);
    }

    @Override
    public void setMusicData(List<AudioBean> list, Map<String, TopMediaItem> topMediaItemMap) {
        // A null list is replaced with an empty one and flags the no-music-found state; any
        // non-null list, even an empty one, clears that flag.
        if (list == null) {
            list = new ArrayList<>();
            setNoMusicFound(true);
        } else {
            setNoMusicFound(false);
        }
        super.setMusicData(list, topMediaItemMap);
    }

    /**
     * Recolours the base row once at creation: transparent background, white title, and the shared
     * subtitle colour for artist and duration.
     */
    public class RecommendMusicViewHolder extends BaseMusicAdapter.BaseMusicViewHolder {

        public RecommendMusicViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(Color.WHITE);
            int subTitleColor = context.getResources().getColor(R.color.music_recommend_item_subtitle);
            artistView.setTextColor(subTitleColor);
            durationView.setTextColor(subTitleColor);
        }

        private void onToggleSelect(View view) {
            // Ignores taps until the bound bean has a net bean with an audio id, and when no
            // listener is set.
            if (bean == null || bean.getNetBean() == null || bean.getNetBean().getAudioid() == null) {
                return;
            }
            if (listener == null) {
                return;
            }
            // Tracks are matched by audio id, not by reference, so tapping the selected track
            // deselects it and tapping any other selects that one instead.
            boolean isPlaying = selectedBean != null
                    && TextUtils.equals(selectedBean.getNetBean().getAudioid(), bean.getNetBean().getAudioid());
            if (isPlaying) {
                listener.onMusicDeselected(bean);
                setSelectedBean(null);
            } else {
                listener.onMusicSelected(bean);
                setSelectedBean(bean);
            }
        }

        private void onUseClick(View view) {
            // Exactly one of the two media views is shown: the top view when the bean has a
            // TopMediaItem, else the local view.
            topMediaView.setVisibility(bean.getTopMediaItem() == null ? View.GONE : View.VISIBLE);
            localMediaView.setVisibility(bean.getTopMediaItem() == null ? View.VISIBLE : View.GONE);
            if (listener != null) {
                listener.onMusicUseClicked(bean);
            }
        }

        /**
         * After the base binding, progress and play indicators are hidden and the click listeners
         * are set again, so each bind points them at this holder's current bean.
         */
        @RequiresApi(api = 21)
        @Override
        public void bind(int position) {
            super.bind(position);
            // 初始状态下
            progressView.setVisibility(View.INVISIBLE);
            playView.setVisibility(View.INVISIBLE);

            selectView.setOnClickListener(view -> onToggleSelect(view));
            useView.setOnClickListener(view -> onUseClick(view));
        }
    }

    public class MoreRecommendViewHolder extends RecyclerView.ViewHolder {

        public MoreRecommendViewHolder(View itemView) {
            super(itemView);
            // The whole row acts as the more button.
            itemView.setOnClickListener(view -> onMoreClick(view));
        }

        private void onMoreClick(View view) {
            if (listener != null) {
                listener.onMoreClicked();
            }
        }
    }

    /**
     * Static empty-state row; it binds no data.
     */
    public class NoMusicFoundViewHolder extends RecyclerView.ViewHolder {

        public NoMusicFoundViewHolder(View itemView) {
            super(itemView);
        }
    }
}
