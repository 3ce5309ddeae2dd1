/*
 * Presenter for the editor screen. init connects it to the editor fragment, player fragment and
 * extended progress control. onStart, onStop and onDestroy are lifecycle hooks, and playback and
 * view listeners are set on it separately. getViewType derives a view type from a Bundle.
 */
package editor.host;

import android.os.Bundle;

import editor.progress.ExtendedProgressControl;

import com.selterel.mobile.engineapi.player.EditPlayerFragment;
import com.selterel.garvotia.module.tool.editor.misc.ui.EditorFragment;

import app.media.player.listener.PlaybackListener;
import app.video.base.editor.api.view.EditorViewApi;

public interface EditorPresenter {

    /**
     * Returns the holder of clickable lyric view targets.
     */
    EditorFragment.LyricViewHolder.ClickTargetHolder getClickTarget();

    EditorFragment.ViewType getViewType(Bundle bundle);

    void init(EditorFragment editorFragment, EditPlayerFragment editPlayerFragment, ExtendedProgressControl extendedProgressControl);

    void onStop();

    void onStart();

    void refresh();

    void setPlaybackListener(PlaybackListener playbackListener);

    void onDestroy();

    void setViewListener(EditorViewApi.ViewListener viewListener);
}
