/*
 * Singleton that gathers playback and export statistics for the current VVC and sends them as
 * string maps through QEventReceiver.reportEvent. recordFrame accumulates frame timing and
 * triggers the one-time first-frame event. recordReplace arms a pending replace-cost event that
 * reportReplaceCost sends once. reportPerfScore turns the frame counters into average fps and drop
 * ratios once per cycle. reset sends that score if it is still unsent, then clears every counter,
 * flag, id and path.
 */
package app.vvc.event;

import logging.Logger;
import app.vvc.util.text.StringFormatter;

import com.dordeno.engine.event.QEventReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * VVC上报事件管理类
 */
public class EventManager  {

    private static final String TAG = "VVCEventManager";

    /**
     * Set once the perf score event is sent, and it blocks further sends until reset clears it.
     */
    private boolean perfScoreReported;
    /**
     * Set once the first-frame event is sent, and it blocks further sends until reset clears it.
     */
    private boolean firstFrameReported;
    /**
     * True from an accepted recordReplace until the next reportReplaceCost or reset.
     */
    private boolean replaceCostPending;

    /**
     * Sum of the count arguments from recordFrame calls after the first five counted calls.
     */
    private int sampleCount;
    /**
     * Sampled frames from calls whose mean time per frame exceeded 100 ms.
     */
    private int drop100Count;
    private int drop500Count;
    /**
     * Sum of timeElapse over the same sampled calls that feed sampleCount.
     */
    private int totalTime;
    /**
     * Number of recordFrame calls with a positive count, the first five included.
     */
    private int frameCounter;

    private int replaceCount;
    private int realCount;
    /**
     * Wall-clock milliseconds at the last accepted recordReplace.
     */
    private long replaceStartTime;

    /**
     * Sent with the export, perf, first-frame, replace-cost and xyt-count events. reset sets it to
     * an empty string.
     */
    private String vvcId;
    private String vvcPath;

    private EventManager() {
        this.perfScoreReported = false;
        this.firstFrameReported = false;
        this.replaceCostPending = false;

        this.sampleCount = 0;
        this.drop100Count = 0;
        this.drop500Count = 0;
        this.totalTime = 0;
        this.frameCounter = 0;
        this.replaceCount = 0;
        this.realCount = 0;
        this.replaceStartTime = 0;
    }

