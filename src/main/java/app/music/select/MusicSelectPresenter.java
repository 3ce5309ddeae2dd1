/*
 * Defines the contract for a presenter that holds the current music selection, either a local
 * MediaItem or an AudioBean, together with its start and end bounds. It also passes scan, search
 * and refresh requests through LocalMusicDataHelper types. Its nested Host supplies the editor
 * type, the editing, selection and scan controllers, the track view and the owning Fragment.
 */
package app.music.select;

import androidx.fragment.app.Fragment;

import app.music.view.EditorHelper;
import app.music.view.ScanController;
import app.music.view.SelectionController;
import app.music.view.TrackView;

import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;

import java.util.List;

public interface MusicSelectPresenter {
    interface Host {

        EditorType getEditorType();

        EditorHelper getEditorHelper();

        SelectionController getSelectionController();

        ScanController getScanController();

        TrackView getTrackController();

        Fragment getFragment();
    }

    /**
     * The maximum comes first, then the minimum.
     */
    void setSelectionRange(int maxDuration, int minDuration);

    void onStop();

    IMusicLibraryBean getLibraryBean();

    void clearSelection();

    void setScanListener(LocalMusicDataHelper.ScanTopListener scanListener);

    int getStart();

    int getEnd();

    boolean hasLocalMusic();

    void onAudioTypeChanged(int position, AudioBean audio);

    List<MediaItem> searchMediaItems(String keyword);


    /**
     * In the shown implementation, selectMediaItem and selectAudio return whether the item ends up
     * selected. Passing the item that is already selected clears the selection and returns false.
     */
    boolean selectMediaItem(MediaItem mediaItem);

    /**
     * The shown implementation starts a scan and passes this flag to it.
     */
    void setToastAfterScan(boolean toast);

    void setStart(int start);

    void setEnd(int end);

    String getSearchSource();

    String getSearchKeyword();

    boolean selectAudio(int position, AudioBean audio);

    List<MediaItem> getMediaItems();

    void onSearchTextChanged(String text);

    void onAudioPlayed(AudioBean audio);

    void stopScan();

    /**
     * Reloads the downloaded tracks, then calls back (when a callback is given).
     */
    void refresh(LocalMusicDataHelper.MusicDataCallback callback);
}
