/*
 * Shows a bottom dialog for one audio item where the user previews the track and chooses a clip
 * range before confirming it. newInstance packs the item, the minimum and maximum selection limits
 * from the caller's arguments and a starting progress into the fragment arguments;
 * onActivityCreated unpacks them, builds a MusicRecommendTrimPresenter and fills the title, artist
 * and cover. The presenter reports back through the TrimView methods (download state, waveform,
 * playing and download progress, stop), and the clip view and play button send user input to it. A
 * registered TrimListener learns of a confirm and of every dismissal.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import logging.Logger;
import app.music.select.PlayerControl;
import com.selterel.garvotia.module.tool.music.view.TrimView;

import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.presenter.impl.MusicRecommendTrimPresenter;
import com.selterel.garvotia.module.tool.music.view.DownloadTextView;
import com.selterel.garvotia.module.widget.ui.MusicClipView;

public class MusicRecommendTrimFragment extends DialogFragment implements TrimView {
    private static final String TAG = "MusicRecommendTrimFragment";
    private static final String ARG_AUDIO_BEAN = "ARG_AUDIO_BEAN";
    private static final String ARG_MAX_SELECT_TIME = "ARG_MAX_SELECT_TIME";
    private static final String ARG_MIN_SELECT_TIME = "ARG_MIN_SELECT_TIME";
    private static final String ARG_PROGRESS = "ARG_PROGRESS";

    private TextView mTextTitle;
    private TextView mTextArtist;
    private TextView mTextNeedDownload;
    private MusicClipView mMusicClipView;
    private DownloadTextView mDownloadTextView;
    private ImageView mImagePlay;
    private ImageView mImageCover;

    private PlayerControl mPresenter;
    private TrimListener mMusicTrimListener;

    public MusicRecommendTrimFragment() {
        // Required empty public constructor
    }

    /**
     * Limits and progress are copied only when the caller's arguments are non-null; otherwise
     * onActivityCreated falls back to its defaults and progress 0. A missing maxSelectTime or
     * minSelectTime key in a non-null bundle is stored as 0, so those defaults do not apply then.
     */
    public static MusicRecommendTrimFragment newInstance(AudioBean bean, Bundle arguments, long progress) {
        MusicRecommendTrimFragment fragment = new MusicRecommendTrimFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_AUDIO_BEAN, bean);
        if (arguments != null) {
            args.putInt(ARG_MAX_SELECT_TIME, arguments.getInt("maxSelectTime"));
            args.putInt(ARG_MIN_SELECT_TIME, arguments.getInt("minSelectTime"));
            args.putLong(ARG_PROGRESS, progress);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            AudioBean audioBean = bundle.getParcelable(ARG_AUDIO_BEAN);
            // Example: with no caller arguments the clip view gets a minimum of 10000 and a
            // maximum of 30000; setAudioWave uses the same 30000 fallback.
            int minSelectSeconds = bundle.getInt(ARG_MIN_SELECT_TIME, 10000);
            int maxSelectSeconds = bundle.getInt(ARG_MAX_SELECT_TIME, 30000);
            long progress = bundle.getLong(ARG_PROGRESS, 0);
            Logger.debug(TAG, "[onActivityCreated] min: " + minSelectSeconds + " max: " + maxSelectSeconds + " progress: " + progress);
            mMusicClipView.setMinMaxLimit(minSelectSeconds, maxSelectSeconds);
            if (null != audioBean) {
                // The presenter must exist before resetDownloadingViewState, which asks it whether
                // the audio is prepared.
                mPresenter = new MusicRecommendTrimPresenter(this, audioBean);
                mTextTitle.setText(audioBean.getNetBean().getName());
                mTextArtist.setText(audioBean.getNetBean().getAuther());
                resetDownloadingViewState(audioBean);
                // The long progress is cast to int for the clip start, and -1 is passed as the
                // end.
                mPresenter.setClipRange((int) progress, -1);
                mPresenter.resumePlayback();
                if (this.getActivity() != null)
                    com.bumptech.glide.Glide.with(this.getActivity())
                        .asBitmap()
                        .load(audioBean.getNetBean().getCoverurl())
                            .into(mImageCover);
                mPresenter.pausePlayback();
            } else {
                // With no audio item the dialog closes and mPresenter stays null, which onDismiss
                // checks for.
                dismissAllowingStateLoss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_recommend_trim, container, false);
        mTextTitle = view.findViewById(R.id.text_title);
        mTextArtist = view.findViewById(R.id.text_artist);
        mTextNeedDownload = view.findViewById(R.id.text_need_download);
        mMusicClipView = view.findViewById(R.id.mcv_clip);
        mDownloadTextView = view.findViewById(R.id.dtv_next);
        mImagePlay = view.findViewById(R.id.image_play);
        mImageCover = view.findViewById(R.id.image_cover);
        // Clicks confirm only in NEXT mode, which resetDownloadingViewState sets once the audio is
        // prepared; in DOWNLOAD mode this listener does nothing.
        mDownloadTextView.setOnClickListener(v -> {
            if (mDownloadTextView.getMode() == DownloadTextView.Mode.NEXT) {
                if (mMusicTrimListener != null)
                    mMusicTrimListener.onTrimConfirmed(mPresenter.getCurrentAudio(), mPresenter.getDuration(), mPresenter.getCurrentPosition());
                // Dismissing after the confirm runs onDismiss, so the listener receives
                // onTrimDismissed as well and playback is released.
                dismissAllowingStateLoss();
            }
        });
        mMusicClipView.setListener(new MusicClipView.ClipListener() {
            @Override
            public void onClipDragged(int start, int end, boolean touchEnd) {
                // During a drag the range is pushed to the presenter only when touchEnd is true.
                if (touchEnd) mPresenter.setClipRange(start, end);
            }

            @Override
            public void onClipReleased(int start, int end, boolean touchEnd) {
                // When a handle is released, playback is released, the new range is applied and
                // playback resumes, and the progress marker jumps to the new start.
                if (touchEnd) {
                    mPresenter.release();
                    mPresenter.setClipRange(start, end);
                    mPresenter.resumePlayback();
                    mMusicClipView.setMusicProgress(start);
                }
            }
        });
        mImagePlay.setOnClickListener(v -> {
            // The icon follows the presenter's isPlaying() state; onMusicStopped also resets it
            // when playback ends without a click.
            if (mPresenter.isPlaying()) {
                mPresenter.release();
                ((ImageView) v).setImageResource(R.drawable.mast_play);
            } else {
                mPresenter.resumePlayback();
                ((ImageView) v).setImageResource(R.drawable.module_tool_music_edit_pause);
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal (confirm, cancel or outside touch) calls onTrimDismissed, which the
        // hosting dialog uses to show itself again.
        if (null != mMusicTrimListener) {
            mMusicTrimListener.onTrimDismissed();
        }
        if (null != mPresenter) {
            mPresenter.release();
        }
    }

    @Override
    public void onMusicStopped() {
        mImagePlay.setImageResource(R.drawable.mast_play);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same bottom, full-width, fixed-height, undimmed window setup as the recommend dialog, so
        // this dialog occupies the same area.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            params.gravity = Gravity.BOTTOM;
            params.height = getResources().getDimensionPixelOffset(R.dimen.music_recommend_dialog_height);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.music_recommend_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void resetDownloadingViewState(@NonNull AudioBean bean) {
        // An unprepared item hides the player and clip controls, shows the download notice and
        // puts the button in DOWNLOAD mode; a prepared one reverses this and gives the clip view
        // the duration of the top media item.
        if (!mPresenter.isPrepared()) {
            mImagePlay.setVisibility(View.GONE);
            mMusicClipView.setVisibility(View.GONE);
            mTextNeedDownload.setVisibility(View.VISIBLE);
            mDownloadTextView.setMode(DownloadTextView.Mode.DOWNLOAD);
        } else {
            mImagePlay.setVisibility(View.VISIBLE);
            mMusicClipView.setVisibility(View.VISIBLE);
            mTextNeedDownload.setVisibility(View.GONE);
            mDownloadTextView.setMode(DownloadTextView.Mode.NEXT);
            mMusicClipView.setMusicDuration(bean.getTopMediaItem().duration);
        }
    }

    @Override
    public void setAudioWave(Float[] waves, int duration) {
        Logger.debug(TAG, "[setAudioWave] duration: " + duration);
        mMusicClipView.setWaves(waves);
        // The initial selection starts at 0 and is capped at the maximum: duration 45000 with max
        // 30000 gives 0 to 30000, while duration 20000 gives 0 to 20000. Without arguments the
        // waves are shown but no range is set.
        if (getArguments() != null) {
            int musicMaxTime = getArguments().getInt(ARG_MAX_SELECT_TIME, 30000);
            if (duration > musicMaxTime) {
                mMusicClipView.setStartEnd(0, musicMaxTime);
            } else {
                mMusicClipView.setStartEnd(0, duration);
            }
        }
    }

    public void setOnMusicTrimListener(TrimListener listener) {
        mMusicTrimListener = listener;
    }

    @Override
    public void updatePlayingProgress(long position) {
        mMusicClipView.setMusicProgress(position);
    }

    @Override
    public void updateDownloadProgress(long progress) {
        // Download progress arrives as a long and is cast to int for the button.
        mDownloadTextView.setProgress((int) progress);
    }

    /**
     * Implemented by the caller that opens this dialog: onTrimConfirmed carries the chosen item
     * and two positions from the presenter, and onTrimDismissed runs on every close.
     */
    public interface TrimListener {
        void onTrimDismissed();

        void onTrimConfirmed(AudioBean bean, int start, int end);
    }

}
