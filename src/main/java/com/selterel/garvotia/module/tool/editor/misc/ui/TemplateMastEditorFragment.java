/*
 * Builds a template editor from the fragment arguments and keeps the editing state that its helper
 * classes and listeners read and change. onCreateView makes the project from the template and
 * picked photos, sets up the engine and the looping player, then builds NormalViewHolder, which
 * owns the panels and tabs. onViewCreated seeds the texts, starts reporting and the export-state
 * observer, then plays and sets up the watermark. Photo, music and text edits go to
 * ViewModelMastEditor and are recorded in operation for reporting. The export click runs through
 * the resolution chooser, the pay page or a reward ad to setExportResolution. A completed export
 * opens the preview with expHDType.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.dalritec.ExportUnlockDialogs;
import com.dordeno.dorritro.ad.ExportHdAdPresenterHelperImpl;
import com.dordeno.dorritro.ad.WatermarkAdHelper;
import com.dordeno.dorritro.config.SubscriptionConfig;
import com.dordeno.dorritro.dialog.BaseRewardDialogFragment;
import com.dordeno.dorritro.dialog.RewardDialogFragment;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB;
import com.selterel.garvotia.module.service.pay.IModulePayService;
import java.lang.ref.WeakReference;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.google.android.material.tabs.TabLayout;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorMiscPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.TextPanel;
import com.selterel.garvotia.module.tool.editor.misc.manager.EditPhotoHelper;
import com.selterel.garvotia.module.tool.editor.misc.widget.TextInputDialogFragment;
import com.selterel.garvotia.module.tool.editor.misc.presenter.impl.EditorTabHelper;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelMastEditor;
import com.selterel.mobile.engineapi.api.EngineProImpl;
import com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import callback.GpPayManager;
import engine.AppEngineSession;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import xiaoying.engine.slideshowsession.QSlideShowSession;

/**
 * The mast template editor (EditorType 8): the player plays the project made from the picked
 * photos; photos can be picked again and the music replaced, reset or taken off, each through
 * ViewModelMastEditor; export opens the preview page when it completes.
 */
public class TemplateMastEditorFragment extends Fragment {

    /**
     * Created in onCreateView before NormalViewHolder, whose constructor reads it, so that order
     * has to stay.
     */
    public ViewModelMastEditor mViewModelMast;
    public EditPlayerFragment playerFragment;
    /**
     * Names of the user's actions, such as "export", "back", "picture" and "more". Being a set, a
     * repeated action is kept once and the joined report has no fixed order.
     */
    public HashSet<String> operation = new HashSet<>();
    /**
     * Mirrors the export state: true only while the state is Start. Buttons, pickers and text taps
     * check it and do nothing during an export.
     */
    public boolean isExportingVideo = false;
    /** Set by clearing the music, so a second clear does nothing; new music sets it back. */
    public boolean isClearMusic = false;
    /**
     * Holds the subscription that seeds the texts, disposed in onDestroy.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public NormalViewHolder normalViewHolder;
    /**
     * Posts go to the main looper, so player calls run after the current UI work. onDestroy
     * removes whatever is still queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewModelMast = new ViewModelProvider(this).get(ViewModelMastEditor.class);
        // The view model must hold the template and gallery output before makeProject and
        // loadSlideSession read them.
        mViewModelMast.loadFromBundle(getArguments());
        EditPhotoHelper.makeProject(mViewModelMast.getTemplate(), mViewModelMast.getGalleryOutParams());
        mViewModelMast.setEngine(new EngineProImpl().newInstance());
        mViewModelMast.loadSlideSession();
        playerFragment = (EditPlayerFragment) new EditPlayerServiceImpl().createPlayerFragment();
        // The engine drives this player fragment, so it must be created before the engine can play
        // anything.
        mViewModelMast.getEngine().setPlayerApi(playerFragment);
        playerFragment.setLooping(true);
        normalViewHolder = new NormalViewHolder(inflater, container);
        return normalViewHolder.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Completable.fromAction with no scheduler runs initTexts on the subscribing thread, here
        // the main thread, before the observer is told. initTexts needs normalViewHolder, which
        // exists by now.
        compositeDisposable.add(Completable.fromAction(this::initTexts).subscribeWith(new PlayerSetupObserver(this)));
        mViewModelMast.reportTemplateEditEnter();
        mViewModelMast.getExportStateLiveData().observe(getViewLifecycleOwner(), state -> {
            // Any state other than Start, including Complete and Fail, marks the export as over
            // and lets the player leave export mode.
            isExportingVideo = state.getState() == ExportState.Start;
            playerFragment.setExporting(isExportingVideo);
            if (state.getState() == ExportState.Complete) {
                // expHDType is the resolution last passed to setExportResolution, so the preview
                // learns whether the export was 720p or 480p.
                mViewModelMast.openPreview(getActivity(), expHDType);
            } else if (state.getState() == ExportState.Fail) {
                Toast.makeText(requireContext(), getString(R.string.str_video_export_fail2), Toast.LENGTH_SHORT).show();
            }
        });
        startPlay();
        initWatermark();
    }

    public void addPlayer() {
        // Adds the player into the preview frame. commitAllowingStateLoss lets the commit go
        // through even after the activity state is saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.previewview, playerFragment, EditPlayerFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /** The player shows the project's cover until it plays. */
    public void initCover() {
        // Without a current project the player keeps whatever cover it already has.
        if (AppEngineSession.getInstance().getCurrentProject() != null) {
            playerFragment.setCoverUrl(AppEngineSession.getInstance().getCurrentProject().strPrjThumbnail);
        }
    }

