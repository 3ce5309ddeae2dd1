/*
 * Writes main-thread block logs to disk, zips them once enough have built up, and then triggers an
 * upload, all through the CrashReporter base class. zipAsync runs writeBlockLogs on an RxJava io
 * thread. After the context, params and sampling checks pass, that method writes a stack file, a
 * one-time app.txt device file, and event and engine log files. On success,
 * onProtectionChecked(false) zips the .txt files when the thresholds allow and then calls
 * uploadPending. The static zipping and uploading flags are checked and set on entry so that an
 * overlapping call returns early. Both flags are cleared in finally blocks.
 */
package app.block;

import android.text.TextUtils;

import app.report.ReportFileUtils;

import app.crash.log.EventLogManager;
import app.crash.log.LogFilePaths;
import app.perf.inspector.AppConfig;
import app.perf.inspector.AppInfoGetter;
import app.perf.inspector.CrashReporter;
import app.perf.inspector.ReporterConfig;
import app.util.FileUtils;
import app.util.PerformancePrefs;
import app.util.ZipUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

/**
 * 卡顿 压缩策略
 */
public class BlockPacker extends CrashReporter {
    private static final String TAG = "BlockPacker";
    public static final int DEFAULT_FILE_LIMIT = 5;
    public static final int MAX_SAMPLE_COUNT = 10000;

    /**
     * Static bridge so the Rx map function can reach the private writeBlockLogs.
     */
    public static boolean writeLogsFor(BlockPacker blockPacker) {
       return blockPacker.writeBlockLogs();
    }

    public static BlockPacker getInstance() {
        return BlockPacker.BlockPackerHolder.get();
    }

    public static final class BlockPackerHolder {
        private final static BlockPacker instance = new BlockPacker();

        private BlockPackerHolder() {
        }

        public static BlockPacker get() {
            return instance;
        }
    }

