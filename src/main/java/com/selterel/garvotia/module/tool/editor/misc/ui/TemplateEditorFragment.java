/*
 * Hosts a template video editor: it builds an editing engine, attaches a player child fragment,
 * applies the template theme and cover, and offers photo and music panels under two tabs, with
 * export driven through the view model. The inner NormalViewHolder inflates and owns every view,
 * panel and click handler, while fragment-level helpers handle playback timing, preview sizing,
 * ads and share navigation. Shared state is the operation set, which collects user action names
 * and is reported on back confirm, on export and on destroy. Flags such as isResumePlaying,
 * isExportingVideo and needCheckAd let lifecycle callbacks, LiveData observers and ad callbacks
 * coordinate. onCreateView must build the view model, engine and arguments before the holder,
 * because the holder reads the template and engine while it initialises.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import presenter.EditPresenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import appcontext.AppContextHolder;
import engine.AppEngineSession;
import app.cover.CoverApi;
import app.cover.CoverHelper;
import editorevents.ClosePreEditorPageEvent;
import org.greenrobot.eventbus.EventBus;
import callback.GpPayManager;
import app.image.GlideUtils;
import loading.LoadingUtils;
import logging.Logger;
import photolist.PhotoAdapter;
import app.dalritec.PhotoOptionCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.privatra.xiaoying.common.MSize;
import com.mediarecorder.engine.PerfBenchmark;
import com.dordeno.dorritro.ad.InterstitialAdPresenter;
import com.dordeno.dorritro.ad.LocalTemplateAdPresenter;
import com.dordeno.dorritro.ad.WatermarkAdHelper;
import com.dordeno.dorritro.config.CopyHashtagConfig;
import com.dordeno.dorritro.config.ExportErrorConfig;
import com.dordeno.dorritro.config.SubscriptionConfig;
import com.dordeno.dorritro.dialog.BaseRewardDialogFragment;
import com.dordeno.dorritro.dialog.RewardDialogFragment;
import com.dordeno.dorritro.eventbus_editor.CloseGalleryMainEvent;
import com.dordeno.dorritro.lib.ad.AdCloseListener;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdListenerUtils;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.VideoUrlHelper;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment;
import com.selterel.mobile.engineapi.api.EngineProImpl;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;
import com.selterel.garvotia.module.service.ICropModuleService;
import com.selterel.garvotia.module.service.pay.IModulePayService;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.manager.CoverSizer;
import com.selterel.garvotia.module.tool.editor.misc.manager.EditPhotoHelper;
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorMiscPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel;
import com.selterel.garvotia.module.tool.editor.misc.presenter.impl.EditPresenterImpl;
import com.selterel.garvotia.module.tool.editor.misc.presenter.impl.EditorTabHelper;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelTemplateEditor;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import themeapi.ThemeLyricApi;
import audiotask.ExportTaskInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import schedulers.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import xiaoying.engine.clip.QEffect;
import xiaoying.utils.QComUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * The host activity must implement GpPayManager, and the fragment must carry arguments, because
 * onCreateView reads the "edit_opration" entry from them without a null check.
 */
public class TemplateEditorFragment extends Fragment {
    private static final String TAG = "TemplateEditorFragment";

    // ✅ 核心组件
    private NormalViewHolder normalViewHolder;
    /**
     * Created at the start of onCreateView. Many methods dereference it without a null check, so
     * nothing that touches it may run before that point.
     */
    private EditPlayerFragment playerFragment;
    /**
     * Scoped to this fragment through ViewModelProviders.of(this). It holds the engine, template,
     * music settings and the export LiveData that the observers in onCreateView react to.
     */
    private ViewModelTemplateEditor mViewModelMast;
    /**
     * Created with the fragment and attached to the activity in onAttach. onDestroy only calls its
     * onDestroy when no view holder was ever built.
     */
    private EditPresenter iEditPresenter = new EditPresenterImpl();

    // ✅ 广告与Watermark
    private WatermarkAdHelper watermarkHelper = WatermarkAdHelper.Companion.getInstance();
    /**
     * Lazily created by getInterstitialAdHelper. Read it through that accessor, because the field
     * stays null until the first call.
     */
    private InterstitialAdPresenter interstitialAdHelper;
    private CopyHashtagConfig copyHashtagConfig;
    
    // ✅ 导出UI
    private CloudExportStateDialogFragment exportStateDialogFragment = new CloudExportStateDialogFragment();

