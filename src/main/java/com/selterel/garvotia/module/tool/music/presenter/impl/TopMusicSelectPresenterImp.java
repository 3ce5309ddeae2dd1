/*
 * Drives a music-selection screen by tying the fragment's view controllers (header, local list,
 * search results, player panel, skip dialog) to one MusicSelectPresenterImpl selection model, a
 * MusicPlayHelper for playback and a download helper. The constructor builds these three and hands
 * each a host object that reads this class's fields when called. Each get*Factory method builds
 * its callback object once and caches it, and the views call back into it. Those callbacks route
 * through shared private helpers (playLocalMusic, playTopMusic, dismissPlayView, stopAll) that
 * keep the panel, list highlights, selection and playback in step. The searchMode, wasPlaying and
 * destroyed flags are shared by all callbacks, and onDestroy nulls views that later calls guard
 * against.
 */
package com.selterel.garvotia.module.tool.music.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import appcontext.AppContextHolder;
import music.TopMusicManager;
import logging.Logger;
import com.selterel.garvotia.module.tool.music.module.MusicIgnoreSkipPrefs;
import com.selterel.garvotia.module.tool.music.module.MusicStatistics;
import app.music.view.EditorHelper;
import app.music.view.ScanController;
import app.music.view.SelectionController;
import app.music.view.SelectionFactory;
import app.music.view.TrackView;
import app.music.view.timeline.TimelineView;
import com.core.module.tool.common.lyric.LyricParser;
import app.music.select.MusicPlayer;
import app.music.select.MusicProvider;
import app.music.select.MusicSelectPresenter;
import app.music.select.impl.MusicSelectPresenterImpl;

import com.dordeno.dorritro.lyric.LyricInfoEntity;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;
import com.lorlavia.mobile.tools.service.music.MusicSelectFragmentListener;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.base.music.ExtMediaItem;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.MusicPlayHelper;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;
import com.selterel.garvotia.module.tool.music.view.DownloadTextView;

import java.util.List;

/**
 * Serves as the MusicProvider for the fragment, which pulls the callback factories from here and
 * forwards its pause, resume and destroy events.
 */
public class TopMusicSelectPresenterImp implements MusicProvider {
    private TopMusicSelectFragment fragment;
    private ScanController searchView;
    private SelectionController localView;
    private EditorHelper musicView;
    private TimelineView skipView;
    private TrackView playView;
    private MusicSelectFragmentListener chooseListener;
    private EditorType editorType;
    private String from;
    private MusicPlayHelper playHelper;
    private MusicSelectPresenter presenter;
    private MusicPlayer downloadHelper;
    /**
     * True from onEnterSearch until onExitSearch. Playback helpers read it to decide whether to
     * mark the item in the search results or in the local list.
     */
    private boolean searchMode;
    /**
     * Set to true when search opens or the search input is tapped, and cleared once something
     * plays from search, on exit, or in isMusicReady. onListChanged reads it to decide whether to
     * hide the keyboard.
     */
    private boolean wasPlaying;
    /**
     * Set in onDestroy so that stopAll stops touching views that have been nulled.
     */
    private boolean destroyed;
    /**
     * Stays true while runAfterHide waits for the panel to finish hiding, so a second request in
     * that window is dropped.
     */
    private boolean transitioning;
    //当前是否只显示有歌词的音乐
    private boolean onlyLyricsSongs = false;

