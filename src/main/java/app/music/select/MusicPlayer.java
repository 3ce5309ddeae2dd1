/*
 * Declares audio playback and selection callbacks, plus a nested Host that gives an implementation
 * the activity, presenter, library bean, group play helper and track view.
 */
package app.music.select;

import androidx.fragment.app.FragmentActivity;

import app.music.view.TrackView;

import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.MusicPlayHelper;

public interface MusicPlayer {

    void playAudio(AudioBean audioBean, boolean commitPosition);

    void onAudioSelected(AudioBean audio);

    /**
     * Supplies the collaborators a player uses without the player holding them itself.
     */
    interface Host {

        FragmentActivity getActivity();

        MusicSelectPresenter getPresenter();

        IMusicLibraryBean getLibraryBean();

        MusicPlayHelper getGroupPlayHelper();

        TrackView getTrackController();
    }
}
