/*
 * Uploads zip archives through the upload module, either every .zip file in a folder or a single
 * file. Each upload gets a listener that forwards the success URL to the caller's callback and
 * then deletes the local zip. The delayed variant runs on the RxJava io scheduler, first asking
 * ReportFileUtils to report pending items and then scanning the folder. A failed upload leaves its
 * zip on disk, where a later folder scan finds it again.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.upload.ReportFileUtils;
import app.upload.UploadRequest;
import app.upload.callback.UploadStatusListener;
import app.upload.file.FileUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.io.File;
import java.io.FilenameFilter;

public class ZipUploadUtils {
    private static final String TAG = "ZipUploadUtils";

    public static void uploadZipFolder(String zipFolderPath,UploadListener listener) {
        uploadZipsInFolder(zipFolderPath, listener);
    }

    private static void uploadZipsInFolder(String zipFolderPath, final UploadListener listener) {

        File reportFolderFile = new File(zipFolderPath);
        // A missing path or a plain file is not a directory, so nothing is uploaded.
        if (reportFolderFile.isDirectory()) {
            File[] oldDirFiles = reportFolderFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Matches by name suffix only and is case-sensitive, so "a.ZIP" is skipped.
                    return name.endsWith(".zip");
                }
            });
            if (oldDirFiles != null) {
                for (File oldFile : oldDirFiles) {
                    // Each file gets its own request, all sharing the same caller listener.
                    uploadZipFile(oldFile,listener);
                }
            }

        }
    }

    public static void uploadZipFile(final File zipFile, final UploadListener listener) {
        if (null == zipFile || TextUtils.isEmpty(zipFile.getAbsolutePath())) {
            return;
        }
        // A path whose base name comes back empty is not uploaded.
        String fileType = FileUtils.getBaseName(zipFile.getAbsolutePath());
        if (TextUtils.isEmpty(fileType)) {
            return;
        }
        final UploadRequest uploadRequest = new UploadRequest.UploadRequestBuilder()
                .setUploadListener(new UploadStatusListener() {
                    @Override
                    public void onUploadProgress(String name, int currentProgress) {

                    }

                    @Override
                    public void onUploadSuccess(String name, String url) {
                        String msg = "[onUploadSuccess] url = " + url;
                        if (listener!=null){
                            // The caller hears of success before the local zip is deleted, and a
                            // null listener just skips this step.
                            listener.onUploadSuccess(name,url);
                        }
                        try {
                            // delete returns false rather than throwing when removal fails, so the
                            // file stays and may be uploaded again by a later folder scan.
                            if (!zipFile.delete()) {
                                String deleteMsg = "[onUploadSuccess] error delete file: " + zipFile.getAbsolutePath();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUploadFailed(String fileName, int errorCode, String errorMsg) {
                        String failedMsg = "[onUploadFailed] " + fileName + " " + errorCode + " " + errorMsg;
                    }
                })
                .setFilePath(zipFile.getAbsolutePath())
                .build();
        //上传
        ReportFileUtils.upload(zipFile.getAbsolutePath(), uploadRequest);
    }

    public static void uploadZipFileDelayed(final Context context, final String zipFolderPath,final UploadListener listener) {
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(zipFolderPath)) {
            return;
        }

        // Single.just(true) only carries the work onto an io thread, and onSuccess ignores the
        // value itself.
        Single.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Pending reports are handled first and the folder scan follows, in that order on
                // the same thread.
                ReportFileUtils.reportPending(context, null);
                uploadZipFolder(zipFolderPath,listener);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }
        });
    }

    /**
     * Callback for each successful upload, giving the uploaded name and the URL returned by the
     * upload.
     */
    public interface UploadListener{
        void  onUploadSuccess(String taskName, String url);
    }
}
