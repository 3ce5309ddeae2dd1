/*
 * A routed music-selection service for the editor. It shows the recommendation dialog, or starts
 * the top or local music picker through a headless WrapperFragment that passes the picked item
 * back to a MusicSelectListener. It builds MediaItems from the top-music store, the user-music
 * store, or the file itself, and it asks the remote audio-info API for track details. It downloads
 * audio and lyric files into the shared music directory, saves a row in the matching store, and
 * reports to a MusicDownloadListener. For user audio (type 1), downloadMusic saves the row first
 * and then calls downloadLrc, so the final success depends on the lyric step.
 */
package com.selterel.garvotia.module.tool.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import routing.RouterBranch;
import routing.RouteService;

import commonutils.file.BuildFlags;
import commonutils.storage.AppPaths;
import com.privatra.dorritro.library.commonutils.FileUtils;
import core.shared.utils.common.media.AudioUtils;
import app.common.data.music.db.store.UserMusicStore;
import music.TopMusicManager;
import remoteconfig.ConfigManager;
import core.module.tools.media.MediaItemUtils;
import network.BaseProxy;
import network.ServiceFactory;
import com.selterel.garvotia.module.tool.music.http.AudioInfoApi;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.dordeno.wecycle.module.db.entity.UserMusic;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.AudioInfo;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.music.MusicDialogSelectionListener;
import com.lorlavia.mobile.tools.service.music.MusicDownloadListener;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.presenter.impl.DownloadPresenterHelperImpl;
import com.selterel.garvotia.module.tool.music.ui.impl.MusicRecommendFragment;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RouteService(branch = @RouterBranch(name = "com.selterel.garvotia.module.tool.music.RouterMusicMap"),
        leafType = LeafType.SERVICE)
public class IMusicSelectServiceImp implements IMusicSelectService2 {


    private static final String TAG = "IMusicSelectServiceImp";

    /**
     * Bundle key written into WrapperFragment arguments; its value marks the request as local or
     * top.
     */
    private static final String WRAPPER_BUNDLE_KEY = "WRAPPER_BUNDLE_KEY";
    private static final String WRAPPER_BUNDLE_VALUE_LOCAL = "WRAPPER_BUNDLE_VALUE_LOCAL";
    private static final String WRAPPER_BUNDLE_VALUE_TOP = "WRAPPER_BUNDLE_VALUE_TOP";
    /**
     * The flag starts true. Only the constructor can clear it, when the remote config value equals
     * "close" in any letter case. Any lookup failure is caught there and leaves the flag true.
     */
    private boolean isOpenTopMusic = true;

