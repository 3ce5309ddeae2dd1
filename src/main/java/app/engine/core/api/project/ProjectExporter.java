package app.engine.core.api.project;

import com.privatra.xiaoying.common.MSize;

import engine.ExportConfig;
import runtime.EngineContext;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * Exports a storyboard into a named file of a folder.
 */
public class ProjectExporter extends BaseExporter {

    public ProjectExporter(EngineContext engineContext) {
        super(engineContext);
    }

    /** 0 when the export started (the callback hears onExportStart), else the engine's error. */
    public int exportStoryboardToPath(String dir, String name, QStoryboard storyboard, MSize size, ExportConfig config) {
        config.exportPath = dir;
        config.exportSize = size;
        int ret = export(storyboard, config, name);
        if (ret == 0 && exportCallback != null) {
            exportCallback.onExportStart();
        }
        return ret;
    }
}
