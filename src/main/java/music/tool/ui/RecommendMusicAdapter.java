/*
 * Specialises BaseMusicAdapter for a recommended-music list, shown with white titles on a
 * transparent background, and supplies the empty-state row and the more row through the base
 * adapter's overridden factory methods. A tap on a row toggles it as the selected audio, matched
 * by its network audio id, and reports onAudioSelected or onAudioStop to the
 * RecommendMusicListener. The detail button reports onAudioDetails, and a tap on the more row
 * reports onMoreClick. RecommendMusicListener does nothing by default, and callers override the
 * events they need.
 */
package music.tool.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
     * Kept here with the RecommendMusicListener type so the holders can call onAudioStop,
     * onAudioDetails and onMoreClick on it.
     */
    private RecommendMusicListener listener;
    private Context context;

    public RecommendMusicAdapter(Context context, RecommendMusicListener listener) {
        super(context, listener);
        setHasMore(false);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNoMusicViewHolder(ViewGroup parent) {
        return new NoMusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_music_found, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateMoreViewHolder(ViewGroup parent) {
        return new RecommendMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_music_recommend_more, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateRecommendViewHolder(View itemView) {
        return new RecommendMusicViewHolder(itemView);
    }

    @Override
    public void updateAudioList(List<AudioBean> audioList, Map<String, TopMediaItem> topMediaItemMap) {
        // A null list is treated as no result: it is replaced by an empty list and the no-music
        // row is turned on. Any non-null list, even an empty one, turns that row off.
        if(audioList == null){
            audioList = new ArrayList<>();
            setShowNoMusic(true);
        }else{
            setShowNoMusic(false);
        }
        super.updateAudioList(audioList, topMediaItemMap);
    }

    public class RecommendMusicViewHolder extends BaseMusicViewHolder {

        public RecommendMusicViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            titleText.setTextColor(Color.WHITE);
            // The subtitle colour is looked up once per holder and applied to both the artist text
            // and the duration text.
            int subTitleColor = context.getResources().getColor(R.color.music_recommend_item_subtitle);
            artistText.setTextColor(subTitleColor);
            durationText.setTextColor(subTitleColor);
        }

        private void onSelectClick(View view) {
            // Audio without a network audio id cannot be matched against the selection, so the tap
            // is ignored.
            if (audioBean == null || audioBean.getNetBean() == null || audioBean.getNetBean().getAudioid() == null) {
                return;
            }
            if (listener == null) {
                return;
            }
            // Selection is matched by audio id, not by object identity, so a rebuilt AudioBean for
            // the same track still counts as selected. Tapping the selected track calls
            // onAudioStop and clears the selection, while tapping any other track selects it
            // instead.
            boolean isSelected = selectedAudio != null && TextUtils.equals(selectedAudio.getNetBean().getAudioid(), audioBean.getNetBean().getAudioid());
            if (isSelected) {
                listener.onAudioStop(audioBean);
                setSelectedAudio(null);
            } else {
                listener.onAudioSelected(audioBean);
                setSelectedAudio(audioBean);
            }

        }

        private void onDetailClick(View view) {
            // Shows topView when the audio has a TopMediaItem and noTopView otherwise, then hands
            // the audio to onAudioDetails.
            topView.setVisibility(audioBean.getTopMediaItem() == null ? View.GONE : View.VISIBLE);
            noTopView.setVisibility(audioBean.getTopMediaItem() == null ? View.VISIBLE : View.GONE);
            if (listener != null) {
                listener.onAudioDetails(audioBean);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            // INVISIBLE hides the base layout's state icon and action view but keeps their space,
            // so row spacing stays the same.
            stateIcon.setVisibility(View.INVISIBLE);
            actionView.setVisibility(View.INVISIBLE);

            // Set on every bind after super.bindItem, so these replace any listeners already set
            // on rootLayout and detailView.
            rootLayout.setOnClickListener(this::onSelectClick);
            detailView.setOnClickListener(this::onDetailClick);
        }
    }

    public class RecommendMoreViewHolder extends RecyclerView.ViewHolder {

        private RecommendMoreViewHolder(View itemView) {
            super(itemView);
            // The whole more row is the touch target.
            itemView.setOnClickListener(this::onMoreClicked);
        }

        private void onMoreClicked(View view) {
            if (listener != null) {
                listener.onMoreClick();
            }
        }
    }

    public class NoMusicViewHolder extends RecyclerView.ViewHolder {

        private NoMusicViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Default callback whose methods all do nothing; subclasses override only the events they
     * need.
     */
    public static class RecommendMusicListener implements RecommendActionCallback {

        @Override
        public void onAudioSelected(AudioBean selectAudio) {

        }

        @Override
        public void onItemChanged(int pos, AudioBean item) {

        }

        @Override
        public void onAudioPlay(AudioBean selectAudio) {

        }

        @Override
        public void onAudioAction(AudioBean selectAudio, int position) {

        }

        /**
         * more item click
         * */
        public void onMoreClick() {

        }

        public void onAudioStop(AudioBean audioBean) {

        }

        public void onAudioDetails(AudioBean audioBean) {

        }

        @Override
        public void onClickNext() {

        }
    }


}
