/*
 * Keeps the current selection, either a local MediaItem or an AudioBean, and its start and end
 * bounds, which are derived from maxSelectTime. The constructor wires a LocalMusicDataHelper
 * listener that pushes scan results and sort changes to the host's selection controller. It also
 * wires a history helper whose provider pulls top items from the local helper. Each select method
 * nulls the other kind of selection first, so at most one of selectedMediaItem and selectedAudio
 * is set at a time.
 */
package app.music.select.impl;

import android.widget.Toast;

import appcontext.AppContextHolder;

import app.music.select.MusicSelectPresenter;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;
import com.selterel.garvotia.module.tool.music.module.MusicHistoryDataHelper;

import java.util.List;

public class MusicSelectPresenterImpl implements MusicSelectPresenter {

    private static final int MODE_NONE = 0;
    private static final int MODE_LOCAL = 1;

    private int selectionStart;
    private int selectionEnd;
    private String searchKeyword;
    private String searchSource;
    private LocalMusicDataHelper localMusicHelper;
    private MediaItem selectedMediaItem;
    private AudioBean selectedAudio;
    private int maxSelectTime;
    private int minSelectTime;
    private int selectedIndex = 0;

    private MusicHistoryDataHelper historyHelper;
    private Host host;

    public MusicSelectPresenterImpl(Host host) {
        this.host = host;
        localMusicHelper = new LocalMusicDataHelper();
        localMusicHelper.setDataListener(new LocalMusicDataHelper.DataListener() {
            @Override
            public void onTopMediaItemsLoaded(List<TopMediaItem> topItems) {
                historyHelper.setTopMediaItems(topItems);
                historyHelper.setTopMediaItems(topItems);

                // Attach the matching top item to the currently selected audio
                if (selectedAudio != null) {
                    for (TopMediaItem item : topItems) {
                        // The top item's mediaId is compared with the audio id turned into a
                        // string; the first match is attached and the loop stops.
                        if (item.mediaId.equals(String.valueOf(selectedAudio.getNetBean().getAudioid()))) {
                            selectedAudio.setTopMediaItem(item);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onSortTypeChanged(LocalMusicDataHelper.SortType sortType) {
                host.getSelectionController().setSortType(sortType);
            }

            @Override
            public void onMediaItemsScanned(List<MediaItem> mediaItems, boolean finish) {

                // Scan results are passed on only when a selection controller exists.
                if (host.getSelectionController() != null) {
                    host.getSelectionController().setMusicList(mediaItems);
                }
                // The success toast appears only when the scan reports finish, and its text comes
                // from the host Fragment's resources.
                if (finish) {
                    ToastUtils.showTypedToastText(AppContextHolder.getContext(), host.getFragment().getResources().getString(R.string.module_tool_music_scan_finish), Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS);
                }
            }
        });
        historyHelper = new MusicHistoryDataHelper();
        historyHelper.setDataProvider(new MusicHistoryDataHelper.DataProvider() {

            @Override
            public List<TopMediaItem> getTopMediaItems() {
                // The history helper asks the local helper for top items each time it needs them.
                return localMusicHelper.getTopMediaItems();
            }

            @Override
            public void onHistoryLoaded(List<AudioBean> history) {
                // Loading history only switches the search keyword to "history"; the list itself
                // is not kept here.
                searchKeyword = "history";
            }
        });
    }

    @Override
    public void setSelectionRange(int maxDuration, int minDuration) {
        // The bounds are only stored here, but clearSelection and both select methods read
        // maxSelectTime. Call this before selecting: with the default of 0, selectMediaItem gives
        // an end of 0.
        maxSelectTime = maxDuration;
        minSelectTime = minDuration;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void clearSelection() {
        selectedMediaItem = null;
        selectedAudio = null;
        selectionStart = 0;
        // A cleared selection spans 0 to maxSelectTime, for example 0 to 10000 after
        // setSelectionRange(10000, 3000).
        selectionEnd = maxSelectTime;
    }

    @Override
    public IMusicLibraryBean getLibraryBean() {
        // The select methods null one kind before setting the other, so this returns whichever
        // selection exists, or null when neither does.
        if (selectedMediaItem != null) {
            return selectedMediaItem;
        }

        if (selectedAudio != null) {
            return selectedAudio;
        }

        return null;
    }

    @Override
    public void stopScan(){
        localMusicHelper.stopScan();
    }

    @Override
    public void refresh(LocalMusicDataHelper.MusicDataCallback callback) {
        localMusicHelper.refreshData(callback);
    }

    @Override
    public List<MediaItem> getMediaItems(){
        return localMusicHelper.getMediaItems();
    }

    @Override
    public void setToastAfterScan(boolean toast) {
        // This starts a scan with the flag instead of only storing it.
        localMusicHelper.scan(toast);
    }

    @Override
    public void setScanListener(LocalMusicDataHelper.ScanTopListener scanListener) {
        localMusicHelper.setScanTopListener(scanListener);
    }

    @Override
    public int getEnd() {
        return selectionEnd;
    }

    @Override
    public int getStart() {
        return selectionStart;
    }

    @Override
    public boolean selectMediaItem(MediaItem mediaItem) {
        selectedAudio = null;
        // Items match by mediaId. With no current selection, or a different item, the else branch
        // runs.
        if (selectedMediaItem != null && selectedMediaItem.mediaId.equals(mediaItem.mediaId)) {
            // Selecting the same item again deselects it
            mediaItem.isSelected = false;
            // Both controllers get null to drop the selection, then clearSelection resets the
            // bounds.
            host.getSelectionController().updateItem(null);
            host.getScanController().addItem(null);
            clearSelection();

            return false;
        } else {
            // selectionStart starts again from zero.
            selectionStart = 0;
            selectedMediaItem = mediaItem;
            // The end is the shorter of the track and maxSelectTime. With a max of 10000, a 7000
            // track gives an end of 7000 and a 25000 track gives 10000.
            if (mediaItem.duration < maxSelectTime) {
                selectionEnd = (int) mediaItem.duration;
            } else {
                selectionEnd = maxSelectTime;
            }
        }
        return true;
    }

    @Override
    public void onAudioTypeChanged(int position, AudioBean audio) {

    }

    @Override
    public boolean hasLocalMusic() {
        return localMusicHelper.hasLocalMusic();
    }

    @Override
    public boolean selectAudio(int position, AudioBean audio) {
        selectedMediaItem = null;
        // Audio beans match by their network audio id.
        if (selectedAudio != null && selectedAudio.getNetBean().getAudioid().equals(audio.getNetBean().getAudioid())) {


            // Only the scan controller is notified here, and only when one exists.
            if (host.getScanController() != null) {
                host.getScanController().onAudioSelected(null);
            }

            clearSelection();
            return false;
        } else {
            // clearSelection also nulls selectedAudio, so it must run before the new audio is
            // assigned. It sets the end to maxSelectTime.
            clearSelection();
            selectedAudio = audio;
            // The end shrinks only when an attached top item is shorter than maxSelectTime.
            // Without a top item, the end stays at maxSelectTime.
            if (selectedAudio.getTopMediaItem() != null && selectedAudio.getTopMediaItem().duration < maxSelectTime) {
                selectionEnd = (int) selectedAudio.getTopMediaItem().duration;
            }
            return true;
        }
    }

    @Override
    public String getSearchKeyword() {
        return searchKeyword;
    }

    @Override
    public String getSearchSource() {
        return searchSource;
    }

    @Override
    public void onAudioPlayed(AudioBean audio) {

    }

    @Override
    public List<MediaItem> searchMediaItems(String keyword) {
        return localMusicHelper.search(keyword);
    }

    @Override
    public void onSearchTextChanged(String text) {

    }

    @Override
    public void setEnd(int end) {
        // The value is stored as given, with no check against the track length or the selection
        // range.
        this.selectionEnd = end;
    }

    @Override
    public void setStart(int start) {
        this.selectionStart = start;
    }
}
