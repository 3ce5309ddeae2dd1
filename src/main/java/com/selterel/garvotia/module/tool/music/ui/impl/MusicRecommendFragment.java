/*
 * Shows a bottom-anchored, cancelable dialog with two tabs of music (recommended and collection)
 * that lets the user pick a track, either directly, through a trim dialog, or through a separate
 * selection activity. A MusicRecommendPresenterImpl built from the fragment arguments drives the
 * data and calls back into setAudioDataSource and onAudioUsed through the RecommendView interface.
 * Every path that picks a track ends in onMediaResult, which records the "use" action, dismisses
 * the dialog and forwards the media and adjusted offsets to the registered selection listener. On
 * dismissal the last recorded action is handed to the presenter and the listener is told the
 * dialog closed.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;
import music.tool.ui.RecommendMusicAdapter;
import app.music.select.TrackController;
import core.base.module.tool.music.recommend.util.RecyclerViewUtils;
import com.selterel.garvotia.module.tool.music.view.RecommendView;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.MusicDialogSelectionListener;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.presenter.impl.MusicRecommendPresenterImpl;

import java.util.List;

/**
 * Views are created in onCreateView, and the presenter exists only when arguments were supplied,
 * which is why the lifecycle callbacks below check it for null.
 */
public class MusicRecommendFragment extends DialogFragment implements RecommendView {
    private static final String TAG = "MusicRecommendFragment";
    private static final String ACTION_MORE = "more";
    private static final String ACTION_USE = "use";
    private static final String ACTION_CLOSE = "close";
    /**
     * Result code that TopMusicSelectActivity must return for the intent extras to be read as a
     * chosen track; any other result code only restores the list state.
     */
    private static final int RESULT_CODE_MORE_MUSIC = 669;
    /**
     * Request code passed to startActivityForResult in onMoreClick and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_MORE_MUSIC = 1;

    private ProgressBar mBarLoading;
    private RecyclerView mRecyclerView;
    private RecommendMusicAdapter mAdapter;
    private TrackController mRecommendPresenter;
    private RadioButton mRadioButtonCollection;
    private RadioButton mRadioButtonRecommend;

    private MusicDialogSelectionListener mMusicSelectListener;

    /**
     * Holds the last user action (close, more or use), which onDismiss passes to setSource, so a
     * dialog closed without any action reports "close".
     */
    private String mAction = ACTION_CLOSE;

    /**
     * Shared by the clear button, the tab switch and the trim flow to drop the adapter's
     * highlighted item before the list changes.
     */
    private void clearSelection() {
        mAdapter.setSelectedAudio(null);
        mRecommendPresenter.getPosition();
    }

