/*
 * Downloads cloud-composited media over HTTP into local directories and reports the saved paths to
 * a DownloadCompleteListener as a string map. downloadComposite and downloadByFileId are the entry
 * points: the first chooses a flow by media type inside a Runnable given to TaskManager, and the
 * second runs it on an RxJava scheduler after a detail query. downloadMedia, downloadFile and
 * downloadVideoWithCover each build one OkHttpClient, fetch the body through bodyOf, copy it to a
 * file in 1024-byte chunks and fill the map with the *_PATH_KEY entries. Empty input makes each of
 * them report only "result" set to "fail", and a download that throws IOException maps its path
 * keys to empty strings.
 */
package app.cloud.template.download;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import appcontext.AppContextHolder;
import commonutils.storage.DirUtils;
import commonutils.version.VersionUtils;
import logging.Logger;

import app.task.TaskManager;

import cloud.ralsavan.query.CloudFileDetailQuery;

import com.privatra.dorritro.library.commonutils.FileUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

import io.reactivex.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 云端合成视频/图片下载工具
 */
public class CloudVideoDownloader {

    private static final String TAG = "CloudVideoDownloadHelper";

    /**
     * Receives the single result map of one download call, on the thread that ran the download;
     * each download method calls it at most once, and never when the listener passed in is null.
     */
    public interface DownloadCompleteListener {
        void onDownloadComplete(Map<String, String> map);
    }

    /**
     * 视频 本地路径
     */
    public static final String VIDEO_PATH_KEY = "video_local_path";
    /**
     * 图片 本地路径
     */
    public static final String PICTURE_PATH_KEY = "picture_local_path";
    /**
     * 封面 本地路径
     */
    public static final String COVER_PATH_KEY = "cover_local_path";

    /**
     * Blocks the calling thread for the whole network transfer and file write, and only then calls
     * the listener.
     */
    public static void downloadMedia(String mediaUrl, boolean needWater, DownloadCompleteListener videoCompleteListener, boolean isAiFx) {
        CloudVideoDownloader.downloadMediaInternal(mediaUrl, needWater, videoCompleteListener, isAiFx);
    }

    private static void downloadMediaInternal(String mediaUrl, boolean needWater, final DownloadCompleteListener videoCompleteListener, boolean isAiFx) {
        Map<String, String> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(mediaUrl)) {
            resultMap.put("result", "fail");
            if (videoCompleteListener != null) {
                videoCompleteListener.onDownloadComplete(resultMap);
            }
            return;
        }
        String fileName = mediaUrl.substring(mediaUrl.lastIndexOf("/") + 1);
        String saveToPath;
        // When isAiFx is true the water directory is used whatever needWater says; otherwise
        // needWater picks the directory.
        if (isAiFx){
            saveToPath = getSaveDir(true) + File.separator + fileName;
        }else{
            saveToPath = getSaveDir(needWater) + File.separator + fileName;
        }
        OkHttpClient client = new OkHttpClient();
        Request build = new Request.Builder()
                .url(mediaUrl)
                .build();
        try {
            InputStream is = bodyOf(client, build);
            OutputStream os = new FileOutputStream(saveToPath);
            byte[] buff = new byte[1024];
            int len;
            // read returns -1 only at end of stream and otherwise 1 to 1024 bytes, and exactly len
            // bytes are written each pass, so the file is a byte-for-byte copy of the body.
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            os.flush();
            os.close();
            is.close();
            Logger.log(TAG, "picture download success, path:" + saveToPath);
            // Only one file is written, yet all three keys get its path, so a caller reading any
            // one of them finds the file.
            resultMap.put(PICTURE_PATH_KEY, saveToPath);
            resultMap.put(VIDEO_PATH_KEY, saveToPath);
            resultMap.put(COVER_PATH_KEY, saveToPath);
        } catch (IOException e) {
            e.printStackTrace();
            resultMap.put(PICTURE_PATH_KEY, "");
            resultMap.put(VIDEO_PATH_KEY, "");
            resultMap.put(COVER_PATH_KEY, "");
            Logger.log(TAG, "picture download fail, path:" + saveToPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoCompleteListener != null) {
            videoCompleteListener.onDownloadComplete(resultMap);
        }
    }

