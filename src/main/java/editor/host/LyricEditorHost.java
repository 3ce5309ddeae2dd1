/*
 * Host for the lyric editor. It exposes the lyric tab control, binds toolbar holders to tab types
 * and reports the current tab type. It also receives clicks on lyric view targets and the video
 * frame size. LyricEditorDeps lists what it draws on: basic editor API, player fragment, context,
 * action bar, engine and extended progress control.
 */
package editor.host;

import android.content.Context;

import editor.progress.ExtendedProgressControl;

import app.editor.sticker.toolbar.EditorToolBarHolder;

import app.video.base.editor.api.basic.BasicEditorApi;

import com.lorlavia.mobile.tools.service.tool.editor.EditorActionBarControl;
import com.lorlavia.mobile.tools.service.tool.editor.EditorLyricTabControl;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;
import com.selterel.garvotia.module.tool.editor.misc.ui.EditorFragment;

public interface LyricEditorHost {
    public static interface LyricEditorDeps {
        public BasicEditorApi getBasicApi();

        public EditPlayerFragment getPlayerFragment();

        public Context getContext();

        public EditorActionBarControl getActionBar();

        public IEnginePro getEngine();

        public ExtendedProgressControl getTabs();
    }

    /**
     * EditorActivitiesHandler reaches lyric themes through ActivitiesRequest.getLyricsTab rather
     * than through this control.
     */
    public EditorLyricTabControl getControl();

    public void bindTab(EditorLyricTabControl.TabType tabType, EditorToolBarHolder editorToolBarHolder);

    public EditorLyricTabControl.TabType getTabType();

    /**
     * targetItemObj is untyped, so its meaning depends on which target was clicked.
     */
    public void onClickTarget(EditorFragment.LyricViewHolder.ClickTarget target, Object targetItemObj);

    void onFrameSizeGet(int videoWidth, int videoHeight);
}
