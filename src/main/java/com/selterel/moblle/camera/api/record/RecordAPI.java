/*
 * Declares the recording controls a camera screen works with: zoom, mute, toggle, pause, stop,
 * cancel and removing the last segment. It also exposes the recording timeline, the output video
 * size and the record state. Recording events reach callers through an Output of Listener objects.
 * Host supplies the CameraMgr that RecordAPIImpl routes every call through.
 */
package com.selterel.moblle.camera.api.record;

import com.privatra.xiaoying.common.MSize;
import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.ICameraMgr;

import timeline.Timeline2;

import app.camera.callback.CameraCallback;

public interface RecordAPI extends CameraCallback {

    void cancelRecording();

    void setZoom(float level);

    Timeline2 getTimeline();

    void pauseRecording();

    float getZoom();

    MSize getVideoSize();

    ICameraMgr.RecordState getRecordState();

    void toggleRecording();

    void stopRecording();

    void setMuted(boolean isMuted);

    void discardLastSegment();

    Output<Listener> getListenerOutput();

    interface Host extends CameraCallback.CameraHost {
        CameraMgr getCameraMgr();
    }

    interface Listener {
        void onTimeUpdate(Timeline2 timeline);

        void onStartRecord();

        void onEffectSet();

        void onPauseRecord();

        void onResumeRecord();

        void onStopRecord();

        void onRecordStateChanged();
    }
}
