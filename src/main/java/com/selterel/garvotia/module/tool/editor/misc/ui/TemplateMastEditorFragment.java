package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.content.Intent;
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
import com.selterel.garvotia.module.tool.editor.misc.presenter.impl.EditorTabHelper;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelMastEditor;
import com.selterel.mobile.engineapi.api.EngineProImpl;
import com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;

import java.util.HashSet;

import callback.GpPayManager;
import engine.AppEngineSession;
import io.reactivex.disposables.CompositeDisposable;
import photolist.PhotoAdapter;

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
        addPlayer();
        initCover();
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
            photoPanel.setItemListener(new PhotoAdapter.OnItemListener() {
                @Override
                public void onItemClick(GalleryOutParams result, String path, View view, int position) {
                    pickPhotos();
                }

                @Override
                public void onAddClick(GalleryOutParams result) {
                    pickPhotos();
                }
            });
            musicPanel.setListener(new MusicPanel.MusicPanelListener() {
                @Override
                public void onResetMusic() {
                    String music = mViewModelMast.getDefaultMusic();
                    if (!isExportingVideo && !TextUtils.equals(music, mViewModelMast.getMusicPath())) {
                        applyMusic(music, "reset", "1", "default", 0, -1L);
                    }
                }

                @Override
                public void onClearMusic() {
                    if (!isExportingVideo && !isClearMusic) {
                        isClearMusic = true;
                        operation.add("clear");
                        clearMusicViews();
                        mViewModelMast.clearMusicRange();
                        mViewModelMast.refreshStoryboard();
                        mViewModelMast.reportMusicOperation("clear");
                        playerFragment.getPlayerControl().seek(0, true);
                    }
                }

                @Override
                public void onMore() {
                    openMusicSelect();
                }

                @Override
                public void onCancel() {
                    dismissMusicPanel();
                }
            });
            tabLayout = rootView.findViewById(R.id.ll_menu_container);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    EditorTabHelper.INSTANCE.selectTab(tabLayout, tab.getPosition());
                    showPanel(tab.getPosition() == 0 ? photoPanel : musicPanel);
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
            photoPanel.dismiss();
            musicPanel.dismiss();
            panel.show(panelContainer);
        }
    }
}