    public TopMusicSelectPresenterImp(TopMusicSelectFragment fragment,
                               EditorHelper iMusicView,
                               SelectionController iMusicLocalView,
                               ScanController iMusicSearchView,
                               TrackView iMusicPlayView,
                               TimelineView iMusicSkipView,
                               MusicSelectFragmentListener musicChooseListener,
                               EditorType editorType,
                               String from,
                               int maxSelectTime, int minSelectTime) {
        this.fragment = fragment;
        this.musicView = iMusicView;
        this.localView = iMusicLocalView;
        this.skipView = iMusicSkipView;
        this.searchView = iMusicSearchView;
        this.playView = iMusicPlayView;
        this.chooseListener = musicChooseListener;
        this.editorType = editorType;
        this.from = from;
        // The filter flag is read from preferences, but onDestroy removes the key, so it only
        // lasts while this screen is alive.
        onlyLyricsSongs = PreferenceUtils.getBoolean(fragment.getActivity(), "only_lyrics_songs", false);
        playHelper = new MusicPlayHelper();
        // The progress and state listener is attached only when init succeeds; otherwise the
        // player panel gets no progress or state updates. The states 1 and 2 sent here are the
        // same values onClickPlay sends after pausing and after starting.
        if (playHelper.init()) {
            playHelper.setListener(new IMusicPlayerService.Listener() {

                @Override
                public void onProgressChanged(long progress, int currentPosition) {
                    playView.setProgress(progress);
                }


                @Override
                public void onStopAndBack() {
                    playView.notifyPlayerState(1);
                }

                @Override
                public void onStopAndBackAndStart() {
                    playView.notifyPlayerState(2);
                }
            });
        }
        // Each host method reads the field when called, not when the host is built. So
        // getLibraryBean and getPresenter return the presenter even though it is assigned only
        // after this line.
        downloadHelper = new DownloadPresenterHelperImpl(new MusicPlayer.Host() {
            @Override
            public FragmentActivity getActivity() {
                return null;
            }

            @Override
            public IMusicLibraryBean getLibraryBean() {
                return presenter.getLibraryBean();
            }

            @Override
            public TrackView getTrackController() {
                return playView;
            }

            @Override
            public MusicSelectPresenter getPresenter() {
                return presenter;
            }

            @Override
            public MusicPlayHelper getGroupPlayHelper() {
                return playHelper;
            }
        });
        // Gives the selection model the fragment, the editor type and every view controller, so it
        // can update the lists and panel on its own.
        presenter = new MusicSelectPresenterImpl(new MusicSelectPresenter.Host() {

            @Override
            public Fragment getFragment() {
                return fragment;
            }

            @Override
            public EditorHelper getEditorHelper() {
                return musicView;
            }

            @Override
            public TrackView getTrackController() {
                return playView;
            }

            @Override
            public EditorType getEditorType() {
                return editorType;
            }

            @Override
            public SelectionController getSelectionController() {
                return localView;
            }

            @Override
            public ScanController getScanController() {
                return searchView;
            }
        });
        // The maximum comes first and the minimum second.
        presenter.setSelectionRange(maxSelectTime, minSelectTime);
    }

    private ScanController.Factory searchViewListener;

    @Override
    public ScanController.Factory getPresenterFactory() {
        // Callbacks for the search-results view, created on first request and reused afterward.
        if (searchViewListener == null) {
            searchViewListener = new ScanController.Factory() {
                @Override
                public void onRefresh() {
                    presenter.refresh(null);
                }

                @Override
                public void onSelectMediaItem(MediaItem item) {
                    presenter.selectMediaItem(item);
                    if (playViewListener != null) {
                        playViewListener.onModeSelected(DownloadTextView.Mode.NEXT, true);
                    }
                    dismissPlayView(true);
                    stopAll();
                }

                @Override
                public void onClickAudio(AudioBean audioBean) {
                    if (presenter.getLibraryBean() == null) {
                        playTopAudio(audioBean);
                    }
                    playAudioDirect(audioBean);
                }

                @Override
                public void onClickMediaItem(MediaItem item) {
                    showLocalItem(item);
                }

                @Override
                public void onAudioTypeChanged(AudioBean audioBean, int newType) {
                    presenter.onAudioTypeChanged(newType, audioBean);
                }

                @Override
                public void onPlayMediaItem(MediaItem item) {
                    playLocalMusic(item);
                }

                @Override
                public void onPlayAudio(AudioBean audioBean) {
                    playTopAudio(audioBean);
                }

                @Override
                public void onHidePlayer() {
                    dismissPlayView(true);
                }

                @Override
                public void onListChanged() {
                    if (wasPlaying) musicView.hideKeyboard();
                }

                @Override
                public void onStopAll() {
                    stopAll();
                }
            };
        }
        return searchViewListener;
    }