    // ✅ 其他控制变量
    private final Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Action names gathered during the session, seeded from the launch arguments. Being a set,
     * repeated actions collapse to one entry, and the order in which the names are later joined is
     * whatever HashSet iteration yields.
     */
    private HashSet<String> operation = new HashSet<>();
    /**
     * Only ever holds "" or "back". recordOperationResult replaces "" with "back" before
     * reporting.
     */
    private String operaResult = "";
    /**
     * Set whenever the user leaves for another screen, the fragment pauses, or an export
     * completes. onResume then restarts playback and clears it.
     */
    private boolean isResumePlaying = false;
    /**
     * Cleared only by openPhotoGallery. Until then, onCloseEditorPage ignores close events.
     */
    private boolean isFirstOpen = true;
    /**
     * Set when the watermark is removed for a pro user or a reward ad is requested. onResume hides
     * the watermark once the helper reports a reward, then clears the flag.
     */
    private boolean needCheckAd = false;
    /**
     * True from the ExportState.Start event until Complete or Fail. While set, it blocks gallery,
     * music, reset and watermark actions and routes back presses to the export dialog.
     */
    private boolean isExportingVideo = false;
    /**
     * Set once the user picks the reward ad and never cleared here. From then on, dismissing the
     * reward dialog no longer restarts playback.
     */
    private boolean isWatchAd = false;
    /**
     * Makes reportEnterPage fire on the first onResume only.
     */
    private boolean isNeedEnterPage = true;
    /**
     * Defers share navigation when an export finishes while the interstitial reports a reward.
     * onResume consumes the flag and navigates.
     */
    public boolean needGotoSharePage = false;
    /**
     * Holds the music-reset subscription. onDestroy disposes and nulls it, so later code must not
     * reach it after destruction.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement GpPayManager, or this cast throws.
        GpPayManager context1 = (GpPayManager) getActivity();
        // The presenter receives the activity as GpPayManager rather than the raw context passed
        // in.
        iEditPresenter.attach(context1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy. Keep both calls matched, since
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        PerfBenchmark.startBenchmark("ve_enter");
        copyHashtagConfig = CopyHashtagConfig.getRemoteValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "=== PreviewFragment ==onCreateView ===");

        // ✅ 1. 创建播放器
        playerFragment = (EditPlayerFragment) new EditPlayerServiceImpl().createPlayerFragment();
        
        // ✅ 2. 设置导出对话框监听
        exportStateDialogFragment.setCloudOperatorListener(new CloudExportStateDialogFragment.CloudOperatorListener() {
            public void onRetry() { }

            public void onReselect() {
                // Passes null gallery output and the template's own image count, whereas
                // openPhotoGallery passes the current images and a fixed limit of 5. The operation
                // set travels along so the gallery screen sees what was done so far.
                ModuleServiceMgr.getService(IGalleryService.class)
                    .openGalleryForTemplate(getActivity(), mViewModelMast.getGalleryCategory(), null, 
                        new MaterialInfo(), null, mViewModelMast.getGalleryFrom(),
                        mViewModelMast.getTemplate().getTemplateImgLength(), IGalleryService.TemplateType.Lyric,
                        mViewModelMast.getTemplate(), 1, mViewModelMast.getFromPage(), mViewModelMast.getFromPosition(),
                        "edit_page", operation, mViewModelMast.getExtraInfo(), false);
                getActivity().finish();
            }

            public void onQuit() {
                getActivity().finish();
            }

            public void onStillMake() { }
        });

        // ✅ 3. 初始化ViewModel
        mViewModelMast = ViewModelProviders.of(this).get(ViewModelTemplateEditor.class);
        // The key spelling "edit_opration" must match whoever builds the arguments. A missing key
        // gives null, which the next check turns into an empty set so later add calls work.
        operation = (HashSet<String>) getArguments().getSerializable("edit_opration");
        if (operation == null) {
            operation = new HashSet();
        }

        // ✅ 4. 创建Engine和初始化ViewModel
        IEnginePro engine = createEngine();
        // The engine must be on the view model before the holder is built, because bindPlayerView
        // calls getEnginePro().setPlayerApi.
        mViewModelMast.setEnginePro(engine);
        mViewModelMast.initArguments(getArguments());

        // ✅ 5. 创建UI
        normalViewHolder = new NormalViewHolder(inflater, container);
        // Registers the size listener before the player is added, so the first stream-size
        // callback is not missed.
        normalViewHolder.bindPlayerView();
        // Requires the holder, because it resizes the holder's playerContainer layout params.
        reCalculatePreviewRegion();

        // ✅ 6. 添加Player并开始播放
        addPlayer();
        initCover();
        applyTheme();
        
        GalleryOutParams galleryOutParams = mViewModelMast.getGalleryOutParams();
        // Fills the photo panel with the files picked in the gallery. Nothing happens if panel 0
        // was never created.
        normalViewHolder.setPreviewData(galleryOutParams.files);
        enableLoopingPlay();

        // ✅ 7. 导出状态监听
        mViewModelMast.getExportState().observe(getViewLifecycleOwner(), vb -> {
            // The export button was already disabled by onExportClick. Start pauses playback,
            // flags exporting and swaps the panels for the progress overlay.
            if (vb.getState() == ExportState.Start) {
                playerFragment.onPause();
                playerFragment.setExporting(true);
                isExportingVideo = true;
                normalViewHolder.showExportingView();
            } else if (vb.getState() == ExportState.Complete) {
                // Marks playback for restart, so returning from the share page resumes the
                // preview.
                isResumePlaying = true;
                isExportingVideo = false;
                if (playerFragment != null) {
                    playerFragment.setExporting(false);
                }

                // With no reward pending, the screen goes straight to the share page. Otherwise
                // needGotoSharePage makes the next onResume navigate instead.
                if (!getInterstitialAdHelper().hasRewarded()) {
                    gotoNextSharePage();
                } else {
                    needGotoSharePage = true;
                }
                // The Complete and Fail branches both re-enable the export button and hide the
                // overlay, undoing what Start and onExportClick did.
                normalViewHolder.exportButton.setEnabled(true);
                normalViewHolder.resetExportingView();
            } else if (vb.getState() == ExportState.Fail) {
                isExportingVideo = false;
                normalViewHolder.exportButton.setEnabled(true);
                normalViewHolder.resetExportingView();
                if (playerFragment != null) {
                    playerFragment.setExporting(false);
                }
                // Passes the export error code on to showExpFailTip, which looks up dialog content
                // for it.
                showExpFailTip(vb.getErrorCode());
            }
        });

        // ✅ 8. 进度监听
        mViewModelMast.getExportProgress().observe(getViewLifecycleOwner(), progress -> {
            // The integer serves as both percent text and bar value; for example, 42 shows "42%"
            // and fills the bar to 42.
            normalViewHolder.updateExportProgress(progress);
        });

        return normalViewHolder.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted on every start, including returns from other screens, not just the first open.
        EventBus.getDefault().post(CloseGalleryMainEvent.newInstance());
    }

    @Subscribe
    public void onCloseEditorPage(ClosePreEditorPageEvent closePreEditorPageEvent) {
        // Finishes the host only after openPhotoGallery has run at least once.
        if (!isFirstOpen) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // When a holder exists, it releases the edit session; otherwise the presenter is torn
        // down.
        if (normalViewHolder != null) {
            normalViewHolder.releaseViewModel();
        } else {
            iEditPresenter.onDestroy();
        }
        
        if (interstitialAdHelper != null) {
            interstitialAdHelper.destroy();
        }
        if (watermarkHelper != null) {
            watermarkHelper.release();
        }
        if (compositeDisposable != null) {
            // Disposing stops a pending reset emission from reaching onResetFinished, which calls
            // clear on this field. Nulling it afterwards would make that call fail.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }

        // Reads operation and operaResult, so it runs before QComUtils.resetInstanceMembers and
        // super.onDestroy.
        recordOperationResult();
        QComUtils.resetInstanceMembers(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause marks playback for restart, so onResume starts the player again whatever
        // state it was in.
        isResumePlaying = true;
        Logger.info(TAG, "[onPause] isPlaying: " + playerFragment.getPlayerControl().isPlaying());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending share navigation consumes this resume and returns early, skipping the playback
        // restart and the enter-page report. isResumePlaying stays set for a later resume.
        if (needGotoSharePage) {
            needGotoSharePage = false;
            gotoNextSharePage();
            return;
        }

        Logger.info(TAG, "[onResume] isPlaying: " + playerFragment.getPlayerControl().isPlaying());
        if (isResumePlaying) {
            // Goes through startPlay, so playback begins 500 ms after the resume.
            startPlay();
            isResumePlaying = false;
        }

        // Hides the watermark only when a removal was started here and the helper confirms a
        // reward. needCheckAd is cleared only then.
        if (needCheckAd && watermarkHelper.isRewarded() && normalViewHolder != null) {
            needCheckAd = false;
            normalViewHolder.watermarkView.setVisibility(View.GONE);
            normalViewHolder.closeWatermarkIcon.setVisibility(View.GONE);
        }

        if (isNeedEnterPage) {
            mViewModelMast.reportEnterPage();
            isNeedEnterPage = false;
        }
    }

    public void onBackCancel() {
        // Resumes the playback that handleBackPress paused before it showed the back dialog.
        startPlay();
    }

    public void onBackConfirm() {
        // Adds "back" and pushes the joined set to the view model. For example, {"export","back"}
        // becomes "export,back," or "back,export," with the trailing comma kept.
        operation.add("back");
        StringBuilder operationBuilder = new StringBuilder();
        for (String op : operation) {
            operationBuilder.append(op);
            operationBuilder.append(",");
        }

        mViewModelMast.updateOperations(operationBuilder.toString());
    }

    public void onBackClick() {
        // Goes through the holder's three-way back handling when it exists, and falls back to the
        // presenter otherwise.
        if (normalViewHolder != null) {
            normalViewHolder.handleBackPress();
        } else if (iEditPresenter != null) {
            iEditPresenter.back();
        }
    }

    /**
     * ✅ 集中式ViewHolder 管理所有UI逻辑
     */
    public class NormalViewHolder implements EditView {
        public View rootView;
        /**
         * Key 0 always holds a PhotoPanel and key 1 a MusicPanel. getPanel fills the map lazily,
         * and each key must keep pairing with the same class.
         */
        public HashMap<Integer, EditorMiscPanel> panels = new HashMap();
        public Button exportButton;
        public View watermarkView;
        public TabLayout tabLayout;
        public ImageView backIcon;
        public FrameLayout backContainer;
        public FrameLayout panelContainer;
        public FrameLayout loadingContainer;
        public LottieAnimationView loadingView;
        public RelativeLayout playerContainer;
        /**
         * Created once by getRemoveLogoListener and reused on both watermarkView and
         * closeWatermarkIcon.
         */
        public View.OnClickListener removeLogoListener;
        public View closeWatermarkIcon;

