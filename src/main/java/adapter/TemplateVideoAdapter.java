/*
 * Pages a list of saved template videos, one per page, sharing a single ExoPlayer that the caller
 * points at a page through playVideo. Binding only shows the cover and wires the buttons to the
 * listener; it never touches the player. The caller sets which page plays (setPlayPosition) and
 * whether the screen is resumed (setResumed). playVideo starts playback only while resumed, and
 * taps on the video of any other page are ignored. resetPlayer stops the player and empties its
 * media, leaving it ready for the next playVideo.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.video.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen pages of the user's videos: each page shows the cover until the shared player
 * draws the video into it, with back, delete, share and "create the same" actions.
 */
public class TemplateVideoAdapter extends RecyclerView.Adapter<TemplateVideoAdapter.ViewHolder> {

    public interface AdapterListener {
        void onShareClick(TemplateAlbumVideoModel model, int pos);

        void onDeleteClick(TemplateAlbumVideoModel model, int pos);

        void onBackClick();

        void onCreateSameClick(TemplateAlbumVideoModel model, int pos);
    }

    private final Context context;
    /**
     * One player serves every page; it draws into whichever TextureView playVideo last gave it.
     */
    private final SimpleExoPlayer player;
    private final List<TemplateAlbumVideoModel> data = new ArrayList<>();
    private AdapterListener listener;
    /**
     * Only the holder at this adapter position reacts to taps on its video.
     */
    private int playPosition;
    /**
     * Decides whether playVideo starts playback at once or leaves the video prepared and paused.
     */
    private boolean resumed;

    public TemplateVideoAdapter(Context context, SimpleExoPlayer player) {
        this.context = context;
        this.player = player;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<TemplateAlbumVideoModel> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public TemplateAlbumVideoModel getItem(int position) {
        return data.get(position);
    }

    public void setPlayPosition(int position) {
        playPosition = position;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    /** Fits the video's width:height into the page's width. */
    public void resizeVideoView(View videoView, int width, int height) {
        // A zero or negative size leaves the layout untouched, which also keeps the division below
        // from dividing by zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // Keeps the aspect ratio with integer maths: on a 1080-pixel-wide screen, a 1920x1080
        // video gets 1080 * 1080 / 1920 = 607 pixels of height.
        params.height = params.width * height / width;
        videoView.setLayoutParams(params);
    }

    /** Stops what the player played and lets go of its media. */
    public void resetPlayer() {
        player.stop();
        player.clearMediaItems();
    }

    /** Plays the page's video (the watermarked file, else the one without) into its view. */
    public void playVideo(ViewHolder holder) {
        // The holder must still be bound, because its current adapter position picks the model.
        TemplateAlbumVideoModel model = data.get(holder.getAdapterPosition());
        String path = TextUtils.isEmpty(model.getVideoPath()) ? model.getVideoNoWaterMarkPath() : model.getVideoPath();
        player.setVideoTextureView(holder.videoView);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
        // prepare loads the new item; setPlayWhenReady afterwards uses the resumed flag to decide
        // whether it starts.
        player.prepare();
        player.setPlayWhenReady(resumed);
        // The play icon is hidden whether or not playback starts; only the tap handler shows it
        // again.
        holder.playButton.setVisibility(View.INVISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.module_video_template_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TemplateAlbumVideoModel model = data.get(position);
        // Recycled pages get their cover back on every bind, and nothing in this adapter hides it
        // again.
        holder.coverView.setVisibility(View.VISIBLE);
        Glide.with(context).load(model.getThumbPath()).into(holder.coverView);
        holder.backView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick();
            }
        });
        holder.deleteView.setOnClickListener(v -> {
            if (listener != null) {
                // The model is captured at bind time, but the position is read at click time, so
                // it reflects any moves since the bind.
                listener.onDeleteClick(model, holder.getAdapterPosition());
            }
        });
        holder.shareView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick(model, holder.getAdapterPosition());
            }
        });
        holder.createSameView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCreateSameClick(model, holder.getAdapterPosition());
            }
        });
        // A tap on the video pauses the page that plays, and a second one goes on.
        holder.videoView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != playPosition) {
                return;
            }
            player.setPlayWhenReady(!player.getPlayWhenReady());
            // Reads the flag just set, so the icon shows only while paused.
            holder.playButton.setVisibility(player.getPlayWhenReady() ? View.INVISIBLE : View.VISIBLE);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextureView videoView;
        public final ImageView coverView;
        public final ImageView backView;
        public final ImageView deleteView;
        public final ImageView shareView;
        public final TextView createSameView;
        public final ImageView playButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.textureview_video);
            coverView = itemView.findViewById(R.id.iv_thumb);
            backView = itemView.findViewById(R.id.iv_video_back);
            deleteView = itemView.findViewById(R.id.iv_template_delete);
            shareView = itemView.findViewById(R.id.iv_template_share);
            createSameView = itemView.findViewById(R.id.btn_create_the_same);
            playButton = itemView.findViewById(R.id.iv_play_video);
        }
    }
}