    private SelectionController.Factory localViewListener;

    @Override
    public SelectionController.Factory getPlayerFactory() {
        // Callbacks for the local music list. Unlike the search version, selection is cleared
        // before the new item is selected.
        if (localViewListener == null) {
            localViewListener = new SelectionController.Factory() {
                @Override
                public void onSelectMediaItem(MediaItem item) {
                    presenter.clearSelection();
                    presenter.selectMediaItem(item);
                    if (playViewListener != null) {
                        playViewListener.onModeSelected(DownloadTextView.Mode.NEXT, true);
                    }
                    dismissPlayView(true);
                    stopAll();
                }

                @Override
                public void onPlayMediaItem(MediaItem item) {
                    playLocalMusic(item);
                }

                @Override
                public void onClickMediaItem(MediaItem item) {
                    showLocalItem(item);
                }

                @Override
                public void onRefresh() {
                    refreshList();
                }

                @Override
                public void onRescan() {
                    setPlaybackEnabled(true);
                }
            };
        }
        return localViewListener;
    }

    private EditorHelper.Factory musicViewListener;

    @Override
    public EditorHelper.Factory getCutFactory() {
        // Callbacks for the header, which holds the title and the search box.
        if (musicViewListener == null) {
            musicViewListener = new EditorHelper.Factory() {
                @Override
                public void onSearchTextCleared() {
                    searchView.setResultVisible(false);
                }

                @Override
                public void onSearchTextChanged(String keyword) {
                    presenter.clearSelection();
                    searchView.setKeyword(keyword);
                }

                // This only acts inside search mode. It clears the highlighted result and stops
                // playback, so typing starts from a clean state.
                @Override
                public void onSearchInputClick() {
                    if (searchMode) {
                        wasPlaying = true;
                        dismissPlayView(false);
                        searchView.onAudioSelected(null);
                        searchView.addItem(null);
                        playHelper.stop();
                    }
                }

                // The new value is the stored preference inverted, not the field inverted. For
                // example, a stored false gives true, which is then saved and shows the lyric-on
                // icon. Any playing track is stopped.
                @Override
                public void onClickLyricFilter(Context context, View lyric) {
                    onlyLyricsSongs = !PreferenceUtils.getBoolean(context, "only_lyrics_songs", false);
                    PreferenceUtils.putBoolean(context, "only_lyrics_songs", onlyLyricsSongs);
                    if (lyric instanceof ImageView) {
                        ((ImageView) lyric).setImageResource(onlyLyricsSongs ? R.drawable.mast_music_lyric_on : R.drawable.mast_music_lyric);
                    }
                    if (playHelper.getPlayState() != IMusicPlayerService.PlayState.STOP) {
                        playHelper.stop();
                    }
                }

                // An empty or null keyword is ignored. Otherwise the results view is shown with
                // whatever matches the presenter finds.
                @Override
                public void onSearch(String keyword) {
                    if (!TextUtils.isEmpty(keyword)) {
                        List<MediaItem> items = presenter.searchMediaItems(keyword);
                        searchView.setResultVisible(true);
                        searchView.showResults(keyword, items);
                    }
                }

                // Reverses onEnterSearch: it clears the flag and selection, shows the title again,
                // hides results and stops playback.
                @Override
                public void onExitSearch() {
                    searchMode = false;
                    presenter.clearSelection();
                    localView.updateItem(null);
                    musicView.showTitle();
                    searchView.hide();
                    wasPlaying = false;
                    dismissPlayView(false);
                    playHelper.stop();
                }

                // Search opens only if it is not already open and the presenter reports no local
                // music. Otherwise it returns without changing anything.
                @Override
                public void onEnterSearch() {
                    if (searchMode) {
                        return;
                    }
                    if (presenter.hasLocalMusic()) {
                        return;
                    }
                    searchMode = true;
                    presenter.clearSelection();
                    localView.updateItem(null);
                    musicView.showSearch();
                    searchView.show();
                    wasPlaying = true;
                    dismissPlayView(false);
                    playHelper.stop();
                    MusicStatistics.getInstance().trackSearchPageEnter();
                }

                @Override
                public void onClickClose() {
                    if (chooseListener != null) {
                        chooseListener.onClickClose();
                    }
                }
            };
        }
        return musicViewListener;
    }