    public void startPlay() {
        // Posted rather than called directly, so play starts only after the current main-thread
        // work, such as the view setup.
        mHandler.post(() -> playerFragment.getPlayerControl().play());
    }

    /** While exporting the host asks whether to give it up; otherwise whether to leave. */
    public void onBackClick() {
        // The host activity must implement GpPayManager; this cast is the only link to its
        // dialogs.
        GpPayManager host = (GpPayManager) requireActivity();
        if (isExportingVideo) {
            host.showExportDialog();
        } else {
            // Paused first so the video stands still while the leave dialog is up; onBackCancel
            // resumes it.
            playerFragment.getPlayerControl().pause();
            host.showBackDialog();
        }
    }

    public void onBackConfirm() {
        if (isExportingVideo) {
            // Leaving during an export gives the export up through the view model.
            mViewModelMast.cancelExport();
        }
        operation.add("back");
        // Reports every recorded operation joined by commas, e.g. {"export","back"} gives
        // "export,back" in set order.
        mViewModelMast.reportTemplateEditOperation(String.join(",", operation));
    }

    public void onBackCancel() {
        // Resumes half a second after the dialog is cancelled. onDestroy drops this post if the
        // fragment goes first.
        mHandler.postDelayed(() -> playerFragment.getPlayerControl().play(), 500L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Null removes every pending play and seek post, so none reaches a player that is gone.
        mHandler.removeCallbacksAndMessages(null);
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /** The editor's views: player, back, export, and the photo and music panels under their tabs. */
    public class NormalViewHolder {
        /**
         * The inflated editor layout; all of the holder's views are looked up from it.
         */
        public final View rootView;
        public final FrameLayout panelContainer;
        public final TabLayout tabLayout;
        public final Button exportButton;
        public final PhotoPanel photoPanel = new PhotoPanel();
        public final MusicPanel musicPanel = new MusicPanel();

        NormalViewHolder(LayoutInflater inflater, ViewGroup container) {
            rootView = inflater.inflate(R.layout.module_tool_editor_fragment_editor, container, false);
            panelContainer = rootView.findViewById(R.id.fl_panel_container);
            ImageView back = rootView.findViewById(R.id.iv_back);
            back.setOnClickListener(v -> onBackClick());
            exportButton = rootView.findViewById(R.id.btn_export);
            // A click during an export is ignored, so a second export cannot start over a running
            // one.
            exportButton.setOnClickListener(v -> {
                if (!isExportingVideo) {
                    operation.add("export");
                    mViewModelMast.reportVideoExportClick();
                    onExportClick();
                }
            });
            // Without gallery output the photo panel keeps its defaults. Otherwise the allowed
            // count equals the number of photos picked, e.g. 5 files give a maximum of 5.
            if (mViewModelMast.getGalleryOutParams() != null) {
                photoPanel.setData(mViewModelMast.getGalleryOutParams().files);
                photoPanel.setMaxCount(mViewModelMast.getGalleryOutParams().files.size());
            }
            // These listener objects get the fragment and this holder and act through their public
            // members.
            photoPanel.setItemListener(new NormalViewHolderPhotoGalleryListener(TemplateMastEditorFragment.this, this, photoPanel));
            NormalViewHolderMusicPanelListener musicListener = new NormalViewHolderMusicPanelListener(TemplateMastEditorFragment.this, this);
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
                    // More music goes to this holder's music library launcher, not to
                    // musicListener. The other three actions are passed on to musicListener.
                    openMusicSelect();
                }

                @Override
                public void onCancel() {
                    // MusicPanel calls onCancel from dismiss, so this also runs when another tab's
                    // panel replaces the music panel.
                    musicListener.onCancel();
                }
            });
            tabLayout = rootView.findViewById(R.id.ll_menu_container);
            // The listener is added before the tabs, so when the first tab is added to the empty
            // TabLayout it is selected and its panel is shown.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    EditorTabHelper.INSTANCE.selectTab(tabLayout, tab.getPosition());
                    // Tab positions index panels: 0 Photo, 1 Music, 2 Text, in the order the tabs
                    // are added.
                    showPanel(panels[tab.getPosition()]);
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
            // The photo panel is usually already showing from the first tab's selection, and then
            // showPanel returns at once.
            showPanel(photoPanel);
        }