        // 导出UI
        public LinearLayout exportingLayout;
        public ImageView exportingBackIcon;
        public TextView exportingTitle;
        public ImageView exportingCover;
        public TextView exportingProgressText;
        public TextView exportingHintText;
        public ProgressBar exportingProgressBar;
        public LottieAnimationView exportingAnimation;

        public NormalViewHolder(LayoutInflater inflater, ViewGroup container) {
            // Inflated without attaching to the container, because onCreateView returns rootView
            // for the framework to attach.
            rootView = inflater.inflate(R.layout.module_tool_editor_fragment_editor, container, false);
            initViews();
        }

        public final void initViews() {
            // 播放器容器
            playerContainer = rootView.findViewById(R.id.rl_engine_content);
            playerContainer.setOnClickListener(this::onPlayerClick);

            // 返回按钮
            backContainer = rootView.findViewById(R.id.fl_back_container);
            backIcon = rootView.findViewById(R.id.iv_back);
            backIcon.setOnClickListener(this::onBackButtonClick);

            // 面板容器
            panelContainer = rootView.findViewById(R.id.fl_panel_container);
            // The photo panel is created and shown before the tabs exist. A later selection of tab
            // 0 reaches showPanel, which returns early while the panel is already showing.
            EditorMiscPanel photoPanel = getPanel(0, PhotoPanel.class);
            if (photoPanel != null) {
                showPanel(photoPanel);
            }

            // Tab菜单
            tabLayout = rootView.findViewById(R.id.ll_menu_container);
            // Only positions 0 and 1 switch panels. Any other position only updates the tab
            // styling.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    EditorTabHelper.INSTANCE.selectTab(tabLayout, position);
                    
                    if (position == 0) {
                        EditorMiscPanel panel = getPanel(0, PhotoPanel.class);
                        if (panel != null) {
                            showPanel(panel);
                        }
                    } else if (position == 1) {
                        EditorMiscPanel panel = getPanel(1, MusicPanel.class);
                        if (panel != null) {
                            showPanel(panel);
                        }
                    }
                }