    /**
     * The progress bar and the list are always toggled as a pair, so exactly one of them is
     * visible; the tab listener hides the data and setAudioDataSource shows it again.
     */
    private void setDataViewVisible(boolean visible) {
        if (visible) {
            mBarLoading.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mBarLoading.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onMediaResult(MediaItem media, int start, int end, String lrc) {
        // The action is set before dismissing so that onDismiss reports "use" rather than the
        // default "close".
        mAction = ACTION_USE;
        Logger.debug(TAG, "[onMediaResult] media: " + media.mediaId + " start: " + start + " end: " + end + " lrc: " + lrc);
        dismissAllowingStateLoss();
        MusicSelectListener listener = mMusicSelectListener;
        // The raw start and end are not forwarded as is: start goes through getOffset and end
        // through computeStartOffset with the media, so -1 from onAudioUsed or from missing extras
        // is also converted by the presenter.
        if (listener != null)
            listener.onSelectMusic(media,
                    mRecommendPresenter.getOffset(start),
                    mRecommendPresenter.computeStartOffset(media, end), lrc);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate leaves the presenter null when there were no arguments and the dialog is being
        // dismissed; this guard skips setup in that case.
        if (mRecommendPresenter == null) {
            return;
        }
        mRecommendPresenter.pause();
        // The collection tab is shown only while the presenter reports isRunning();
        // onActivityResult repeats the same rule after returning from the selection activity.
        mRadioButtonCollection.setVisibility(mRecommendPresenter.isRunning() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "[onActivityResult] requestCode: " + requestCode + " resultCode: " + resultCode);
        if (requestCode == REQUEST_CODE_MORE_MUSIC) {
            // 正常返回的音乐信息
            if (resultCode == RESULT_CODE_MORE_MUSIC) {
                if (null == data) {
                    return;
                }
                // Extras are read only when a bundle exists; StartPosition and EndPosition fall
                // back to -1 when absent, and a non-MediaItem parcelable is ignored without
                // closing the dialog.
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    Parcelable parcelable = bundle.getParcelable("MediaItem");
                    int start = data.getIntExtra("StartPosition", -1);
                    int end = data.getIntExtra("EndPosition", -1);
                    String lrc = data.getStringExtra("LrcPath");
                    if (parcelable instanceof MediaItem) {
                        MediaItem mediaItem = (MediaItem) parcelable;
                        onMediaResult(mediaItem, start, end, lrc);
                    }
                }
            }
            // 去选择音乐页面后返回，恢复配乐列表的状态，不选择音乐
            else {
                // If the collection tab was checked, setPlaying(1, true) is called, unlike the
                // false passed when the user switches to that tab.
                if (mRadioButtonCollection.isChecked()) {
                    mRecommendPresenter.setPlaying(1, true);
                }
                if (!mRecommendPresenter.isRunning()) {
                    mRadioButtonCollection.setVisibility(View.GONE);
                    // Checking the recommend tab fires the RadioGroup listener, which hides the
                    // data view, clears the selection and calls pause().
                    mRadioButtonRecommend.setChecked(true);
                } else {
                    mRadioButtonCollection.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAudioUsed(AudioBean bean) {
        if (null != bean) {
            // Called by the presenter for a direct pick; -1 for both positions matches the
            // defaults used when the selection activity returns no positions.
            onMediaResult(bean.getTopMediaItem(), -1, -1, bean.getTopMediaItem().lrcPath);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.debug(TAG, "[onCancel]");
        super.onCancel(dialog);
        // Cancelling by back press or an outside touch dismisses explicitly, so onDismiss always
        // runs and reports the current action.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Presenter creation needs the arguments bundle; without it the fragment dismisses
            // itself at once instead of showing an empty dialog.
            mRecommendPresenter = new MusicRecommendPresenterImpl(this, getArguments());
            mRecommendPresenter.stop();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        // Touching outside or pressing back cancels, which goes through onCancel above.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.window_music_recommend, container, false);

        // 数据列表样式
        mBarLoading = view.findViewById(R.id.progress_loading);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is stored in mAdapter while being set, since clearSelection, onStop and
        // setAudioDataSource all use that field.
        mRecyclerView.setAdapter(mAdapter = new RecommendMusicAdapter(getActivity(), new RecommendMusicAdapter.RecommendMusicListener() {
            @Override
            public void onAudioSelected(AudioBean bean) {
                mRecommendPresenter.addAudio(bean);
            }

            @Override
            public void onAudioPlay(final AudioBean bean) {
                // The trim dialog is shown on the same FragmentManager, and this dialog is hidden,
                // not removed, so it can be shown again when the trim dialog closes.
                final FragmentManager fragmentManager = getFragmentManager();
                if (null != fragmentManager) {
                    mAdapter.setSelectedAudio(null);
                    // The current presenter position is passed as the trim dialog's starting
                    // progress.
                    MusicRecommendTrimFragment fragment = MusicRecommendTrimFragment.newInstance(bean, getArguments(), mRecommendPresenter.getPosition());
                    fragment.show(fragmentManager, "trim");
                    // The listener is set right after show(); the trim dialog reads it only on its
                    // confirm button and in onDismiss, both of which happen later.
                    fragment.setOnMusicTrimListener(new MusicRecommendTrimFragment.TrimListener() {
                        @Override
                        public void onTrimDismissed() {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // The trim dialog calls this from its onDismiss, including after a
                            // confirm, so this dialog is re-shown whenever trimming ends.
                            transaction.show(MusicRecommendFragment.this);
                            transaction.commit();
                        }

                        @Override
                        public void onTrimConfirmed(AudioBean bean, int start, int end) {
                            onMediaResult(bean.getTopMediaItem(), start, end, bean.getTopMediaItem().lrcPath);
                            Logger.debug(TAG, "[onTrimSuccess] start: " + start + " end: " + end);
                        }
                    });
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(MusicRecommendFragment.this);
                    transaction.commit();
                }
            }

            @Override
            public void onMoreClick() {
                // Recorded before the activity starts so that a dismissal while away reports
                // "more"; a later successful result replaces it with "use".
                mAction = ACTION_MORE;
                if (getArguments() != null) {
                    Intent intent = new Intent(getActivity(), TopMusicSelectActivity.class);
                    // The same arguments used to build the presenter are forwarded to the
                    // selection activity.
                    intent.putExtras(getArguments());
                    startActivityForResult(intent, REQUEST_CODE_MORE_MUSIC);
                }
            }

            @Override
            public void onAudioStop(AudioBean bean) {
                mRecommendPresenter.getPosition();
            }

            @Override
            public void onAudioDetails(AudioBean bean) {
                mRecommendPresenter.setPlayingAudio(bean);
            }
        }));

        // 顶部工具条样式
        view.findViewById(R.id.image_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        // Clearing the selection locally happens first; the listener is then told through
        // onSelectionClear, when one is registered.
        view.findViewById(R.id.image_clear).setOnClickListener(v -> {
            clearSelection();
            if (mMusicSelectListener != null)
                mMusicSelectListener.onSelectionClear();
        });

        // 切换我的收藏和推荐
        RadioGroup radioGroup = view.findViewById(R.id.group_title);
        // Each tab switch hides the list until setAudioDataSource delivers new data and moves the
        // bottom indicator drawable to the checked button.
        radioGroup.setOnCheckedChangeListener((group1, checkedId) -> {
            setDataViewVisible(false);
            clearSelection();
            if (checkedId == R.id.radio_recommend) {
                mRecommendPresenter.pause();
                mRadioButtonRecommend.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_music_recommend_indicator);
                mRadioButtonCollection.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (checkedId == R.id.radio_collection) {
                mRecommendPresenter.setPlaying(1, false);
                mRadioButtonRecommend.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mRadioButtonCollection.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_music_recommend_indicator);
            }
        });
        // These fields are assigned after the listener above is installed; the listener only runs
        // on a later check change, by which time they are set.
        mRadioButtonCollection = view.findViewById(R.id.radio_collection);
        mRadioButtonRecommend = view.findViewById(R.id.radio_recommend);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling has stopped, the collection tab is checked and the list is
                // at its bottom is play() called; scrolls on the recommend tab never trigger it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mRadioButtonCollection.isChecked()
                        && RecyclerViewUtils.isScrolledToBottom(recyclerView)) {
                    mRecommendPresenter.play();
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.debug(TAG, "[onDismiss]");
        if (mRecommendPresenter != null) {
            // Only the last action reaches the presenter; earlier actions in the same session are
            // overwritten.
            mRecommendPresenter.setSource(mAction);
        }
        if (null != mMusicSelectListener) {
            mMusicSelectListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is laid out as a full-width panel at the bottom with a fixed height from
        // resources, no dimming and a transparent background so only the layout's own drawing
        // shows.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.0f;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getResources().getDimensionPixelOffset(R.dimen.music_recommend_dialog_height);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.music_recommend_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRecommendPresenter == null) {
            return;
        }
        // The selection highlight is dropped whenever the fragment stops, so a return shows no
        // stale selected row.
        mRecommendPresenter.getPosition();
        mAdapter.setSelectedAudio(null);
    }

    @Override
    public void setAudioDataSource(List<AudioBean> list) {
        // Arriving data ends the loading state started by a tab switch; the adapter receives the
        // list with a null second argument.
        setDataViewVisible(true);
        mAdapter.updateAudioList(list, null);
    }

    public void setMusicSelectListener(MusicDialogSelectionListener listener) {
        this.mMusicSelectListener = listener;
    }
}