        /** Opens the gallery on the template again; the editor opens anew on the photos picked there. */
        void pickPhotos() {
            IGalleryService gallery = ModuleServiceMgr.getService(IGalleryService.class);
            if (isExportingVideo || gallery == null) {
                return;
            }
            // Recorded only when the gallery really opens.
            operation.add("picture");
            // The panel's current photos go in as the gallery's starting selection and their count
            // as the number to pick. The editor opens anew from the gallery's result.
            gallery.openGalleryForTemplate(getActivity(), mViewModelMast.getMusicOutParams(), null, new MaterialInfo(),
                    new GalleryOutParams(photoPanel.getImagePaths(), true, false), mViewModelMast.getDefaultImageList(),
                    photoPanel.getImagePaths().size(), IGalleryService.TemplateType.Mast, mViewModelMast.getTemplate(), 1,
                    mViewModelMast.getCategoryId(), mViewModelMast.getCategoryName(), "edit_page", operation,
                    mViewModelMast.getFrom(), false);
        }

        /** Opens the music library; MoreMusicSelectListener puts the range picked there on the project. */
        void openMusicSelect() {
            IMusicSelectService2 musicService = ModuleServiceMgr.getService(IMusicSelectService2.class);
            if (isExportingVideo || musicService == null) {
                return;
            }
            operation.add("more");
            // A missing template gives the library an empty title.
            String title = mViewModelMast.getTemplate() == null ? "" : mViewModelMast.getTemplate().getTitle();
            // The last two numbers are the fixed 10000 and the storyboard duration, which is 0
            // while no storyboard exists.
            musicService.startTopMusicSelectActivity(requireActivity(), true, EditorType.TemplateMast, title,
                    10000, AppEngineSession.getInstance().getStoryboard() == null ? 0
                            : AppEngineSession.getInstance().getStoryboard().getDuration(),
                    new MoreMusicSelectListener(TemplateMastEditorFragment.this, this));
        }