    private SelectionFactory playerListener;

    @Override
    public SelectionFactory getSelectionFactory() {
        // Callbacks from the download flow.
        if (playerListener == null) {
            playerListener = new SelectionFactory() {
                @Override
                public void onDownload(AudioBean selectAudioBean, boolean isCutMode) {
                    if (downloadHelper != null) {
                        downloadHelper.playAudio(selectAudioBean, isCutMode);
                    }
                }

                @Override
                public void onDownloadSuccess(AudioBean selectAudioBean, boolean isCutMode) {
                    if (presenter != null) {
                        presenter.onAudioPlayed(selectAudioBean);
                    }
                    if (playViewListener != null && isCutMode) {
                        playViewListener.onModeSelected(DownloadTextView.Mode.NEXT, true);
                        dismissPlayView(true);
                        stopAll();
                    }
                }

                @Override
                public void onDownloadProgress(int audioDuration) {

                }

            };
        }
        return playerListener;
    }

    private TrackView.Factory playViewListener;

    @Override
    public TrackView.Factory getScanFactory() {
        // Callbacks for the player panel: range edits, play and pause, mode buttons and close.
        if (playViewListener == null) {
            playViewListener = new TrackView.Factory() {
                @Override
                public void onRefreshLyric() {
                    //重新展示歌词
                    IMusicLibraryBean musicLibraryBean = presenter.getLibraryBean();
                    if (musicLibraryBean instanceof AudioBean) {
                        AudioBean audioBean = (AudioBean) musicLibraryBean;
                        if (audioBean.getTopMediaItem() != null && !TextUtils.isEmpty(audioBean.getTopMediaItem().lrcPath)) {

                            playView.refreshLyric();
                        }
                    }
                }

                // Called while the range is being dragged. The new bounds go to both the presenter
                // and the player, but playback is not restarted. Lyrics refresh only while visible
                // and only for a track with a lyric file.
                @Override
                public void onRangeChanging(int start, int end, boolean playerPlaying) {

                    presenter.setStart(start);
                    presenter.setEnd(end);
                    playHelper.setStart(start);
                    playHelper.setEnd(end);

                    IMusicLibraryBean musicLibraryBean = presenter.getLibraryBean();
                    if (musicLibraryBean == null) {
                        return;
                    }
                    if (musicLibraryBean instanceof AudioBean && playView.isLyricVisible()) {
                        AudioBean audioBean = (AudioBean) musicLibraryBean;
                        if (audioBean.getTopMediaItem() != null && !TextUtils.isEmpty(audioBean.getTopMediaItem().lrcPath)) {

                            playView.refreshLyric();
                        }
                    }
                }

                // Called when the drag ends. The same bounds are stored, and if the player was
                // playing it restarts from the new start.
                @Override
                public void onRangeChanged(int start, int end, boolean playerPlaying) {
                    presenter.setStart(start);
                    presenter.setEnd(end);
                    playHelper.setStart(start);
                    playHelper.setEnd(end);
                    if (playerPlaying) {
                        playHelper.stopAndBackAndStart();
                    }

                    IMusicLibraryBean musicLibraryBean = presenter.getLibraryBean();
                    if (musicLibraryBean == null) {
                        return;
                    }
                    if (musicLibraryBean instanceof AudioBean && playView.isLyricVisible()) {
                        AudioBean audioBean = (AudioBean) musicLibraryBean;
                        if (audioBean.getTopMediaItem() != null && !TextUtils.isEmpty(audioBean.getTopMediaItem().lrcPath)) {

                            playView.refreshLyric();
                        }
                    }
                }

                @Override
                public void onExpand() {

                }

                @Override
                public void onReset() {
                    playView.reset();
                }

                // PLAY pauses. STOP and PAUSE both start playback and hide the lyric view. Any
                // other state does nothing.
                @Override
                public void onClickPlay() {
                    IMusicPlayerService.PlayState state = playHelper.getPlayState();
                    presenter.getLibraryBean();
                    switch (state) {
                        case PLAY:
                            playHelper.pause();
                            playView.notifyPlayerState(1);
                            break;
                        case STOP:
                        case PAUSE:
                            playHelper.start();
                            playView.notifyPlayerState(2);
                            playView.setLyricVisible(false);
                            break;
                    }
                }

                // NEXT hands the selection and its start and end to the listener, then closes the
                // panel and stops everything. DOWNLOAD passes an AudioBean to the download helper.
                @Override
                public void onModeSelected(DownloadTextView.Mode mode, boolean playerPlaying) {
                    switch (mode) {
                        case NEXT:

                            if (chooseListener != null) {
                                IMusicLibraryBean musicLibraryBean = presenter.getLibraryBean();
                                if (musicLibraryBean == null) {
                                    return;
                                }
                                // For a network track, the stored record is looked up by its
                                // numeric audio id and turned into a TopMediaItem, so the listener
                                // gets the local item and its lyric path. If no record exists,
                                // nothing is handed on.
                                if (musicLibraryBean.isNetBean() && ((AudioBean) musicLibraryBean).getNetBean() != null) {

                                    AudioBean audioBean = (AudioBean) musicLibraryBean;
                                    LyricInfoEntity.AudiolistBean netBean = audioBean.getNetBean();

                                    TopMusic topMusic = TopMusicManager.getInstance().getTopMusic(Long.parseLong(netBean.getAudioid()));
                                    if (topMusic == null) {
                                        return;
                                    }
                                    TopMediaItem item = AudioBean.parseTopMusic(topMusic);
                                    chooseListener.onSelectMusic(item, presenter.getStart(), presenter.getEnd(), item.lrcPath);
                                } else {
                                    chooseListener.onSelectMusic(musicLibraryBean.getMediaItem(), presenter.getStart(), presenter.getEnd(), null);
                                }

                                // Usage stats for network tracks include the search keyword and
                                // source. ExtMediaItem entries are logged with empty strings for
                                // both.
                                if (musicLibraryBean instanceof AudioBean && ((AudioBean) musicLibraryBean).getNetBean() != null) {
                                    MusicStatistics.getInstance().trackMusicUse(((AudioBean) musicLibraryBean).getNetBean().getAudioid(), ((AudioBean) musicLibraryBean).getNetBean().getName(), presenter.getSearchKeyword(), presenter.getSearchSource());
                                } else if (musicLibraryBean instanceof ExtMediaItem) {
                                    MusicStatistics.getInstance().trackMusicUse(musicLibraryBean.getMediaItem().mediaId, musicLibraryBean.getMediaItem().title, "", "");
                                }
                                dismissPlayView(true);
                                stopAll();
                            }

                            break;
                        case DOWNLOAD:

                            IMusicLibraryBean musicLibraryBean = presenter.getLibraryBean();
                            if (musicLibraryBean instanceof AudioBean) {
                                downloadHelper.playAudio((AudioBean) musicLibraryBean, playerPlaying);
                                MusicStatistics.getInstance().trackDownloadOperation(((AudioBean) musicLibraryBean).getNetBean().getAudioid(), ((AudioBean) musicLibraryBean).getNetBean().getName());
                            }
                            break;
                    }
                }

                @Override
                public void onCollapse() {

                }

                @Override
                public void onScreenTopChanged(int screenTop) {

                }

                @Override
                public void onClickClose() {
                    dismissPlayView(true);
                }
            };
        }
        return playViewListener;
    }


