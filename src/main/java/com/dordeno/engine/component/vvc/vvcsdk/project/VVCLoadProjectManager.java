/*
 * Loads a packaged video project in stages and hands back an IVVCProject through a callback. A
 * path is first unpacked synchronously into configInfo. The project data is then read on an RxJava
 * io thread, and its template IDs are downloaded and installed. The output directory is scanned,
 * and finally a VVCProjectService is built and polled until its sources are parsed. Scan-stage
 * errors are reported through EventManager and then treated as success so loading goes on; only a
 * missing path, a missing config or a failed final load reach onFailure.
 */
package com.dordeno.engine.component.vvc.vvcsdk.project;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.dordeno.engine.component.vvc.vvcsdk.db.TemplateRuleCache;
import com.dordeno.engine.component.vvc.vvcsdk.tools.MediaInfoUtils;
import com.dordeno.engine.component.vvc.vvcsdk.tools.TemplateUtils;
import com.dordeno.engine.component.vvc.vvcsdk.tools.VvcArchive;
import com.dordeno.engine.component.vvc.vvcsdk.tools.VvcFileUtils;
import app.vvc.util.text.StringFormatter;
import com.privatra.dorritro.library.commonutils.MediaFileUtils;
import com.dordeno.engine.component.vvc.vvcsdk.tools.prj.XytHelper;
import com.dordeno.engine.component.vvc.vvcsdk.tools.prj.loader.ExportProject;
import com.dordeno.engine.component.vvc.vvcsdk.tools.prj.loader.ExportProjectLoader;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectScanCallback;
import com.dordeno.engine.component.enginebasic.keep.Keep;
import com.dordeno.engine.component.vvc.vvcsdk.model.project.SharePrjInfo;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;
import com.dordeno.engine.event.QEventReceiver;

import app.player.model.ClipLabels;
import app.vvc.event.EventManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xiaoying.engine.base.QUtils;
import xiaoying.engine.storyboard.QProjectData;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * Process-wide singleton: every load goes through the single configInfo and disposables fields, so
 * a second load started before the first ends overwrites the config that the first one's io-thread
 * work reads.
 */