    /**
     * Reads the rate from packerParams, which the base class sets in init. Params that are not
     * BlockPackerParams, a rate of zero or less, or an exception all give false. The rate is
     * capped at 10000 before AppConfig decides.
     */
    private boolean shouldSample() {
        try {
            if (packerParams instanceof BlockPackerParams) {
                BlockPackerParams params= (BlockPackerParams) packerParams;
                if (params.getBlockWriteSamplingRate() <= 0) {
                    return false;
                }
                int sampleRate = params.getBlockWriteSamplingRate() <= MAX_SAMPLE_COUNT ? params.getBlockWriteSamplingRate() : MAX_SAMPLE_COUNT;
                return AppConfig.INSTANCE.shouldSample(sampleRate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaced in init only by a positive BlockPackerParams log limit.
     */
    private int fileLimit = DEFAULT_FILE_LIMIT;

    private static volatile boolean zipping;
    private static volatile boolean uploading;

    /**
     * Pending EventLogManager entries raise the threshold. With fileLimit 5, a non-empty engine
     * queue needs more than 15 files, a non-empty event queue needs more than 10, and otherwise
     * more than 5 is enough. The engine queue is checked first, so its stricter limit wins when
     * both queues have entries.
     */
    private boolean shouldZipFiles(File[] files){
        if (files == null || files.length == 0){
            return false;
        }
        if (EventLogManager.getInstance().getEngineQueue() != null && EventLogManager.getInstance().getEngineQueue().size() > 0) {
            return files.length > fileLimit * 3;
        }
        if (EventLogManager.getInstance().getEventQueue() != null && EventLogManager.getInstance().getEventQueue().size() > 0) {
            return files.length > fileLimit * 2;
        }
        return files.length > fileLimit;
    }

    private void clearUploadingFlag(){
        uploading = false;
    }

    private void clearZippingFlag(){
        zipping = false;
    }

    /**
     * Each false return makes zipAsync skip the zip and upload steps.
     */
    private boolean writeBlockLogs(){
        if (!hasContext()) {
            getEmpty();
           return false;
        }

        if (packerParams == null){
            getEmpty();
            return false;
        }
        if (!shouldSample()) {
            getEmpty();
            return false;
        }
        getEmpty();

        try {
            LogFilePaths logFilePaths = new LogFilePaths(context);
            // The stack, user-log and engine-log files for one block share this timestamp in their
            // names.
            String fileTime = fileNameFormat.format(new Date());
            String stackName = logFilePaths.buildTxtFileName("main_thread_block_stack_trace_", fileTime);
            String directory = logFilePaths.getLogDirectory(packerParams.getFolderPath(), getExceptionType());
            FileUtils.writeFile(directory + File.separator + stackName, getAllThreadStacks());
            // The device info file is written only when it is missing, so each log directory gets
            // it once until it is removed.
            String deviceInfo = directory + File.separator + "app.txt";
            if (!FileUtils.fileExists(deviceInfo)) {
                FileUtils.writeFile(deviceInfo, getDeviceInfo());
            }
            FileUtils.writeFile(directory + File.separator + logFilePaths.buildTxtFileName("main_thread_block_user_log_", fileTime), EventLogManager.getInstance().getEventLogText());
            FileUtils.writeFile(directory + File.separator + logFilePaths.buildTxtFileName("engine_error_log_", fileTime), EventLogManager.getInstance().getEngineLogText());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            getEmpty();
            return false;
        }
    }

    @Override
    public void onProtectionChecked(boolean forcedZip) {
        // A call made while another zip is under way returns at once. Every return inside the try
        // still passes through finally, which resets the flag.
        if (zipping){
            getEmpty();
            return;
        }
        zipping = true;
        try {
            if (!hasContext()) {
                getEmpty();
                return;
            }
            if (packerParams == null){
                getEmpty();
                return;
            }
            LogFilePaths logFilePaths = new LogFilePaths(context);

            // The .txt files are listed from the zip folder, while the archive itself is written
            // under getLogDirectory.
            File zipFolder = logFilePaths.getZipFile(packerParams.getFolderPath(), getExceptionType());
            if (!zipFolder.isDirectory()){
                return;
            }
            //所有文本文件
            File[] files;
            files = zipFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return  name.endsWith(".txt");
                }
            });
            // Fewer than DEFAULT_FILE_LIMIT (5) text files skips zipping even when forcedZip is
            // set or a smaller fileLimit was configured.
            if (files == null || files.length < DEFAULT_FILE_LIMIT) {
                getEmpty();
                return;
            }
            if (forcedZip || shouldZipFiles(files)) {
                String zipFileName = logFilePaths.getLogDirectory(packerParams.getFolderPath(), getExceptionType()) + File.separator + logFilePaths.getZipFileName(getExceptionType());
                File zipFile = new File(zipFileName);
                getEmpty();
                String zipStartMessage = "[zip] start, isForce = " + forcedZip;
                // Source files are deleted only when zipFiles reports success, so a failed zip
                // leaves them for the next attempt.
                if (ZipUtils.zipFiles(Arrays.asList(files), zipFile)){
                    for (File file: files
                    ) {
                        file.delete();
                    }
                }
                getEmpty();
                // Only a non-forced zip goes on to upload here, and it passes false, so the
                // block-protection window is checked.
                if (!forcedZip) {
                    uploadPending(false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            getEmpty();
            String zipErrorMessage = "[zip] IOException == " + e.getMessage();
        } finally {
            clearZippingFlag();
        }
    }

    public void zipAsync(){

        // Both subscribe and observe use the scheduler from Schedulers.io(), so writing and the
        // following zip check run there. Errors are ignored.
        Single.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<Boolean, Boolean>() {
           @Override
            public Boolean apply(@NotNull Boolean aBoolean) throws Exception {
               return writeLogsFor(BlockPacker.this);
            }
        }).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(@NotNull Boolean aBoolean) {
                // The zip check runs only when writeBlockLogs returned true, so a skipped or
                // failed write never leads to zipping or upload.
                if (aBoolean){
                    onProtectionChecked(false);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            });
    }

    @Override
    public void uploadPending(boolean checkProtection) {

        if (uploading){
            getEmpty();
            return;
        }
        uploading = true;
        try {
            // With checkProtection false, the base class's isInBlockProtection can stop the
            // upload; passing true skips that check.
            if (!checkProtection && isInBlockProtection()){
                getEmpty();
                return;
            }
            // An upload also needs a non-empty app state from appInfoGetter and a positive global
            // sample rate.
            if (appInfoGetter == null || TextUtils.isEmpty(appInfoGetter.getAppState())) {
                getEmpty();
                return;
            }
            if (AppConfig.INSTANCE.getSampleRate()<=0){
                return;
            }
            // Reports through ReportFileUtils, uploads the zip folder for the configured path, and
            // then records the current time as the last block report time.
            if (hasContext()) {
                ReportFileUtils.report(context, null);
                uploadZipFolder(packerParams.getFolderPath());
                PerformancePrefs.setLastBlockReportTime(context, System.currentTimeMillis());
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            clearUploadingFlag();
        }
    }


    @Override
    public String getEmpty() {
        return TAG;
    }

    @Override
    public int getExceptionType() {
        // Passed to LogFilePaths to choose the block log directory, zip folder and zip name.
        return 2;
    }

    @Override
    public void init(ReporterConfig params, AppInfoGetter appInfoGetter) {
        super.init(params, appInfoGetter);
        if (params instanceof BlockPackerParams) {
            BlockPackerParams blockParams= (BlockPackerParams) params;
            if (blockParams.getBlockLogLimit() > 0) {
                fileLimit = blockParams.getBlockLogLimit();
            }
            // Only protection times above 60000 ms replace the inherited blockProtectionTime.
            if (blockParams.getBlockProtection() > 60 * 1000L) {
                blockProtectionTime = blockParams.getBlockProtection();
            }
        }
    }


}
