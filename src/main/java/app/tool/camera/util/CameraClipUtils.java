/*
 * Helpers that turn recorded clip data into a duration array and a seconds label.
 */
package app.tool.camera.util;

import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;

import app.camera.clip.CameraClipInfo;

public class CameraClipUtils {
    /**
     * Returns null when the info or its clip list is null; otherwise the array has one duration
     * per clip, in list order.
     */
    public static float[] getClipDurations(CameraClipInfo cameraClipInfo) {
        float[] percentages = null;
        if (cameraClipInfo != null && cameraClipInfo.getClipList() != null) {
            percentages = new float[cameraClipInfo.getClipList().size()];
            for (int i = 0; i < cameraClipInfo.getClipList().size(); i++) {
                RecordClip curRecordClip = cameraClipInfo.getClipList().get(i);
                percentages[i] = curRecordClip.getDuration();
            }
        }
        return percentages;
    }

    /**
     * Integer division truncates, so 2999 becomes "2s".
     */
    public static String formatSeconds(long time) {
        return time / 1000 + "s";
    }
}
