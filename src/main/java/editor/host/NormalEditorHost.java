/*
 * Host for the normal editor, shaped like the lyric host but with the normal tab control and a
 * basic progress control among its dependencies. It adds operations to enable or disable tabs,
 * read the tab style and receive yes and no clicks. EditorActivitiesHandler calls
 * getControl().toTab to switch to the Theme or Sticker tab before selecting activity material.
 */
package editor.host;

import android.content.Context;

import editor.progress.BasicProgressControl;

import app.editor.sticker.toolbar.EditorToolBarHolder;

import app.video.base.editor.api.basic.BasicEditorApi;

import com.lorlavia.mobile.tools.service.tool.editor.EditorActionBarControl;
import com.lorlavia.mobile.tools.service.tool.editor.EditorNormalTabControl;
import com.lorlavia.mobile.tools.service.tool.editor.EditorTabStyle;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;

public interface NormalEditorHost {
    public static interface NormalEditorDeps {
        public BasicEditorApi getBasicApi();

        public EditPlayerFragment getPlayerFragment();

        public Context getContext();

        public EditorActionBarControl getActionBar();

        public IEnginePro getEngine();

        public BasicProgressControl getTabs();
    }

    /**
     * Tab control used for switching tabs, including toTab with a completion callback.
     */
    public EditorNormalTabControl getControl();

    public void onFrameSizeGet(int videoWidth, int videoHeight);

    public void bindTab(EditorNormalTabControl.TabType tabType, EditorToolBarHolder editorToolBarHolder);

    public EditorNormalTabControl.TabType getTabType();

    /**
     * One flag for all tabs; per-tab enabling is not part of this contract.
     */
    public void setTabsEnabled(boolean enabled);

    public EditorTabStyle getTabStyle();

    public void onClickYes();

    public void onClickNo();

}