    private TimelineView.Factory skipViewListener;

    @Override
    public TimelineView.Factory getTimelineFactory() {
        // Callbacks for the skip dialog. On first showing, choosing next saves the ignore-skip
        // preference so the dialog can be skipped later. Both buttons dismiss it.
        if (skipViewListener == null) {
            skipViewListener = new TimelineView.Factory() {
                @Override
                public void onClickNext() {
                    if (skipView.isFirstTime()) {
                        MusicIgnoreSkipPrefs.setIgnoreSkip(AppContextHolder.getContext(), true);
                    }
                    skipView.dismiss();
                    if (chooseListener != null) {
                        chooseListener.onSkip();
                    }
                }

                @Override
                public void onClickCancel() {
                    skipView.dismiss();
                }

            };
        }
        return skipViewListener;
    }

    /**
     * This Handler is tied to the looper of the thread that built the presenter, and runAfterHide
     * posts its delayed task to it.
     */
    private Handler handler = new Handler();


    /**
     * Stops playback, passes the toast-after-scan flag to the presenter, and hides the player
     * panel.
     */
    @Override
    public void setPlaybackEnabled(boolean notifyAfterScan) {
        // 停止
        playHelper.stop();
        presenter.setToastAfterScan(notifyAfterScan);
        // 隐藏播放器
        playView.dismiss(true);
    }

