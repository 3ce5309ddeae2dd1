/*
 * Settings for block monitoring: the check interval, the log file limit, the write sampling rate,
 * and the protection time between writing logs and uploading them. Setters return this so calls
 * can be chained.
 */
package app.block;

import android.content.Context;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import app.perf.inspector.ReporterConfig;

public class BlockPackerParams extends ReporterConfig {
    private int blockInterval = 200;
    private int blockLogLimit = 5;
    /**
     * The default of -1 makes BlockPacker.shouldSample return false, so no block files are written
     * until a positive rate is set.
     */
    private int blockWriteSamplingRate = -1;
    private long blockProtection = 60 * 1000L;

    public BlockPackerParams(@NonNull @NotNull Context context) {
        super(context);
    }

    public int getBlockInterval() {
        return blockInterval;
    }

    public int getBlockLogLimit() {
        return blockLogLimit;
    }

    public long getBlockProtection() {
        return blockProtection;
    }

    public int getBlockWriteSamplingRate() {
        return blockWriteSamplingRate;
    }

    /**
     * 设置卡顿监控的检测间隔 默认200毫秒
     */
    public BlockPackerParams setBlockInterval(int interval) {
        // BlockWatchDog ignores intervals of 200 ms or less and keeps 200.
        blockInterval = interval;
        return this;
    }

    /**
     * 设置日志文件夹内卡顿日志上限
     */
    public BlockPackerParams setBlockLogLimit(int blockLogLimit) {
        // Values of zero or less are stored, but BlockPacker.init ignores them and keeps its limit
        // of 5.
        this.blockLogLimit = blockLogLimit;
        return this;
    }

    /**
     * 设置记录日志和上传之间的阻断时间
     */
    public BlockPackerParams setBlockProtection(long blockProtection) {
        // Values of 60000 ms or less are dropped, keeping the one-minute default, so only longer
        // times can reach BlockPacker.init, which applies the same bound.
        if (blockProtection > 60*1000) {
            this.blockProtection = blockProtection;
        }
        return this;
    }

    /**
     * 设置灰度抽样规则，配0时停用写文件流程
     */
    public BlockPackerParams setBlockWriteSamplingRate(int blockWriteSamplingRate) {
        this.blockWriteSamplingRate = blockWriteSamplingRate;
        return this;
    }
}
