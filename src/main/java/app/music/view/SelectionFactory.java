package app.music.view;

import com.selterel.garvotia.module.tool.music.bean.AudioBean;

/**
 * Download events of the chosen online track.
 */
public interface SelectionFactory {

    void onDownload(AudioBean selectAudioBean, boolean isCutMode);

    void onDownloadSuccess(AudioBean selectAudioBean, boolean isCutMode);

    void onDownloadProgress(int audioDuration);
}