    /**
     * saveToPath is treated as a directory that mkdirs creates when missing; the file name inside
     * it comes from VersionUtils.getFileName(videoUrl), and only VIDEO_PATH_KEY is ever set.
     */
    public static void downloadFile(String videoUrl, String saveToPath, DownloadCompleteListener videoCompleteListener) {
        Map<String, String> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(saveToPath)) {
            resultMap.put("result", "fail");
            if (videoCompleteListener != null) {
                videoCompleteListener.onDownloadComplete(resultMap);
            }
            return;
        }
        File file = new File(saveToPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = VersionUtils.getFileName(videoUrl);
        String videoPath = saveToPath + File.separator + fileName;
        OkHttpClient client = new OkHttpClient();
        Request build = new Request.Builder()
                .url(videoUrl)
                .build();
        try {
            InputStream is = bodyOf(client, build);
            OutputStream os = new FileOutputStream(videoPath);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            os.flush();
            os.close();
            is.close();
            Logger.log(TAG, "video download success, path:" + videoPath);
            resultMap.put(VIDEO_PATH_KEY, videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            resultMap.put(VIDEO_PATH_KEY, "");
            Logger.log(TAG, "video download fail, path:" + videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoCompleteListener != null) {
            videoCompleteListener.onDownloadComplete(resultMap);
        }
    }

    public static void downloadVideoWithCover(String videoUrl, String coverUrl, boolean needWater, final DownloadCompleteListener videoCompleteListener) {
        Map<String, String> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(coverUrl)) {
            resultMap.put("result", "fail");
            if (videoCompleteListener != null) {
                videoCompleteListener.onDownloadComplete(resultMap);
            }
            return;
        }
        // The video goes to the water or no-water directory according to needWater, while the
        // cover below always goes to the water directory.
        String fileName = VersionUtils.getFileName(videoUrl);
        String videoPath = getSaveDir(needWater) + File.separator + fileName;
        OkHttpClient client = new OkHttpClient();
        Request build = new Request.Builder()
                .url(videoUrl)
                .build();
        try {
            InputStream is = bodyOf(client, build);
            OutputStream os = new FileOutputStream(videoPath);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            os.flush();
            os.close();
            is.close();
            Logger.log(TAG, "video download success, path:" + videoPath);
            resultMap.put(VIDEO_PATH_KEY, videoPath);
            // 通知图库更新
            Uri uri = Uri.fromFile(new File(videoPath));
            // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the system media scanner to
            // index the new video, and it is sent only after the file has been closed.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            AppContextHolder.getContext().sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            resultMap.put(VIDEO_PATH_KEY, "");
            Logger.log(TAG, "video download fail, path:" + videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cover is fetched even when the video failed, reusing the same client, so the map can
        // hold an empty video path next to a real cover path.
        fileName = VersionUtils.getFileName(coverUrl);
        String coverPath = DirUtils.getWaterDir() + File.separator + fileName;
        File waterDir = new File(DirUtils.getWaterDir());
        if (!waterDir.exists()) {
            FileUtils.createDirs(DirUtils.getWaterDir());
        }
        Request buildCover = new Request.Builder()
                .url(coverUrl)
                .build();
        try {
            InputStream is = bodyOf(client, buildCover);
            OutputStream os = new FileOutputStream(coverPath);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            os.flush();
            os.close();
            is.close();
            Logger.log(TAG, "cover download success, path:" + coverPath);
            resultMap.put(COVER_PATH_KEY, coverPath);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log(TAG, "cover download fail, path:" + coverPath);
            resultMap.put(COVER_PATH_KEY, "");
        }
        if (videoCompleteListener != null) {
            videoCompleteListener.onDownloadComplete(resultMap);
        }
    }

    /**
     * Only VIDEO and IMAGE start a download, with VIDEO using fileUrl and coverImageUrl and IMAGE
     * using fileUrl alone; for any other media type the listener is never called.
     */
    public static void downloadComposite(final CloudCompositeQueryResponse.Data compositeModel, final CompositeModel.MediaType mediaType, final boolean needWater, final boolean isAiFx,
                                         final DownloadCompleteListener downloadCompleteListener){
        // The blocking downloads run inside the Runnable passed to TaskManager's post, not within
        // this call.
        TaskManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mediaType == CompositeModel.MediaType.VIDEO){
                    downloadVideoWithCover(compositeModel.fileUrl, compositeModel.coverImageUrl, needWater, downloadCompleteListener);
                }else if(mediaType == CompositeModel.MediaType.IMAGE){
                    downloadMedia(compositeModel.fileUrl, needWater, downloadCompleteListener, isAiFx);
                }
            }
        });
    }

    /**
     * Returns the path even when creating the directory fails, because that exception is only
     * printed; the later FileOutputStream on a missing directory then throws an IOException, which
     * the caller handles.
     */
    private static String getSaveDir(boolean needWater) {
        String saveDir = needWater ? DirUtils.getWaterDir() : DirUtils.getNoWaterDir();
        try {
            File waterDir = new File(saveDir);
            if (!waterDir.exists()) {
                FileUtils.createDirs(saveDir);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return saveDir;
    }

    /**
     * subscribeOn and observeOn both use Schedulers.single(), so the query and the download
     * started in onNext share RxJava's one single-thread worker.
     */
    public static void downloadByFileId(String fileId, final DownloadCompleteListener listener) {
        CloudFileDetailQuery.queryDetail(fileId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(io.reactivex.schedulers.Schedulers.single())
                .subscribe(new Observer<CloudCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(CloudCompositeQueryResponse cloudCompositeQueryResponse) {
                        // Only a non-null response leads to a download, always without water; an
                        // error, or completion without onNext, never reaches the listener.
                        if (cloudCompositeQueryResponse != null) {
                            downloadVideoWithCover(cloudCompositeQueryResponse.data.fileUrl, cloudCompositeQueryResponse.data.coverImageUrl, false,
                                    listener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** The body of a successful answer; any other status throws, as a failed call does. */
    private static InputStream bodyOf(OkHttpClient client, Request request) throws IOException {
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        if (!response.isSuccessful()) {
            // The response is closed before throwing, because the caller never receives it and so
            // could not release its connection.
            response.close();
            throw new IOException("Unexpected HTTP status " + response.code());
        }
        // The returned stream keeps the response open; closing the stream, as the copy loops do
        // after success, releases the connection.
        return response.body().byteStream();
    }
}
