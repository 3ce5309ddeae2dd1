/*
 * Lets the user pick a track for an editor, either from the local list or by searching, and
 * reports statistics along the way. afterInject reads the fragment arguments and picks a
 * ViewStrategy from the type. It then builds TopMusicView, which owns a LocalMusicPanel and a
 * SearchPanel, and creates the presenter around those views. Each view's listener is then set to a
 * factory taken from the presenter, so user actions flow view to presenter. Search history is one
 * preference record, shared by the search box, the history tags and SearchPanel. Lifecycle calls
 * go to the presenter only if initialisation got that far.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.base.BaseFragment;
import com.dordeno.dorritro.search.view.SearchHistoryView;
import app.apk.UserBehaviorStats;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.MusicSelectFragmentListener;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tools.BackInterceptFragment;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.MusicSearchHistoryBean;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;
import com.selterel.garvotia.module.tool.music.module.MusicStatistics;
import com.selterel.garvotia.module.tool.music.presenter.impl.TopMusicSelectPresenterImp;
import com.selterel.garvotia.module.tool.music.view.OffsetLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import appcontext.AppContextHolder;
import logging.Logger;
import music.TopMusicManager;
import evnevia.LocalMusicAdapter;
import app.music.select.MusicProvider;
import app.music.view.EditorHelper;
import app.music.view.ScanController;
import app.music.view.SelectionController;
import app.music.view.TrackView;

/**
 * 选择音乐的Fragment
 * 单曲音乐、歌词视频均使用此 Fragment
 */
public class TopMusicSelectFragment extends BaseFragment implements BackInterceptFragment {
    private static final String TAG = "TopMusicSelectFragment";
    /**
     * Store id for the search history record; every read and write of the history pairs it with
     * MMKV_SAVA_KEY.
     */
    private static final String MMKV_SAVA_ID = "MusicSearchHistory";
    private static final String MMKV_SAVA_KEY = "MusicSearchHistory";
    /**
     * Default value of type; it selects SlideViewStrategy in afterInject.
     */
    private static final int SINGLESTRATEGY = 2;

    private MusicProvider presenter;
    private TrackView mMusicPlayPop;
    public SkipDialogHolder mSkipDialogLazyHolder;
    private TopMusicView mMusicView;
    private MusicSelectFragmentListener mMusicChooseListener;

    private ViewStrategy viewStrategy;

    /**
     * Defaults for the selection range, replaced by the "minSelectTime" and "maxSelectTime"
     * arguments and then passed to both the play view and the presenter.
     */
    private int minSelectTime = 10000;
    private int maxSelectTime = 30000;
    /**
     * Only 1 and 2 are handled in afterInject; any other value makes it return before the views
     * and presenter are created.
     */
    public int type = SINGLESTRATEGY; //1 歌词视频  2 单曲
    private EditorType editorType = EditorType.UnKnow;
    private String from;
    private MaterialInfo materialInfo;

    /**
     * 上报音乐库打开情况
     */
    private void recordEnterMusic(EditorType type) {
        // A null type sends no entry event at all.
        if (type == null) {
            return;
        }

        // A non-empty "from" argument replaces the editor type's string as the reported flag. For
        // example, with from set to "draft", "draft" is reported whatever the editor type is.
        String flag = EditorType.getFromStr(type);
        if (!TextUtils.isEmpty(from)) {
            flag = from;
        }
        MusicStatistics.getInstance().trackLibraryEnter(flag);
    }

