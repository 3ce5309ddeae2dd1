/*
 * Owns one engine player for the fragment's view lifetime: onCreateView initialises it with itself
 * as session listener and opens a stream on the current storyboard, and onDestroyView closes the
 * stream and uninitialises it. The same object serves as the player, display and engine-work
 * controls. Session status callbacks keep the playing flag and drive looping, while exporting
 * blocks playback. An ImageView laid over the surface shows the cover, taken from setCoverUrl or
 * else from the project's thumbnail.
 */
package com.selterel.mobile.engineapi.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener;
import com.privatra.status.video.edit.R;
import com.selterel.mobile.engineapi.api.IPlayerApi;

import java.io.FileInputStream;
import java.io.IOException;
import engine.AppEngineSession;
import project.ProjectInfo;
import xiaoying.engine.base.IQSessionStateListener;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.base.QSessionStream;
import xiaoying.engine.base.QSessionStreamOpenParam;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.player.QPlayer;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * The editor's player: plays the current project's storyboard through the engine player and shows
 * the project's cover in the display region.
 */
public class EditPlayerFragment extends Fragment implements IPlayerApi, IPlayerApi.PlayerControl,
        IPlayerApi.DisplayControl, IPlayerApi.EngineWork, IQSessionStateListener {

    private final QPlayer player = new QPlayer();
    /**
     * Null when no storyboard existed at activation, and again after deactivation.
     */
    private QSessionStream stream;
    private EditPlayerViewSizeListener sizeListener;
    private RelativeLayout surfaceLayout;
    private ImageView coverView;
    private String coverUrl;
    /**
     * Mirrors the last session status, not whether play was requested.
     */
    private boolean playing;
    private boolean looping;
    private boolean exporting;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_player_view_layout, container, false);
        surfaceLayout = root.findViewById(R.id.surface_layout);
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The cover fills the surface until setDisplayRegion gives it an explicit size and offset.
        surfaceLayout.addView(coverView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showCover();
        player.init(null, this);
        onPlayerActiveStream();
        // Posted so the root has been measured; a listener set after this runs hears nothing. It
        // receives the frame size, then the stream size when a project exists, then first-init
        // success.
        root.post(() -> {
            if (sizeListener == null) {
                return;
            }
            ProjectInfo project = AppEngineSession.getInstance().getCurrentProject();
            sizeListener.onFrameSizeGet(root.getWidth(), root.getHeight());
            if (project != null) {
                sizeListener.onStreamSizeInit(project.streamWidth, project.streamHeight);
            }
            sizeListener.onFirstInitSuccess();
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        // The stream is released before the player is uninitialised.
        onPlayerDeactiveStream();
        player.unInit();
        super.onDestroyView();
    }

    /** Opens a stream on the current storyboard and hands it to the player. */
    public void onPlayerActiveStream() {
        QStoryboard storyboard = AppEngineSession.getInstance().getStoryboard();
        if (storyboard == null) {
            return;
        }
        stream = new QSessionStream();
        stream.open(1, storyboard, new QSessionStreamOpenParam());
        player.activeStream(stream, 0, false);
        // Redraws the cover for the project just activated.
        showCover();
    }

    public void onPlayerDeactiveStream() {
        player.deactiveStream();
        if (stream != null) {
            stream.close();
            stream = null;
        }
        // Cleared so that isPlaying reports false once the stream is gone.
        playing = false;
    }

    @Override
    public int onSessionStatus(QSessionState state) {
        // Status 2 is the only status that counts as playing; status 4 restarts from 0 when
        // looping and not exporting.
        playing = state.getStatus() == 2;
        if (state.getStatus() == 4 && looping && !exporting) {
            seek(0, true);
        }
        return 0;
    }

    public void setPlayerViewSizeListener(EditPlayerViewSizeListener listener) {
        sizeListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** While exporting, the player stays paused. */
    public void setExporting(boolean exporting) {
        this.exporting = exporting;
        // Entering export pauses; leaving export does not resume, so the caller must call play.
        if (exporting) {
            pause();
        }
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        showCover();
    }

    /** The video shows between the left and the right edge given, in the player's frame. */
    public void setMargin(int left, int right) {
        if (surfaceLayout != null && right > left) {
            // Right padding is the width beyond the right edge: width 1080, left 100 and right 980
            // give padding 100 on both sides. A call with right not above left, or before the view
            // exists, changes nothing.
            surfaceLayout.setPadding(left, 0, Math.max(0, surfaceLayout.getWidth() - right), 0);
        }
    }

    private void showCover() {
        ProjectInfo project = AppEngineSession.getInstance().getCurrentProject();
        // An explicit cover URL wins over the project thumbnail; with neither, the shown image is
        // left as it is.
        String path = coverUrl != null ? coverUrl : project == null ? null : project.strPrjThumbnail;
        if (coverView != null && path != null) {
            coverView.setImageBitmap(decode(path));
        }
    }

    @Override
    public PlayerControl getPlayerControl() {
        return this;
    }

    @Override
    public DisplayControl getDisplayControl() {
        return this;
    }

    @Override
    public EngineWork getEngineWork() {
        return this;
    }

    @Override
    public void refreshClip(QClip clip, int operation, QEffect effect) {
        player.refreshStream(clip, operation, effect);
    }

    @Override
    public void refreshClipEffect(QClip clip, int operation, QEffect effect) {
        player.refreshStream(clip, operation, effect);
    }

    @Override
    public void play() {
        // Ignored while exporting, which also stops seek from resuming play.
        if (!exporting) {
            player.play();
        }
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seek(int position, boolean playAfter) {
        // The seek happens even when play is then refused.
        player.seekTo(position);
        if (playAfter) {
            play();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setDisplayRegion(Rect region) {
        // An empty region, or a call before the view exists, is ignored.
        if (coverView == null || region.isEmpty()) {
            return;
        }
        // Padding from setMargin is subtracted and the result clamped at 0: region left 150 with
        // padding 100 gives a margin of 50.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(region.width(), region.height());
        // The region is in frame coordinates; setMargin may have padded the frame on the left.
        params.leftMargin = Math.max(0, region.left - surfaceLayout.getPaddingLeft());
        params.topMargin = region.top;
        coverView.setLayoutParams(params);
    }

    @Override
    public void postDisplayRegion(Rect region) {
        if (coverView != null) {
            // Queued on the cover view, so it runs later on the UI thread once the view is
            // attached.
            coverView.post(() -> setDisplayRegion(region));
        }
    }

    @Override
    public void refresh(int type, QEffect effect) {
        player.displayRefresh();
    }

    /** The image file's bitmap, or null when it cannot be read. */
    private static Bitmap decode(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            // A missing or unreadable file gives null, as does content BitmapFactory cannot
            // decode; showCover then clears the image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
