/*
 * Binds a list of saved template videos to rows that show a thumbnail or GIF, a TextureView for
 * video, and back, delete, share, create-same and play controls. One SimpleExoPlayer and one
 * playing flag are shared by every row. The host calls setData, then preparePlayer for the row in
 * focus to load its file, then bindTextureView to send output to that row's TextureView sized to
 * fit the screen. Row taps toggle playback and the play icon. Button taps are forwarded to the
 * OperatorListener.
 */
package app.video.base.template;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.loader.ImageLoader;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import app.share.common.base.manager.ShareManager;
import app.share.common.base.manager.menu.ShareMenuBuilder;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.privatra.xiaoying.common.MSize;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.video.R;
import com.lorlavia.mobile.tools.service.template.TemplateListType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fallback size used by fitSize when either dimension is zero.
     */
    public static final MSize DEFAULT_SIZE = new MSize(720, 1280);

    private List<TemplateAlbumVideoModel> videoList = new ArrayList<>();
    private Context context;
    private SimpleExoPlayer player;
    private OperatorListener listener;
    /**
     * Reuses one MediaSource per playable file path, so revisiting a row does not rebuild its
     * source. Entries are never removed.
     */
    private Map<String, MediaSource> sourceCache = new HashMap<>();

    /**
     * A single flag for the whole adapter, because there is only one player. New rows start in the
     * playing state.
     */
    private boolean playing = true;

    private ShareMenuBuilder shareMenu;

    public interface OperatorListener {
        void onBackClick();

        void onShareClick(TemplateAlbumVideoModel videoData, int pos);

        void onDeleteClick(TemplateAlbumVideoModel videoData, int pos);

        void onCreateSameClick(TemplateAlbumVideoModel videoModel, int pos);
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public TextureView textureView;
        public ImageView thumbView;
        public ImageView backView;
        public ImageView deleteView;
        public ImageView shareView;
        public TextView createSameView;
        public ImageView playView;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            textureView = itemView.findViewById(R.id.textureview_video);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            backView = itemView.findViewById(R.id.iv_video_back);
            deleteView = itemView.findViewById(R.id.iv_template_delete);
            shareView = itemView.findViewById(R.id.iv_template_share);
            createSameView = itemView.findViewById(R.id.btn_create_the_same);
            playView = itemView.findViewById(R.id.iv_play_video);
            // When a row scrolls off screen its play icon is hidden, so a recycled row does not
            // show a stale paused icon.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    playView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public VideoTemplateAdapter(Context context, SimpleExoPlayer player) {
        this.context = context;
        this.player = player;
        shareMenu = new ShareMenuBuilder(context);

    }

    /**
     * Fits the video into the full screen width and the screen height minus 83 dp, keeping its
     * aspect ratio. The cast requires the TextureView's parent to be a ConstraintLayout.
     */
    private void resizeTextureView(TextureView textureView, int videoWidth, int videoHeight) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        MSize playerSize = new MSize(screenWidth, screenHeight - DensityUtils.dp2px(83.0f));
        MSize videoSize = new MSize(videoWidth, videoHeight);

        MSize realSize = fitSize(videoSize, playerSize);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
        layoutParams.width = realSize.width;
        layoutParams.height = realSize.height;
        textureView.setLayoutParams(layoutParams);
    }

    /**
     * 获取可播放的视频路径
     */
    private String getPlayablePath(TemplateAlbumVideoModel albumVideoModel) {
        // The no-watermark path is only tried when the main path is non-empty but the file is
        // missing. An empty main path returns null even if a no-watermark file exists.
        if (TextUtils.isEmpty(albumVideoModel.getVideoPath())) {
            return null;
        }

        if (new File(albumVideoModel.getVideoPath()).exists()) {
            return albumVideoModel.getVideoPath();
        }

        if (!TextUtils.isEmpty(albumVideoModel.getVideoNoWaterMarkPath()) && new File(albumVideoModel.getVideoNoWaterMarkPath()).exists()) {
            return albumVideoModel.getVideoNoWaterMarkPath();
        }

        return null;
    }

    /**
     * 暂停或播放视频
     */
    private void togglePlay(TemplateAlbumVideoModel videoData, TemplateViewHolder viewHolder, View view) {
        // Flips the shared flag and applies it to the player. On pause, the play icon is shown
        // only for non-picture themes. The two cloud picture subtypes keep it hidden because they
        // display an image rather than video.
        if (playing) {
            playing = false;
            player.setPlayWhenReady(playing);

            if (TextUtils.equals(videoData.getSubType(), String.valueOf(TemplateListType.CloudPicGifTheme.subtcid)) ||
                    TextUtils.equals(videoData.getSubType(), String.valueOf(TemplateListType.CloudPicTheme.subtcid))) {
                viewHolder.playView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.playView.setVisibility(View.VISIBLE);
            }
        } else {
            playing = true;
            player.setPlayWhenReady(playing);

            viewHolder.playView.setVisibility(View.INVISIBLE);
        }
    }

    private void onBackClick(View view) {
        if (listener != null) {
            listener.onBackClick();
        }
    }

    private void onDeleteClick(TemplateAlbumVideoModel videoData, int pos, View view) {
        if (listener != null) {
            listener.onDeleteClick(videoData, pos);
        }
    }

    private void onShareClick(TemplateAlbumVideoModel videoData, int pos, View view) {
        if (listener != null) {
            listener.onShareClick(videoData, pos);
        }
        // Sharing starts even when no listener is set, after the listener has been notified.
        ShareManager.getInstance().share(context);
    }


    private void onCreateSameClick(TemplateAlbumVideoModel videoData, int pos, View view) {
        if (listener != null) {
            listener.onCreateSameClick(videoData, pos);
        }
    }

    /**
     * Unlike togglePlay, this always resumes, whatever the current state.
     */
    private void onPlayClick(TemplateViewHolder viewHolder, View view) {
        playing = true;
        player.setPlayWhenReady(playing);
        viewHolder.playView.setVisibility(View.INVISIBLE);
    }

    /**
     * The menu is configured only when ShareManager reports that sharing is possible. Padding is
     * passed as top, left, right, bottom, with 5 dp horizontally and 0 dp vertically.
     */
    public void showShareMenu(TemplateViewHolder videoViewHolder) {
        if (ShareManager.getInstance().canShare(context)) {
            int leftAndRightPadding = DensityUtils.dp2px(context, 5.0f);
            int topAndBottomPadding = DensityUtils.dp2px(context, 0.0f);
            shareMenu
                    .setIconSize(8)
                    .setTitle("Share with friends")
                    .setTextColor(Color.WHITE)
                    .setPadding(topAndBottomPadding, leftAndRightPadding, leftAndRightPadding,
                            topAndBottomPadding)
                    .setTextSize(8).build();
        }
    }


    /**
     * Sets the flag after the player call. Play icons are not touched here, so the host must hide
     * any visible one itself.
     */
    public void resumePlayback() {
        player.setPlayWhenReady(true);
        playing = true;
    }

    public TemplateAlbumVideoModel getItem(int pos) {
        // A position at or beyond the list size gives null. A negative position still throws from
        // List.get.
        if (videoList.size() > pos) {
            return videoList.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Scales srcSize to fill destSize's height, then caps it at destSize's width while keeping the
     * ratio, using integer division. Example: 540x1280 into 1080x2000 gives width 540*2000/1280 =
     * 843, which fits, so the result is 843x2000. 1920x1080 into 1080x2000 gives 3555, which is
     * too wide, so the result is 1080 by 1080*1080/1920 = 607. A zero dimension gives a new
     * 720x1280, and a null argument returns srcSize as is.
     */
    public MSize fitSize(MSize srcSize, MSize destSize) {
        int _destWidth;
        int _destHeight;
        if ((srcSize != null) && (srcSize.width != 0) && (srcSize.height != 0) && (destSize != null) && (destSize.width != 0) && (destSize.height != 0)) {
            _destWidth = (srcSize.width * destSize.height) / srcSize.height;
            if (_destWidth > destSize.width) {
                _destWidth = destSize.width;
                _destHeight = (srcSize.height * destSize.width) / srcSize.width;
            } else {
                _destHeight = destSize.height;
            }
            return new MSize(_destWidth, _destHeight);
        } else if ((srcSize != null) && (destSize != null)) {
            return new MSize(DEFAULT_SIZE.width, DEFAULT_SIZE.height);
        } else {
            return srcSize;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TemplateAlbumVideoModel videoData = videoList.get(position);

        if (holder instanceof TemplateViewHolder) {
            TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
            String videoPlayablePath = getPlayablePath(videoData);
            // The TextureView's visibility changes only when a playable file exists: shown for
            // .mp4, hidden otherwise. With no file, a recycled row keeps its previous visibility.
            if (!TextUtils.isEmpty(videoPlayablePath)) {
                if (videoPlayablePath.endsWith(".mp4")) {
                    viewHolder.textureView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.textureView.setVisibility(View.GONE);
                }
            }

            // A GIF theme always goes through the image loader, even with a null path. A picture
            // theme does so only when its file exists. Every other case, including a missing file,
            // loads the stored thumbnail as a bitmap.
            if (TextUtils.equals(videoData.getSubType(), String.valueOf(TemplateListType.CloudPicGifTheme.subtcid)) ||
                    (TextUtils.equals(videoData.getSubType(), String.valueOf(TemplateListType.CloudPicTheme.subtcid)) && !TextUtils.isEmpty(videoPlayablePath))) {
                if (TextUtils.equals(videoData.getSubType(), String.valueOf(TemplateListType.CloudPicGifTheme.subtcid))) {
                    ImageLoader.with(context).asGif().load(videoPlayablePath).into(viewHolder.thumbView);
                } else {
                    ImageLoader.with(context).load(videoPlayablePath).into(viewHolder.thumbView);
                }
            } else {
                ImageLoader.with(context).asBitmap().load(videoData.getThumbPath()).into(viewHolder.thumbView);
            }
            viewHolder.itemView.setOnClickListener(v -> {
                togglePlay(videoData, viewHolder, v);
            });
            viewHolder.backView.setOnClickListener(v -> {
                onBackClick(v);
            });
            viewHolder.deleteView.setOnClickListener(v -> {
                // Listeners receive the position captured at bind time, not a position looked up
                // at click time.
                onDeleteClick(videoData, position, v);
            });
            viewHolder.shareView.setOnClickListener(v -> {
                onShareClick(videoData, position, v);
            });
            viewHolder.createSameView.setOnClickListener(v -> {
                onCreateSameClick(videoData, position, v);
            });
            // When paused, the play icon is left unchanged, so its visibility comes from
            // togglePlay or the detach listener.
            if (playing) {
                viewHolder.playView.setVisibility(View.INVISIBLE);
            }
            viewHolder.playView.setOnClickListener(v -> {
                onPlayClick(viewHolder, v);
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TemplateViewHolder viewHolder = new TemplateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_video_template_video_item, parent, false));

        return viewHolder;
    }

    /**
     * Throws if pos is outside the list. With no playable file the player keeps whatever source it
     * had before.
     */
    public void preparePlayer(int pos) {
        String videoPath = getPlayablePath(videoList.get(pos));

        if (!TextUtils.isEmpty(videoPath)) {
            MediaSource mediaSource = sourceCache.get(videoPath);

            if (mediaSource == null) {
                mediaSource = new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(context, "exoplayer-template"))
                        .createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(videoPath))));
                sourceCache.put(videoPath, mediaSource);
            }

            player.setMediaSource(mediaSource);
            player.prepare();
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    public void setData(List<TemplateAlbumVideoModel> videoModels) {
        videoList.clear();
        videoList.addAll(videoModels);
        notifyDataSetChanged();
    }

    public void setOperatorListener(OperatorListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the flag, not the player. It affects which play icons the next bind hides.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * The output is routed first and the view resized second. The width and height given here
     * drive the fit, not the player's reported video size.
     */
    public void bindTextureView(TextureView textureView, int videoWidth, int videoHeight) {
        player.setVideoTextureView(textureView);
        resizeTextureView(textureView, videoWidth, videoHeight);
    }

}
