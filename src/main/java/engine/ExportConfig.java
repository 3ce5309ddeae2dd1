package engine;

import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.privatra.xiaoying.common.MSize;

import java.util.ArrayList;
import java.util.List;

/**
 * One export of the current project as EditorExportServiceImpl fills it from the caller's
 * IEditorExportService.ExportParams, and as the export managers and the engine exporter read it.
 */
public class ExportConfig {
    public long lWaterMarkID;
    public String firstWaterMarkPath;
    public String endWaterMarkPath;
    /** The folder the video is written to; the export folder when empty. */
    public String exportPath;
    /** The output size; the managers fill in the project's size when none is given. */
    public MSize exportSize;
    public String desc;
    /** 1 exports 720p, any other value 480p. */
    public int expHDType;
    /** The frame rate; 30 when none is given. */
    public int fps;
    public String digitalWMDeviceId;
    public String digitalWMProductId;
    public String digitalWMUserId;
    public EditorExportListener editorExportListener;
    public int outputOption;
    public ExportType expType = ExportType.normal;
    public String hashTag;
    public int editType;
    public boolean isVideoUseTheme;
    public List<Integer> atUserId = new ArrayList<>();
    public List<String> atUsername = new ArrayList<>();
    public List<Long> atVideoId = new ArrayList<>();
    public int privateState;
    public String exportUrl;
    /** The video the watermark export starts from. */
    public String sourceFilePath;
    /** The project is saved after a successful export. */
    public boolean isSaveDraft;
}