    public static EventManager getInstance() {
        return EventManager.SingletonHolder.get();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once, on
     * the first get call.
     */
    public static class SingletonHolder {

        private static final EventManager INSTANCE = new EventManager();

        private SingletonHolder() {
        }

        public static EventManager get() {
            return INSTANCE;
        }
    }

    /**
     * 上报导出开始事件
     */
    public void reportExportBegin() {
        Map<String, String> event = new HashMap<>();
        event.put(EventParams.VVC_ID, vvcId);
        event.put(EventParams.VVC_PATH, vvcPath);
        QEventReceiver.reportEvent(EventNames.EXPORT_BEGIN_EVENT, event);
        // The perf score is sent here only if it has not been sent yet this cycle, so it covers
        // only frames recorded before export began.
        reportPerfScore();
    }

    /**
     * 上报导出过程中关键节点事件
     */
    public void reportKeyNode(String keyNode, String status, long timestamp, int errorCode, String msg) {
        // Unlike the export and perf events, this carries no vvc id or path, and its numbers are
        // sent as decimal strings.
        Map<String, String> event = new HashMap<>();
        event.put(EventParams.KEY_NODE_KEY, keyNode);
        event.put(EventParams.KEY_NODE_STATUS_KEY, status);
        event.put(EventParams.TIMESTAMP_KEY, String.valueOf(timestamp));
        event.put(EventParams.ERROR_CODE_KEY, String.valueOf(errorCode));
        event.put(EventParams.MESSAGE_KEY, msg);
        QEventReceiver.reportEvent(EventNames.KEY_NODE_EVENT, event);
    }

    /**
     * 上报VVC销毁并发射耗时事件
     */
    public void reportReplaceCost() {
        // Sends only when recordReplace armed it. Clearing the flag afterwards makes each arming
        // produce at most one event.
        if (replaceCostPending) {
            Logger.debug(TAG, "eventReplaceCostEvent----->");
            Map<String, String> event = new HashMap<>();
            event.put(EventParams.VVC_ID, vvcId);
            event.put(EventParams.VVC_PATH, vvcPath);
            event.put(EventParams.COUNT, String.valueOf(replaceCount));
            event.put(EventParams.REAL_COUNT, String.valueOf(realCount));
            // Cost is the wall-clock time from recordReplace to now. For example, arming at 10000
            // ms and reporting at 10350 ms gives 350.
            event.put(EventParams.REPLACE_COST, String.valueOf(System.currentTimeMillis() - replaceStartTime));
            QEventReceiver.reportEvent(EventNames.REPLACE_COST_EVENT, event);
            replaceCostPending = false;
        }
    }

    /**
     * 上报VVC首帧耗时事件
     */
    public void reportFirstFrameCost(int firstFrameCost) {
        // Sends only for the first call since construction or reset. recordFrame calls it on its
        // first counted call.
        if (!firstFrameReported) {
            Logger.debug(TAG, "eventVVCFirstFrameCost------>");
            Map<String, String> event = new HashMap<>();
            event.put(EventParams.VVC_ID, vvcId);
            event.put(EventParams.VVC_PATH, vvcPath);
            event.put(EventParams.FIRST_FRAME_COST, String.valueOf(firstFrameCost));
            QEventReceiver.reportEvent(EventNames.PERF_FF_COST_EVENT, event);
            firstFrameReported = true;
        }
    }

    /**
     * 上传VVC性能得分事件
     */
    public void reportPerfScore() {
        if (!perfScoreReported) {
            Logger.debug(TAG, "eventVVCPrefScoreReport------>");
            Map<String, String> event = new HashMap<>();
            event.put(EventParams.VVC_ID, vvcId);
            event.put(EventParams.VVC_PATH, vvcPath);

            // Both guards avoid dividing by zero. Average fps is 1000 divided by the mean
            // milliseconds per sampled frame: a totalTime of 2000 over a sampleCount of 60 gives
            // 33.33 ms per frame and 30.00 fps.
            if (sampleCount > 0 && totalTime > 0) {
                double frameRate = 1000F / ((double) totalTime / (double) sampleCount);
                if (frameRate == 0F) {
                    event.put(EventParams.AVG_FPS, "0.00");
                } else {
                    event.put(EventParams.AVG_FPS, StringFormatter.format("%.2f", frameRate));
                }
            }

            // Drop values are fractions of sampled frames, not percentages, so 3 slow frames out
            // of 60 gives 0.05. Both keys are left out when no frames were sampled.
            if (sampleCount > 0) {
                String drop100 = "0.00";
                if (drop100Count != 0) {
                    double drop100Per = (double) drop100Count / (double) sampleCount;
                    drop100 = StringFormatter.format("%.2f", drop100Per);
                }
                String drop500 = "0.00";
                if (drop500Count != 0) {
                    double drop500Per = (double) drop500Count / (double) sampleCount;
                    drop500 = StringFormatter.format("%.2f", drop500Per);
                }

                event.put(EventParams.DROP_100, drop100);
                event.put(EventParams.DROP_500, drop500);
            }

            // This is the number of recordFrame calls with a positive count, the five warm-up
            // calls included, not the number of sampled frames.
            event.put(EventParams.COUNT, String.valueOf(frameCounter));

            QEventReceiver.reportEvent(EventNames.PERF_SCORE_EVENT, event);
            perfScoreReported = true;
        }
    }

    /**
     * 上报导出失败事件
     */
    public void reportExportFail(int errCode, String errMsg, String mExportPath, int mExportResolution) {
        // The error code and resolution go as decimal strings, and the path and message go as
        // given.
        Map<String, String> event = new HashMap<>();

        event.put(EventParams.VVC_ID, vvcId);
        event.put(EventParams.VVC_PATH, vvcPath);
        event.put(EventParams.ERR_CODE, String.valueOf(errCode));
        event.put(EventParams.ERR_MSG, errMsg);
        event.put(EventParams.EXPORT_PATH, mExportPath);
        event.put(EventParams.EXPORT_RESOLUTION, String.valueOf(mExportResolution));
        QEventReceiver.reportEvent(EventNames.EXPORT_FAIL_EVENT, event);

    }

    /**
     * 上报导出成功事件
     */
    public void reportExportSuccess() {
        Map<String, String> event = new HashMap<>();
        event.put(EventParams.VVC_ID, vvcId);
        event.put(EventParams.VVC_PATH, vvcPath);
        QEventReceiver.reportEvent(EventNames.EXPORT_SUCCESS_EVENT, event);
    }

    /**
     * 上报性能得分后重置统计状态
     */
    public void reset() {
        // Any unsent perf score is sent before the counters are zeroed, so the ending cycle's
        // statistics are not lost.
        reportPerfScore();

        perfScoreReported = false;
        firstFrameReported = false;
        replaceCostPending = false;

        sampleCount = 0;
        drop100Count = 0;
        drop500Count = 0;
        totalTime = 0;
        // Events sent before the next setVvcId or setVvcPath carry empty strings here.
        vvcId = "";
        vvcPath = "";

        frameCounter = 0;
        replaceCount = 0;
        realCount = 0;
        replaceStartTime = 0L;
    }

    /**
     * 统计输出帧耗时
     */
    public void recordFrame(int count, int timeElapse) {
        // Calls with a count of zero or less are ignored and do not advance frameCounter.
        if (count > 0) {
            frameCounter ++;
            // The first counted call's timeElapse is reported as the first-frame cost, unless one
            // was already sent since reset.
            if (frameCounter == 1) { //计算首帧耗时
                reportFirstFrameCost(timeElapse);
            }

            // The first five calls, counted by call rather than by frame, are warm-up and stay out
            // of sampleCount, totalTime and the drop counters.
            if (frameCounter > 5) { //丢掉前5帧
                sampleCount += count;
                totalTime += timeElapse;
                // Integer division gives this call's mean milliseconds per frame. A timeElapse of
                // 250 over a count of 2 gives 125, which adds 2 to drop100Count but nothing to
                // drop500Count. Any value above 500 adds to both counters.
                int frameRate = timeElapse / count;
                if ((frameRate > 100)) {
                    drop100Count += count;
                }
                if (frameRate > 500) {
                    drop500Count += count;
                }
            }
        }
    }

    /**
     * 拼接成功记录耗时和上报参数
     */
    public void recordReplace(int dstCount, int realCount) {
        // A non-positive count leaves any earlier armed state and start time unchanged.
        if (dstCount <= 0 || realCount <= 0) {
            return;
        }

        // A second accepted call before reportReplaceCost restarts the clock and replaces both
        // counts.
        replaceStartTime = System.currentTimeMillis();
        replaceCount = dstCount;
        this.realCount = realCount;
        replaceCostPending = true;
    }

    /**
     * 记录vvcId
     */
    public void setVvcId(String vvcId) {
        this.vvcId = vvcId;
    }

    /**
     * 记录vvcPath
     */
    public void setVvcPath(String vvcPath) {
        this.vvcPath = vvcPath;
    }

    /**
     * 需要下载的xyt个数
     * @param all 所有的个数
     * @param needDown 需要下载的个数
     */
    public void reportXytCount(int all, int needDown) {
        // Sends the total number of xyt items and how many need downloading, alongside the current
        // vvc id and path.
        Map<String, String> event = new HashMap<>();
        event.put(EventParams.VVC_ID, vvcId);
        event.put(EventParams.VVC_PATH, vvcPath);
        event.put(EventParams.ALL_CNT, String.valueOf(all));
        event.put(EventParams.DOWN_CNT, String.valueOf(needDown));
        QEventReceiver.reportEvent(EventNames.XYT_COUNT_EVENT, event);
    }

    /**
     * xyt下载失败
     */
    public void reportXytDownloadFail(String xyt, String error) {
        // The xyt download events carry only the xyt id and their own fields, with no vvc id or
        // path.
        Map<String, String> event = new HashMap<>();
        event.put(EventParams.XYT_ID, xyt);
        event.put(EventParams.ERROR_KEY, error);
        QEventReceiver.reportEvent(EventNames.XYT_DOWNLOAD_FAIL_EVENT, event);
    }

    /**
     * xyt下载开始
     */
    public void reportXytDownloadStart(String xyt) {
        Map<String, String> event = new HashMap<>();
        event.put(EventParams.XYT_ID, xyt);
        QEventReceiver.reportEvent(EventNames.XYT_DOWNLOAD_START_EVENT, event);
    }

    /**
     * xyt下载成功
     * @param cost 时间(ms)
     */
    public void reportXytDownloadSuccess(String xyt, long cost) {
        Map<String, String> event = new HashMap<>();
        event.put(EventParams.XYT_ID, xyt);
        // Milliseconds are converted to seconds as a double string, so 1500 becomes "1.5".
        event.put(EventParams.COST_KEY , String.valueOf(cost * 1.0 / 1000));
        QEventReceiver.reportEvent(EventNames.XYT_DOWNLOAD_SUCCESS_EVENT, event);
    }
}
