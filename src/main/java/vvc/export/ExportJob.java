/*
 * Collects export settings through chained setters; start turns them into an ExportConfig and runs
 * ExportController.export on the storyboard, translating the controller's callbacks and session
 * states into IVVCExportOpListener calls.
 */
package vvc.export;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExportOpListener;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;
import com.privatra.xiaoying.common.MSize;

import java.io.File;

import editor.ExportController;
import engine.ExportConfig;
import vvc.engine.project.watermark.WatermarkIdlWrapper;
import xiaoying.engine.QEngine;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * One export of a VVC project's storyboard into the given file: the setters configure it, start
 * runs it, and the listener hears it (the engine's session states too).
 */
public class ExportJob extends ExportController {
    private int resolution;
    private int fps;
    private String exportPath;
    private IVVCExportOpListener listener;
    private WatermarkIdlWrapper watermarkIdl;
    private VeMSize size;
    private int mode;
    private QStoryboard storyboard;
    /**
     * Set just before onPreExport; onSuccess reports the time elapsed since then.
     */
    private long startTime;

    /**
     * The controller gets a supplier that always returns this engine.
     */
    public ExportJob(QEngine engine) {
        super(() -> engine);
    }

    public ExportJob setResolution(int resolution) {
        this.resolution = resolution;
        return this;
    }

    public ExportJob setFps(int fps) {
        this.fps = fps;
        return this;
    }

    public ExportJob setExportPath(String exportPath) {
        this.exportPath = exportPath;
        return this;
    }

    public ExportJob setListener(IVVCExportOpListener listener) {
        this.listener = listener;
        return this;
    }

    public ExportJob setWatermarkIdlWrapper(WatermarkIdlWrapper watermarkIdl) {
        this.watermarkIdl = watermarkIdl;
        return this;
    }

    public ExportJob setSize(VeMSize size) {
        this.size = size;
        return this;
    }

    public ExportJob setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ExportJob setStoryboard(QStoryboard storyboard) {
        this.storyboard = storyboard;
        return this;
    }

    /** Starts the export; a setup error goes to the listener's onFailExport. */
    public void start() {
        // With no listener, start does nothing at all, not even the export.
        if (listener == null) {
            return;
        }
        // A stop is not passed on, and an error passes only its code, dropping the message.
        setListener(new ExportListener() {
            @Override
            public void onSuccess(String filePath) {
                // Elapsed time in ms: a start at 1000 and a finish at 4500 gives 3500.
                listener.onFinishExport(filePath, System.currentTimeMillis() - startTime);
            }

            @Override
            public void onCancel() {
                listener.onCancelExport();
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onError(int nErrCode, String errMsg) {
                listener.onFailExport(nErrCode);
            }

            @Override
            public void onProgress(int progress) {
                listener.onGoingExport(progress);
            }
        });
        ExportConfig config = new ExportConfig();
        // The target path is split: its folder becomes the config path, and its name without the
        // extension becomes the export name; "/out/clip.mp4" gives "/out" and "clip".
        File target = new File(exportPath);
        config.exportPath = target.getParent();
        // A null size leaves exportSize null, and a missing watermark wrapper gives id 0.
        config.exportSize = size == null ? null : new MSize(size.width, size.height);
        config.expHDType = resolution;
        config.fps = fps;
        config.lWaterMarkID = watermarkIdl == null ? 0 : watermarkIdl.watermarkId;
        String name = target.getName();
        startTime = System.currentTimeMillis();
        listener.onPreExport();
        // Only the last dot is cut, so "a.b.mp4" gives "a.b"; a name with no dot is used whole.
        int ret = export(storyboard, config, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // A non-zero return is reported here as a failure with that code; results after a zero
        // return come through the wrapped listener.
        if (ret != 0) {
            listener.onFailExport(ret);
        }
    }

    @Override
    public int onSessionStatus(QSessionState state) {
        // The listener sees each state before the controller handles it.
        if (listener != null) {
            listener.onSessionStatus(state);
        }
        return super.onSessionStatus(state);
    }

    public void cancel() {
        stop();
    }
}