        /** Puts the music on the project from musicStart and plays the project again from 0. */
        public void applyMusic(String musicPath, String operationName, String musicId, String musicTitle,
                               int musicStart, long selectedMusicId) {
            // Paused before the engine changes the audio. The seek to 0 at the end restarts
            // playback with the new track.
            playerFragment.getPlayerControl().pause();
            // The track is laid from musicStart over the storyboard's length, or 0 without a
            // storyboard. The view model then keeps path, id and title for export and reports.
            mViewModelMast.updateMusic(musicPath, musicStart, AppEngineSession.getInstance().getStoryboard() == null ? 0
                    : AppEngineSession.getInstance().getStoryboard().getDuration());
            mViewModelMast.setMusicPath(musicPath);
            mViewModelMast.setMusicId(musicId);
            mViewModelMast.setMusicTitle(musicTitle);
            operation.add(operationName);
            mViewModelMast.reportMusicOperation(operationName);
            // New music makes the clear action work again.
            isClearMusic = false;
            musicPanel.setSelectedMusicId(selectedMusicId);
            playerFragment.getPlayerControl().seek(0, true);
        }

        /** New music plays from the start. */
        public void resetMusicUi() {
            // -1 marks no music as selected in the panel.
            musicPanel.setSelectedMusicId(-1L);
            playerFragment.getPlayerControl().seek(0, true);
        }

        public void clearMusicViews() {
            musicPanel.setSelectedMusicId(-1L);
        }

        public void dismissMusicPanel() {
            musicPanel.dismiss();
        }

        void showPanel(EditorMiscPanel panel) {
            // Showing the panel that is already up does nothing, which avoids a dismiss and
            // onCancel round trip.
            if (panel.isShowing()) {
                return;
            }
            // Dismisses every panel; MusicPanel only acts, and only calls onCancel, when it is
            // showing.
            for (EditorMiscPanel shown : panels) {
                shown.dismiss();
            }
            panel.show(panelContainer);
        }

        // Photo, text and music members the listeners of this fragment call.
        public final TextPanel textPanel = new TextPanel();
        /** The panels by tab position: photo, music, text. */
        final EditorMiscPanel[] panels = {photoPanel, musicPanel, textPanel};
        /**
         * Set by the text panel listener before the input dialog opens, so TextInputCallback knows
         * which text to replace.
         */
        private int textPosition;

        /** The text being edited. */
        public int position() {
            return textPosition;
        }

        public <T> T findPanel(int pos, Class<T> type) {
            // Null when pos is past the last panel or the panel there is of another class, e.g.
            // findPanel(1, MusicPanel.class) gives musicPanel and findPanel(2, MusicPanel.class)
            // gives null.
            return pos < panels.length && type.isInstance(panels[pos]) ? type.cast(panels[pos]) : null;
        }

        /** The Text tab shows when the project has texts; a tapped text asks for its new content. */
        void initTextTab() {
            // Without texts no Text tab is added, so the tabs stay Photo and Music.
            if (textAnimationInfoList == null || textAnimationInfoList.isEmpty()) {
                return;
            }
            List<TextPanel.TextPanelItem> items = new ArrayList<>();
            for (QSlideShowSession.TextAnimationInfo info : textAnimationInfoList) {
                // One panel item per text, in the session's order, so an item's position matches
                // its text's index.
                items.add(new TextPanel.TextPanelItem(info.getText()));
            }
            textPanel.updateItems(items);
            textPanel.setListener((pos, item) -> {
                // A tapped text is ignored during an export.
                if (isExportingVideo) {
                    return;
                }
                textPosition = pos;
                // The video is paused while the text is typed.
                playerFragment.getPlayerControl().pause();
                TextInputDialogFragment dialog = new TextInputDialogFragment();
                dialog.setInputContent(item.getText());
                dialog.setCallback(new TextInputCallback(TemplateMastEditorFragment.this, this));
                dialog.show(getChildFragmentManager(), TextInputDialogFragment.class.getName());
            });
            // Added third, so its position 2 matches textPanel in panels and textPanelPos.
            tabLayout.addTab(EditorTabHelper.INSTANCE.createTab(tabLayout, R.drawable.module_tool_editor_tab_photo_item, "Text"));
        }

