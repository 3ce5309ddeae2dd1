/*
 * Builds the bottom player panel from a layout, attaches it over the activity's content and keeps
 * it hidden until a track is shown. Clicks on play, close and the next/download button, and drags
 * on the clip bar, are forwarded to the listener together with whether the player currently counts
 * as playing. The caller pushes state in: notifyPlayerState sets the playing flag and icon, and
 * setProgress moves the clip bar and, while the lyric line is visible, picks the line to display.
 * showAudio and showLocal reset the title, range, lyric and button for a new track.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.module.tool.common.lyric.LyricParser;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.view.DownloadTextView;
import com.selterel.garvotia.module.widget.ui.MusicClipView;

import java.util.ArrayList;
import java.util.List;

import app.music.view.TrackView;

/**
 * The player panel at the bottom of the music screen: the track, play/pause, the range to use
 * on a waveform-less clip bar, the current lyric line and the download/next button.
 */
public class MusicPlayViewImpl implements TrackView {

    private final View panel;
    private final TextView titleText;
    private final TextView artistText;
    private final TextView lyricText;
    private final ImageView playButton;
    private final MusicClipView clipView;
    private final DownloadTextView nextButton;
    /**
     * Cleared by destroy, so clicks arriving afterwards reach nobody.
     */
    private Factory listener;
    /**
     * Default upper limit of the selected range until setSelectTime replaces it; show and reset
     * both cap the range with it.
     */
    private int maxSelectTime = 30000;
    private int minSelectTime = 10000;
    /**
     * Mirrors the last notifyPlayerState call and is sent along with every click and range event.
     */
    private boolean playing;
    /**
     * The last position given to setProgress; refreshLyric compares the line times against it.
     */
    private long progress;
    private List<LyricParser.Line> lyric = new ArrayList<>();

    public MusicPlayViewImpl(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Inflated with attachToRoot false so it can be added below with its own bottom-aligned
        // layout params of fixed height.
        panel = LayoutInflater.from(activity).inflate(R.layout.music_play_panel, content, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.music_play_panel_height), Gravity.BOTTOM);
        content.addView(panel, lp);
        panel.setVisibility(View.GONE);
        titleText = panel.findViewById(R.id.text_play_title);
        artistText = panel.findViewById(R.id.text_play_artist);
        lyricText = panel.findViewById(R.id.text_play_lyric);
        playButton = panel.findViewById(R.id.image_play_state);
        clipView = panel.findViewById(R.id.mcv_play_clip);
        nextButton = panel.findViewById(R.id.dtv_play_next);
        playButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickPlay();
            }
        });
        panel.findViewById(R.id.image_play_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });
        nextButton.setOnClickListener(v -> {
            if (listener != null) {
                // The button's current mode tells the listener whether a press means download or
                // next.
                listener.onModeSelected(nextButton.getMode(), playing);
            }
        });
        clipView.setListener(new MusicClipView.ClipListener() {
            @Override
            public void onClipDragged(int start, int end, boolean touchEnd) {
                if (listener != null) {
                    listener.onRangeChanging(start, end, playing);
                }
            }

            @Override
            public void onClipReleased(int start, int end, boolean touchEnd) {
                if (listener != null) {
                    listener.onRangeChanged(start, end, playing);
                }
            }
        });
    }

    @Override
    public void setSelectTime(int maxSelectTime, int minSelectTime) {
        this.maxSelectTime = maxSelectTime;
        this.minSelectTime = minSelectTime;
        // The clip bar takes the minimum first.
        clipView.setMinMaxLimit(minSelectTime, maxSelectTime);
    }

    @Override
    public void setListener(Factory listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        listener = null;
        // Detaches only while the panel is still inside a parent, so a second destroy does
        // nothing.
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    @Override
    public void showAudio(AudioBean audioBean) {
        // A bean with a TopMediaItem is already downloaded, so its duration is known and the
        // button offers next; otherwise the duration is 0 and the button offers download.
        boolean local = audioBean.getTopMediaItem() != null;
        show(audioBean.getNetBean().getName(), audioBean.getNetBean().getAuther(),
                local ? audioBean.getTopMediaItem().duration : 0);
        nextButton.setMode(local ? DownloadTextView.Mode.NEXT : DownloadTextView.Mode.DOWNLOAD);
    }

    @Override
    public void showLocal(MediaItem item) {
        show(item.title, item.artist, item.duration);
        nextButton.setMode(DownloadTextView.Mode.NEXT);
    }

    private void show(String title, String artist, long duration) {
        titleText.setText(title);
        artistText.setText(artist);
        // A fresh list instead of clearing, since the old one may be a list handed in through
        // setLyric.
        lyric = new ArrayList<>();
        lyricText.setText("");
        clipView.setMusicDuration(duration);
        // Selects from the start up to the track length or the maximum, whichever is shorter: a
        // duration of 12000 with a maximum of 30000 gives 0..12000, while 90000 gives 0..30000.
        clipView.setStartEnd(0, (int) Math.min(duration, maxSelectTime));
        nextButton.setProgress(0);
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismiss(boolean fromMiniPlayer) {
        panel.setVisibility(View.GONE);
        // Any state other than 2 counts as not playing, so this shows the play icon.
        notifyPlayerState(1);
    }

    @Override
    public void reset() {
        // Moves the range back to the start while keeping its length, capped at the maximum: a
        // range of 5000..45000 with a maximum of 30000 becomes 0..30000.
        clipView.setStartEnd(0, Math.min(clipView.getEnd() - clipView.getStart(), maxSelectTime));
        setProgress(0);
    }

    @Override
    public void notifyPlayerState(int state) {
        // Only state 2 counts as playing; the icon shows pause while playing and play otherwise.
        playing = state == 2;
        playButton.setImageResource(playing ? R.drawable.module_tool_music_edit_pause : R.drawable.mast_play);
    }

    @Override
    public void setProgress(long progress) {
        this.progress = progress;
        clipView.setMusicProgress(progress);
        // Hidden lyrics are not recomputed; setLyric refreshes the line whenever a new lyric
        // arrives.
        if (isLyricVisible()) {
            refreshLyric();
        }
    }

    @Override
    public void setLyric(List<LyricParser.Line> lyric) {
        this.lyric = lyric == null ? new ArrayList<>() : lyric;
        // The line is shown only when there is at least one lyric line; a null or empty lyric
        // hides it.
        setLyricVisible(!this.lyric.isEmpty());
        refreshLyric();
    }

    @Override
    public boolean isLyricVisible() {
        return lyricText.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setLyricVisible(boolean visible) {
        lyricText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the line sung at the current position.
     */
    @Override
    public void refreshLyric() {
        // Stays empty when the position is before every line.
        String text = "";
        for (LyricParser.Line line : lyric) {
            // Keeps the last line in list order whose time has been reached, which for lines in
            // ascending time is the current one: with lines at 0, 5000 and 9000 and progress 6000,
            // the text of the 5000 line is shown.
            if (line.time <= progress) {
                text = line.text;
            }
        }
        lyricText.setText(text);
    }

    @Override
    public void setDownloadProgress(int progress) {
        // Switches the button to download mode so that the progress is drawn on it.
        nextButton.setMode(DownloadTextView.Mode.DOWNLOAD);
        nextButton.setProgress(progress);
    }

    @Override
    public void onMusicStart(AudioBean audioBean, boolean isAutoNext) {
        // Shows the new track and marks it as playing in one step.
        showAudio(audioBean);
        notifyPlayerState(2);
    }
}
