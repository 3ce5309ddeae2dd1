/*
 * Declares a host that exposes an action bar control. Its nested dependency interface supplies the
 * editor fragment, player fragment, context, progress tabs and engine.
 */
package editor.host;

import android.content.Context;

import editor.progress.ProgressControl;

import com.lorlavia.mobile.tools.service.tool.editor.EditorActionBarControl;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;
import com.selterel.garvotia.module.tool.editor.misc.ui.EditorFragment;

public interface EditorHost {
    EditorActionBarControl getControl();

    interface EditorHostDeps {
        public EditorFragment getEditorFragment();

        public EditPlayerFragment getPlayerFragment();

        public Context getContext();

        public ProgressControl getTabs();

        public IEnginePro getEngine();
    }
}
