/*
 * Adapts an ExportProject to the IVVCExport interface. The setters only store the resolution, fps,
 * output path and watermark. export then copies the project's storyboard and hands it, together
 * with those stored values, to an ExportJob built on the SDK client's engine. The values are read
 * only when export runs, so they must be set before it is called. One ExportJob is kept and reused
 * across exports until releaseExportJob drops it.
 */
package vvc.export;

import vvc.engine.project.watermark.WatermarkIdlWrapper;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.tools.prj.loader.ExportProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExportOpListener;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import xiaoying.engine.storyboard.QStoryboard;

public class StoryboardExporter implements IVVCExport {
    private ExportProject release;
    private int resolution;
    private int fps;
    private String exportPath;
    private VeMSize size;
    private ExportJob exportJob;
    private WatermarkIdlWrapper watermarkIdl;

    public StoryboardExporter(ExportProject release, VeMSize size) {
        this.size = size;
        this.release = release;
    }

    /**
     * Clearing the field means the next export builds a fresh job; cancelExport, by contrast,
     * keeps the job.
     */
    public void releaseExportJob() {
        if (exportJob != null) {
            exportJob.release();
            exportJob = null;
        }
    }

    @Override
    public void cancelExport() {
        // Does nothing if no export has started yet or the job was released.
        if (exportJob != null) {
            exportJob.cancel();
        }
    }

    @Override
    public void export(IVVCExportOpListener listener) {
        // With no project, export does nothing and the listener is never called.
        if (release != null) {
            // the export job works on a copy of the project's storyboard
            QStoryboard clone_storyboard = new QStoryboard();
            // Without a source storyboard the job receives the empty new one.
            if (release.storyboard != null) {
                release.storyboard.duplicate(clone_storyboard);
            }
            // The job is created only on the first export, or after a release.
            if (exportJob == null) {
                exportJob = new ExportJob(XySDKClient.getInstance().getVEEngine());
            }
            exportJob.setResolution(resolution)
                    .setFps(fps)
                    .setExportPath(exportPath)
                    .setListener(listener)
                    .setWatermarkIdlWrapper(watermarkIdl)
                    .setSize(size)
                    .setMode(release.mode)
                    .setStoryboard(clone_storyboard)
                    .start();
        }
    }

    @Override
    public IVVCExport setExportPath(String exportPath) {
        this.exportPath = exportPath;
        return this;
    }

    @Override
    public IVVCExport setFps(int fps) {
        this.fps = fps;
        return this;
    }

    @Override
    public IVVCExport setResolution(int resolution) {
        this.resolution = resolution;
        return this;
    }

    @Override
    public IVVCExport setWatermarkIdlWrapper(WatermarkIdlWrapper watermarkIdl) {
        // A null argument becomes a wrapper built from 0L. The field stays null only if this
        // setter is never called.
        if (watermarkIdl == null) {
            this.watermarkIdl = new WatermarkIdlWrapper(0L);
        } else {
            this.watermarkIdl = watermarkIdl;
        }
        return this;
    }
}
