/*
 * Runs the beat template editor. onCreateView builds the project from the template and gallery
 * arguments, passes the arguments to ViewModelBeatEditor, and gives its engine a looping player
 * fragment. onViewCreated attaches that player, refreshes the music, reports entry and follows the
 * view model's export state. The isExportingVideo flag is driven by that state and blocks export,
 * photo picking, music changes and the plain back dialog. The operation set collects the names of
 * user actions and is reported as one comma-joined string on confirmed back. The host activity
 * must implement GpPayManager.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.misc.manager.EditPhotoHelper;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorMiscPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel;
import com.selterel.garvotia.module.tool.editor.misc.presenter.impl.EditorTabHelper;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelBeatEditor;
import com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;

import java.util.ArrayList;
import java.util.HashSet;

import callback.GpPayManager;
import photolist.PhotoAdapter;

/**
 * The beat template editor (EditorType 9): the player plays the project made from the picked
 * photos; the photos can be picked again and the music replaced, reset or taken off; export runs
 * through ViewModelBeatEditor and opens the preview page when it completes.
 */
public class TemplateBeatEditorFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lasts across the fragment's
     * view re-creations.
     */
    public ViewModelBeatEditor mViewModel;
    public EditPlayerFragment playerFragment;
    /**
     * A set, so an action repeated many times is reported once; the joined order follows HashSet
     * iteration, not the click order.
     */
    public HashSet<String> operation = new HashSet<>();
    /**
     * True from ExportState.Start until the next state of any other kind arrives.
     */
    public boolean isExportingVideo = false;
    public NormalViewHolder normalViewHolder;
    /**
     * Main-looper handler for the delayed play calls; onDestroy removes everything still queued on
     * it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(ViewModelBeatEditor.class);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        EditPhotoHelper.makeProject(requireArguments().getParcelable("ARG_TEMPLATE"),
                requireArguments().getParcelable(GalleryOutParams.class.getName()));
        mViewModel.parseArguments(requireArguments());
        // The cast throws ClassCastException if the service returns any other fragment type.
        playerFragment = (EditPlayerFragment) new EditPlayerServiceImpl().createPlayerFragment();
        mViewModel.getEnginePro().setPlayerApi(playerFragment);
        playerFragment.setLooping(true);
        // The holder's constructor reads mViewModel.getFiles(), so it must come after the view
        // model is obtained and given the arguments.
        normalViewHolder = new NormalViewHolder(inflater, container);
        return normalViewHolder.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // commitAllowingStateLoss lets the add run even after the activity's state was saved, at
        // the cost of the add being lost on restore.
        getChildFragmentManager().beginTransaction()
                .add(R.id.previewview, playerFragment, EditPlayerFragment.class.getName())
                .commitAllowingStateLoss();
        mViewModel.refreshMusic();
        mViewModel.reportTemplateEnter();
        mViewModel.reportEditPageEnter();
        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed;
        // every state other than Start and Complete is treated as a failure and shows the toast.
        mViewModel.getExportState().observe(getViewLifecycleOwner(), state -> {
            if (state.getState() == ExportState.Start) {
                isExportingVideo = true;
                playerFragment.setExporting(true);
            } else if (state.getState() == ExportState.Complete) {
                isExportingVideo = false;
                playerFragment.setExporting(false);
                mViewModel.openPreviewPage(getActivity());
            } else {
                isExportingVideo = false;
                playerFragment.setExporting(false);
                Toast.makeText(requireContext(), getString(R.string.str_video_export_fail2), Toast.LENGTH_SHORT).show();
            }
        });
        // Posted, so play runs on a later main-thread turn, queued behind the player transaction
        // scheduled above.
        mHandler.post(() -> playerFragment.getPlayerControl().play());
    }

    /** While exporting the host asks whether to give it up; otherwise whether to leave. */
    public void onBackClick() {
        // Throws ClassCastException if the host activity does not implement GpPayManager.
        GpPayManager host = (GpPayManager) requireActivity();
        if (isExportingVideo) {
            host.showExportDialog();
        } else {
            // Paused before the dialog; onBackCancel resumes it.
            playerFragment.getPlayerControl().pause();
            host.showBackDialog();
        }
    }

    public void onBackConfirm() {
        // The export is cancelled only when one is running; leaving with no export still records
        // "back".
        if (isExportingVideo) {
            mViewModel.cancelExport();
        }
        // "back" is added before the join, so the report always includes it.
        operation.add("back");
        mViewModel.reportTemplateOperation(String.join(",", operation));
    }

    public void onBackCancel() {
        // Resumes 500 ms after the dialog is dismissed; onDestroy drops the call if it is still
        // pending.
        mHandler.postDelayed(() -> playerFragment.getPlayerControl().play(), 500L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // A null token removes every callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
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
            // Clicks are ignored while exporting, so a second tap cannot start a second export.
            exportButton.setOnClickListener(v -> {
                if (!isExportingVideo) {
                    operation.add("export");
                    mViewModel.exportVideo();
                }
            });
            if (mViewModel.getFiles() != null) {
                // The panel gets its own copy of the file list.
                photoPanel.setData(new ArrayList<>(mViewModel.getFiles()));
            }
            // The panel's limit equals the number of picked files: 5 files give 5, and no files
            // give 0.
            photoPanel.setMaxCount(mViewModel.getFiles() == null ? 0 : mViewModel.getFiles().size());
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
                    // Puts the template's default music back from position 0 over the project's
                    // duration; -1L clears the panel's highlighted track.
                    applyMusic(mViewModel.getDefBgMusic(), 0, mViewModel.getDuration(), "reset", -1L);
                }

                @Override
                public void onClearMusic() {
                    // An empty path with the full duration takes the music off; the action is
                    // recorded as "clear".
                    applyMusic("", 0, mViewModel.getDuration(), "clear", -1L);
                }

                @Override
                public void onMore() {
                    openMusicSelect();
                }
            });
            tabLayout = rootView.findViewById(R.id.ll_menu_container);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    EditorTabHelper.INSTANCE.selectTab(tabLayout, tab.getPosition());
                    // Tab 0 shows the photo panel and every other position shows the music panel.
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
            // Does nothing while exporting or when no gallery service is registered, and then
            // records no "picture".
            if (isExportingVideo || gallery == null) {
                return;
            }
            operation.add("picture");
            // The panel's current paths and their count go to the gallery, so it opens on the
            // photos already in the project.
            gallery.openGalleryForTemplate(getActivity(), mViewModel.getMusicOutParams(), null, new MaterialInfo(),
                    new GalleryOutParams(photoPanel.getImagePaths(), true, false), mViewModel.getDefaultImageList(),
                    photoPanel.getImagePaths().size(), IGalleryService.TemplateType.Beats, mViewModel.getVidTemplate(), 1,
                    mViewModel.getTemplateCategoryId(), mViewModel.getTemplateCategoryName(), "edit_page", operation,
                    mViewModel.getFrom(), false);
        }

        /** Opens the music library; the range picked there becomes the project's music. */
        void openMusicSelect() {
            IMusicSelectService2 musicService = ModuleServiceMgr.getService(IMusicSelectService2.class);
            if (isExportingVideo || musicService == null) {
                return;
            }
            operation.add("more");
            String title = mViewModel.getVidTemplate() == null ? "" : mViewModel.getVidTemplate().getTitle();
            musicService.startTopMusicSelectActivity(requireActivity(), true, EditorType.TemplateBeats, title,
                    10000, mViewModel.getDuration(), new MusicSelectListener() {
                        @Override
                        public void onSelectMusic(MediaItem mediaItem) {
                        }

                        @Override
                        public void onSelectMusic(MediaItem mediaItem, int startPos, int endPos, String lrcPath) {
                            // The id and title are stored before applyMusic, even though
                            // applyMusic may return early while an export runs.
                            mViewModel.setMusicId(mediaItem.mediaId);
                            mViewModel.setMusicTitle(mediaItem.title);
                            applyMusic(mediaItem.path, startPos, endPos, "music", -1L);
                            mViewModel.reportMusicLibraryResult();
                        }
                    });
        }

        /** Puts the music's range on the project and plays the project again from 0. */
        void applyMusic(String musicPath, int startPos, int length, String operationName, long selectedMusicId) {
            // Music chosen while an export runs is dropped, with no pause, source change or
            // record.
            if (isExportingVideo) {
                return;
            }
            // Pauses playback, sets the new source and applies it, then seeks to 0, so the project
            // plays again from its start with the new track.
            playerFragment.getPlayerControl().pause();
            mViewModel.setMusicSource(musicPath, startPos, length);
            mViewModel.applyBgMusic();
            operation.add(operationName);
            musicPanel.setSelectedMusicId(selectedMusicId);
            playerFragment.getPlayerControl().seek(0, true);
        }

        void showPanel(EditorMiscPanel panel) {
            // Returns when the panel is already showing; otherwise both panels are dismissed
            // first, so only one is ever shown in the container.
            if (panel.isShowing()) {
                return;
            }
            photoPanel.dismiss();
            musicPanel.dismiss();
            panel.show(panelContainer);
        }
    }
}