    /**
     * Closes one layer per call and reports whether it closed anything: the player panel first,
     * then search mode. It returns false only when neither is open. wasPlaying is cleared in every
     * case.
     */
    @Override
    public boolean isMusicReady() {
        wasPlaying = false;
        if (playView.isShowing()) {
            dismissPlayView(true);
            return true;
        }
        if (searchMode) {
            musicViewListener.onExitSearch();
            return true;
        }
        return false;
    }

    private static final String TAG = "Music";

    /**
     * Set only by playAudio outside search mode. The direct-play paths pass -2.
     */
    private int selectedIndex = -1;
    private int startPosition = 0;

    /**
     * After onDestroy, searchView is null, so without the destroyed check this would throw on a
     * late callback.
     */
    private void stopAll() {
        if (destroyed) {
            return;
        }
        playHelper.stop();
        presenter.clearSelection();
        localView.updateItem(null);
        localView.updateItem(null);
        searchView.onAudioSelected(null);
        searchView.addItem(null);
    }

    /**
     * The null check covers calls after onDestroy. Everything else runs only when the panel is
     * showing, so closing a hidden panel does not stop playback or clear selection.
     */
    private void dismissPlayView(boolean fromMiniPlayer) {
        if (playView == null)
            return;

        if (playView.isShowing()) {
            playView.dismiss(fromMiniPlayer);
            musicView.onPanelHide();
            presenter.clearSelection();
            localView.updateItem(null);
            localView.updateItem(null);
            searchView.onAudioSelected(null);
            searchView.addItem(null);
            playHelper.stop();
        }
    }

    /**
     * Shows the track in the panel. In search mode it hides the keyboard; otherwise it remembers
     * the index. Playback starts only if it is not already playing. A local lyric file is parsed
     * at once. If there is only network lyric text, the download helper is asked to fetch it
     * instead.
     */
    private void playAudio(int selectedIndex, AudioBean selectAudio) {
        if (searchMode) {
            playView.showAudio(selectAudio);
            musicView.onPanelShow();
            musicView.hideKeyboard();
            wasPlaying = false;
        } else {
            playView.showAudio(selectAudio);
            musicView.onPanelShow();
            this.selectedIndex = selectedIndex;
        }
        if (playHelper.getPlayState() != IMusicPlayerService.PlayState.PLAY) {
            playHelper.start();
        }
        if (selectAudio.getTopMediaItem() != null) {
            if (!TextUtils.isEmpty(selectAudio.getTopMediaItem().lrcPath)) {
                playView.setLyric(LyricParser.parse(selectAudio.getTopMediaItem().lrcPath));
            } else if (!TextUtils.isEmpty(selectAudio.getNetBean().getLrc())) {
                Logger.log(TAG, "下歌词：" + selectAudio.getNetBean().getAudioid());
                downloadHelper.onAudioSelected(selectAudio);
            }
        }
    }


    /**
     * Opens the panel on a local item without starting playback.
     */
    private void showLocalItem(MediaItem item) {
        playView.showLocal(item);
        musicView.onPanelShow();
    }

    private void playAudioDirect(AudioBean selectAudio) {
        playAudio(-2, selectAudio);
    }


