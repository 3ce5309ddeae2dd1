/*
 * Runs the local mast editor. onCreateView sets up a fragment-scoped ViewModelTemplateEditor with
 * a new engine and the fragment arguments, binds a looping player to that engine, and builds
 * NormalViewHolder, whose panels and tabs change photos and music through the view model. The
 * operation set collects the names of user actions and is written to the view model as one
 * comma-joined string when back is confirmed. Export runs from the resolution chooser through
 * setExportResolution to the view model. Its export state then loads the cover and opens the share
 * page, or shows the failure dialog. isExportingVideo is read by back, export, gallery, music and
 * watermark handling.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dordeno.dorritro.ad.ExportHdAdPresenterHelperImpl;
import com.dordeno.dorritro.ad.WatermarkAdHelper;
import com.dordeno.dorritro.config.ExportErrorConfig;
import com.dordeno.dorritro.config.SubscriptionConfig;
import com.dordeno.dorritro.dialog.BaseRewardDialogFragment;
import com.dordeno.dorritro.dialog.RewardDialogFragment;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.service.pay.IModulePayService;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState;
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.google.android.material.tabs.TabLayout;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.manager.EditPhotoHelper;
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorMiscPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel;
import com.selterel.garvotia.module.tool.editor.misc.presenter.impl.EditorTabHelper;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelTemplateEditor;
import com.selterel.mobile.engineapi.api.EngineProImpl;
import com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;

import java.util.HashSet;

import callback.GpPayManager;
import io.reactivex.disposables.CompositeDisposable;
import engine.AppEngineSession;

/**
 * The local mast template editor (LocalMastActivity): the player shows the project made from the
 * user's photos, with the photos and the music below; back asks the host whether to leave.
 */
public class LocalMastFragment extends Fragment {