    public IMusicSelectServiceImp() {
        try {
            // The debug and release builds read different config keys. If getString returned null,
            // equalsIgnoreCase would throw, the catch below would take it, and top music would
            // stay enabled.
            String topMusicOpenFlag = ConfigManager.getInstance().getString(BuildFlags.DEBUG ? "debug_open_top_music_v2_8_1" : "RELEASE_OPEN_TOP_MUSIC_V2_8_1");
            if (topMusicOpenFlag.equalsIgnoreCase("close")){
                isOpenTopMusic = false;
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Builds a MusicRecommendFragment whose arguments carry the editor type, the source tag, the
     * timeline bounds as minSelectTime and maxSelectTime, and the selected clip. It shows the
     * fragment and returns it so the caller can hold or dismiss it. type must be non-null, because
     * its name() is stored.
     */
    @Override
    public DialogFragment showMusicSelectionDialog(FragmentManager fragmentManager, EditorType type, String from, int minShowInTimelineDuration, int maxShowInTimelineDuration, boolean startUseSeekBarTime, MediaItem clip, MusicDialogSelectionListener selectMusicListener) {
        MusicRecommendFragment musicRecommendFragment = new MusicRecommendFragment();
        musicRecommendFragment.setMusicSelectListener(selectMusicListener);
        Bundle bundle = new Bundle();
        bundle.putString(EditorType.class.getName(), type.name());
        bundle.putString("from", from);
        bundle.putInt("minSelectTime", minShowInTimelineDuration);
        bundle.putInt("maxSelectTime", maxShowInTimelineDuration);
        bundle.putBoolean("selectTime", startUseSeekBarTime);
        bundle.putParcelable("mediaSelected", clip);
        musicRecommendFragment.setArguments(bundle);
        // show() adds the dialog under the tag "Music Recommend" through the given manager.
        musicRecommendFragment.show(fragmentManager, "Music Recommend");
        return musicRecommendFragment;
    }

    /**
     * Adds a UI-less WrapperFragment that starts the picker once it is attached.
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state.
     * Only selectTime is passed, so the fragment falls back to EditorType.UnKnow and its default
     * min and max select times.
     */
    @Override
    public void startLocalMusicSelectActivity(FragmentActivity activity, boolean startUseSeekBarTime, MusicSelectListener selectMusicListener) {
        Bundle bundle = new Bundle();
        bundle.putString(WRAPPER_BUNDLE_KEY, WRAPPER_BUNDLE_VALUE_LOCAL);
        bundle.putBoolean("selectTime", startUseSeekBarTime);
        WrapperFragment wrapperFragment = new WrapperFragment();
        wrapperFragment.setListener(selectMusicListener);
        wrapperFragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .add(wrapperFragment, WrapperFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * When the remote flag has turned top music off, this call routes to the local picker and
     * drops the editor type, source and timeline bounds.
     */
    @Override
    public void startTopMusicSelectActivity(FragmentActivity activity, boolean startUseSeekBarTime, EditorType type, String from, int minShowInTimelineDuration, int maxShowInTimelineDuration, MusicSelectListener selectMusicListener) {
        if (isOpenTopMusic) {
            Bundle bundle = new Bundle();
            bundle.putString(WRAPPER_BUNDLE_KEY, WRAPPER_BUNDLE_VALUE_TOP);
            bundle.putBoolean("selectTime", startUseSeekBarTime);
            bundle.putString(EditorType.class.getName(), type.name());
            bundle.putString("from", from);
            bundle.putInt("minSelectTime", minShowInTimelineDuration);
            bundle.putInt("maxSelectTime", maxShowInTimelineDuration);
            WrapperFragment wrapperFragment = new WrapperFragment();
            wrapperFragment.setListener(selectMusicListener);
            wrapperFragment.setArguments(bundle);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(wrapperFragment, WrapperFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            startLocalMusicSelectActivity(activity, startUseSeekBarTime, selectMusicListener);
        }
    }


    /**
     * Headless fragment that exists so startActivityForResult has a fragment to receive the
     * result. The listener is kept in a field, not in the arguments, so a fragment recreated by
     * the system has no listener and onActivityResult returns without calling back.
     */
    public static class WrapperFragment extends Fragment {

        private MusicSelectListener mListener;

        /**
         * Starts the picker as soon as the fragment is attached, reading all of its parameters
         * from the arguments. With no arguments, nothing is started and the fragment stays added.
         */
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            Bundle extras = getArguments();
            if (extras != null) {
                extras.getString(WRAPPER_BUNDLE_KEY);
                boolean startUseSeekBarTime = extras.getBoolean("selectTime", false);
                String typeName = extras.getString(EditorType.class.getName());
                // A missing type name maps to UnKnow. A name that is not an EditorType constant
                // makes valueOf throw IllegalArgumentException.
                EditorType type = typeName == null ? EditorType.UnKnow : EditorType.valueOf(typeName);
                String from = extras.getString("from");
                // The defaults of 10000 and 30000 apply when the key is absent, as on the local
                // path.
                int minSelectTime = extras.getInt("minSelectTime", 10 * 1000);
                int maxSelectTime = extras.getInt("maxSelectTime", 30 * 1000);

                Intent intent = new Intent(getActivity(), TopMusicSelectActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("selectTime", startUseSeekBarTime);
                intent.putExtra(EditorType.class.getName(), type.name());
                intent.putExtra("from", from);
                intent.putExtra("minSelectTime", minSelectTime);
                intent.putExtra("maxSelectTime", maxSelectTime);
                startActivityForResult(intent, IMusicSelectService2.topRequestCode);
            }
        }

        /**
         * The fragment removes itself before any check, so it never outlives one pick, even when
         * the user cancels or no data comes back. The listener is called only for the top request
         * code with one of the two accepted result codes and a MediaItem in the extras.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            }
            if (mListener == null) {
                return;
            }
            if (data == null || data.getExtras() == null) {
                return;
            }
            if (requestCode == IMusicSelectService2.topRequestCode) {
                if (resultCode == TopMusicSelectActivity.RESULT_SELECTED || resultCode == 670) {
                    Parcelable mediaItem = data.getExtras().getParcelable("MediaItem");
                    // -1 means the position is absent. Both positions must be present for the
                    // ranged callback: start 2000 with end -1 falls back to onSelectMusic(item)
                    // and drops the range.
                    int startTime = data.getIntExtra("StartPosition", -1);
                    int endTime = data.getIntExtra("EndPosition", -1);
                    String lrcPath = data.getStringExtra("LrcPath");
                    // A result whose "MediaItem" extra is not a MediaItem is ignored, and the
                    // listener is never called.
                    if (mediaItem instanceof MediaItem) {
                        if (startTime != -1 && endTime != -1) {
                            mListener.onSelectMusic((MediaItem) mediaItem, startTime, endTime, lrcPath);
                        } else {
                            mListener.onSelectMusic((MediaItem) mediaItem);
                        }
                    }
                }
            }
        }

        public void setListener(MusicSelectListener mListener) {
            this.mListener = mListener;
        }
    }

    /**
     * Checks both stores by path. A top-music match fills a TopMediaItem with its lyric path and
     * from = 1. A user-music match then overwrites it with a plain MediaItem with from = 2, so
     * user music wins when both match. With neither, MediaItemUtils fills an item from the path
     * itself.
     */
    @Override
    public MediaItem getMediaItemByPath(Activity activity, String path) {
        TopMusic topMusic = TopMusicManager.getInstance().getByPath(path);
        UserMusic userMusic = UserMusicStore.getInstance().findUserMusicByPath(path);

        MediaItem mediaItem = null;
        if (topMusic != null) {
            mediaItem = new TopMediaItem();
            mediaItem.mediaId = String.valueOf(topMusic.getId());
            mediaItem.title = topMusic.getTitle();
            mediaItem.displayTitle = topMusic.getTitle();
            mediaItem.path = topMusic.getPath();
            mediaItem.duration = topMusic.getDuration();
            mediaItem.artist = topMusic.getArtist();
            mediaItem.coverPath = topMusic.getCoverUrl();
            ((TopMediaItem) mediaItem).lrcPath = topMusic.getLrcPath();
            mediaItem.from = 1;
        }

        if (userMusic != null) {
            mediaItem = new MediaItem();
            mediaItem.mediaId = String.valueOf(userMusic.getId());
            mediaItem.title = userMusic.getName();
            mediaItem.displayTitle = userMusic.getName();
            mediaItem.path = userMusic.getLocalPath();
            mediaItem.artist = userMusic.getAuthor();
            mediaItem.coverPath = userMusic.getCoverUrl();
            mediaItem.from = 2;
            // Entries named like raw files get a generated title. For example, the name "clip.mp3"
            // by artist "Ann" becomes "Ann - " followed by the localized original-sound string.
            // Any name containing the substring counts, not only a suffix.
            if (mediaItem.title.contains(".m4a") || mediaItem.title.contains(".mp3")) {
                mediaItem.title = mediaItem.artist + " - " + activity.getString(R.string.str_original_sound);
                mediaItem.displayTitle = mediaItem.artist + " - " + activity.getString(R.string.str_original_sound);
            }
        }

        if (topMusic == null && userMusic == null) {
            mediaItem = new MediaItem();
            mediaItem.path = path;
            MediaItemUtils.fillItem(activity, mediaItem, 2);
        }

        return mediaItem;
    }

    /**
     * Type 1 reads the user store and type 2 the top store; any other type throws. The record only
     * supplies a path. The item is then built by getMediaItemByPath, so a type 2 id whose path is
     * also in the user store comes back as a user item.
     */
    @Override
    public MediaItem getMediaItemById(Activity activity, int audioType, long audioId) {
        if (audioType != 1 && audioType != 2) {
            throw new IllegalArgumentException("1-user_music 2-public_music");
        }

        if (audioType == 1) {
            // user
            UserMusic userMusic = UserMusicStore.getInstance().findUserMusicById(audioId);
            if (userMusic == null) {
                return null;
            }
            return getMediaItemByPath(activity, userMusic.getLocalPath());
        } else if (audioType == 2) {
            // top/public
            TopMusic topMusic = TopMusicManager.getInstance().getTopMusic(audioId);
            if (topMusic == null) {
                return null;
            }
            return getMediaItemByPath(activity, topMusic.getPath());
        }

        return null;
    }

    /**
     * Sends audioId and audioType as string query parameters. BaseProxy runs the call and delivers
     * the result or error to the callback. The type check throws synchronously before any request
     * is made.
     */
    @Override
    public void getAudioInfoById(int audioType, long audioId, RetrofitCallback<AudioInfo> callback) {
        if (audioType != 1 && audioType != 2) {
            throw new IllegalArgumentException("1-user_music 2-public_music");
        }

        Map<String, String> params = new HashMap<>();
        params.put("audioId", String.valueOf(audioId));
        params.put("audioType", String.valueOf(audioType));
        BaseProxy.Builder.create(ServiceFactory.create(AudioInfoApi.class)
                .queryAudioInfo(params), callback).execute();
    }



    /**
     * Same parameters and validation as getAudioInfoById, but it calls the queryAudioInfoAgain
     * endpoint.
     */
    @Override
    public void getTemplateAudioInfoById(int audioType, long audioId, RetrofitCallback<AudioInfo> callback) {
        if (audioType != 1 && audioType != 2) {
            throw new IllegalArgumentException("1-user_music 2-public_music");
        }

        Map<String, String> params = new HashMap<>();
        params.put("audioId", String.valueOf(audioId));
        params.put("audioType", String.valueOf(audioType));
        BaseProxy.Builder.create(ServiceFactory.create(AudioInfoApi.class)
                .queryAudioInfoAgain(params), callback).execute();
    }

    /**
     * An empty or null URL fails at once with no download. Otherwise the local file name is chosen
     * by audio type, the file goes into the shared music directory, and completion saves a store
     * row before the listener hears success.
     */
    @Override
    public void downloadMusic(AudioInfo audio, boolean careLyric, MusicDownloadListener downloadListener) {
        final String audioUrl = audio.getAudioUrl();
        if (TextUtils.isEmpty(audioUrl)) {
            if (downloadListener != null) {
                downloadListener.onFailed("audiourl is empty");
            }
            return;
        }
        final String audioId = "" + audio.getAudioId();
        String name = "";
        // For user audio, File.getName keeps only the last path part of the server name, so
        // "a/b/song.mp3" is saved as "song.mp3" inside the music directory. An empty result, "."
        // or ".." falls back to the audio id.
        if (audio.getAudioType() == 1) {
            name = audio.getName();
            if (name != null) {
                name = new File(name).getName();
                if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
                    name = audioId;
                }
            }
        } else {
            // The extension is taken from the last '.' in the URL's last path segment. For example,
            // id 42 and ".../song.mp3" give "42.mp3". A segment with no '.' gives no extension.
            String lastSegment = Uri.parse(audioUrl).getLastPathSegment();
            int dot = lastSegment == null ? -1 : lastSegment.lastIndexOf(".");
            String extension = dot < 0 ? "" : lastSegment.substring(dot);
            name = audioId + extension;
        }

        // Progress, the top-audio completion, and failure act only when fileID equals this audio's
        // URL, so callbacks for other downloads are skipped.
        ModuleServiceMgr.getService(IDownloadService.class)
                .downloadFile(audioUrl, name, AppPaths.rootDir + AppPaths.MUSIC_DIR, new IDownloadListener() {
                    @Override
                    public void onDownloadProgress(String fileID, long percent) {
                        if (audio.getAudioUrl().equals(fileID)) {
                            if (downloadListener != null) {
                                downloadListener.onPercent(percent);
                            }
                        }
                    }

                    @Override
                    public void onDownloadComplete(String fileID, String downUrl, String filePath, long mFileSize) {
                        // For user audio, the UserMusic row is saved before the lyric step, so
                        // isDownload reports true even if the lyric then fails. With careLyric, a
                        // lyric failure reaches the caller as onFailed("loseLyric"); without it,
                        // the caller gets onSuccess.
                        if (audio.getAudioType() == 1) {
                            UserMusic userMusic = new UserMusic();
                            userMusic.setId(audio.getAudioId());
                            userMusic.setAudioType(audio.getAudioType());
                            userMusic.setAuthorId(audio.getAuthorId());
                            userMusic.setAuthor(audio.getAuthor());
                            userMusic.setCoverUrl(audio.getCoverUrl());
                            userMusic.setLocalPath(filePath);
                            userMusic.setRemotePath(audio.getAudioUrl());
                            userMusic.setName(audio.getName());
                            UserMusicStore.getInstance().saveUserMusic(userMusic);
                            // download lrc
                            downloadLrc(audio, new MusicDownloadListener() {

                                @Override
                                public void onPercent(long percent) {
                                }

                                @Override
                                public void onSuccess() {
                                    if (downloadListener != null) {
                                        downloadListener.onSuccess();
                                    }
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    if (downloadListener != null) {
                                        if (careLyric) {
                                            downloadListener.onFailed("loseLyric");
                                        } else {
                                            downloadListener.onSuccess();
                                        }
                                    }
                                }
                            });
                        } else {
                            TopMusic topMusic = new TopMusic();
                            topMusic.setId(audio.getAudioId());
                            topMusic.setPath(filePath);
                            topMusic.setTitle(audio.getName());
                            // The duration is measured from the downloaded file rather than taken
                            // from the AudioInfo.
                            topMusic.setDuration(AudioUtils.getDuration(filePath));
                            topMusic.setArtist(audio.getAuthor());
                            topMusic.setCoverUrl(audio.getCoverUrl());
                            TopMusicManager.getInstance().saveTopMusic(topMusic);
                            if (audio.getAudioUrl().equals(fileID)) {
                                if (downloadListener != null) {
                                    downloadListener.onSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onDownloadFailed(String fileID, int code, String downUrl) {
                        if (audio.getAudioUrl().equals(fileID)) {
                            if (downloadListener != null) {
                                // The download URL passed by the download service is forwarded as
                                // the failure message.
                                downloadListener.onFailed(downUrl);
                            }
                        }
                    }

                    @Override
                    public void onDownloadPause() {
                    }
                });

    }

    /**
     * A null or empty lyric URL fails with "noLyrci". If a lyric file already exists for this id,
     * success is reported without downloading. Otherwise the lyric is saved as "<audioId>.lrc" in
     * the music directory.
     */
    @Override
    public void downloadLrc(@NonNull AudioInfo audio, MusicDownloadListener downloadListener) {
        if (audio.getLrc() == null || "".equals(audio.getLrc())) {
            if (downloadListener != null) {
                downloadListener.onFailed("noLyrci");
            }
            return;
        } else {
            String lrcAbsoluteLocalPath = AppPaths.rootDir + AppPaths.MUSIC_DIR + audio.getAudioId() + ".lrc";

            // loseLrc is just the inverse of isExistLrc, so only a readable, recorded lyric file
            // skips the download.
            boolean loseLrc = true;
            if (isExistLrc(audio)) {
                loseLrc = false;
            }

            if (!loseLrc) {
                if (downloadListener != null) {
                    downloadListener.onSuccess();
                }
                return;
            }

            ModuleServiceMgr.getService(IDownloadService.class)
                    .downloadFile(audio.getLrc(), audio.getAudioId() + ".lrc", AppPaths.rootDir + AppPaths.MUSIC_DIR, new IDownloadListener() {
                        @Override
                        public void onDownloadProgress(String fileID, long percent) {
                        }

                        @Override
                        public void onDownloadComplete(String fileID, String downUrl, String filePath, long mFileSize) {
                            // The lyric path is stored only on a TopMusic row with the same id. If
                            // no such row exists, nothing is stored.
                            TopMusic userMusic = TopMusicManager.getInstance().getTopMusic(audio.getAudioId());
                            if (userMusic != null) {
                                userMusic.setLrcPath(filePath);
                                TopMusicManager.getInstance().saveTopMusic(userMusic);
                            }
                            // Success is reported only for the callback whose fileID is this lyric
                            // URL, even though the store update above runs for any completion.
                            if (audio.getLrc().equals(fileID)) {
                                if (downloadListener != null) {
                                    downloadListener.onSuccess();
                                }
                            }
                        }

                        @Override
                        public void onDownloadFailed(String fileID, int code, String downUrl) {
                            if (audio.getLrc().equals(fileID)) {
                                if (downloadListener != null) {
                                    downloadListener.onFailed("downloadFailed");
                                }
                            }
                        }

                        @Override
                        public void onDownloadPause() {
                        }
                    });
        }
    }

    /**
     * Looks only at the TopMusic row with the audio id. It is true when that row has a non-empty
     * lyric path and a file exists there.
     */
    private boolean isExistLrc(AudioInfo audio) {
        TopMusic userMusic = TopMusicManager.getInstance().getTopMusic(audio.getAudioId());
        if (userMusic == null) {
            return false;
        }
        return scan(userMusic.getLrcPath());
    }

    /**
     * An empty or null path counts as missing without touching the file system.
     */
    private boolean scan(String lrcAbsoluteLocalPath) {
        if (TextUtils.isEmpty(lrcAbsoluteLocalPath)) {
            return false;
        }
        return FileUtils.exists(lrcAbsoluteLocalPath);
    }


    /**
     * Here "downloaded" means a row exists in the matching store. The file on disk is not checked.
     * An invalid type throws, so the initial true is always replaced.
     */
    @Override
    public boolean isDownload(int audioType, long id) {
        boolean downloaded = true;
        if (audioType != 1 && audioType != 2) {
            throw new IllegalArgumentException("1-user_music 2-public_music");
        }

        if (audioType == 1) {
            downloaded = UserMusicStore.getInstance().findUserMusicById(id) == null ? false : true;
        } else if (audioType == 2) {
            downloaded = TopMusicManager.getInstance().getTopMusic(id) == null ? false : true;
        }
        return downloaded;
    }

    /**
     * Converts the item to an AudioBean and returns whatever the download helper's migration
     * reports.
     */
    @Override
    public boolean transMusic(TopMediaItem topMediaItem) {
        return DownloadPresenterHelperImpl.migrateToLocalPath(AudioBean.parseTopMediaItem(topMediaItem));
    }
}
