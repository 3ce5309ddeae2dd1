/*
 * Declares lifecycle hooks, a readiness check and a playback switch, plus accessors for the
 * factories of the timeline, scan, track, selection and editing parts.
 */
package app.music.select;

import app.music.view.EditorHelper;
import app.music.view.ScanController;
import app.music.view.SelectionController;
import app.music.view.SelectionFactory;
import app.music.view.TrackView;
import app.music.view.timeline.TimelineView;

public interface MusicProvider {

    boolean isMusicReady();

    void onPause();

    void onResume();

    void onDestroy();

    TimelineView.Factory getTimelineFactory();

    /**
     * Names and types differ: this returns the ScanController factory, getScanFactory the
     * TrackView one and getPlayerFactory the SelectionController one.
     */
    ScanController.Factory getPresenterFactory();

    TrackView.Factory getScanFactory();

    SelectionController.Factory getPlayerFactory();

    EditorHelper.Factory getCutFactory();

    SelectionFactory getSelectionFactory();

    void setPlaybackEnabled(boolean enabled);
}