    /**
     * Scoped to this fragment by ViewModelProvider(this); holds the engine, arguments, template,
     * music and export state.
     */
    public ViewModelTemplateEditor mViewModelMast;
    public EditPlayerFragment playerFragment;
    /**
     * A set, so each action name counts once however often it happens. Example: more, export and
     * back give a string such as "more,export,back", in HashSet order rather than the order of the
     * actions.
     */
    public HashSet<String> operation = new HashSet<>();
    /**
     * Set by setExportResolution and cleared by a failed export state or by coverExported. While
     * it is set, back shows the export dialog, and taps on export, gallery, music or the watermark
     * return at once.
     */
    public boolean isExportingVideo = false;
    /** Set by clearing the music, so a second clear does nothing; new music sets it back. */
    public boolean isClearMusic = false;
    public NormalViewHolder normalViewHolder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewModelMast = new ViewModelProvider(this).get(ViewModelTemplateEditor.class);
        // The engine is set and the arguments are read before getEnginePro or getGalleryOutParams
        // are asked for below.
        mViewModelMast.setEnginePro(new EngineProImpl().newInstance());
        mViewModelMast.initArguments(requireArguments());
        playerFragment = (EditPlayerFragment) new EditPlayerServiceImpl().createPlayerFragment();
        mViewModelMast.getEnginePro().setPlayerApi(playerFragment);
        playerFragment.setPlayerViewSizeListener(new PlayerViewSizeListener(this));
        playerFragment.setLooping(true);
        // Built last because its constructor reads the view model's gallery params and wires
        // listeners to the panels.
        normalViewHolder = new NormalViewHolder(inflater, container);
        return normalViewHolder.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new OnViewCreatedListener(this).invoke(true);
        // Runs after the holder exists and from onViewCreated, because it needs the holder's
        // watermark views and getViewLifecycleOwner.
        initExportViews();
    }

    public void addPlayer() {
        // Puts the player fragment into R.id.previewview of the inflated layout; allowing state
        // loss keeps a late call from throwing after state has been saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.previewview, playerFragment, EditPlayerFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /** The player shows the cover taken at the view model's cover position. */
    public void initCover() {
        // Only onSuccess acts: it shows the current project's thumbnail from AppEngineSession, not
        // the effect handed to it, and a failure leaves the player without a cover.
        mViewModelMast.getEnginePro().getProjectApi().loadCover(new app.cover.CoverApi.CoverCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(xiaoying.engine.clip.QEffect result) {
                playerFragment.setCoverUrl(AppEngineSession.getInstance().getCurrentProject().strPrjThumbnail);
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onComplete() {
            }
        }, mViewModelMast.getCoverPosition());
    }

    /** Fits the stream into the player frame above the bottom margin. */
    public void setPlayerBottomMargin(int bottomMargin, boolean isPost) {
        // Frame and stream sizes come from the engine's size info, which also keeps the resulting
        // rectangle as its preview rect.
        data.SizeInfo size = mViewModelMast.getEnginePro().getDataApi().getSizeInfo();
        int limitWidth = size.getFrameWidth();
        int limitHeight = size.getFrameHeight() - bottomMargin;
        // Zero or negative sizes end here, before the divisions below.
        if (limitWidth <= 0 || limitHeight <= 0 || size.getStreamWidth() <= 0 || size.getStreamHeight() <= 0) {
            return;
        }
        Rect result = new Rect(0, 0, limitWidth, limitHeight);
        // Whether the stream or the box is wider decides the letterbox. Example: frame 1080x1920
        // with bottomMargin 600 gives a 1080x1320 box; a 1080x1080 stream is wider (1.0 > 0.818),
        // so its shown height is 1080, top is (1320-1080)/2 = 120, and the rect is
        // 0,120,1080,1200.
        if (1.0F * size.getStreamWidth() / size.getStreamHeight() > 1.0F * limitWidth / limitHeight) {
            int shown = limitWidth * size.getStreamHeight() / size.getStreamWidth();
            result.top = (limitHeight - shown) / 2;
            result.bottom = result.top + shown;
        } else {
            // Example: a 720x1280 stream (0.5625) is narrower, so the shown width is 720*1320/1280
            // = 742 after integer division, left is (1080-742)/2 = 169, and the rect is
            // 169,0,911,1320.
            int shown = size.getStreamWidth() * limitHeight / size.getStreamHeight();
            result.left = (limitWidth - shown) / 2;
            result.right = result.left + shown;
        }
        size.setPreviewRect(result);
        // isPost chooses postDisplayRegion over setDisplayRegion; both get the same rectangle.
        if (isPost) {
            playerFragment.getDisplayControl().postDisplayRegion(result);
        } else {
            playerFragment.getDisplayControl().setDisplayRegion(result);
        }
    }

    public void onBackPressed() {
        onBackClick();
    }

    /** While exporting the host asks whether to give it up; otherwise whether to leave. */
    public void onBackClick() {
        GpPayManager host = (GpPayManager) requireActivity();
        if (isExportingVideo) {
            host.showExportDialog();
        } else {
            playerFragment.getPlayerControl().pause();
            host.showBackDialog();
        }
    }

    public void onBackConfirm() {
        // Recorded before the joined set goes to the view model, so the written string includes
        // back.
        operation.add("back");
        mViewModelMast.updateOperations(String.join(",", operation));
    }

    public void onBackCancel() {
        // Playback paused by onBackClick resumes half a second later; because it is posted on
        // mHandler, onDestroy drops it if the fragment goes first.
        mHandler.postDelayed(() -> playerFragment.getPlayerControl().play(), 500L);
    }

    @Override
    public void onDestroy() {
        // Pending posts are removed first, so a delayed play does not reach the player after the
        // session is released.
        mHandler.removeCallbacksAndMessages(null);
        // The holder's subscriptions are disposed before the edit session is released.
        normalViewHolder.disposables.dispose();
        mViewModelMast.getEditSession().onRelease();
        super.onDestroy();
    }

    /** The editor's views: player, back, export, and the photo and music panels under their tabs. */
    public class NormalViewHolder {
        public final View rootView;
        public final RelativeLayout playerContainer;
        public final FrameLayout panelContainer;
        public final TabLayout tabLayout;
        public final Button exportButton;
        public final PhotoPanel photoPanel = new PhotoPanel();
        public final MusicPanel musicPanel = new MusicPanel();
        private final CompositeDisposable disposables = new CompositeDisposable();

        NormalViewHolder(LayoutInflater inflater, ViewGroup container) {
            rootView = inflater.inflate(R.layout.module_tool_editor_fragment_editor, container, false);
            playerContainer = rootView.findViewById(R.id.rl_engine_content);
            panelContainer = rootView.findViewById(R.id.fl_panel_container);
            ImageView back = rootView.findViewById(R.id.iv_back);
            back.setOnClickListener(v -> onBackClick());
            exportButton = rootView.findViewById(R.id.btn_export);
            exportButton.setOnClickListener(v -> onExportClick());
            // The panel starts with the files the view model got from the gallery, if there are
            // any.
            if (mViewModelMast.getGalleryOutParams() != null) {
                photoPanel.setData(mViewModelMast.getGalleryOutParams().files);
            }
            // Five photos at most, the same count applyPicture passes to the gallery.
            photoPanel.setMaxCount(5);
            photoPanel.setItemListener(new GalleryPickCallback(LocalMastFragment.this, this, photoPanel));
            // One music listener serves the panel's reset and clear buttons and the music tab;
            // More opens the music library instead.
            InitPanelMusicListener musicListener = new InitPanelMusicListener(LocalMastFragment.this, this, musicPanel);
            musicPanel.setListener(new MusicPanel.MusicPanelListener() {
                @Override
                public void onResetMusic() {
                    musicListener.onResetMusic();
                }

                @Override
                public void onClearMusic() {
                    musicListener.onClearMusic();
                }

                @Override
                public void onMore() {
                    openMusicSelect();
                }
            });
            tabLayout = rootView.findViewById(R.id.ll_menu_container);
            // The listener is added before the tabs: tab 0 shows the photo panel, and any other
            // position asks the music listener to show the music panel.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    EditorTabHelper.INSTANCE.selectTab(tabLayout, tab.getPosition());
                    if (tab.getPosition() == 0) {
                        showPanel(photoPanel);
                    } else {
                        musicListener.onShowMusicPanel();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            tabLayout.addTab(EditorTabHelper.INSTANCE.createTab(tabLayout, R.drawable.module_tool_editor_tab_photo_item, "Photo"));
            tabLayout.addTab(EditorTabHelper.INSTANCE.createTab(tabLayout, R.drawable.module_tool_editor_tab_music_item, "Music"));
            // showPanel returns at once when the photo panel is already showing, so a photo tab
            // selected while the tabs were added does not show it twice.
            showPanel(photoPanel);
        }

        /** A tapped photo offers to change or crop it. */
        public static void onGalleryItemPicked(NormalViewHolder holder, PhotoPanel panel, int position, View view, String path) {
            // The popup is anchored to the tapped view inside the root view; CropGalleryCallback
            // gets the photo's path and position to act on the choice.
            EditPhotoHelper.INSTANCE.showPhotoPopup(holder.fragment().requireContext(), panel, position, view, holder.rootView,
                    new CropGalleryCallback(holder.fragment(), holder, panel, path, position));
        }

        /** Opens the gallery on the panel's photos; the editor opens again on the photos picked there. */
        public static void applyPicture(NormalViewHolder holder, PhotoPanel panel) {
            LocalMastFragment fragment = holder.fragment();
            IGalleryService gallery = ModuleServiceMgr.getService(IGalleryService.class);
            // Nothing opens during an export or without the gallery service.
            if (fragment.isExportingVideo || gallery == null) {
                return;
            }
            ViewModelTemplateEditor viewModel = fragment.mViewModelMast;
            // The panel's current paths go in as preselected files, along with 5 as the count,
            // edit_page as the page name and the operation set.
            gallery.openGalleryForTemplate(fragment.getActivity(), viewModel.getGalleryCategory(), null, new MaterialInfo(),
                    new GalleryOutParams(panel.getImagePaths(), true, false), viewModel.getGalleryFrom(), 5,
                    IGalleryService.TemplateType.Cloud, viewModel.getTemplate(), 1, viewModel.getFromPage(),
                    viewModel.getFromPosition(), "edit_page", fragment.operation, viewModel.getExtraInfo(), false);
        }

        /** Opens the music library; the music picked there replaces the project's music. */
        void openMusicSelect() {
            IMusicSelectService2 musicService = ModuleServiceMgr.getService(IMusicSelectService2.class);
            if (isExportingVideo || musicService == null) {
                return;
            }
            // more is recorded before the library opens, whether or not any music is then picked.
            operation.add("more");
            musicService.startTopMusicSelectActivity(requireActivity(), true, mViewModelMast.getMusicFrom(),
                    mViewModelMast.getSelectedMusicId(), 10000, mViewModelMast.getMusicDuration(),
                    new SelectMoreMusicListener(LocalMastFragment.this, this));
        }

        /** New music plays from the start. */
        public static void resetMusicState(NormalViewHolder holder) {
            holder.fragment().playerFragment.getPlayerControl().seek(0, true);
        }

        public static CompositeDisposable getDisposables(NormalViewHolder holder) {
            return holder.disposables;
        }

        public static void showMusicPanel(NormalViewHolder holder, MusicPanel panel) {
            holder.showPanel(panel);
        }

        /** Puts the music on the project from musicStart and plays the project again from 0. */
        public static void applyMusic(NormalViewHolder holder, String musicPath, String operationName, String musicId,
                                      String musicTitle, int musicStart, long selectedMusicId) {
            LocalMastFragment fragment = holder.fragment();
            // Playback pauses before the music changes; musicStart and the view model's current
            // music duration go to setMusic.
            stopMusicPlayback(holder);
            fragment.mViewModelMast.setMusic(musicPath, musicStart, fragment.mViewModelMast.getMusicDuration(), null, -1L);
            fragment.mViewModelMast.setMusicPath(musicPath);
            fragment.mViewModelMast.setMusicId(musicId);
            fragment.mViewModelMast.setMusicTitle(musicTitle);
            fragment.operation.add(operationName);
            fragment.isClearMusic = false;
            // The panel marks the picked music by selectedMusicId, a long separate from the string
            // musicId.
            holder.musicPanel.setSelectedMusicId(selectedMusicId);
            fragment.playerFragment.getPlayerControl().seek(0, true);
        }

        public static void stopMusicPlayback(NormalViewHolder holder) {
            holder.fragment().playerFragment.getPlayerControl().pause();
        }

        public static void clearMusicSelection(NormalViewHolder holder) {
            holder.musicPanel.setSelectedMusicId(-1L);
        }

        private LocalMastFragment fragment() {
            return LocalMastFragment.this;
        }

        void showPanel(EditorMiscPanel panel) {
            // Only one panel shows at a time: a panel already showing is left alone, and otherwise
            // both are dismissed before the chosen one is shown.
            if (panel.isShowing()) {
                return;
            }
            photoPanel.dismiss();
            musicPanel.dismiss();
            panel.show(panelContainer);
        }

        /** The watermark's close icon, shown while a reward ad can remove it. */
        public View getAdWatermarkView() {
            return rootView.findViewById(R.id.iconCloseWatermark);
        }

        public View getNormalWatermarkView() {
            return rootView.findViewById(R.id.viewWatermark);
        }
    }

    // ---- Export: resolution chooser, HD unlock, watermark, cover, share page ----

    public final WatermarkAdHelper watermarkHelper = WatermarkHelperFactory.INSTANCE.invoke();
    /**
     * A shared instance from getInstance; its config supplies the HD type for the chooser.
     */
    public final ExportHdAdPresenterHelperImpl hdExportHelper = ExportHdAdPresenterHelperImpl.getInstance();
    /**
     * May be null; both uses below check it.
     */
    public final IModulePayService payService = ModuleServiceMgr.getService(IModulePayService.class);
    /** Set while the pay page for 720p is open. */
    public boolean needCheckSubResultOnResume = false;
    /** Set while the HD reward ad is asked for. */
    public boolean isEnterRewardAd = false;
    /**
     * True only for export type 1.
     */
    public boolean bHDExport = false;
    public final View.OnClickListener onWatermarkClickListener = v -> onWatermarkClick();
    /**
     * One dialog instance, reused for each failure.
     */
    private final CloudExportStateDialogFragment exportFailDialog = new CloudExportStateDialogFragment();

    /** The watermark for a free user, and what follows an export: the cover, then the share page; or the failure dialog. */
    public void initExportViews() {
        // The ttid goes to the helper before loadConfig.
        if (mViewModelMast.getTemplate() != null) {
            watermarkHelper.setTtid(mViewModelMast.getTemplate().getTtid());
        }
        watermarkHelper.loadConfig();
        // Premium users lose the watermark at once; others get a click handler on the ad watermark
        // view only.
        if (watermarkHelper.isPremium()) {
            watermarkHelper.removeWatermark();
            hideWatermark();
        } else {
            normalViewHolder.getAdWatermarkView().setOnClickListener(onWatermarkClickListener);
        }
        exportFailDialog.setCloudOperatorListener(new CloudExportDialogListener(this));
        // The observers follow the view's lifecycle. On Complete the flag stays set while the
        // cover loads at the view model's cover position, and coverExported clears it.
        mViewModelMast.getExportState().observe(getViewLifecycleOwner(), state -> {
            if (state.getState() == ExportState.Complete) {
                mViewModelMast.getEnginePro().getProjectApi().loadCover(new ExportResultCallback(this), mViewModelMast.getCoverPosition());
            } else if (state.getState() == ExportState.Fail) {
                isExportingVideo = false;
                // as the template editor tells a failed export: the remote config's text for the code, else the default
                ExportErrorConfig.ConfigBean configBean = ExportErrorConfig.getRemoteValue().handleErrorConfig(state.getErrorCode() + "");
                // handleErrorConfig gets the code as a string, so code 5 becomes "5"; with no
                // matching config the dialog shows the local export error with an empty message.
                if (configBean != null) {
                    exportFailDialog.setDialogWithConfig(configBean);
                } else {
                    exportFailDialog.setDialogMessage(CloudExportStateDialogFragment.DIALOG_TYPE_LOCAL_EXPORT_ERROR, "");
                }
                exportFailDialog.show(getParentFragmentManager(), "localExportFailTip");
            }
        });
        // Any emitted value clears the flag and opens the share page.
        mViewModelMast.getCoverExported().observe(getViewLifecycleOwner(), done -> {
            isExportingVideo = false;
            mViewModelMast.gotoSharePage(getActivity());
        });
    }

    /** The export button opens the resolution chooser; a pro user is asked to unlock nothing. */
    public void onExportClick() {
        IEditorService editorService = ModuleServiceMgr.getService(IEditorService.class);
        if (isExportingVideo || editorService == null) {
            return;
        }
        // The chooser's result goes to ExportResolutionCallback with the holder; the last argument
        // is true when there is no pay service or the user is not pro.
        editorService.showHDExpDialog(requireActivity(), hdExportHelper.getConfig().getExportHdType(),
                new ExportResolutionCallback(this, normalViewHolder), payService == null || !payService.isPro());
    }

    /** Exports in the chosen resolution (1: 720p, 0: 480p). */
    public void setExportResolution(int exportType) {
        // Example: 1 sets bHDExport, while 0 or any other value clears it.
        bHDExport = exportType == 1;
        // The flag is set before startExport, so a tap during the export returns at once.
        isExportingVideo = true;
        operation.add("export");
        mViewModelMast.setExpHDType(exportType);
        mViewModelMast.startExport();
    }

    /** The HD reward ad: watched to its end, the video exports in 720p; unfilled, the editor stays as it is. */
    public void showHdExportAd() {
        // isEnterRewardAd is cleared on a load failure and on completion; onReward and onAdLoaded
        // leave it as it is.
        hdExportHelper.showRewardAd(requireActivity(), new AdLoadListener() {
            @Override
            public void onReward(AdRevenueInfo adRevenueInfo) {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isEnterRewardAd = false;
            }

            @Override
            public void onAdLoaded() {
            }
        }, null, () -> {
            isEnterRewardAd = false;
            setExportResolution(1);
        });
    }

    /** Removing the watermark: a pro user at once, "subs" to the pay page, else the reward dialog and its ad. */
    public void onWatermarkClick() {
        // The watermark does not change while exporting.
        if (isExportingVideo) {
            return;
        }
        if (watermarkHelper.isPremium()) {
            watermarkHelper.removeWatermark();
            hideWatermark();
        } else if (payService != null && "subs".equalsIgnoreCase(SubscriptionConfig.getRemoteValue().getWaterMarkAction())) {
            payService.startPayActivity(requireActivity(), "remove_logo");
        } else {
            // The dialog title comes from the helper, given the default string; the last argument
            // is SubscriptionConfig's isWatermarkOpen.
            BaseRewardDialogFragment dialog = RewardDialogFragment.newInstance(
                    watermarkHelper.getRewardTitle(getString(R.string.str_watermark_reward_dialog_title)), "logo",
                    SubscriptionConfig.getRemoteValue().isWatermarkOpen());
            // The reward button shows the watermark ad, with hideWatermark as its completion
            // callback.
            dialog.setRewardClickListener(v -> watermarkHelper.showRewardAd(requireActivity(),
                    new WatermarkAdListener(this), new WatermarkAdAdapter(), this::hideWatermark));
            dialog.show(getParentFragmentManager(), "rewardWatermark");
        }
    }

    public void hideWatermark() {
        // GONE rather than INVISIBLE, so both views give up their layout space.
        normalViewHolder.getNormalWatermarkView().setVisibility(View.GONE);
        normalViewHolder.getAdWatermarkView().setVisibility(View.GONE);
    }

    /** The cover is taken; the export's result carries it to the share page. */
    public void copyCover() {
        // run() is called directly, so the task runs on the calling thread with the view model's
        // export result.
        new CopyCoverSaveSuccessTask(this, mViewModelMast.getExportResult()).run();
    }
}
