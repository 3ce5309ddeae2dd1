/*
 * Hosts the picker fragment in one container and relays its callbacks: a chosen track ends the
 * screen with a result intent, close and skip end it with none, and a back press goes to the
 * fragment first.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.MusicSelectFragmentListener;
import com.selterel.garvotia.module.tool.music.R;

/**
 * The music library screen. It shows TopMusicSelectFragment with the extras it was started with
 * (type, EditorType, from, min/maxSelectTime, selectTime) and returns the chosen track as result
 * 669 with "MediaItem" and, when a range was chosen, "StartPosition", "EndPosition" and
 * "LrcPath".
 */
public class TopMusicSelectActivity extends AppCompatActivity implements MusicSelectFragmentListener {

    public static final int RESULT_SELECTED = 669;

    private TopMusicSelectFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_select_activity);
        // Copies the start extras into a new Bundle, or uses an empty one, so the fragment always
        // gets arguments even when the screen was started without extras.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        fragment = new TopMusicSelectFragment();
        fragment.setArguments(args);
        fragment.setMusicChooseListener(this);
        // commitNow adds the fragment synchronously, before onCreate returns, rather than on a
        // later pass of the main loop.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.music_select_container, fragment)
                .commitNow();
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; only when it returns false, or is absent, does the
        // screen close.
        if (fragment == null || !fragment.onClickBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSelectMusic(MediaItem mediaItem) {
        Intent data = new Intent();
        data.putExtra("MediaItem", (Parcelable) mediaItem);
        setResult(RESULT_SELECTED, data);
        finish();
    }

    @Override
    public void onSelectMusic(MediaItem mediaItem, int startPos, int endPos, String lrcPath) {
        Intent data = new Intent();
        data.putExtra("MediaItem", (Parcelable) mediaItem);
        data.putExtra("StartPosition", startPos);
        data.putExtra("EndPosition", endPos);
        data.putExtra("LrcPath", lrcPath);
        setResult(RESULT_SELECTED, data);
        finish();
    }

    @Override
    public void onClickClose() {
        // No result is set here or in onSkip, so the caller sees Activity's default cancelled
        // result rather than 669.
        finish();
    }

    @Override
    public void onSkip() {
        finish();
    }
}