                public void onTabReselected(TabLayout.Tab tab) { }
                public void onTabUnselected(TabLayout.Tab tab) { }
            });

            // Runs after the listener is registered, so the photo tab selection reaches it.
            setupTabs();

            // Export按钮
            exportButton = rootView.findViewById(R.id.btn_export);
            exportButton.setOnClickListener(this::onExportClick);

            // Watermark
            watermarkView = rootView.findViewById(R.id.viewWatermark);
            closeWatermarkIcon = rootView.findViewById(R.id.iconCloseWatermark);
            // Needs watermarkView and closeWatermarkIcon, which are looked up just above.
            updateWatermarkView();

            // 预加载插页广告
            if (getInterstitialAdHelper().canShow()) {
                getInterstitialAdHelper().load(null);
            }

            // Loading
            loadingContainer = rootView.findViewById(R.id.fl_loading_view_container);
            loadingView = rootView.findViewById(R.id.loading_view);
            // A repeat count of -1 makes the Lottie animation loop indefinitely.
            loadingView.setRepeatCount(-1);

            // 导出UI初始化
            initExportingViews();
        }

        public final void setupTabs() {
            // The order of addTab calls fixes Photo at position 0 and Music at position 1,
            // matching the positions the tab listener checks.
            TabLayout.Tab photoTab = EditorTabHelper.INSTANCE.createTab(tabLayout, 
                R.drawable.module_tool_editor_tab_photo_item, "Photo");
            tabLayout.addTab(photoTab);
            
            TabLayout.Tab musicTab = EditorTabHelper.INSTANCE.createTab(tabLayout,
                R.drawable.module_tool_editor_tab_music_item, "Music");
            tabLayout.addTab(musicTab);
            
            photoTab.select();
        }

        private void onPlayerClick(View v) {
            // A tap only starts a paused player. It never pauses a running one.
            if (!playerFragment.getPlayerControl().isPlaying()) {
                playerFragment.getPlayerControl().play();
            }
        }

        private void onBackButtonClick(View v) {
            mViewModelMast.reportClick("back");
            handleBackPress();
            // Recorded after handleBackPress, so the session result becomes "back" even when the
            // press was refused with a toast.
            operaResult = "back";
        }

        private void onExportClick(View v) {
            // Clicks that DimenUtils.isFastClick(1000) flags are dropped before any ad, export or
            // report.
            if (!DimenUtils.isFastClick(1000)) {
                if (getInterstitialAdHelper().canShow()) {
                    // The interstitial is shown before export starts, so the ad and the export run
                    // at the same time.
                    getInterstitialAdHelper().show(getActivity(), null);
                }
                // The Start state from this call drives the observer in onCreateView. The button
                // stays disabled until Complete or Fail re-enables it.
                mViewModelMast.startExport();
                operation.add("export");
                exportButton.setEnabled(false);

                StringBuilder builder = new StringBuilder();
                // The loop variable shadows the field, but the expression after the colon still
                // resolves to the field set.
                for (String operation : operation) {
                    builder.append(operation);
                    builder.append(",");
                }
                mViewModelMast.updateOperations(builder.toString());

                HashMap<String, String> params = new HashMap();
                params.put("ad_format", "Interstitial");
                params.put("from", "video_make");
                // Logs an interstitial trigger for every accepted export click, whether or not an
                // ad was actually shown.
                UserBehaviorStats.getInstance().onKVEvent(getContext(), "Ad_Trigger", params);
            }
        }

        public final void handleBackPress() {
            // The cases are checked in order. A running theme task only gets a toast, an export in
            // progress opens the export dialog, and otherwise playback pauses before the back
            // dialog opens.
            if (mViewModelMast.getEnginePro().getThemeLyricApi().isRunning()) {
                Toast.makeText(getContext(), "wait...", Toast.LENGTH_SHORT).show();
            } else if (isExportingVideo) {
                ((GpPayManager) requireActivity()).showExportDialog();
            } else {
                mViewModelMast.getEnginePro().getPlayerApi().getPlayerControl().pause();
                ((GpPayManager) requireActivity()).showBackDialog();
            }
        }

        public final void releaseViewModel() {
            // Called from onDestroy and releases the engine's edit session through the view model.
            mViewModelMast.getEditSession().onRelease();
        }

        /**
         * 应用Music到VideoClip
         */
        public final void applyMusic(String musicPath, String OperationAction, String musicId, 
                               String musicTitle, int adjustedMusicStart, String waveFormPath) {
            // The stream is deactivated while the music changes and reactivated afterwards.
            // Playback then seeks to 0 after 300 ms.
            pausePlayer();
            
            if (playerFragment != null) {
                playerFragment.onPlayerDeactiveStream();
            }

            // Keeps the current music duration and replaces only the path, start offset and
            // waveform. The reset path calls this with start 0 and an empty waveform.
            mViewModelMast.setMusic(musicPath, adjustedMusicStart, mViewModelMast.getMusicDuration(), waveFormPath, -1L);
            mViewModelMast.updateMusicParams(musicPath, adjustedMusicStart, mViewModelMast.getMusicDuration(), waveFormPath);
            mViewModelMast.setMusicId(musicId);
            mViewModelMast.setMusicTitle(musicTitle);
            mViewModelMast.setMusicPath(musicPath);

            operation.add(OperationAction);

            if (playerFragment != null) {
                playerFragment.onPlayerActiveStream();
            }

            restartPlaybackDelayed();
            mViewModelMast.reportMusicChanged();
        }

        public final void pausePlayer() {
            if (playerFragment != null && playerFragment.getPlayerControl() != null) {
                playerFragment.getPlayerControl().pause();
            }
        }

        public final void restartPlaybackDelayed() {
            // The 300 ms delay gives the reactivated stream time before the seek. The runnable
            // stays on mHandler until it fires.
            mHandler.postDelayed(this::seekToStart, 300L);
        }

        private void seekToStart() {
            TemplateEditorFragment.this.playerFragment.getPlayerControl().seek(0, true);
        }

        public final void openPhotoGallery(PhotoPanel panel) {
            // Ignored during export. It marks playback for restart and enables close events,
            // because the user leaves for the gallery.
            if (isExportingVideo) {
                return;
            }

            isResumePlaying = true;
            isFirstOpen = false;

            List<String> imagePaths = new ArrayList();
            Iterator iterator = panel.getImagePaths().iterator();

            // TextUtils.isEmpty drops both null and "" entries; for example, ["a.jpg", "", null,
            // "b.jpg"] becomes ["a.jpg", "b.jpg"].
            while (iterator.hasNext()) {
                String imagePath = (String) iterator.next();
                if (!TextUtils.isEmpty(imagePath)) {
                    imagePaths.add(imagePath);
                }
            }

            // The limit of 5 matches setMaxCount(5) in setPreviewData. The current images go along
            // as preselected gallery output.
            ModuleServiceMgr.getService(IGalleryService.class)
                .openGalleryForTemplate(getActivity(), mViewModelMast.getGalleryCategory(), null,
                    new MaterialInfo(),
                    new GalleryOutParams(imagePaths, true, false),
                    mViewModelMast.getGalleryFrom(), 5,
                    IGalleryService.TemplateType.Lyric, mViewModelMast.getTemplate(), 1,
                    mViewModelMast.getFromPage(), mViewModelMast.getFromPosition(), "edit_page",
                    operation, mViewModelMast.getExtraInfo(), false);
        }

        public final void openMusicSelect(MusicPanel panel) {
            // Ignored during export or on a click that DimenUtils.isFastClick(1000) flags. "more"
            // and the resume flag are set before the music service is looked up, so they stay set
            // even if no service is registered.
            if (isExportingVideo) {
                return;
            }
            if (DimenUtils.isFastClick(1000)) {
                return;
            }

            operation.add("more");
            isResumePlaying = true;

            IMusicSelectService2 musicService = ModuleServiceMgr.getService(IMusicSelectService2.class);
            if (musicService != null) {
                musicService.startTopMusicSelectActivity(
                    getActivity(), true,
                    mViewModelMast.getMusicFrom(),
                    mViewModelMast.getSelectedMusicId(), 10000,
                    mViewModelMast.getMusicDuration(),
                    new MusicSelectListener() {
                        public void onSelectMusic(MediaItem musicItem) { }

                        @Override
                        public void onSelectMusic(MediaItem musicItem, int selectStart, int selectDuration, String waveformPath) {
                            mViewModelMast.setMusic(musicItem.path, selectStart, selectDuration, waveformPath, -1L);
                            mViewModelMast.updateMusicParams(musicItem.path, selectStart, selectDuration, waveformPath);
                            restartPlaybackDelayed();
                            mViewModelMast.setMusicId(musicItem.mediaId);
                            mViewModelMast.setMusicTitle(musicItem.title);
                            operation.add("music");
                            mViewModelMast.reportMusicChanged();
                        }
                    });
            }
        }

        public final void bindPlayerView() {
            // Makes the player fragment the engine's player API, which setPlayerBottomMargin and
            // handleBackPress later reach through getPlayerApi.
            mViewModelMast.getEnginePro().setPlayerApi(playerFragment);
            playerFragment.setPlayerViewSizeListener(new EditPlayerViewSizeListener() {
                public void onFirstInitSuccess() { }

                // Stores the stream size, then recomputes the preview rectangle with no bottom
                // margin and posts the display region. Each link of the chain is null-checked
                // because the callback can arrive late.
                public void onStreamSizeInit(int width, int height) {
                    if (mViewModelMast != null && mViewModelMast.getEnginePro() != null 
                            && mViewModelMast.getEnginePro().getDataApi() != null 
                            && mViewModelMast.getEnginePro().getDataApi().getSizeInfo() != null) {
                        mViewModelMast.getEnginePro().getDataApi().getSizeInfo().setStreamSize(width, height);
                        setPlayerBottomMargin(0, true);
                    }
                }

                // Only records the frame size. The layout is recomputed only when the stream size
                // arrives, which setPlayerBottomMargin reads together with this.
                public void onFrameSizeGet(int width, int height) {
                    if (mViewModelMast != null && mViewModelMast.getEnginePro() != null 
                            && mViewModelMast.getEnginePro().getDataApi() != null 
                            && mViewModelMast.getEnginePro().getDataApi().getSizeInfo() != null) {
                        mViewModelMast.getEnginePro().getDataApi().getSizeInfo().setFrameSize(width, height);
                    }
                }
            });
        }

        @NonNull
        public final View.OnClickListener getRemoveLogoListener() {
            // Built once, so repeated calls hand both watermark views the same listener instance.
            if (removeLogoListener == null) {
                removeLogoListener = this::handleWatermarkClick;
            }
            return removeLogoListener;
        }

        private void handleWatermarkClick(View view) {
            HashMap<String, String> params = new HashMap();
            params.put("ttid", mViewModelMast.getTemplate().getTtid());
            // The source is "subscribe" when the remote config has the watermark option open and
            // "ads" otherwise. It is sent with the click events below.
            params.put("source", SubscriptionConfig.getRemoteValue().isWatermarkOpen() ? "subscribe" : "ads");

            // During export a toast refuses removal. A pro user loses the watermark at once and
            // returns before the close-click event. The "subs" action, compared
            // case-insensitively, opens the pay screen, and anything else shows the reward dialog.
            if (isExportingVideo) {
                ToastUtils.show(AppContextHolder.getContext(), 
                    "Loading now, cannot remove Watermark");
            } else {
                IModulePayService payService = ModuleServiceMgr.getService(IModulePayService.class);
                if (payService != null && payService.isPro()) {
                    needCheckAd = true;
                    watermarkHelper.removeWatermark();
                    normalViewHolder.watermarkView.setVisibility(View.GONE);
                    normalViewHolder.closeWatermarkIcon.setVisibility(View.GONE);
                    return;
                } else if (payService != null 
                        && "subs".equalsIgnoreCase(SubscriptionConfig.getRemoteValue().getWaterMarkAction())) {
                    payService.startPayActivity(getActivity(), "remove_logo");
                } else {
                    showWatermarkRewardDialog();
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),
                        "Remove_Logo_Popup_Show", params);
                }
            }
            // Reached on every path except the pro branch, which returns earlier.
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),
                "Remove_Logo_Close_Click", params);
        }

        public final void showWatermarkRewardDialog() {
            // The reward dialog's title comes from the watermark helper, based on the default
            // string resource.
            BaseRewardDialogFragment dialog = RewardDialogFragment.newInstance(
                watermarkHelper.getRewardTitle(AppContextHolder.getContext()
                    .getString(R.string.str_watermark_reward_dialog_title)),
                "logo",
                SubscriptionConfig.getRemoteValue().isWatermarkOpen());
            dialog.setRewardClickListener(this::onWatchAdClick);
            dialog.setRewardDismissListener(this::onRewardDialogDismiss);
            // Uses the "rewardWatermark" tag with the fragment's own fragment manager.
            dialog.show(requireFragmentManager(), "rewardWatermark");
        }

        private void onWatchAdClick(View view) {
            // The player is paused 10 ms later through mHandler. needCheckAd lets onResume hide
            // the watermark if the helper then reports a reward.
            isWatchAd = true;
            isResumePlaying = true;
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    playerFragment.getPlayerControl().pause();
                }
            }, 10L);
            needCheckAd = true;

            watermarkHelper.showRewardAd(getActivity(), new AdLoadListener() {
                public void onAdStarted() {
                    AdListenerUtils.onAdStarted(this);
                }

                public void onAdLoaded() {
                    // With preloading off, the close icon and click wiring appear only once this
                    // ad loads. With preloading on, updateWatermarkView's preload callback did
                    // that already.
                    if (!watermarkHelper.getConfig().getPreLoadOpen()) {
                        closeWatermarkIcon.setVisibility(View.VISIBLE);
                        watermarkView.setOnClickListener(getRemoveLogoListener());
                    }
                }

                public void onAdDismissed() {
                    // The callback can outlive the screen, so it bails out before touching views
                    // or showing a toast.
                    if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (!watermarkHelper.getConfig().getPreLoadOpen()) {
                        closeWatermarkIcon.setVisibility(View.GONE);
                    }
                    ToastUtils.show(getContext(), 
                        AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed));
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                public void onReward(AdRevenueInfo adRevenueInfo) {
                }
            }, new AdListener2() {
                public void onAdClicked() {
                    super.onAdClicked();
                }
            }, new AdCloseListener() {
                // On close, both watermark views are hidden and a "success" result is reported,
                // independent of onReward.
                public void onAdClose() {
                    watermarkView.setVisibility(View.GONE);
                    closeWatermarkIcon.setVisibility(View.GONE);
                    
                    HashMap<String, String> params = new HashMap();
                    params.put("ttid", mViewModelMast.getTemplate().getTtid());
                    params.put("result", "success");
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),
                        "Remove_Logo_Popup_Result", params);
                }
            });
        }

        private void onRewardDialogDismiss(int type) {
            // Restarts playback only when the user has not chosen the ad, because the ad path
            // paused the player and leaves the restart to onResume.
            if (!isWatchAd) {
                startPlay();
            }

            HashMap<String, String> params = new HashMap();
            params.put("ttid", mViewModelMast.getTemplate().getTtid());
            String source = SubscriptionConfig.getRemoteValue().isWatermarkOpen() ? "subscribe" : "ads";
            params.put("source", source);

            // Maps 1 to "watch" and 2 to "subscribe", and everything else to "close"; for example,
            // 0 gives "close".
            String buttonName = type == 1 ? "watch" : (type == 2 ? "subscribe" : "close");
            params.put("button", buttonName);
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),
                "Remove_Logo_Popup_Click", params);
        }

        public final void updateWatermarkView() {
            // The ttid is set and the config loaded first, so isOpen and getConfig reflect this
            // template.
            watermarkHelper.setTtid(mViewModelMast.getTemplate().getTtid());
            watermarkHelper.loadConfig();

            IModulePayService payService = ModuleServiceMgr.getService(IModulePayService.class);
            // Three outcomes follow. A pro user gets both views hidden; a closed helper shows the
            // watermark with no close icon; otherwise the watermark shows with a clickable close
            // icon, plus an ad preload when the config asks for it.
            if (payService != null && payService.isPro() && normalViewHolder != null) {
                WatermarkAdHelper.Companion.getInstance().removeWatermark();
                watermarkView.setVisibility(View.GONE);
                closeWatermarkIcon.setVisibility(View.GONE);
            } else if (!watermarkHelper.isOpen()) {
                watermarkView.setVisibility(View.VISIBLE);
                closeWatermarkIcon.setVisibility(View.GONE);
            } else {
                // Boolean.TRUE.equals treats a null preload setting as false.
                if (Boolean.TRUE.equals(watermarkHelper.getConfig().getPreLoadOpen())) {
                    watermarkHelper.preloadAd(new AdLoadListener() {
                        public void onAdStarted() {
                            AdListenerUtils.onAdStarted(this);
                        }

                        public void onAdLoaded() {
                            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // In the preload path, the close icon becomes visible only here, after
                            // the ad has loaded; a failed load hides it again.
                            closeWatermarkIcon.setVisibility(View.VISIBLE);
                            watermarkView.setOnClickListener(getRemoveLogoListener());
                        }

                        public void onAdDismissed() {
                            AdListenerUtils.onAdDismissed(this);
                        }

                        public void onAdFailedToLoad(int errorCode) {
                            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            closeWatermarkIcon.setVisibility(View.GONE);
                        }

                        public void onReward(AdRevenueInfo adRevenueInfo) {
                        }
                    });
                }

                watermarkView.setVisibility(View.VISIBLE);
                // The click listener is attached now, but in the preload path the icon only turns
                // visible through the callbacks above.
                closeWatermarkIcon.setOnClickListener(getRemoveLogoListener());
            }
        }

        public final void initExportingViews() {
            exportingLayout = rootView.findViewById(R.id.ll_exporting);
            exportingBackIcon = rootView.findViewById(R.id.iv_back_exporting);
            exportingTitle = rootView.findViewById(R.id.tv_title_exporting);
            exportingCover = rootView.findViewById(R.id.iv_cover_exporting);
            exportingProgressText = rootView.findViewById(R.id.tv_progress_exporting);
            exportingHintText = rootView.findViewById(R.id.tv_hint_exporting);
            exportingProgressBar = rootView.findViewById(R.id.pb_exporting);
            exportingAnimation = rootView.findViewById(R.id.loadingview);
            exportingBackIcon.setOnClickListener(this::onBackIconClick);

            // Falls back to an empty title when the view model or template is missing.
            String exportTemplateTitle = mViewModelMast != null && mViewModelMast.getTemplate() != null 
                ? mViewModelMast.getTemplate().getTitle() : "";
            exportingTitle.setText(exportTemplateTitle);

            CoverSizer.INSTANCE.resizeCover(rootView.findViewById(R.id.fl_exporting_cover),
                mViewModelMast.getTemplate());
        }

        private void onBackIconClick(View v) {
            handleBackPress();
        }

        /**
         * Hides the panels and tabs, loads a cover and starts the loop animation.
         * resetExportingView reverses each step.
         */
        public final void showExportingView() {
            panelContainer.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);

            String coverUrl = "";
            VidTemplate currentTemplate = mViewModelMast.getTemplate();
            if (currentTemplate != null) {
                // An empty icon falls back to the template's play URL; for example, icon "" loads
                // VideoUrlHelper.getPlayUrl(template).
                coverUrl = TextUtils.isEmpty(currentTemplate.getIcon()) 
                    ? VideoUrlHelper.getPlayUrl(currentTemplate) : currentTemplate.getIcon();
            }

            GlideUtils.loadInto(exportingCover, coverUrl);
            exportingLayout.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }

        public final void startLoadingAnimation() {
            if (exportingAnimation != null) {
                // Rewinds to 0, loops indefinitely and loads "loading.json" before playing, so
                // each export starts the animation fresh.
                exportingAnimation.setProgress(0.0F);
                exportingAnimation.setRepeatCount(-1);
                exportingAnimation.setImageAssetsFolder("/");
                exportingAnimation.setAnimation("loading.json");
                exportingAnimation.playAnimation();
            }
        }

        public final void stopLoadingAnimation() {
            if (exportingAnimation != null) {
                exportingAnimation.setProgress(0.0F);
                exportingAnimation.cancelAnimation();
            }
        }

        public final void resetExportingView() {
            panelContainer.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            // Zeroing the bar and text means the next export starts from 0% rather than the last
            // value.
            exportingProgressBar.setProgress(0);
            exportingProgressText.setText("0%");
            exportingLayout.setVisibility(View.GONE);
            stopLoadingAnimation();
        }

        /**
         * The lint suppression covers the percent text built by concatenation.
         */
        @SuppressLint("SetTextI18n")
        public final void updateExportProgress(int progress) {
            exportingProgressText.setText(progress + "%");
            exportingProgressBar.setProgress(progress);
        }

        @Override
        public void setPanelTranslation(int translation) { }
        @Override
        public void onShow() {}
        @Override
        public void setTotalProgress(int totalProgress) { }
        @Override
        public void onHide() {}
        @Override
        public void setProgress(int progress) { }
        @Override
        public void dismissYesNo() {}
        @Override
        public void setFullScreen(boolean isFull) { }
        @Override
        public void setPlayVisibility(int visibility) { }
        /**
         * Both size getters return 0, so any caller relying on EditView sizes gets zero here.
         */
        @Override
        public int getTopMargin() { return 0; }
        @Override
        public int getPanelHeight() { return 0; }
        @Override
        public void setPlaying(boolean isPlaying) {}
        @Override
        public void setPlayerTranslation(int translation) { }
        @Override
        public void setControlVisibility(int visibility) { }
        @Override
        public void setTitleTopMargin(int topMargin) { }
        @Override
        public void addContentView(View view) { }
        @Override
        public void setTopMargin(int topMargin) { }

        public void setPreviewData(List<String> fileList) {
            // Acts only when panel 0 exists. It caps the panel at 5 images, wires the item-click
            // popup and the add action, then loads the files.
            if (panels.get(Integer.valueOf(0)) != null) {
                EditorMiscPanel abstractEditPanel = panels.get(Integer.valueOf(0));
                PhotoPanel tempView = (PhotoPanel) abstractEditPanel;
                tempView.setMaxCount(5);
                tempView.setItemListener(new PhotoAdapter.OnItemListener() {
                    public void onItemClick(GalleryOutParams result, String data, View view, int position) {
                        handlePhotoItemAction(data, view, position, tempView);
                    }

                    // Adding a photo records "picture", opens the gallery and reports a photo
                    // edit, the same as the popup's change option.
                    public void onAddClick(GalleryOutParams result) {
                        operation.add("picture");
                        openPhotoGallery(tempView);
                        mViewModelMast.reportPhotoEdit();
                    }
                });
                tempView.setData(fileList);
            }
        }

        public final <T> T getPanel(int type, Class<T> clazz) {
            // Looks up by key existence, so each type maps to one instance for the holder's
            // lifetime. The unchecked cast relies on each key always pairing with the same class.
            if (panels.containsKey(type)) {
                return (T) panels.get(type);
            } else {
                try {
                    // Needs a public no-argument constructor. The listener is attached before
                    // caching, and on failure the error is logged and null returned without
                    // caching, so the next call retries.
                    T panel = clazz.newInstance();
                    setupPanelListener((EditorMiscPanel) panel);
                    panels.put(type, (EditorMiscPanel) panel);
                    return panel;
                } catch (java.lang.InstantiationException exception) {
                    Logger.error(TAG, "[getPanel] unable to init panel", exception);
                } catch (IllegalAccessException exception) {
                    Logger.error(TAG, "[getPanel] class is inaccessible", exception);
                }
                return null;
            }
        }

        public final void showPanel(EditorMiscPanel panel) {
            // Calling it for a panel already showing does nothing. Otherwise every showing panel
            // is dismissed before this one is shown in panelContainer.
            if (panel.isShowing()) {
                return;
            }
            hideAllPanels();
            panel.show(panelContainer);
        }

        public final void hideAllPanels() {
            for (EditorMiscPanel panel : panels.values()) {
                if (panel.isShowing()) {
                    panel.dismiss();
                }
            }
        }

        public final void setupPanelListener(EditorMiscPanel panel) {
            // Only the music panel gets a listener here. The photo panel is wired in
            // setPreviewData.
            if (panel instanceof MusicPanel) {
                MusicPanel musicPanel = (MusicPanel) panel;
                musicPanel.setListener(new MusicPanel.MusicPanelListener() {
                    private void applyResetAndEmit(String musicPath, String opName, String musicId,
                                                    String musicTitle, ObservableEmitter onObserver) throws Exception {
                        // Runs on the io scheduler set by subscribeOn, then emits true. The
                        // emitter never completes, so the subscription ends only when
                        // onResetFinished clears the container.
                        applyMusic(musicPath, opName, musicId, musicTitle, 0, "");
                        onObserver.onNext(true);
                    }

                    private void onResetFinished(Boolean result) throws Exception {
                        // Delivered on the main thread after the 200 ms delay. It hides the
                        // loading dialog and clears the container, which disposes this
                        // subscription.
                        LoadingUtils.hide();
                        compositeDisposable.clear();
                    }

                    public void onResetMusic() {
                        if (isExportingVideo) {
                            return;
                        }
                        // Ignored during export. It reapplies the view model's default music with
                        // operation "reset", id "1", title "default", start 0 and no waveform,
                        // with a modal loading dialog shown meanwhile.
                        String musicPath = mViewModelMast.getDefaultMusicPath();
                        LoadingUtils.show(getContext(), "", false);
                        
                        Disposable disposable = Observable.<Boolean>create(onObserver ->
                                applyResetAndEmit(musicPath, "reset", "1", "default", onObserver))
                                .subscribeOn(SchedulerProvider.io())
                                .delay(200L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> onResetFinished(result));
                        compositeDisposable.add(disposable);
                    }

                    public void onMore() {
                        // Passes the panel on to openMusicSelect, which applies the music guards
                        // and opens the music picker.
                        openMusicSelect(musicPanel);
                    }

                    public void onCancel() {
                    }
                });
            }
        }

        public final void handlePhotoItemAction(String imgPath, View anchorView, int position, PhotoPanel tempView) {
            // The edit is reported before the popup opens, whichever option the user then picks.
            EditPhotoHelper.INSTANCE.reportTemplateEdit(
                requireContext(),
                mViewModelMast.getTemplate(), 
                mViewModelMast.getFromPage(), 
                mViewModelMast.getFromPosition()
            );

            EditPhotoHelper.INSTANCE.showPhotoPopup(
                requireContext(), 
                tempView, 
                position, 
                anchorView,
                requireView(), 
                new PhotoOptionCallback() {
                    public void onChange() {
                        operation.add("picture");
                        openPhotoGallery(tempView);
                        mViewModelMast.reportPhotoEdit();
                    }

                    public void onCrop() {
                        ICropModuleService editBusinessService = ModuleServiceMgr.getService(ICropModuleService.class);
                        // Builds the crop bundle with the same limit of 5 and the current gallery
                        // context and operations. The crop starts only if the service is
                        // registered; otherwise the tap does nothing.
                        Bundle bundle = EditPhotoHelper.INSTANCE.buildEditorBundle(
                            tempView, 5, 0,
                            mViewModelMast.getGalleryCategory(),
                            mViewModelMast.getGalleryFrom(), IGalleryService.TemplateType.Lyric, mViewModelMast.getTemplate(),
                            mViewModelMast.getFromPage(), mViewModelMast.getFromPosition(),
                            mViewModelMast.getCropFrom(), operation, mViewModelMast.getExtraInfo());

                        if (editBusinessService != null) {
                            editBusinessService.actionStartCropAfterGoGallery(
                                requireActivity(), imgPath, position, bundle);
                        }
                    }
                });
        }
    }

    // ========== 以下是核心方法 ==========

    private void enableLoopingPlay() {
        // Looping is switched on once during setup, so the preview repeats until paused.
        playerFragment.setLooping(true);
    }

    private void reCalculatePreviewRegion() {
        // The available area is the screen height minus 250 dp; for example, a 1080×2340 screen at
        // density 3 gives 1080×1590. DimenUtils.getFitSize then sizes the region for a 9:16 ratio
        // within it.
        MSize disPlaySize = new MSize(ScreenUtils.getScreenWidth(getContext()),
            ScreenUtils.getScreenHeight(getContext()) - DimenUtils.dpToPx(getContext(), 250.0f));
        MSize previewRegionSize = DimenUtils.getFitSize(new MSize(9, 16), disPlaySize);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
            normalViewHolder.playerContainer.getLayoutParams();
        // The layout params are changed in place before the view is attached, so the first layout
        // pass picks them up.
        layoutParams.width = previewRegionSize.width;
        layoutParams.height = previewRegionSize.height;
    }

    private void addPlayer() {
        // Adds the player to the previewview container and commits allowing state loss, then
        // schedules playback.
        requireFragmentManager().beginTransaction()
            .add(R.id.previewview, playerFragment, EditPlayerFragment.class.getName())
            .commitAllowingStateLoss();
        startPlay();
    }

    private void startPlay() {
        // The 500 ms delay gives the player fragment time to come up before play is called.
        mHandler.postDelayed(() ->
            playerFragment.getPlayerControl().play(),
            500L);
    }

    private IEnginePro createEngine() {
        return (new EngineProImpl()).newInstance();
    }

    private void initCover() {
        // The cover is loaded at the view model's cover position. On success, the player shows the
        // current project's thumbnail, and failures are ignored.
        mViewModelMast.getEnginePro().getProjectApi().loadCover(new CoverApi.CoverCallback() {
            @Override
            public void onSuccess(QEffect effect) {
                playerFragment.setCoverUrl(AppEngineSession.getInstance().getCurrentProject().strPrjThumbnail);
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // On completion, the callback is handed to CoverHelper.handleCallback.
                CoverHelper.handleCallback(this);
            }
        }, mViewModelMast.getCoverPosition());
    }

    private void applyTheme() {
        String mFilePath = mViewModelMast.getTemplate().getFilePath();
        long mTtidLong = mViewModelMast.getTemplate().getTtidLong();

        // The theme is applied only when the template has a file path. While it runs,
        // handleBackPress answers with a "wait..." toast.
        if (!TextUtils.isEmpty(mFilePath)) {
            ExportTaskInfo exportTaskInfo = mViewModelMast.getEnginePro().getThemeLyricApi()
                .createTheme(mFilePath, mTtidLong, mViewModelMast.getTemplate().getTitle());
            mViewModelMast.getEnginePro().getThemeLyricApi().applyTheme(
                exportTaskInfo,
                new ThemeLyricApi.ThemeLyricCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object t) {
                        Logger.debug(TAG, "apply theme success");
                        // On success, the view model is told which theme is now current.
                        mViewModelMast.onThemeApplied(mViewModelMast.getCurrentTheme());
                    }

                    @Override
                    public void onFailed(String error) {
                        Logger.debug(TAG, "apply theme fail" + error);
                    }
                }
            );
        }
    }

    private void setPlayerBottomMargin(int bottomMargin, boolean isPost) {
        int frameWidth = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getFrameWidth();
        int frameHeight = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getFrameHeight();
        Logger.info(TAG, "[setPlayerBottomMargin] frameWidth: " + frameWidth
            + " frameHeight: " + frameHeight);

        int limitWidth = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getFrameWidth();
        // The limit height is the frame height minus the bottom margin. The only caller passes 0,
        // so the limit equals the frame.
        int limitHeight = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getFrameHeight() - bottomMargin;
        Logger.info(TAG, "[setPlayerBottomMargin] limitWidth: " + limitWidth
            + " limitHeight: " + limitHeight);

        int streamWidth = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getStreamWidth();
        int streamHeight = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getStreamHeight();
        Logger.info(TAG, "[setPlayerBottomMargin] streamWidth: " + streamWidth
            + " streamHeight: " + streamHeight);

        Rect result = new Rect();
        // Compares aspect ratios in float to letterbox or pillarbox the stream inside the limit.
        // For example, a limit of 1080×1920 and a stream of 1920×1080 take the first branch:
        // showStreamHeight is (int)(1080×1080/1920) = 607, top = 656 and bottom = 1263.
        if (1.0F * streamWidth / streamHeight > 1.0F * limitWidth / limitHeight) {
            result.left = 0;
            result.right = limitWidth;
            int showStreamHeight = (int) (1.0F * limitWidth * streamHeight / streamWidth);
            result.top = (limitHeight - showStreamHeight) / 2;
            result.bottom = (limitHeight + showStreamHeight) / 2;
        } else {
            result.top = 0;
            result.bottom = limitHeight;
            int showStreamWidth = (int) (1.0F * streamWidth * limitHeight / streamHeight);
            result.left = (limitWidth - showStreamWidth) / 2;
            result.right = (limitWidth + showStreamWidth) / 2;
        }

        mViewModelMast.getEnginePro().getDataApi().getSizeInfo().setPreviewRect(result);
        Logger.info(TAG, "[setPlayerBottomMargin] result: " + result);

        Rect resultEngine = new Rect();
        // Both edges move by frameHeight − top − bottom. With the 1920-high example above, that is
        // 1920 − 656 − 1263 = 1, giving top 657 and bottom 1264.
        resultEngine.top = result.top + (frameHeight - result.top - result.bottom);
        resultEngine.bottom = result.bottom + (frameHeight - result.top - result.bottom);
        resultEngine.left = result.left;
        resultEngine.right = result.right;
        Logger.info(TAG, "[setPlayerBottomMargin] resultEngine: " + resultEngine);

        // The player receives the horizontal insets of the computed rectangle.
        playerFragment.setMargin(Math.abs(result.left), Math.abs(result.right));

        // The flag chooses between posting and setting the display region. The stream-size
        // callback, the only caller here, posts.
        if (isPost) {
            mViewModelMast.getEnginePro().getPlayerApi().getDisplayControl().postDisplayRegion(resultEngine);
        } else {
            mViewModelMast.getEnginePro().getPlayerApi().getDisplayControl().setDisplayRegion(resultEngine);
        }
    }

    private InterstitialAdPresenter getInterstitialAdHelper() {
        if (interstitialAdHelper == null) {
            // The factory is invoked on first use only, and later calls return the same instance.
            interstitialAdHelper = InterstitialAdHelperFactory.INSTANCE.invoke();
        }
        return interstitialAdHelper;
    }

    private void gotoNextSharePage() {
        // In test mode or with the app in the foreground, a positive mock error code shows the
        // failure dialog instead of navigating.
        if ((AppConfig.sTestMode || AppConfig.sAppInForeground)
                && ExportErrorConfig.mockErrCode > 0L) {
            showExpFailTip(ExportErrorConfig.mockErrCode);
        } else {
            GpPayManager activity = (GpPayManager) requireActivity();
            // The export dialog is dismissed before the view model opens the share page.
            activity.dismissExportDialog();
            mViewModelMast.gotoSharePage(getActivity());
        }
    }

    private void showExpFailTip(long err) {
        ExportErrorConfig.ConfigBean configBean = ExportErrorConfig.getRemoteValue()
            .handleErrorConfig(err + "");
        if (configBean != null) {
            exportStateDialogFragment.setDialogWithConfig(configBean);
        } else {
            exportStateDialogFragment.setDialogMessage(1114112, "");
        }
        // Uses the "localExportFailTip" tag with getFragmentManager.
        exportStateDialogFragment.show(getFragmentManager(), "localExportFailTip");
    }

    private void recordOperationResult() {
        HashMap<String, String> params = new HashMap();
        StringBuilder builder = new StringBuilder();
        // Joins the actions with trailing commas; for example, {"picture","export"} gives
        // "picture,export," in HashSet order, and an empty set gives "".
        for (String op : operation) {
            builder.append(op);
            builder.append(",");
        }
        params.put("operation", builder.toString());

        if (TextUtils.isEmpty(operaResult)) {
            operaResult = "back";
        }
        params.put("result", operaResult);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),
            "Edit_Release_Page_Operate_Result", params);
    }
}
