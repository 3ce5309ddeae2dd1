/*
 * Contract for a template preview screen built around a video player. A caller hands it templates,
 * a player and ad settings, plays a chosen template, and pauses, resumes, releases or clears
 * playback. It also exposes the cover image, container, host activity and player view, and
 * setHolder accepts a nullable template row holder.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dordeno.videoplayer.player.VidSimplePlayerView;
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface PreviewPlayerView {
    /**
     * Takes the same values in the same order as the TemplateWheelAdapter constructor, including
     * the ad channel that decides the view type of ad rows.
     */
    void setupAdapter(List<VidTemplate> templates, SimpleExoPlayer player, ArrayList<Integer> adPositions, int adChannel, AdmobKeyEntity adKey);

    void playTemplate(VidTemplate vidTemplate);

    void setPlayerPosition(int position);

    void hideControls();

    boolean isShowing();

    void pausePlayer();

    void resumePlayer();

    void releasePlayer();

    void showPlayer();

    void setHolder(@Nullable TemplateWheelAdapter.BaseTemplateViewHolder holder);

    ImageView getCoverView();

    FrameLayout getContainer();

    void clearPlayer();

    AppCompatActivity getHostActivity();

    void showMessage(String message, int length);

    VidSimplePlayerView getPlayerView();
}
