/*
 * Declares the contract of an export service for edited video. Callers fill an ExportParams holder
 * and pass it to startExport or startSlideExport, can stop work with cancelExport, and can
 * register an EditorExportListener. The service also exposes flags for uploading, exporting and
 * double exporting, plus the current uploading project name, each through a paired setter and
 * getter.
 */
package com.lorlavia.mobile.tools.service;

import com.dordeno.dorritro.router.IBaseKeepProguardService;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.engine.ExportType;

import java.util.ArrayList;
import java.util.List;

public interface IEditorExportService extends IBaseKeepProguardService {
    void startExport(ExportParams exportParams);

    void startSlideExport(ExportParams exportParams);

    void cancelExport();

    void setExportListener(EditorExportListener editorExportListener);

    void setUploading(boolean isUploading);

    boolean isUploading();

    boolean isUploadingOrExporting();

    void setDoubleExporting(boolean isDoubleExporting);

    boolean isDoubleExporting();

    void setCurrentUploadingProject(String uploadingProject);

    String getCurrentUploadingProject();

    void setExporting(boolean isExporting);

    boolean isExporting();

    /**
     * Mutable holder with public fields. The three list fields start as empty lists, so callers
     * can add to them without a null check. String fields start null, except the digital watermark
     * product id.
     */
    public static class ExportParams {
        public static final String HAS_USE_THEME = "has_use_theme";
        public static final int TYPE_POST_VIDEO_PRIVATE = 1;
        public static final int TYPE_POST_VIDEO_PUBLIC = 0;
        public List<Integer> atUserId = new ArrayList();
        public List<String> atUsername = new ArrayList();
        public List<Long> atVideoId = new ArrayList();
        /**
         * Deprecated, and left at 0 by default.
         */
        public @Deprecated
        long lWaterMarkID = 0;
        /**
         * Defaults to the normal export type. isSaveDraft below defaults to true, and the int
         * fields default to 0.
         */
        public ExportType expType = ExportType.normal;
        public String desc;
        public String digitalWMDeviceId;
        public String digitalWMProductId = "54";
        public String digitalWMUserId;
        public String endWaterMarkPath;
        public String exportUrl;
        public String firstWaterMarkPath;
        public String hashTag;
        public boolean isSaveDraft = true;
        public boolean isVideoUseTheme;
        public ExportSize exportSize;
        public String exportPath;
        public int expHDType;
        public int privateState;
        public EditorExportListener editorExportListener;
        public int editType;

        /**
         * A non-static inner class, so an instance needs an enclosing ExportParams, e.g.
         * params.new ExportSize(). Width and height start at 0.
         */
        public class ExportSize {
            public int height;
            public int width;

            public ExportSize() {
            }
        }
    }

    /**
     * As a member of an interface, this class is implicitly static. It only holds event name
     * strings.
     */
    public class UserBehaviorKeys {
        public static final String EVENT_USE_HW_V2_6_1 = "event_use_hw_v2_6_1";
        public static final String EVENT_VIDEO_EXPORT_RESULT_V1_5_0 = "Video_Export_Result_V1_5_0";
        public static final String EVENT_VIDEO_EXPORT_START_V1_5_0 = "Video_Export_Start_V1_5_0";


        public UserBehaviorKeys() {
        }
    }
}
