/*
 * A music selection service contract. It defines request and result codes and result extras keys
 * for a local picker and an online ("top") picker. Its methods start either picker with a
 * MusicSelectListener or show a selection dialog. Other methods convert a TopMediaItem, fetch
 * AudioInfo by id through a RetrofitCallback, resolve a MediaItem by path or by type and id, check
 * download state, and download music or lyrics with a MusicDownloadListener.
 */
package com.lorlavia.mobile.tools.service.music;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;

/**
 * 音乐服务相关
 */
public interface IMusicSelectService2 extends IBaseService {
    /**
     * The codes are all distinct: local 666/667, top 668/669, classify 670, banner 671.
     * onActivityResult can therefore tell by code alone which flow returned.
     */
    int localRequestCode = 666;
    int localResultCode = 667;
    /**
     * The local and top result keys hold identical strings ("MediaItem", "StartPosition",
     * "EndPosition", "LrcPath"). The same extras are read for both flows, and only the
     * request/result code shows which picker produced them.
     */
    String localResultBeanKey = "MediaItem";
    String localResultStartPositionKey = "StartPosition";
    String localResultEndPositionKey = "EndPosition";
    String localResultLrcKey = "LrcPath";

    /**
     * The top flow's codes continue right after the local ones. A new code must avoid every value
     * already defined here.
     */
    int topRequestCode = 668;
    int topResultCode = 669;
    String topResultBeanKey = "MediaItem";
    String topResultStartPositionKey = "StartPosition";
    String topResultEndPositionKey = "EndPosition";
    String topResultLrcKey = "LrcPath";

    int classifyRequestCode = 670;
    int musicBannerRequestCode = 671;

    /**
     * 选择本地音乐
     */
    void startLocalMusicSelectActivity(
            FragmentActivity activity,
            boolean isAutoConfirm,
            MusicSelectListener musicSelectListener);

    /**
     * 选择在线音乐
     */
    void startTopMusicSelectActivity(
            FragmentActivity activity,
            boolean isAutoConfirm,
            EditorType editorType,
            String templateTitle,
            int musicMaxLen,
            int totalDuration,
            MusicSelectListener musicSelectListener);

    /**
     * 转换音乐
     */
    boolean transMusic(TopMediaItem topMediaItem);

    /**
     * 显示音乐选择对话框
     */
    DialogFragment showMusicSelectionDialog(FragmentManager fragmentManager,
                                                   EditorType editorType,
                                                   String templateTitle,
                                                   int musicMaxLen,
                                                   int totalDuration,
                                                   boolean isLrc,
                                                   @Nullable MediaItem template,
                                                   MusicDialogSelectionListener musicDialogSelectionListener);

    /**
     * 通过音乐id获取音乐信息
     *
     * @param resultCallback 结果回调
     */
    void getAudioInfoById(int from, long audioId, RetrofitCallback<AudioInfo> resultCallback);

    /**
     * Has the same signature as getAudioInfoById, so the caller chooses the lookup by which method
     * it calls, not by an argument.
     */
    void getTemplateAudioInfoById(int from, long audioId, RetrofitCallback<AudioInfo> resultCallback);

    /**
     * 通过本地音乐路径获取 MediaItem
     *
     * @param context 上下文
     * @param path    本地音乐路径
     * @return MediaItem 音乐信息
     */
    MediaItem getMediaItemByPath(Activity context, String path);

    /**
     * 通过音乐的id获取音乐信息
     *
     * @param context 上下文
     * @param from    音乐资源类型
     * @param id      对应类型的音乐id
     * @return MediaItem 音乐信息
     */
    MediaItem getMediaItemById(Activity context, int from, long id);

    /**
     * Takes the same type and id pair that AudioInfo exposes through getAudioType and getAudioId.
     */
    boolean isDownload(int audioType, long audioId);

    // 下载音乐
    void downloadMusic(AudioInfo audioInfo, boolean isOnClick, MusicDownloadListener callback);

    // 用于下载音乐歌词
    void downloadLrc(@NonNull AudioInfo audioInfo, MusicDownloadListener callback);

}