        /** A tapped photo offers to change or crop it. */
        public void applyGalleryImage(PhotoPanel panel, String path, int index, View view) {
            // The crop listener keeps the panel, path and index, so a change lands on the tapped
            // photo.
            EditPhotoHelper.INSTANCE.showPhotoPopup(requireContext(), panel, index, view, rootView,
                    new NormalViewHolderCropListener(TemplateMastEditorFragment.this, this, panel, path, index));
        }

        /** Changing the photos opens the gallery on the panel's photos again. */
        public void resetPhotoPanel(PhotoPanel panel) {
            // The panel argument is not read; the gallery reopens on photoPanel's paths.
            pickPhotos();
        }

        public void showPlayerViews() {
            // Posted to the main handler and removed with it in onDestroy.
            mHandler.post(() -> playerFragment.getPlayerControl().seek(0, false));
        }

        public void setProgressVisibility(int visibility) {
            // Takes View.VISIBLE, View.INVISIBLE or View.GONE for the loading overlay.
            rootView.findViewById(R.id.fl_loading_view_container).setVisibility(visibility);
        }
        /** The watermark's close icon, shown while a reward ad can remove it. */
        public View adContainer() {
            return rootView.findViewById(R.id.iconCloseWatermark);
        }

        public View watermarkButton() {
            return rootView.findViewById(R.id.viewWatermark);
        }

