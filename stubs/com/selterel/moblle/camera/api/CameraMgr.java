// Stand-in for the camera module's com.selterel.moblle.camera.api.CameraMgr (no registry serves it; a camera is a
// device, not rebuilt): it keeps the preview and record states, the clips of the timeline, zoom, mute and frame size,
// and tells its callbacks of each change. There is no camera on this host: the preview is on from the start and shows
// no frames, and a recording writes no frames (each clip lasts the time it was recording).
package com.selterel.moblle.camera.api;

import android.os.SystemClock;

import com.lorlavia.mobile.tools.service.camera.BaseMediaRecorder;
import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;
import com.lorlavia.mobile.tools.service.camera.listener.ICameraCallback;
import com.selterel.moblle.camera.api.preview.CameraFrameSize;

import java.util.concurrent.CopyOnWriteArrayList;

import app.beauty.PathCallback;
import timeline.Timeline2;

public class CameraMgr implements ICameraMgr {
    private final CopyOnWriteArrayList<ICameraCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Timeline2 timeline = new Timeline2();
    private final DeviceRecorder recorder = new DeviceRecorder();
    private RecordState recordState = RecordState.None;
    private PreviewState previewState = PreviewState.Ing;
    private CameraFrameSize frameSize = CameraFrameSize.p9_16_Full;
    private RecordClip clip;
    private long clipStartedAt;
    private float zoom;
    private boolean muted;
    private PathCallback captureCallback;

    public void addCameraCallback(ICameraCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    public Timeline2 getTimeline() {
        return timeline;
    }

    public RecordState getRecordState() {
        return recordState;
    }

    public PreviewState getPreviewState() {
        return previewState;
    }

    public boolean isReady() {
        return previewState == PreviewState.Ing;
    }

    public BaseMediaRecorder getMediaRecorderEngine() {
        return recorder;
    }

    public void setOutputPath(String path) {
        recorder.setOutputFile(path);
    }

    public void startRecord(boolean simulator) {
        if (recordState != RecordState.None) {
            return;
        }
        openClip();
        for (ICameraCallback callback : callbacks) {
            callback.onStartRecordCallback();
        }
    }

    public void pauseRecord(boolean simulator) {
        if (recordState != RecordState.Ing) {
            return;
        }
        closeClip();
        recordState = RecordState.Pausing;
        for (ICameraCallback callback : callbacks) {
            callback.onPauseRecordCallback();
            callback.onTimeCallback(timeline.getTotalTime());
        }
    }

    public void resumeRecord(boolean simulator) {
        if (recordState != RecordState.Pausing) {
            return;
        }
        openClip();
        for (ICameraCallback callback : callbacks) {
            callback.onResumeRecordCallback();
        }
    }

    /** Drops the clip being recorded; the clips before it stay. */
    public void cancelRecord(boolean simulator) {
        clip = null;
        recordState = RecordState.None;
        for (ICameraCallback callback : callbacks) {
            callback.onStopRecordCallback();
        }
    }

    public void resetRecord() {
        clip = null;
        timeline.clearClips();
        recorder.setOutputFile(null);
        recordState = RecordState.None;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setCaptureCallback(PathCallback callback) {
        captureCallback = callback;
    }

    public void setFrameSize(CameraFrameSize frameSize) {
        this.frameSize = frameSize;
    }

    public void changeFrameSize(CameraFrameSize frameSize, boolean restartPreview) {
        this.frameSize = frameSize;
    }

    private void openClip() {
        clip = new RecordClip(recorder.getmOutputPath(), timeline.getTotalTime(), 0, 1.0f);
        clipStartedAt = SystemClock.uptimeMillis();
        recordState = RecordState.Ing;
    }

    private void closeClip() {
        clip.realDuration = (int) (SystemClock.uptimeMillis() - clipStartedAt);
        timeline.addClip(clip);
        clip = null;
    }

    /** The recorder of a host with no camera: it records nothing and answers every call with 0 (done). */
    private static class DeviceRecorder extends BaseMediaRecorder {
        DeviceRecorder() {
            mRecordingParams2.outVideoWidth = 720;
            mRecordingParams2.outVideoHeight = 1280;
        }

        @Override
        public Object getCamera() {
            return null;
        }

        @Override
        public int setPreviewDisplay(Object preview, Object effectPreview) {
            return 0;
        }

        @Override
        public int startRecording(boolean bSimulator) {
            return 0;
        }

        @Override
        public int pauseRecording(boolean bSimulator) {
            return 0;
        }

        @Override
        public int resumeRecording(boolean bSimulator) {
            return 0;
        }

        @Override
        public int stopRecording(boolean bSimulator) {
            return 0;
        }

        @Override
        public int prepare() {
            return 0;
        }

        @Override
        public int disconnect() {
            return 0;
        }

        @Override
        public int stopPreview(boolean bSimulator) {
            return 0;
        }

        @Override
        public int connect(int nCameraId) {
            return 0;
        }

        @Override
        public int getConfig(int nType) {
            return 0;
        }

        @Override
        public int setFontFinder(Object fontFinder) {
            return 0;
        }

        @Override
        public int setTemplateAdapter(Object templateAdapter) {
            return 0;
        }

        @Override
        public int release() {
            return 0;
        }

        @Override
        public int startPreview(boolean bSimulator) {
            return 0;
        }

        @Override
        public int getRecordDuration() {
            return 0;
        }
    }
}