@Keep
public class VVCLoadProjectManager {
    /**
     * Creates the container that addDispose fills; onDestroy sets it to null, after which
     * addDispose stores nothing.
     */
    private VVCLoadProjectManager() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }

    public static class SingletonHolder {
        private static final VVCLoadProjectManager instance
            = new VVCLoadProjectManager();

        private SingletonHolder() {}

        public static VVCLoadProjectManager getInstance() {
            return instance;
        }
    }

    public static VVCLoadProjectManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Seconds to wait for source parsing in loadProject; it is multiplied by 1000 to compare with
     * elapsed milliseconds.
     */
    private static final int LOAD_TIME_OUT = 10;
    private CompositeDisposable disposables;
    /**
     * Written by unzipVVC on the caller's thread and read inside io-thread lambdas, hence
     * volatile; null before a load, after a failed config parse and after onDestroy.
     */
    volatile SharePrjInfo configInfo;

    /**
     * A null callback makes the call a no-op with no work at all, and an empty path fails at once.
     * Otherwise the callback ends with onFailure or, after loadVVCPrj, with onSuccess carrying the
     * project on the main thread.
     */
    public void loadProject(final String projectZipOrFilePath,
        final String vvcId, final String vvcPath, final IVVCProjectLoadCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(projectZipOrFilePath)) {
            callback.onFailure(new IllegalArgumentException("vvcFilePath is null!"));
            return;
        }

        loadProjectData(projectZipOrFilePath, vvcId, vvcPath, new IVVCProjectScanCallback() {
            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess() {
                // Checked again because this runs later on an io thread, and the shared field may
                // have been cleared or replaced since loadProjectData set it.
                if (configInfo == null) {
                    callback.onFailure(new IllegalArgumentException("configInfo is null!"));
                    return;
                }

                // The statistics pass started here runs on its own subscriptions and neither
                // delays nor affects the callback below.
                xytReport(vvcId, vvcPath, configInfo.outPath, projectZipOrFilePath);
                // Scans the unpacked output directory; only when that succeeds is the final
                // project load started.
                XytHelper.scanXyt(configInfo.outPath, new IVVCProjectScanCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess() {
                        loadVVCPrj(callback);
                    }
                });
            }
        });
    }

    public void loadProjectData(final String prjFile,
        final String vvcId, final String vvcPath, IVVCProjectScanCallback callback) {
        // The vvc id and path are stored on EventManager before the null-callback check, so they
        // are set even when nothing else runs.
        EventManager.getInstance().setVvcId(vvcId);
        EventManager.getInstance().setVvcPath(vvcPath);

        if (callback == null) {
            return;
        }

        // Unzipping runs synchronously on the calling thread, before any scheduler is involved,
        // and fills the configInfo that the io-thread lambda below reads.
        unzipVVC(prjFile);
        if (configInfo == null) {
            callback.onFailure(new IllegalArgumentException("configInfo is null!"));
            return;
        }

        addDispose(Observable.<ExportProject>create(emitter -> {
            ExportProject project = ExportProjectLoader.loadProjectData(configInfo.prjPath);
            // A null or invalid project goes to onError, which the error consumer below turns into
            // a report plus onSuccess; the following onComplete after a terminal event is ignored
            // by RxJava.
            if (project != null && project.isValid()) {
                emitter.onNext(project);
            } else {
                emitter.onError(new IllegalArgumentException(
                    project != null ? project.errorMessage : ""));
            }
            emitter.onComplete();
        }).subscribeOn(
            io.reactivex.schedulers.Schedulers.io()
        ).subscribe(exportProject -> {
            // Runs on the io thread, since there is no observeOn, so the scan callback is invoked
            // off the main thread.
            QStoryboard storyboard = exportProject.storyboard;
            if (storyboard == null) {
                callback.onSuccess();
                return;
            }

            QProjectData prjData = storyboard.fetchProjectData();
            // The ExportProject is released right after its project data is fetched; only
            // prjData's template ID array is used afterwards.
            exportProject.release();
            if (prjData == null) {
                callback.onSuccess();
                return;
            }

            // Counts are reported as (template IDs, downloadable entries): 5 IDs of which
            // buildXytMap yields 3 entries reports (5, 3), and an empty ID array reports (0, 0).
            long[] xytIDs = prjData.templates;
            if (xytIDs == null || xytIDs.length == 0) {
                EventManager.getInstance().reportXytCount(0, 0);
                callback.onSuccess();
                return;
            }

            HashMap<String, String> xytUrlMap = TemplateUtils.buildXytMap(xytIDs);
            if (xytUrlMap == null || xytUrlMap.size() == 0) {
                EventManager.getInstance().reportXytCount(xytIDs.length, 0);
                callback.onSuccess();
                return;
            }

            EventManager.getInstance().reportXytCount(xytIDs.length, xytUrlMap.size());
            downloadXytList(xytUrlMap, callback);
        }, throwable -> {
            EventManager.getInstance()
                .reportKeyNode("vvc_scan",
                    "2", System.currentTimeMillis(),
                    302, throwable.getMessage());
            callback.onSuccess();
        }
        ));
    }

    /**
     * Starts every download at once and waits for all of them: finished counts both successes and
     * failures, and the last callback to arrive installs whatever paths succeeded. Example: with 3
     * entries, 2 succeeding and 1 failing, the third callback sees finished == 3 and installs the
     * 2 downloaded paths. Without a downloader, onSuccess is called straight away with nothing
     * installed.
     */
    private void downloadXytList(HashMap<String, String> xytMap, final IVVCProjectScanCallback callback) {
        IESDownloader downloader = ESSdkManager.getDownloader();
        if (downloader == null) {
            callback.onSuccess();
        } else {
            final List<String> paths = new ArrayList<>();
            // One-element array so the anonymous callbacks can increment a counter shared across
            // all entries.
            final int[] finished = new int[] {0};
            for (final Map.Entry<String, String> entry : xytMap.entrySet()) {
                // Captured per loop iteration, so each success report carries that entry's own
                // download time in milliseconds.
                final long startTime = System.currentTimeMillis();
                EventManager.getInstance()
                    .reportXytDownloadStart(entry.getKey());
                downloader.download(entry.getValue(), new IESDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess(String s) {
                        finished[0] += 1;
                        paths.add(s);

                        EventManager.getInstance()
                            .reportXytDownloadSuccess(entry.getKey(), System.currentTimeMillis() - startTime);

                        if (finished[0] == xytMap.size()) {
                            installXytList(paths, callback);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        finished[0] += 1;
                        EventManager.getInstance()
                            .reportXytDownloadFail(entry.getKey(), throwable.getMessage());

                        if (finished[0] == xytMap.size()) {
                            installXytList(paths, callback);
                        }
                    }
                });
            }
        }
    }

    /**
     * Both install outcomes call onSuccess, so a failed template install never stops the project
     * load.
     */
    private void installXytList(List<String> paths, final IVVCProjectScanCallback callback) {
        XytHelper.installXyts(paths, new XytInstallListener() {
            @Override
            public void onFailed(int i, String s) {
                callback.onSuccess();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    /**
     * Ignores the disposable once clearDispose has nulled the container; the subscription itself
     * still runs.
     */
    private void addDispose(Disposable disposable) {
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Disposes every tracked subscription, including the final-load subscription whose consumer
     * reaches this through onDestroy.
     */
    private void clearDispose() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Builds the "Dev_ES_VVC_File_Info" event from the scan results; nothing is reported when a
     * list is null or no videos were found. The heavy work (duplicate size, per-video size and GOP
     * probing) runs on an io thread, and reportEvent is called from there.
     */
    private void getVVCInfo(final List<File> fileList,
        final List<String> xytList, final List<String> videoList,
        final String vvcId, final String vvcPath, final String vvcFilePath) {
        if (fileList == null || xytList == null || videoList == null) {
            return;
        }

        if (videoList.size() == 0) {
            return;
        }

        final HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("vvc_id", vvcId);
        eventMap.put("vvc_path", vvcPath);
        eventMap.put("video_count", String.valueOf(videoList.size()));

        addDispose(Single.create(
            new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
                    long dupSize = VvcFileUtils.getDuplicateSize(fileList);
                    File vvcFile = new File(vvcFilePath);
                    // A missing archive file is reported with size 0 rather than failing.
                    long vvcSize = vvcFile.exists() ? vvcFile.length() : 0;
                    String dupXyt = StringFormatter.join(xytList);

                    int w720Count = 0;
                    int w480Count = 0;
                    int up720Count = 0;
                    int gopSum = 0;
                    int gopMax = Integer.MIN_VALUE;
                    int gopMin = Integer.MAX_VALUE;
                    int videoAvgGop = 0;
                    if (videoList.size() > 0) {
                        for (String video : videoList) {
                            VeMSize size = MediaInfoUtils.getVideoSize(XySDKClient.getInstance().getVEEngine(), video);
                            // Buckets by the shorter side, so orientation does not matter:
                            // 1920x1080 gives 1080 and counts as v_720p_up, 1280x720 gives 720 and
                            // counts as v_720p, and 854x480 gives 480 and counts as v_480p.
                            int length = Math.min(size.width, size.height);
                            if (length > 720) {
                                up720Count++;
                            } else if (length > 480) {
                                w720Count++;
                            } else {
                                w480Count++;
                            }

                            // GOP values come from the engine for each video; the average uses
                            // integer division, so GOPs of 30, 31 and 31 sum to 92 and give 30.
                            int hopGOP = QUtils.GetGopTime(XySDKClient.getInstance().getVEEngine(), video);
                            gopSum += hopGOP;
                            gopMax = Math.max(hopGOP, gopMax);
                            gopMin = Math.min(hopGOP, gopMin);
                        }
                        videoAvgGop = gopSum / videoList.size();
                    } else {
                        gopMax = 0;
                        gopMin = 0;
                    }

                    eventMap.put("vvc_size", String.valueOf(vvcSize));
                    eventMap.put("duplicate_size", String.valueOf(dupSize));
                    eventMap.put("duplicate_xyt", dupXyt);
                    eventMap.put("v_720p_up", String.valueOf(up720Count));
                    eventMap.put("v_720p", String.valueOf(w720Count));
                    eventMap.put("v_480p", String.valueOf(w480Count));
                    eventMap.put("gop_avg", String.valueOf(videoAvgGop));
                    eventMap.put("gop_max", String.valueOf(gopMax));
                    eventMap.put("gop_min", String.valueOf(gopMin));

                    emitter.onSuccess(Boolean.TRUE);
                }
            }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(result -> reportEvent(eventMap, vvcId, vvcPath, vvcFilePath),
            Throwable::printStackTrace));
    }

    /**
     * Before sending the event, stores a ClipLabels record carrying vvcId; xytReport only reports
     * when store.query(vvcId) returns null.
     */
    private void reportEvent(HashMap<String, String> eventMap,
        String vvcId, String vvcPath, String vvcFile) {
        if (eventMap != null && eventMap.size() > 0) {
            TemplateRuleCache.getInstance().getStore().save(new ClipLabels(vvcId, vvcPath, vvcFile));
            QEventReceiver.reportEvent("Dev_ES_VVC_File_Info", eventMap);
        }
    }

    /**
     * Walks outPath recursively, appending into the caller's lists. Vvc files with a non-empty
     * template name go to fileList and xytList together, keeping the two index-aligned; video
     * files go to videoList, and subdirectories are descended. A missing path, a non-directory or
     * a null listing adds nothing.
     */
    private void scanXytDir(String outPath,
        List<File> fileList, List<String> xytList, List<String> videoList) {
        File outDirFile = new File(outPath);
        if (!outDirFile.exists()) {
            return;
        }

        if (!outDirFile.isDirectory()) {
            return;
        }

        File[] files = outDirFile.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            // Order matters: a file accepted by isVvcFile is never tested as a video, even when
            // its template name is empty and it is skipped.
            if (VvcFileUtils.isVvcFile(file)) {
                String xytName = XytHelper.getXytName(file.getAbsolutePath());
                if (!TextUtils.isEmpty(xytName)) {
                    fileList.add(file);
                    xytList.add(xytName);
                }
            } else if (MediaFileUtils.isVideoFileType(MediaFileUtils.getFileMediaType(file.getAbsolutePath()))) {
                videoList.add(file.getAbsolutePath());
            } else if (file.isDirectory()) {
                scanXytDir(file.getAbsolutePath(), fileList, xytList, videoList);
            }
        }
    }

    /**
     * Queries the store on an io thread and runs the scan and statistics pass only when no record
     * exists for vvcId; the scan also runs on that io thread, as there is no observeOn.
     */
    final void xytReport(final String vvcId,
        final String vvcPath, final String outPath, final String vvcFilePath) {
        addDispose(Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> k) throws Exception {
                k.onSuccess(TemplateRuleCache.getInstance().getStore().query(vvcId) == null);
            }
        }).subscribeOn(
            io.reactivex.schedulers.Schedulers.io()
        ).subscribe(needReport -> {
            if (needReport) {
                ArrayList<File> fileList = new ArrayList<>();
                ArrayList<String> xytList = new ArrayList<>();
                ArrayList<String> videoList = new ArrayList<>();
                scanXytDir(outPath, fileList, xytList, videoList);
                getVVCInfo(fileList, xytList, videoList, vvcId, vvcPath, vvcFilePath);
            }
        }));
    }

    /**
     * Delivers the project or the error on the main thread, then calls onDestroy in both cases,
     * which disposes all tracked subscriptions and clears configInfo.
     */
    final void loadVVCPrj(final IVVCProjectLoadCallback callback) {
        addDispose(loadProject().
            subscribeOn(
                io.reactivex.schedulers.Schedulers.io()
            ).observeOn(
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
            ).subscribe(project -> {
                if (callback != null) {
                    if (project == null) {
                        callback.onFailure(new IllegalArgumentException());
                    } else {
                        callback.onSuccess(project);
                    }
                }
                onDestroy();
            }, throwable -> {
                // Final-load errors are reported with code 304 under "vvc_load" before reaching
                // the callback.
                EventManager.getInstance()
                    .reportKeyNode("vvc_load",
                        "2", System.currentTimeMillis(),
                        304, throwable.getMessage());

                if (callback != null) {
                    callback.onFailure(throwable);
                }
                onDestroy();
            }));
    }

    /**
     * Needs configInfo to be set when subscribed; the loaded ExportProject gets the project path
     * and its own map of the config's editor specs before being wrapped.
     */
    private Observable<IVVCProject> loadProject() {
        return Observable.<ExportProject>create(e -> {
            ExportProject project = ExportProjectLoader.loadProject(configInfo.filePaths, configInfo.prjPath);
            if (project != null && project.isValid()) {
                project.prjPath = configInfo.prjPath;
                // A new map built from configInfo.editorSpecs, so clearing configInfo in onDestroy
                // leaves the project's map in place.
                project.editorSpecs = new ArrayMap<>(configInfo.editorSpecs);

                e.onNext(project);
            } else {
                e.onError(new IllegalArgumentException(project != null ? project.errorMessage : ""));
            }
            e.onComplete();
        }).map(s -> {
            VVCProjectService service = null;
            try {
                long startTime = System.currentTimeMillis();
                service = new VVCProjectService(s);
                // Polls every 500 ms until the source manager reports initialized or more than
                // LOAD_TIME_OUT * 1000 = 10000 ms have passed. On timeout the service is returned
                // anyway, possibly still parsing; the check follows each sleep, so the wait can
                // reach about 10.5 s.
                for (;;) {
                    Thread.sleep(500);
                    if (service.isParseDataFinish()) {
                        break;
                    }

                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > LOAD_TIME_OUT * 1000) {
                        break;
                    }
                }
            } catch (Exception e) {
                // An interruption or constructor failure is only printed; the service built so
                // far, or null, is still returned.
                e.printStackTrace();
            }
            return service;
        });
    }

    /**
     * Turns the input path into config: a ".vvc" archive is extracted first and the extraction
     * result replaces the path, while any other path is used as is. An empty input returns without
     * touching configInfo.
     */
    private void unzipVVC(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (filePath.endsWith(".vvc")) {
            filePath = VvcArchive.unzipVvc(filePath);
        }

        // A failed extraction is reported with code 301, and the empty path still goes on to
        // unzipFiles and parseConfig.
        if (TextUtils.isEmpty(filePath)) {
            EventManager.getInstance()
                .reportKeyNode("vvc_unzip",
                    "2", System.currentTimeMillis(),
                    301, "unzip vvc error");
        }

        List<String> unzipFileList = VvcArchive.unzipFiles(filePath);

        // config
        configInfo = VvcArchive.parseConfig(unzipFileList);
        String projectPath = VvcArchive.findProjectPath(unzipFileList);
        // outPath is the extracted path, or the original non-.vvc path, and is later scanned by
        // scanXyt and scanXytDir.
        if (configInfo != null) {
            configInfo.filePaths = unzipFileList;
            configInfo.prjPath = projectPath;
            configInfo.outPath = filePath;
        }
    }

    /**
     * Runs at the end of each final load; afterwards configInfo is null and no container exists
     * for new subscriptions.
     */
    private void onDestroy() {
        clearDispose();
        configInfo = null;
    }
}