        public View loadingContainer() {
            return watermarkButton();
        }
    }

    // ---- Export: resolution chooser, HD unlock, watermark ----

    public final WatermarkAdHelper watermarkHelper = WatermarkHelperFactory.INSTANCE.invoke();
    /**
     * One shared helper; its config decides the HD unlock type read in the export flow.
     */
    public final ExportHdAdPresenterHelperImpl hdExportHelper = ExportHdAdPresenterHelperImpl.getInstance();
    /**
     * Can be null. Export, watermark and pay paths then skip the pay page, and the chooser treats
     * the user as not pro.
     */
    public final IModulePayService payService = ModuleServiceMgr.getService(IModulePayService.class);
    /** Set while the pay page for 720p is open. */
    public boolean needCheckSubResultOnResume = false;
    /** Set while the HD reward ad is asked for. */
    public boolean isEnterRewardAd = false;
    /** The resolution of the running export (1: 720p, 0: 480p), handed on to the preview page. */
    public int expHDType = 0;
    /**
     * One listener object, shared by the close icon here and by WatermarkAdListener.
     */
    public final View.OnClickListener onWatermarkClickListener = v -> onWatermarkClick();

    /** A free user's video carries the watermark; its close icon offers to remove it. */
    public void initWatermark() {
        if (mViewModelMast.getTemplate() != null) {
            // The ttid is set before loadConfig, so the config is loaded for this template.
            watermarkHelper.setTtid(mViewModelMast.getTemplate().getTtid());
        }
        watermarkHelper.loadConfig();
        // A premium user gets neither the watermark nor the ad setup.
        if (watermarkHelper.isPremium()) {
            watermarkHelper.removeWatermark();
            hideWatermark();
            return;
        }
        mViewModelMast.applyWatermark();
        normalViewHolder.adContainer().setOnClickListener(onWatermarkClickListener);
        // Boolean.TRUE.equals treats a null flag as off, so no ad is preloaded.
        if (Boolean.TRUE.equals(watermarkHelper.getConfig().getPreLoadOpen())) {
            watermarkHelper.preloadAd(new WatermarkAdListener(new WeakReference<>(this), this));
        }
    }

    /** The export button opens the resolution chooser; a pro user is asked to unlock nothing. */
    public void onExportClick() {
        IEditorService editorService = ModuleServiceMgr.getService(IEditorService.class);
        // Without an editor service the export click does nothing.
        if (editorService != null) {
            // The last argument is true when there is no pay service or the user is not pro.
            editorService.showHDExpDialog(requireActivity(), hdExportHelper.getConfig().getExportHdType(),
                    new ExportResolutionCallback(this, normalViewHolder), payService == null || !payService.isPro());
        }
    }

    public void setExportResolution(int exportType) {
        // Kept before the export starts, so the Complete observer can pass it to the preview.
        expHDType = exportType;
        mViewModelMast.exportWithType(exportType, ExportType.normal);
    }

    /** The HD reward ad: watched to its end, the video exports in 720p; unfilled, the editor stays as it is. */
    public void showHdExportAd() {
        // Only a load failure and the final callback change state here; onReward and onAdLoaded do
        // nothing.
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
            // The final callback clears the ad flag and exports at type 1, 720p.
            isEnterRewardAd = false;
            setExportResolution(1);
        });
    }

    /** Removing the watermark: a pro user at once, "subs" to the pay page, else the reward dialog and its ad. */
    public void onWatermarkClick() {
        // Ignored during an export, so the project is not changed under it.
        if (isExportingVideo) {
            return;
        }
        if (watermarkHelper.isPremium()) {
            watermarkHelper.removeWatermark();
            hideWatermark();
        } else if (payService != null && "subs".equalsIgnoreCase(SubscriptionConfig.getRemoteValue().getWaterMarkAction())) {
            payService.startPayActivity(requireActivity(), "remove_logo");
        } else {
            BaseRewardDialogFragment dialog = RewardDialogFragment.newInstance(
                    watermarkHelper.getRewardTitle(getString(R.string.str_watermark_reward_dialog_title)), "logo",
                    SubscriptionConfig.getRemoteValue().isWatermarkOpen());
            // Once the reward ad ends, hideWatermark runs as its completion and removes the mark
            // from views and project.
            dialog.setRewardClickListener(v -> watermarkHelper.showRewardAd(requireActivity(),
                    new PreloadAdListener(this), new WatermarkAdAdapter(), this::hideWatermark));
            dialog.show(getParentFragmentManager(), "rewardWatermark");
        }
    }

    /** The watermark comes off the views and the project. */
    public void hideWatermark() {
        // Both the watermark and its close icon go, so neither can be tapped again.
        normalViewHolder.watermarkButton().setVisibility(View.GONE);
        normalViewHolder.adContainer().setVisibility(View.GONE);
        // The project loses the watermark that applyWatermark put on it.
        mViewModelMast.clearWatermark();
    }

    /** The chooser's answers on this editor. */
    static class ExportResolutionCallback implements OnExpItemClickCB {
        private final TemplateMastEditorFragment fragment;
        private final NormalViewHolder holder;

        ExportResolutionCallback(TemplateMastEditorFragment fragment, NormalViewHolder holder) {
            this.fragment = fragment;
            this.holder = holder;
        }

        @Override
        public void onExportFreeItemClick(ExportItemInfo item) {
            fragment.setExportResolution(item.getExportType());
        }

        @Override
        public void onGotoGpPro() {
            // Stays true while the pay page is open; its onPaid callback clears it.
            fragment.needCheckSubResultOnResume = true;
            if (fragment.payService != null) {
                fragment.payService.startPayActivity(fragment.requireActivity(), "720", () -> {
                    // Back from the pay page: continue the unlock flow
                    fragment.needCheckSubResultOnResume = false;
                    // The unlock type is read only on return, so a config loaded meanwhile is
                    // used.
                    int unlockType = fragment.hdExportHelper.getConfig().getExportHdType();
                    // Unlock type 3 reopens the unlock dialog with this callback; other types repeat the
                    // export button click.
                    if (3 == unlockType) {
                        ExportUnlockDialogs.Launcher.showUnlockDialog(unlockType, fragment.requireActivity(), this);
                    } else if (holder.exportButton != null) {
                        // Going back through the button repeats its own check of isExportingVideo
                        // and the export report.
                        holder.exportButton.callOnClick();
                    }
                });
            }
        }

        @Override
        public void onResolutionClick(ExportItemInfo item) {
            if (fragment.mViewModelMast != null) {
                // Type 1 is reported as "720"; any other type as "480".
                fragment.mViewModelMast.reportResolutionClick(item.getExportType() == 1 ? "720" : "480");
            }
        }

        @Override
        public void onWatchVideo() {
            // Set before the ad is asked for; showHdExportAd clears it on failure or at the end.
            fragment.isEnterRewardAd = true;
            fragment.showHdExportAd();
        }
    }

    /** The preloaded watermark ad: its close icon shows once it loads; checks the weakly held fragment before touching its views. */
    static class WatermarkAdListener implements AdLoadListener {
        private final WeakReference<TemplateMastEditorFragment> fragmentRef;
        private final TemplateMastEditorFragment owner;

        WatermarkAdListener(WeakReference<TemplateMastEditorFragment> fragmentRef, TemplateMastEditorFragment owner) {
            this.fragmentRef = fragmentRef;
            this.owner = owner;
        }

        private TemplateMastEditorFragment attached() {
            TemplateMastEditorFragment ref = fragmentRef.get();
            // Null unless the fragment still exists, is attached and has an activity that is not
            // finishing. A late ad callback then leaves the views alone.
            return ref != null && !ref.isDetached() && ref.getActivity() != null && !ref.requireActivity().isFinishing() ? ref : null;
        }

        @Override
        public void onAdLoaded() {
            TemplateMastEditorFragment ref = attached();
            if (ref != null) {
                // A loaded ad shows the close icon and hides the plain watermark button, so the ad
                // path is offered.
                ref.normalViewHolder.adContainer().setVisibility(View.VISIBLE);
                ref.normalViewHolder.watermarkButton().setVisibility(View.GONE);
                ref.normalViewHolder.watermarkButton().setOnClickListener(owner.onWatermarkClickListener);
            }
        }

        @Override
        public void onAdFailedToLoad(int code) {
            TemplateMastEditorFragment ref = attached();
            if (ref != null) {
                // With no ad, the close icon hides and the watermark button comes back.
                ref.normalViewHolder.adContainer().setVisibility(View.GONE);
                ref.normalViewHolder.watermarkButton().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReward(AdRevenueInfo impressionRevenue) {
        }
    }

    // Photo, text and music members (editor).
    public List<QSlideShowSession.TextAnimationInfo> textAnimationInfoList;
    /** Which text positions the user changed. */
    public SparseBooleanArray textChanged = new SparseBooleanArray();
    /**
     * The Text tab's position: the third tab, after Photo and Music.
     */
    public int textPanelPos = 2;

    /** The project's texts, the template's preset texts until the project holds its own. */
    void initTexts() {
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        // Runs once: a set list means the texts are already loaded, and without a session there is
        // nothing to read.
        if (session == null || textAnimationInfoList != null) {
            return;
        }
        // A project with no texts gets the template's preset texts, text i at index i, e.g.
        // ["A","B"] gives infos 0:"A" and 1:"B".
        if (session.getTextAnimationInfoList().isEmpty() && mViewModelMast.getTemplate() != null) {
            List<String> texts = mViewModelMast.getTemplate().getTxtContentList();
            for (int i = 0; i < texts.size(); i++) {
                session.setTextAnimationInfo(new QSlideShowSession.TextAnimationInfo(i, texts.get(i)));
            }
        }
        // Read back from the session, so the panel shows what the project now holds.
        textAnimationInfoList = session.getTextAnimationInfoList();
        // Needs normalViewHolder, built in onCreateView before this runs from onViewCreated.
        normalViewHolder.initTextTab();
    }

    /** The editor's title on its export page: the template's title. */
    public void initTitle() {
        // Looked up on every call from the root layout; without a template the title is left as it
        // is.
        TextView title = normalViewHolder.rootView.findViewById(R.id.tv_title_exporting);
        if (mViewModelMast.getTemplate() != null) {
            title.setText(mViewModelMast.getTemplate().getTitle());
        }
    }

    public void reportMusicOperator() {
        // Reports every recorded operation, not only music ones, joined by commas.
        mViewModelMast.reportMusicOperation(String.join(",", operation));
    }
}
