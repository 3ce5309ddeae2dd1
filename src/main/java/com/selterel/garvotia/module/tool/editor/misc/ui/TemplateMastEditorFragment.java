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

    public ViewModelMastEditor mViewModelMast;
    public EditPlayerFragment playerFragment;
    public HashSet<String> operation = new HashSet<>();
    public boolean isExportingVideo = false;
    /** Set by clearing the music, so a second clear does nothing; new music sets it back. */
    public boolean isClearMusic = false;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public NormalViewHolder normalViewHolder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewModelMast = new ViewModelProvider(this).get(ViewModelMastEditor.class);
        mViewModelMast.loadFromBundle(getArguments());
        EditPhotoHelper.makeProject(mViewModelMast.getTemplate(), mViewModelMast.getGalleryOutParams());
        mViewModelMast.setEngine(new EngineProImpl().newInstance());
        mViewModelMast.loadSlideSession();
        playerFragment = (EditPlayerFragment) new EditPlayerServiceImpl().createPlayerFragment();
        mViewModelMast.getEngine().setPlayerApi(playerFragment);
        playerFragment.setLooping(true);
        normalViewHolder = new NormalViewHolder(inflater, container);
        return normalViewHolder.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        compositeDisposable.add(Completable.fromAction(this::initTexts).subscribeWith(new PlayerSetupObserver(this)));
        mViewModelMast.reportTemplateEditEnter();
        mViewModelMast.getExportStateLiveData().observe(getViewLifecycleOwner(), state -> {
            isExportingVideo = state.getState() == ExportState.Start;
            playerFragment.setExporting(isExportingVideo);
            if (state.getState() == ExportState.Complete) {
                mViewModelMast.openPreview(getActivity(), 0);
            } else if (state.getState() == ExportState.Fail) {
                Toast.makeText(requireContext(), getString(R.string.str_video_export_fail2), Toast.LENGTH_SHORT).show();
            }
        });
        startPlay();
    }

    public void addPlayer() {
        getChildFragmentManager().beginTransaction()
                .add(R.id.previewview, playerFragment, EditPlayerFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /** The player shows the project's cover until it plays. */
    public void initCover() {
        if (AppEngineSession.getInstance().getCurrentProject() != null) {
            playerFragment.setCoverUrl(AppEngineSession.getInstance().getCurrentProject().strPrjThumbnail);
        }
    }

    public void startPlay() {
        mHandler.post(() -> playerFragment.getPlayerControl().play());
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
        if (isExportingVideo) {
            mViewModelMast.cancelExport();
        }
        operation.add("back");
        mViewModelMast.reportTemplateEditOperation(String.join(",", operation));
    }

    public void onBackCancel() {
        mHandler.postDelayed(() -> playerFragment.getPlayerControl().play(), 500L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /** The editor's views: player, back, export, and the photo and music panels under their tabs. */
    public class NormalViewHolder {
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
            exportButton.setOnClickListener(v -> {
                if (!isExportingVideo) {
                    operation.add("export");
                    mViewModelMast.reportVideoExportClick();
                    mViewModelMast.exportWithType(0, ExportType.normal);
                }
            });
            if (mViewModelMast.getGalleryOutParams() != null) {
                photoPanel.setData(mViewModelMast.getGalleryOutParams().files);
                photoPanel.setMaxCount(mViewModelMast.getGalleryOutParams().files.size());
            }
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
                    openMusicSelect();
                }

                @Override
                public void onCancel() {
                    musicListener.onCancel();
                }
            });
            tabLayout = rootView.findViewById(R.id.ll_menu_container);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    EditorTabHelper.INSTANCE.selectTab(tabLayout, tab.getPosition());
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
            showPanel(photoPanel);
        }

        /** Opens the gallery on the template again; the editor opens anew on the photos picked there. */
        void pickPhotos() {
            IGalleryService gallery = ModuleServiceMgr.getService(IGalleryService.class);
            if (isExportingVideo || gallery == null) {
                return;
            }
            operation.add("picture");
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
            String title = mViewModelMast.getTemplate() == null ? "" : mViewModelMast.getTemplate().getTitle();
            musicService.startTopMusicSelectActivity(requireActivity(), true, EditorType.TemplateMast, title,
                    10000, AppEngineSession.getInstance().getStoryboard() == null ? 0
                            : AppEngineSession.getInstance().getStoryboard().getDuration(),
                    new MoreMusicSelectListener(TemplateMastEditorFragment.this, this));
        }

        /** Puts the music on the project from musicStart and plays the project again from 0. */
        public void applyMusic(String musicPath, String operationName, String musicId, String musicTitle,
                               int musicStart, long selectedMusicId) {
            playerFragment.getPlayerControl().pause();
            mViewModelMast.updateMusic(musicPath, musicStart, AppEngineSession.getInstance().getStoryboard() == null ? 0
                    : AppEngineSession.getInstance().getStoryboard().getDuration());
            mViewModelMast.setMusicPath(musicPath);
            mViewModelMast.setMusicId(musicId);
            mViewModelMast.setMusicTitle(musicTitle);
            operation.add(operationName);
            mViewModelMast.reportMusicOperation(operationName);
            isClearMusic = false;
            musicPanel.setSelectedMusicId(selectedMusicId);
            playerFragment.getPlayerControl().seek(0, true);
        }

        /** New music plays from the start. */
        public void resetMusicUi() {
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
            if (panel.isShowing()) {
                return;
            }
            for (EditorMiscPanel shown : panels) {
                shown.dismiss();
            }
            panel.show(panelContainer);
        }

        // Photo, text and music members the listeners of this fragment call.
        public final TextPanel textPanel = new TextPanel();
        /** The panels by tab position: photo, music, text. */
        final EditorMiscPanel[] panels = {photoPanel, musicPanel, textPanel};
        private int textPosition;

        /** The text being edited. */
        public int position() {
            return textPosition;
        }

        public <T> T findPanel(int pos, Class<T> type) {
            return pos < panels.length && type.isInstance(panels[pos]) ? type.cast(panels[pos]) : null;
        }

        /** The Text tab shows when the project has texts; a tapped text asks for its new content. */
        void initTextTab() {
            if (textAnimationInfoList == null || textAnimationInfoList.isEmpty()) {
                return;
            }
            List<TextPanel.TextPanelItem> items = new ArrayList<>();
            for (QSlideShowSession.TextAnimationInfo info : textAnimationInfoList) {
                items.add(new TextPanel.TextPanelItem(info.getText()));
            }
            textPanel.updateItems(items);
            textPanel.setListener((pos, item) -> {
                if (isExportingVideo) {
                    return;
                }
                textPosition = pos;
                playerFragment.getPlayerControl().pause();
                TextInputDialogFragment dialog = new TextInputDialogFragment();
                dialog.setInputContent(item.getText());
                dialog.setCallback(new TextInputCallback(TemplateMastEditorFragment.this, this));
                dialog.show(getChildFragmentManager(), TextInputDialogFragment.class.getName());
            });
            tabLayout.addTab(EditorTabHelper.INSTANCE.createTab(tabLayout, R.drawable.module_tool_editor_tab_photo_item, "Text"));
        }

        /** A tapped photo offers to change or crop it. */
        public void applyGalleryImage(PhotoPanel panel, String path, int index, View view) {
            EditPhotoHelper.INSTANCE.showPhotoPopup(requireContext(), panel, index, view, rootView,
                    new NormalViewHolderCropListener(TemplateMastEditorFragment.this, this, panel, path, index));
        }

        /** Changing the photos opens the gallery on the panel's photos again. */
        public void resetPhotoPanel(PhotoPanel panel) {
            pickPhotos();
        }

        public void showPlayerViews() {
            mHandler.post(() -> playerFragment.getPlayerControl().seek(0, false));
        }

        public void setProgressVisibility(int visibility) {
            rootView.findViewById(R.id.fl_loading_view_container).setVisibility(visibility);
        }
    }

    // Photo, text and music members (editor).
    public List<QSlideShowSession.TextAnimationInfo> textAnimationInfoList;
    /** Which text positions the user changed. */
    public SparseBooleanArray textChanged = new SparseBooleanArray();
    public int textPanelPos = 2;

    /** The project's texts, the template's preset texts until the project holds its own. */
    void initTexts() {
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        if (session == null || textAnimationInfoList != null) {
            return;
        }
        if (session.getTextAnimationInfoList().isEmpty() && mViewModelMast.getTemplate() != null) {
            List<String> texts = mViewModelMast.getTemplate().getTxtContentList();
            for (int i = 0; i < texts.size(); i++) {
                session.setTextAnimationInfo(new QSlideShowSession.TextAnimationInfo(i, texts.get(i)));
            }
        }
        textAnimationInfoList = session.getTextAnimationInfoList();
        normalViewHolder.initTextTab();
    }

    /** The editor's title on its export page: the template's title. */
    public void initTitle() {
        TextView title = normalViewHolder.rootView.findViewById(R.id.tv_title_exporting);
        if (mViewModelMast.getTemplate() != null) {
            title.setText(mViewModelMast.getTemplate().getTitle());
        }
    }

    public void reportMusicOperator() {
        mViewModelMast.reportMusicOperation(String.join(",", operation));
    }
}
