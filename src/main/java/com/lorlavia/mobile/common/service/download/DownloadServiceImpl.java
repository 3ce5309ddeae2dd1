/*
 * downloadFile builds a call tagged with its URL, runs it with execute on a new thread and streams
 * the body into the target file; every listener callback is posted through mainHandler. The URL
 * serves as file id, download URL and failure message alike. cancelAllDownload finds calls by that
 * tag on the shared client's dispatcher, and a cancelled call ends in the failure path.
 */
package com.lorlavia.mobile.common.service.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import commonutils.storage.AppPaths;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The download service: fetches a URL into a file on a worker thread and reports progress
 * (percent), completion or failure on the main thread, naming the download by its URL.
 */
public class DownloadServiceImpl implements IDownloadService {

    /**
     * One client for all downloads, so its dispatcher sees every running call that
     * cancelAllDownload looks for.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void downloadFile(String url, IDownloadListener listener) {
        // The name is the URL's last path segment without the query: .../a/song.mp3?x=1 is saved
        // as song.mp3 in AppPaths.DOWNLOAD_DIR.
        downloadFile(url, Uri.parse(url).getLastPathSegment(), AppPaths.DOWNLOAD_DIR, listener);
    }

    @Override
    public void downloadFile(String url, String fileName, String directory, IDownloadListener listener) {
        // The URL is the tag that cancelAllDownload compares against.
        Call call = client.newCall(new Request.Builder().url(url).tag(url).build());
        new Thread(() -> fetch(call, url, new File(directory, fileName), listener), "Download").start();
    }

    private void fetch(Call call, String url, File target, IDownloadListener listener) {
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // An HTTP error or a missing body reports the response code, and nothing is
                // written to the file.
                post(() -> listener.onDownloadFailed(url, response.code(), url));
                return;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                // Thrown into the catch below, which reports code -1.
                throw new IOException("can not create " + dir);
            }
            long total = body.contentLength();
            long done = 0;
            // -1 matches no percent, so the first chunk always reports.
            long reported = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With a known length of 200000 bytes, the first 8192-byte chunk gives
                    // 8192*100/200000 = 4; an unknown length (-1) keeps every chunk at 0, reported
                    // once.
                    long percent = total > 0 ? done * 100 / total : 0;
                    // Only a changed percent is posted, so each percent value is posted at most
                    // once.
                    if (percent != reported) {
                        reported = percent;
                        post(() -> listener.onDownloadProgress(url, percent));
                    }
                }
            }
            long size = done;
            post(() -> listener.onDownloadComplete(url, url, target.getAbsolutePath(), size));
        } catch (IOException e) {
            // Removes the partial file on any I/O failure, a cancelled call included.
            target.delete();
            post(() -> listener.onDownloadFailed(url, -1, url));
        }
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }

    /**
     * Cancels the downloads of the given URL.
     */
    @Override
    public void cancelAllDownload(String key) {
        // runningCalls includes calls run through execute, as the download threads run them; a
        // null key cancels nothing.
        for (Call call : client.dispatcher().runningCalls()) {
            if (key != null && key.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
