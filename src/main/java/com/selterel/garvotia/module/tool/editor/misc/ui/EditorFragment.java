/*
 * onCreateView builds a new engine and player fragment and joins them with setPlayerApi; the
 * player is added to the preview container once the view exists. The export button and the lyric
 * tab's export both call startExport. startExport sets isExportingVideo, tells the player it is
 * exporting, and posts each result from the export service back to the main thread. There
 * onExportEnd clears the flag and shows a toast. Back and onDestroy read the same flag: back shows
 * the export dialog instead of the leave dialog, and destroy cancels a running export.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.IEditorExportService;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.editor.ExportResultBean;
import com.lorlavia.mobile.tools.service.theme.listener.ILyricThemeListener;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.tabservice.ILyricsThemeEditorTab;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.mobile.engineapi.api.EngineProImpl;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;

import callback.GpPayManager;
import export.ExportUtils;

/**
 * The plain editor (camera, picture-in-picture and other non-template types): the player plays the
 * current project; export hands it to the export service, back asks the host whether to leave.
 */
public class EditorFragment extends Fragment {

    public IEnginePro enginePro;
    public EditPlayerFragment playerFragment;
    public boolean isExportingVideo = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setPlayerApi joins engine and player here, before the player is added in onViewCreated.
        enginePro = new EngineProImpl().newInstance();
        playerFragment = (EditPlayerFragment) new EditPlayerServiceImpl().createPlayerFragment();
        enginePro.setPlayerApi(playerFragment);
        playerFragment.setLooping(true);
        View rootView = inflater.inflate(R.layout.module_tool_editor_fragment_editor, container, false);
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick());
        Button exportButton = rootView.findViewById(R.id.btn_export);
        exportButton.setOnClickListener(v -> startExport());
        initLyricsTab(rootView.findViewById(R.id.fl_panel_container));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added only now because R.id.previewview belongs to the view inflated in onCreateView;
        // commitAllowingStateLoss keeps the commit from throwing if state was already saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.previewview, playerFragment, EditPlayerFragment.class.getName())
                .commitAllowingStateLoss();
        // Posted to the main looper instead of called here, so play runs in a later message after
        // this callback returns.
        mHandler.post(() -> playerFragment.getPlayerControl().play());
    }

    /** Exports the current project to the export folder; the player pauses meanwhile. */
    void startExport() {
        IEditorExportService exportService = ModuleServiceMgr.getService(IEditorExportService.class);
        // The flag stops a second tap from starting a second export; without the service nothing
        // starts and the flag stays false.
        if (isExportingVideo || exportService == null) {
            return;
        }
        isExportingVideo = true;
        playerFragment.setExporting(true);
        IEditorExportService.ExportParams exportParams = new IEditorExportService.ExportParams();
        exportParams.isSaveDraft = false;
        exportParams.exportPath = ExportUtils.getExportPath();
        // Each outcome is posted through mHandler, so onExportEnd runs on the main thread: cancel
        // ends with no toast, failure with the failure text, and success with the export URL as
        // the toast text.
        exportParams.editorExportListener = new EditorExportListener() {
            @Override
            public void exportProgress(int progress) {
            }

            @Override
            public void exportCancel() {
                mHandler.post(() -> onExportEnd(null));
            }

            @Override
            public void exportFailed(int reasonCode, String reason) {
                mHandler.post(() -> onExportEnd(getString(R.string.str_video_export_fail2)));
            }

            @Override
            public void exportFinished(ExportResultBean exportResultBean) {
                mHandler.post(() -> onExportEnd(exportResultBean.getExportUrl()));
            }
        };
        exportService.startExport(exportParams);
    }

    private void onExportEnd(String message) {
        // Cleared before the isAdded check, so the flag is reset even after the fragment has been
        // detached; views are touched only while it is added.
        isExportingVideo = false;
        if (!isAdded()) {
            return;
        }
        playerFragment.setExporting(false);
        if (message != null) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** While exporting the host asks whether to give it up; otherwise whether to leave. */
    public void onBackClick() {
        // The host activity must implement GpPayManager, or the cast throws ClassCastException.
        GpPayManager host = (GpPayManager) requireActivity();
        if (isExportingVideo) {
            host.showExportDialog();
        } else {
            // Playback pauses while the leave dialog is up.
            playerFragment.getPlayerControl().pause();
            host.showBackDialog();
        }
    }

    // Lyric theme tab (editor).
    public ILyricsThemeEditorTab<IEnginePro> lyricsTab;

    /** The lyric editor offers the lyric themes below the player; Done exports. */
    @SuppressWarnings("unchecked")
    void initLyricsTab(ViewGroup panelContainer) {
        Bundle args = getArguments();
        // Only the Lyric editor type, stored in the arguments under EditorType's class name, gets
        // the tab; enum constants are single instances, so != compares them correctly.
        if (args == null || args.getSerializable(EditorType.class.getName()) != EditorType.Lyric) {
            return;
        }
        lyricsTab = ModuleServiceMgr.getService(ILyricsThemeEditorTab.class);
        if (lyricsTab == null) {
            return;
        }
        // The tab shares this fragment's engine; only its export callback does anything, and it
        // goes through the same guard in startExport.
        View tabView = lyricsTab.createView(requireActivity(), enginePro, 0, new ILyricThemeListener() {
            @Override
            public void onLyricThemePreview(long ttid) {
            }

            @Override
            public void onLyricThemeClick(long ttid) {
            }

            @Override
            public void onLyricThemeExposure(long ttid) {
            }

            @Override
            public void export() {
                startExport();
            }
        });
        if (tabView != null) {
            panelContainer.addView(tabView);
        }
    }

    @Override
    public void onDestroy() {
        // The lyric tab is told it is going away before it is released.
        if (lyricsTab != null) {
            lyricsTab.onGoingToDestroy();
            lyricsTab.onRelease();
        }
        // Pending posts, including a queued onExportEnd, are dropped first; a cancel result posted
        // after this still meets the isAdded check in onExportEnd.
        mHandler.removeCallbacksAndMessages(null);
        if (isExportingVideo) {
            IEditorExportService exportService = ModuleServiceMgr.getService(IEditorExportService.class);
            if (exportService != null) {
                exportService.cancelExport();
            }
        }
        super.onDestroy();
    }
}