    /**
     * Any open panel is closed first, which also stops playback. If the presenter refuses the
     * item, playback stays stopped. Otherwise the item is marked in whichever list is visible,
     * played from its path, and logged along with the current search keyword and source.
     */
    private void playLocalMusic(MediaItem item) {
        dismissPlayView(true);
        if (!presenter.selectMediaItem(item)) {
            playHelper.stop();
            return;
        }
        if (searchMode) {
            searchView.addItem(item);
            musicView.hideKeyboard();
            wasPlaying = false;
        } else {
            localView.updateItem(item);
        }
        playHelper.startLocalMusic(item.path);
        MusicStatistics.getInstance().trackMusicUse(item.mediaId, item.title, presenter.getSearchKeyword(), presenter.getSearchSource());
    }

    /**
     * Follows the same order as playLocalMusic, using the presenter's audio selection. If the
     * track has no cover path and a stored record exists for its path, the network cover URL is
     * copied into that record and saved.
     */
    private void playTopMusic(int selectedIndex, AudioBean selectAudio) {
        dismissPlayView(true);
        if (!presenter.selectAudio(selectedIndex, selectAudio)) {
            playHelper.stop();
            return;
        }
        if (selectAudio.getTopMediaItem() != null) {
            if (TextUtils.isEmpty(selectAudio.getTopMediaItem().coverPath)) {
                TopMusic topMusic = TopMusicManager.getInstance().getByPath(selectAudio.getTopMediaItem().path);
                if (topMusic != null) {
                    topMusic.setCoverUrl(selectAudio.getNetBean().getCoverurl());
                    TopMusicManager.getInstance().saveTopMusic(topMusic);
                }
            }
        }
        if (searchMode) {
            searchView.onAudioSelected(selectAudio);
            musicView.hideKeyboard();
            wasPlaying = false;
        }
        playHelper.startTopMusic(selectAudio);
        if (selectAudio.getTopMediaItem() != null) {
            if (!TextUtils.isEmpty(selectAudio.getTopMediaItem().lrcPath)) {
                playView.setLyric(LyricParser.parse(selectAudio.getTopMediaItem().lrcPath));
            } else if (!TextUtils.isEmpty(selectAudio.getNetBean().getLrc())) {
                Logger.log(TAG, "下歌词：" + selectAudio.getNetBean().getAudioid());
                downloadHelper.onAudioSelected(selectAudio);
            }
        }
    }

    private void playTopAudio(AudioBean selectAudio) {
        playTopMusic(-2, selectAudio);
    }

    /**
     * If the panel is showing, it is hidden and the task runs 400 ms later on the handler. Calls
     * made during that wait are dropped. If the panel is hidden, the task runs at once.
     */
    private void runAfterHide(final Runnable task) {
        if (transitioning) {
            return;
        }
        if (playView.isShowing()) {
            transitioning = true;
            dismissPlayView(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.run();
                    transitioning = false;
                }
            }, 400);
        } else {
            task.run();
        }
    }

    /**
     * Scanning is stopped only when the presenter reports no local music but still holds a
     * non-empty media list.
     */
    private void refreshList() {
        if (!presenter.hasLocalMusic()) {
            if (presenter.getMediaItems() != null && presenter.getMediaItems().size() != 0) {
                presenter.stopScan();
            }
        }
    }

    /**
     * Clears all selection state and playback, then sets the panel to the same state value used
     * after a pause.
     */
    @Override
    public void onPause() {
        stopAll();
        playHelper.stop();
        playView.notifyPlayerState(1);
    }

    @Override
    public void onResume() {
    }


    /**
     * The preference key is removed first, because fragment is nulled further down. destroyed is
     * set before the views are dropped, so stopAll and dismissPlayView do nothing from then on.
     */
    @Override
    public void onDestroy() {
        PreferenceUtils.remove(fragment.getActivity(), "only_lyrics_songs");
        destroyed = true;
        playHelper.destroy();
        playHelper.setListener(null);
        searchView = null;
        fragment = null;
        chooseListener = null;
        skipView = null;
        playView = null;
    }
}