    /**
     * Sends a fixed result of "no" for the library operation event; it is called both from the
     * close button and from onClickBack.
     */
    private void reportMusicOperator() {
        HashMap<String, String> params = new HashMap<>();
        params.put("result", "no");

        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(),
                "Music_Library_Operation_Result", params);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.music_fragment;
    }

    @Override
    public void afterInject() {
        // Without arguments, every field keeps its declared default, and the null fallbacks below
        // still apply.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", SINGLESTRATEGY);
            editorType = EditorType.valueOf(getArguments().getString(EditorType.class.getName()));
            materialInfo = getArguments().getParcelable(MaterialInfo.class.getName());
            from = getArguments().getString("from");
            minSelectTime = getArguments().getInt("minSelectTime", 10000);
            maxSelectTime = getArguments().getInt("maxSelectTime", 30000);
        }
        // Guarantees a non-null editorType for the presenter, the entry report and initLyricsFlag.
        if (editorType == null) {
            editorType = EditorType.UnKnow;
        }
        // Later code gets an empty MaterialInfo rather than null when none was passed.
        if (materialInfo == null) {
            materialInfo = new MaterialInfo();
        }

        // An unknown type returns here and leaves presenter, mMusicView and the holders null;
        // onClickBack, onPause, onResume and onDestroy check for null because of this.
        switch (type) {
            case 1:
                viewStrategy = new LyricsViewStrategy();
                Logger.i("TopMusic", "type: Lyrics");
                break;
            case 2:
                viewStrategy = new SlideViewStrategy();
                Logger.i("TopMusic", "type: Single");
                break;
            default:
                return;
        }

        // The views are looked up from the fragment's root view, so there is nothing to build if
        // it is not there yet.
        View fragmentRootView = getView();
        if (fragmentRootView == null) {
            return;
        }
        // The TopMusicView constructor may finish the activity if the root or a required layout is
        // missing.
        mMusicView = new TopMusicView(fragmentRootView, getActivity(), viewStrategy);
        if (mMusicView.invalid) {
            return;
        }
        mSkipDialogLazyHolder = new SkipDialogHolder(getActivity());
        mMusicPlayPop = new MusicPlayViewImpl(getActivity());
        // Takes the maximum first, then the minimum.
        mMusicPlayPop.setSelectTime(maxSelectTime, minSelectTime);

        // The lyrics strategy clears the root layout's bottom padding; the slide strategy does
        // nothing here.
        viewStrategy.adjustBottomPadding();
        // The presenter is given the choose listener as it is at this moment, so
        // setMusicChooseListener has to be called before afterInject for the presenter to see it.
        presenter = new TopMusicSelectPresenterImp(this, mMusicView, mMusicView.localPanel,
                mMusicView.searchPanel, mMusicPlayPop, mSkipDialogLazyHolder,
                mMusicChooseListener, editorType, from, maxSelectTime, minSelectTime);
        // Each view's listener stays null until these calls. Callbacks that fire earlier, such as
        // text changes made while the views are being built, are ignored by the null checks.
        mMusicPlayPop.setListener(presenter.getScanFactory());

        mMusicView.setListener(presenter.getCutFactory());
        mMusicView.searchPanel.setListener(presenter.getPresenterFactory());
        mMusicView.localPanel.setListener(presenter.getPlayerFactory());
        mSkipDialogLazyHolder.setListener(presenter.getTimelineFactory());
        // Runs after the next layout pass and sets the location view's bottom margin to 0. The
        // strategies then animate that margin up from this starting point.
        TopMusicView.getRootView(mMusicView).post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) TopMusicView.getLocationView(mMusicView).getLayoutParams();
                lp.bottomMargin = 0;
                TopMusicView.getLocationView(mMusicView).setLayoutParams(lp);
            }
        });

        // Playback starts off, then the library entry is reported once per initialisation.
        presenter.setPlaybackEnabled(false);
        recordEnterMusic(editorType);
    }

    /**
     * Moves the location view by animating its bottom margin. TopMusicView calls show and hide
     * when the local panel is shown or hidden; adjustBottomPadding is called once in afterInject.
     */
    public interface ViewStrategy {
        void show();

        void hide();

        void adjustBottomPadding();
    }

    /**
     * Slides the margin between 0 and 265 dp over 400 ms in a straight range, with no clamping.
     */
    public class SlideViewStrategy implements ViewStrategy {

        @Override
        public void show() {
            // 把底部view移动到上方
            ValueAnimator anim = ValueAnimator.ofInt(0, DimenUtils.dpToPx(getContext(), 265));
            anim.setDuration(400);
            anim.addUpdateListener(animation -> onShowUpdate(animation));
            anim.start();
        }

        /**
         * Each animation frame writes the current value into bottom margin; setting the layout
         * params again makes the change take effect.
         */
        private void onShowUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) TopMusicView.getLocationView(mMusicView).getLayoutParams();
            lp.bottomMargin = value;
            TopMusicView.getLocationView(mMusicView).setLayoutParams(lp);
        }

        @Override
        public void hide() {
            // 隐藏中  把底部view移动到下面
            ValueAnimator anim = ValueAnimator.ofInt(DimenUtils.dpToPx(getContext(), 265), 0);
            anim.setDuration(400);
            anim.addUpdateListener(animation -> onHideUpdate(animation));
            anim.start();
        }

        /**
         * Same per-frame update as onShowUpdate, driven by the reverse range.
         */
        private void onHideUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) TopMusicView.getLocationView(mMusicView).getLayoutParams();
            lp.bottomMargin = value;
            TopMusicView.getLocationView(mMusicView).setLayoutParams(lp);
        }

        @Override
        public void adjustBottomPadding() {

        }
    }

    /**
     * Animates from minus the 48 dp bottom bar up to 265 dp less that bar, so the top value is 217
     * dp. Negative frames are clamped to 0.
     */
    public class LyricsViewStrategy implements ViewStrategy {

        @Override
        public void show() {
            int height = DimenUtils.dpToPx(getContext(), 265);
            int bottomBarHeight = DimenUtils.dpToPx(getContext(), 48);
            // 把底部view移动到上方
            ValueAnimator anim = ValueAnimator.ofInt(-bottomBarHeight, height - bottomBarHeight);
            anim.setDuration(400);
            anim.addUpdateListener(animation -> onShowUpdate(0, animation));
            anim.start();
        }

        /**
         * min is passed as 0, so a negative animated value never reaches the layout params.
         */
        private void onShowUpdate(int min, ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            if (value < min) {
                value = min;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) TopMusicView.getLocationView(mMusicView).getLayoutParams();
            lp.bottomMargin = value;
            TopMusicView.getLocationView(mMusicView).setLayoutParams(lp);
        }

        @Override
        public void hide() {
            int height = DimenUtils.dpToPx(getContext(), 265);
            int bottomBarHeight = DimenUtils.dpToPx(getContext(), 48);
            // 隐藏中  把底部view移动到下面
            ValueAnimator anim = ValueAnimator.ofInt(height - bottomBarHeight, -bottomBarHeight);
            anim.setDuration(400);
            anim.addUpdateListener(animation -> onHideUpdate(0, animation));
            anim.start();
        }

        private void onHideUpdate(int min, ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            if (value < min) {
                value = min;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) TopMusicView.getLocationView(mMusicView).getLayoutParams();
            lp.bottomMargin = value;
            TopMusicView.getLocationView(mMusicView).setLayoutParams(lp);
        }

        @Override
        public void adjustBottomPadding() {
            // Converts 0 dp, so the root layout's bottom padding is cleared.
            int bottomPadding = DimenUtils.dpToPx(getContext(), 0);
            mMusicView.rootLayout.setPadding(0, 0, 0, bottomPadding);
        }
    }

    /**
     * 音乐选择页面View
     */
    public class TopMusicView implements EditorHelper {
        public LocalMusicPanel localPanel;
        public SearchPanel searchPanel;
        public View locationView;
        public View rootView;
        public Activity activity;
        public RelativeLayout rootLayout;
        public RelativeLayout titleLayout, searchLayout;
        public ImageView backButton, searchButton, cancelButton, clearButton;
        public EditText searchInput;
        public Factory listener;
        /**
         * Set only when the root view passed in is null; afterInject checks it before going on.
         */
        public boolean invalid;
        public ViewStrategy strategy;

        /**
         * Static accessors used by the strategies and afterInject to reach the view whose bottom
         * margin is animated and the root used for posting.
         */
        public static View getLocationView(TopMusicView musicView) {
            return musicView.locationView;
        }

        public static View getRootView(TopMusicView musicView) {
            return musicView.rootView;
        }

        public TopMusicView(View view, Activity activity, ViewStrategy strategy) {

            this.rootView = view;
            this.activity = activity;
            this.strategy = strategy;

            // With no root view, the activity is finished and the object is left marked invalid
            // with no fields looked up.
            if (rootView == null) {
                invalid = true;
                if (this.activity != null) {
                    this.activity.finish();
                }
                return;
            }
            View localLayout = rootView.findViewById(R.id.rl_local_layout);
            View searchCanvas = rootView.findViewById(R.id.rl_search_canvas);
            SearchHistoryView historyView = rootView.findViewById(R.id.music_searchHistoryPage);
            // If either required layout is missing, the activity is finished and construction
            // stops before the panels and buttons are looked up.
            if (localLayout == null || searchCanvas == null) {
                if (this.activity != null) {
                    this.activity.finish();
                }
                return;
            }
            // The search panel gets this view so that history tag clicks can fill searchInput and
            // call this view's listener.
            localPanel = new LocalMusicPanel(localLayout, this.activity);
            searchPanel = new SearchPanel(this, searchCanvas, historyView, this.activity);
            rootLayout = rootView.findViewById(R.id.rl_root);
            titleLayout = rootView.findViewById(R.id.rl_tittleview);
            searchLayout = rootView.findViewById(R.id.rl_search);
            backButton = rootView.findViewById(R.id.iv_back);
            searchButton = rootView.findViewById(R.id.iv_search);
            cancelButton = rootView.findViewById(R.id.iv_cancel_search);
            clearButton = rootView.findViewById(R.id.deleteInputStr);
            searchInput = rootView.findViewById(R.id.et_search);
            locationView = rootView.findViewById(R.id.v_location_local);

            // initListeners must run after the findViewById calls above, because it attaches
            // handlers to those buttons and to searchInput.
            initViews();

            initLyricsFlag();

            initListeners();
        }

        @Override
        public void onPanelShow() {
            strategy.show();
        }

        @Override
        public void onPanelHide() {
            strategy.hide();
        }

        /**
         * Clearing the text fires the TextWatcher with an empty string, so the clear button hides
         * and the listener gets onSearchTextChanged(""), if one is set, before the keyboard
         * closes.
         */
        @Override
        public void showTitle() {
            searchLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            searchInput.setText("");
            hideKeyboard();
        }

        @Override
        public void showSearch() {
            searchLayout.setVisibility(View.VISIBLE);
            // The history is reloaded each time the search bar opens, so it shows entries saved by
            // earlier searches.
            searchPanel.refreshHistory();
            titleLayout.setVisibility(View.GONE);
            // The post is skipped for a finishing or destroyed activity, so no keyboard or focus
            // work runs on a window that is going away.
            if (activity != null
                    && !activity.isDestroyed()
                    && !activity.isFinishing()) {
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                        // Focus is cleared and then requested again, so the field takes focus
                        // afresh after the keyboard toggle.
                        searchInput.clearFocus();
                        searchInput.setFocusable(true);
                        searchInput.setFocusableInTouchMode(true);
                        searchInput.requestFocus();
                    }
                });
            }
        }

        @Override
        public void setLoading(boolean state) {

        }

        @Override
        public void setSearchEnabled(boolean enabled) {

        }

        @Override
        public void setLocalVisible(boolean isLocalMode) {
            if (isLocalMode) {
                localPanel.show();
            } else {
                localPanel.hide();
            }
        }

        public void initViews() {

        }

        /**
         * Saves "only_lyrics_songs" as true only when the editor type is Lyric. It runs inside the
         * constructor, after afterInject has already set editorType.
         */
        public void initLyricsFlag() {
            boolean lyricsFlag = TopMusicSelectFragment.this.editorType == EditorType.Lyric;
            PreferenceUtils.putBoolean(activity, "only_lyrics_songs", lyricsFlag);
        }

        public void initListeners() {
            backButton.setOnClickListener(view -> onCloseClick(view));
            searchButton.setOnClickListener(view -> onSearchClick(view));
            cancelButton.setOnClickListener(view -> onCancelClick(view));
            clearButton.setOnClickListener(view -> onClearClick(view));
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The clear button is visible exactly when the field holds at least one
                    // character.
                    if (charSequence.toString().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                    // Read at call time and checked for null, because setListener is only called
                    // after the constructor has already attached this watcher.
                    Factory l = TopMusicView.this.listener;
                    if (l != null) {
                        l.onSearchTextChanged(charSequence.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            searchInput.setOnClickListener(view -> onInputClick(view));
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action is handled; any other action returns false and
                    // keeps the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String query = searchInput.getText().toString();
                        // An empty query still consumes the action, returning true, but triggers
                        // no search and no history change.
                        if (!TextUtils.isEmpty(query)) {
                            TopMusicView.this.listener.onSearch(query);
                            MusicSearchHistoryBean historyBean = PreferenceUtils.get(MMKV_SAVA_ID, MMKV_SAVA_KEY, MusicSearchHistoryBean.class);
                            if (historyBean == null) {
                                historyBean = new MusicSearchHistoryBean(new ArrayList<>());
                            }

                            // Moves the query to the front without duplicates. With [a, b],
                            // searching b gives [b, a], and searching c then gives [c, b, a].
                            // Nothing here limits the list's length.
                            if (!historyBean.getList().contains(query)) {
                                historyBean.getList().add(0, query);
                            } else {
                                historyBean.getList().remove(query);
                                historyBean.getList().add(0, query);
                            }
                            PreferenceUtils.put(MMKV_SAVA_ID, MMKV_SAVA_KEY, historyBean);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public void setListener(Factory listener) {
            this.listener = listener;
        }

        /**
         * toggleSoftInput flips the keyboard state, so it opens the keyboard only if it is
         * currently hidden.
         */
        @Override
        public void showKeyboard() {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        @Override
        public void hideKeyboard() {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the search field's window token, so it closes the keyboard that was opened for
            // that field.
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }

        private void onCloseClick(View view) {
            // The close action goes to the listener first, then the operation result of "no" is
            // reported.
            listener.onClickClose();
            reportMusicOperator();
        }

        private void onSearchClick(View view) {
            listener.onEnterSearch();
        }

        private void onCancelClick(View view) {
            listener.onExitSearch();
        }

        private void onClearClick(View view) {
            // Clearing the text first fires the TextWatcher, giving onSearchTextChanged(""), and
            // then onSearchTextCleared is sent.
            searchInput.setText("");
            listener.onSearchTextCleared();
        }

        private void onInputClick(View view) {
            listener.onSearchInputClick();
        }
    }

    /**
     * 本地音乐Panel
     */
    public static class LocalMusicPanel implements SelectionController {
        public View rootView;
        public RecyclerView musicList;
        public SelectionController.Factory listener;
        public LocalMusicAdapter adapter;
        public OffsetLinearLayoutManager layoutManager;
        public ViewStub emptyStub;
        public Activity activity;

        public LocalMusicPanel(View root, Activity activity) {
            rootView = root;
            this.activity = activity;
            musicList = rootView.findViewById(R.id.rv_local_music_list);
            emptyStub = rootView.findViewById(R.id.rl_no_music);
            // The scroll listener is attached before the adapter exists; reportExposure reads
            // adapter and layoutManager when it runs and returns if either is null.
            initListeners();
            initAdapter();
        }

        @Override
        public void setMusicList(List<MediaItem> musicList) {
            // A null or empty list shows the empty stub instead of the list. The first time the
            // stub is made visible it is inflated, which calls onEmptyInflated to connect the
            // reload button. The empty state is also passed to trackLyricsEnter as true.
            if (musicList != null && musicList.size() > 0) {
                adapter.setItems(musicList);
                emptyStub.setVisibility(View.GONE);
                this.musicList.setVisibility(View.VISIBLE);
                MusicStatistics.getInstance().trackLyricsEnter(false);
            } else {
                emptyStub.setVisibility(View.VISIBLE);
                this.musicList.setVisibility(View.GONE);
                MusicStatistics.getInstance().trackLyricsEnter(true);
            }
        }

        @Override
        public void setSortType(LocalMusicDataHelper.SortType sortType) {

        }

        @Override
        public void setListener(Factory listener) {
            this.listener = listener;
        }

        @Override
        public void show() {
            rootView.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            rootView.setVisibility(View.GONE);
        }

        @Override
        public void updateItem(MediaItem item) {
            // Marks the given item as selected in the adapter.
            adapter.setSelectedItem(item);
        }

        public void initAdapter() {
            adapter = new LocalMusicAdapter(activity, new LocalMusicAdapter.OnMusicActionListener() {
                @Override
                public void onMusicUse(MediaItem data) {
                    if (listener != null) {
                        listener.onSelectMediaItem(data);
                    }
                }

                @Override
                public void onMusicSelected(MediaItem data) {
                    if (listener != null) {
                        listener.onPlayMediaItem(data);
                    }
                }
            });
            layoutManager = new OffsetLinearLayoutManager(activity,
                    RecyclerView.VERTICAL,
                    false);
            musicList.setLayoutManager(layoutManager);
            musicList.setAdapter(adapter);
        }

        public void initListeners() {
            emptyStub.setOnInflateListener((stub, inflated) -> onEmptyInflated(stub, inflated));
            musicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Each flag allows one report. The first scroll state change reports whatever the
                // state is, and the first onScrolled call reports too; after that, only a change
                // to idle reports again.
                public boolean pendingStateReport = true;
                public boolean pendingScrollReport = true;


                public final void reportExposure() {
                    if (adapter == null || layoutManager == null) {
                        return;
                    }
                    List<MediaItem> borrowList = adapter.getData();
                    if (borrowList == null) {
                        return;
                    }
                    // With an empty list, both positions are -1 (RecyclerView.NO_POSITION). The
                    // bounds check below then skips the loop body, so nothing is reported.
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    for (int i = first; i <= last; ++i) {
                        // Rows in the visible range but outside the adapter's data are skipped
                        // rather than read.
                        if (i >= 0 && i < borrowList.size()) {
                            MediaItem item = borrowList.get(i);
                            if (item != null) {
                                MusicStatistics.getInstance().trackExposure(item.mediaId, item.title,
                                        "", "", "local");
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    super.onScrollStateChanged(recyclerView, state);
                    Logger.d("scroll", " onScrollStateChanged y ===== "
                            + musicList.computeVerticalScrollOffset());
                    if (state == RecyclerView.SCROLL_STATE_IDLE || pendingStateReport) {
                        pendingStateReport = false;
                        reportExposure();
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Logger.d("scroll", " onScrolled y ===== "
                            + musicList.computeVerticalScrollOffset());
                    if (pendingScrollReport) {
                        pendingScrollReport = false;
                        reportExposure();
                    }

                }
            });
        }

        private void onEmptyInflated(ViewStub stub, View view) {
            // The reload button is looked up from the panel's root view, not from the inflated
            // view passed in, so it must sit inside that root.
            rootView.findViewById(R.id.tv_nomusic_reload).setOnClickListener(clickView -> onReloadClick(clickView));
        }

        private void onReloadClick(View view) {
            // Reload asks the listener to rescan the local music.
            if (listener != null) {
                listener.onRescan();
            }
        }
    }

    /**
     * 搜索音乐Panel
     */
    public static class SearchPanel implements ScanController {
        public View rootView;
        public LocalMusicAdapter adapter;
        public ScanController.Factory listener;

        public Activity activity;
        public TopMusicView musicView;
        public RelativeLayout resultLayout;
        public ImageView nullImage;
        public TextView nullText;
        public String keyword;

        public RecyclerView localList;
        public boolean enabled = true;

        public TrackView searchPresenter;

        public SearchHistoryView historyView;

        public SearchPanel(TopMusicView music, View rootView, SearchHistoryView historyView,
                           Activity activity) {
            this.rootView = rootView;
            this.activity = activity;
            this.musicView = music;
            resultLayout = rootView.findViewById(R.id.rl_search_result);
            nullImage = rootView.findViewById(R.id.iv_search_null);
            nullText = rootView.findViewById(R.id.tv_search_null);
            localList = rootView.findViewById(R.id.rv_search_local);
            this.historyView = historyView;
            // Loads the tags once at construction; bindListeners then calls refreshHistory, which
            // hides the view if the list is empty.
            MusicSearchHistoryBean historyBean = PreferenceUtils.get(MMKV_SAVA_ID, MMKV_SAVA_KEY, MusicSearchHistoryBean.class);
            if (historyBean == null) {
                historyBean = new MusicSearchHistoryBean(new ArrayList<>());
            }
            this.historyView.setTagsViewData(historyBean.getList());
            initAdapter();
            bindListeners();
        }

        @Override
        public void setPresenter(TrackView presenter) {
            this.searchPresenter = presenter;
        }

        @Override
        public void show() {
            rootView.setVisibility(View.VISIBLE);
            refreshHistory();
        }

        @Override
        public void hide() {
            rootView.setVisibility(View.GONE);
            // Hiding also hides the results, which in turn refreshes the history for the next time
            // the panel opens.
            setResultVisible(false);
        }

        @Override
        public void onAudioSelected(AudioBean audioBean) {

        }

        @Override
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void setResultVisible(boolean visible) {
            // Results and history take the same space. Showing results hides the history; hiding
            // results lets refreshHistory decide whether history is shown.
            if (visible) {
                resultLayout.setVisibility(View.VISIBLE);
                historyView.setVisibility(View.GONE);
            } else {
                resultLayout.setVisibility(View.GONE);
                refreshHistory();
            }
        }

        @Override
        public void showResults(String keyword, List<MediaItem> list) {
            // The keyword is stored before refreshing, because refreshResultVisibility uses it to
            // decide whether an empty list means "no result".
            this.keyword = keyword;
            adapter.setItems(list);
            refreshResultVisibility();
        }

        @Override
        public void addItem(MediaItem data) {
            // Marks the given item as selected in the result adapter.
            adapter.setSelectedItem(data);
        }

        @Override
        public void setListener(Factory listener) {
            this.listener = listener;
        }

        public void initAdapter() {
            // Same mapping as the local panel: selecting a row plays it, using a row selects it.
            adapter = new LocalMusicAdapter(activity, new LocalMusicAdapter.OnMusicActionListener() {
                @Override
                public void onMusicSelected(MediaItem data) {
                    listener.onPlayMediaItem(data);
                }

                @Override
                public void onMusicUse(MediaItem data) {
                    if (listener != null) {
                        listener.onSelectMediaItem(data);
                    }
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            localList.setLayoutManager(manager);
            localList.setAdapter(adapter);
        }

        public void bindListeners() {
            rootView.setOnClickListener((View view) -> onRootClick(view));
            localList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any change of scroll state, including going back to idle, asks the listener
                    // to hide the player.
                    listener.onHidePlayer();
                }
            });

            historyView.setListener(new SearchHistoryView.OnSearchHistoryListener() {
                @Override
                public void onTagClick(String key, int position) {
                    if (!TextUtils.isEmpty(key)) {
                        // Setting the text fires the search box's TextWatcher before the search
                        // starts. A tag click searches without moving the tag to the front of the
                        // history.
                        musicView.searchInput.setText(key);
                        musicView.listener.onSearch(key);
                    }
                }

                @Override
                public void onClearAll() {
                    // Writes an empty record rather than deleting it, so later reads find an empty
                    // list.
                    PreferenceUtils.put(MMKV_SAVA_ID, MMKV_SAVA_KEY, new MusicSearchHistoryBean(new ArrayList<>()));
                    refreshHistory();
                }

                @Override
                public void onTagDelete(String key) {
                    // Reads, removes the tag and writes the record back, then redraws the tags
                    // from the stored copy.
                    MusicSearchHistoryBean historyBean = PreferenceUtils.get(MMKV_SAVA_ID, MMKV_SAVA_KEY, MusicSearchHistoryBean.class);
                    historyBean.getList().remove(key);
                    PreferenceUtils.put(MMKV_SAVA_ID, MMKV_SAVA_KEY, historyBean);
                    refreshHistory();
                }
            });
            refreshHistory();
        }

        public static void onRootClick(View view) {
        }

        public final void refreshResultVisibility() {
            localList.setVisibility(View.VISIBLE);
            // The "no result" view shows only for a non-empty keyword with a non-null, empty
            // result list. For example, an empty keyword with zero results shows the empty list
            // instead.
            if (!TextUtils.isEmpty(keyword)
                    && adapter.getData() != null
                    && adapter.getData().size() == 0) {
                nullImage.setVisibility(View.VISIBLE);
                nullText.setVisibility(View.VISIBLE);
                localList.setVisibility(View.GONE);
            } else {
                nullImage.setVisibility(View.GONE);
                nullText.setVisibility(View.GONE);
                localList.setVisibility(View.VISIBLE);
            }
        }

        /**
         * History is hidden when the record is missing or its list is null or empty; otherwise the
         * tags are rebuilt from storage.
         */
        public void refreshHistory() {
            MusicSearchHistoryBean historyBean = PreferenceUtils.get(MMKV_SAVA_ID, MMKV_SAVA_KEY, MusicSearchHistoryBean.class);
            if (historyBean != null) {
                List<String> list = historyBean.getList();
                if (list == null || list.size() == 0) {
                    historyView.setVisibility(View.GONE);
                } else {
                    historyView.setTagsViewData(historyBean.getList());
                    historyView.setVisibility(View.VISIBLE);
                }
            } else {
                historyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String returnPageName() {
        // The page name comes from a string resource through the application context, not from
        // this fragment's context.
        return AppContextHolder.get().getResources().getString(R.string.str_lyrics_video);
    }


    @Override
    public boolean onClickBack() {
        // The "no" operation result is reported on every back press, before the presenter is
        // asked.
        Logger.d(TAG, "onBackPressed");
        reportMusicOperator();
        if (presenter != null) {
            // The presenter's isMusicReady answer is returned as the back-intercept result; false
            // is returned when initialisation stopped before a presenter was made.
            return presenter.isMusicReady();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Each part is released only if afterInject got far enough to create it.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (mSkipDialogLazyHolder != null) {
            mSkipDialogLazyHolder.destroy();
        }
        if (mMusicPlayPop != null) {
            mMusicPlayPop.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        // Pause and resume go to the presenter only when it exists.
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void setMusicChooseListener(MusicSelectFragmentListener listener) {
        // The field is read later in onActivityResult, but the presenter only receives the value
        // present when afterInject runs.
        mMusicChooseListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with data for request code 671 is handled. The returned path must match
        // a stored TopMusic record, or nothing is delivered to the choose listener.
        if (requestCode == 671 && data != null) {
            String path = data.getStringExtra("musicPath");
            if (!TextUtils.isEmpty(path)) {
                if (mMusicChooseListener != null) {
                    // The returned path is looked up in the stored records; no item is built if no
                    // record matches.
                    TopMusic byPath = TopMusicManager.getInstance().getByPath(path);
                    if (byPath == null) {
                        return;
                    }
                    TopMediaItem item = new TopMediaItem();
                    // The record's numeric id becomes the string media id, and its cover URL fills
                    // coverPath.
                    item.mediaId = String.valueOf(byPath.getId());
                    item.title = byPath.getTitle();
                    item.displayTitle = byPath.getTitle();
                    item.path = byPath.getPath();
                    item.title = byPath.getTitle();
                    item.duration = byPath.getDuration();
                    item.date = byPath.getDate();
                    item.artist = byPath.getArtist();
                    item.lrcPath = byPath.getLrcPath();
                    item.coverPath = byPath.getCoverUrl();
                    mMusicChooseListener.onSelectMusic(item);
                }
            }
        }
    }
}
