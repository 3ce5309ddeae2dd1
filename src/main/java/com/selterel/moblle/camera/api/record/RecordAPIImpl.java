/*
 * Implements RecordAPI by passing each control to the CameraMgr that the host returns, looked up
 * again on every call. The constructor registers one ICameraCallback on that manager, which
 * forwards recorder events to every Listener in the listeners Output. toggleRecording works from
 * the current record state. From None it tunes bitrate and frame rate from the device window type
 * and a preview benchmark, then starts recording to a timestamped file. From Pausing it resumes.
 * Stopping and discarding a segment take effect only while the state is not Ing.
 */
package com.selterel.moblle.camera.api.record;

import com.privatra.xiaoying.common.MSize;
import com.mediarecorder.engine.PerfBenchmark;
import com.lorlavia.mobile.tools.service.camera.BaseMediaRecorder;
import com.lorlavia.mobile.tools.service.camera.listener.ICameraCallback;
import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.ICameraMgr;

import app.camera.callback.CameraCallbackAdapter;

import timeline.Timeline2;
import storage.PathUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import logging.Logger;

import appcontext.AppContextHolder;
import com.privatra.dorritro.library.commonutils.DeviceUtils;

import xiaoying.engine.base.QUtils;

public class RecordAPIImpl extends CameraCallbackAdapter implements RecordAPI {
    public static final String TAG = "RecordAPIImpl";

    /**
     * Looked up on every call, but the event callback stays registered on the manager the host
     * returned at construction.
     */
    public RecordAPI.Host host;

    /**
     * Filled by callers through getListenerOutput and walked by the constructor's callback and by
     * toggleRecording.
     */
    public Output<RecordAPI.Listener> listeners = new Output<>();

    public RecordAPIImpl(RecordAPI.Host host) {
        this.host = host;

        // Face-detection, connect and preview events are received but not forwarded; only start,
        // pause, resume, stop, effect and time events reach listeners.
        host.getCameraMgr().addCameraCallback(new ICameraCallback() {
            @Override
            public void onStartRecordCallback() {
                for (RecordAPI.Listener listener : listeners) {
                    listener.onStartRecord();
                }
            }

            @Override
            public void onPauseRecordCallback() {
                for (RecordAPI.Listener listener : listeners) {
                    listener.onPauseRecord();
                }
            }

            @Override
            public void onResumeRecordCallback() {
                for (RecordAPI.Listener listener : listeners) {
                    listener.onResumeRecord();
                }
            }

            @Override
            public void onStopRecordCallback() {
                for (RecordAPI.Listener listener : listeners) {
                    listener.onStopRecord();
                }
            }

            @Override
            public void onFaceDetectedCallback(boolean isDetected) {

            }

            @Override
            public void onConnectCallback() {

            }

            @Override
            public void onDisconnectCallback() {

            }

            @Override
            public void onStartPreviewCallback() {

            }

            @Override
            public void onStopPreviewCallback() {

            }

            @Override
            public void onEffectSet() {
                for (RecordAPI.Listener listener : listeners) {
                    listener.onEffectSet();
                }
            }

            @Override
            public void onTimeCallback(int progress) {
                // The progress argument is not used; each listener instead gets the manager's
                // current timeline, fetched once per listener.
                for (RecordAPI.Listener listener : listeners) {
                    listener.onTimeUpdate(RecordAPIImpl.this.host.getCameraMgr().getTimeline());
                }
            }
        });
    }

    /**
     * Formats in the default time zone, giving Video_ followed by eight date digits, an underscore
     * and six time digits, so two calls in the same second produce the same name.
     */
    public static String formatVideoName(long time) {
        Date currentTime = new Date(time);
        String dateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(currentTime);
        return "Video_" + dateTime;
    }

    public static String createOutputPath() {
        String pathHead = PathUtils.getVideoDir();
        // No separator is inserted between the directory and the file name, so the result depends
        // on getVideoDir ending with one.
        String oldPath = pathHead
                + formatVideoName(System.currentTimeMillis()) + ".mp4";
        return oldPath;
    }

    public final void resumeRecording() {
        CameraMgr mgr = host.getCameraMgr();
        // Any state other than Pausing makes this a no-op.
        if (mgr.getRecordState() == ICameraMgr.RecordState.Pausing) {
            mgr.resumeRecord(false);
        }
    }

    @Override
    public void cancelRecording() {
        CameraMgr mgr = host.getCameraMgr();
        mgr.cancelRecord(false);
    }

    /**
     * Adjusts the engine's recording parameters before starting; with no engine it logs and
     * returns without setting a path or starting.
     */
    public final void startRecording() {
        CameraMgr mgr = host.getCameraMgr();
        if (mgr.getMediaRecorderEngine() != null) {
            BaseMediaRecorder.RecordingParameters2 recordingParameters = mgr.getMediaRecorderEngine().getRecordingParameters2();
            // Defaults to 2 and becomes 1 only when the device window type is 512.
            int windowStatus = 2;

            int windowType = DeviceUtils.getWindowType();
            if (windowType == 512)
                windowStatus = 1;

            float previewCBFPS = PerfBenchmark.getPerf("PREVIEW_CB");

            // With no benchmark reading (0) the interval stays 3333; a 30 reading gives 100000 /
            // 30 = 3333 after truncation, and a 60 reading gives 1666.
            int intervalMs = 3333;
            if (previewCBFPS != 0) {
                intervalMs = (int) (100000 / previewCBFPS);
            }

            MSize outputSize = new MSize();
            outputSize.width = mgr.getMediaRecorderEngine().getRecordingParameters2().outVideoWidth;
            outputSize.height = mgr.getMediaRecorderEngine().getRecordingParameters2().outVideoHeight;

            // intervalMs / 100 passes 33 to the bitrate calculation for a 30 reading; the output
            // size comes from the same recording parameters being updated.
            recordingParameters.videoBitrates = QUtils.caculateVideoBitrate(AppContextHolder.getContext(), 4, intervalMs / 100, outputSize.width, outputSize.height, windowStatus, DeviceUtils.getWindowType(), 3);
            // Gives 33330 for the default interval of 3333.
            recordingParameters.videoFPS = intervalMs * 10;
        }
        // Checked again so that a missing engine skips the output path and the start, as well as
        // the tuning above.
        if (mgr.getMediaRecorderEngine() == null) {
            Logger.log(TAG, "mCameraMgr.getMediaRecorderEngine() == null");
            return;
        }
        // The path must be set before startRecord so that each new take goes to a fresh,
        // timestamped file.
        mgr.setOutputPath(createOutputPath());
        mgr.startRecord(false);
    }

    @Override
    public void setZoom(float zoom) {
        CameraMgr mgr = host.getCameraMgr();
        mgr.setZoom(zoom);
    }


    @Override
    public Timeline2 getTimeline() {
        CameraMgr mgr = host.getCameraMgr();
        return mgr.getTimeline();
    }

    @Override
    public void pauseRecording() {
        CameraMgr mgr = host.getCameraMgr();
        if (mgr.getRecordState() == ICameraMgr.RecordState.Ing) {
            mgr.pauseRecord(false);
        }
    }

    @Override
    public float getZoom() {
        return host.getCameraMgr().getZoom();
    }

    @Override
    public MSize getVideoSize() {
        CameraMgr mgr = host.getCameraMgr();
        MSize outputSize = new MSize();
        outputSize.width = mgr.getMediaRecorderEngine().getRecordingParameters2().outVideoWidth;
        outputSize.height = mgr.getMediaRecorderEngine().getRecordingParameters2().outVideoHeight;
        return outputSize;
    }

    @Override
    public ICameraMgr.RecordState getRecordState() {
        return host.getCameraMgr().getRecordState();
    }

    /**
     * Synchronized so that concurrent toggles read and act on the state one at a time.
     */
    @Override
    public synchronized void toggleRecording() {
        CameraMgr mCameraMgr = host.getCameraMgr();
        final ICameraMgr.RecordState recordState = mCameraMgr.getRecordState();
        // Listeners are notified before any action and even when the state is Ing, where nothing
        // else happens.
        for (RecordAPI.Listener listener : listeners) {
            listener.onRecordStateChanged();
        }
        // Both switches test the state read before either of them acts, so one call never resumes
        // and then starts: Pausing resumes, None starts, Ing does nothing.
        switch (recordState) {
            case None:
                break;
            case Ing:
                break;
            case Pausing: {
                resumeRecording();
                break;
            }
        }
        switch (recordState) {
            case None:
                startRecording();
                break;
            case Ing:

                break;
            case Pausing:

                break;
        }
    }

    @Override
    public void stopRecording() {
        CameraMgr mgr = host.getCameraMgr();
        // Acts only outside Ing, clearing every clip from the timeline and then resetting the
        // recorder; during Ing the call has no effect.
        if (mgr.getRecordState() != ICameraMgr.RecordState.Ing) {
            host.getCameraMgr().getTimeline().clearClips();
            mgr.resetRecord();
        }
    }

    @Override
    public void setMuted(boolean isMuted) {
        CameraMgr mgr = host.getCameraMgr();
        mgr.setMuted(isMuted);
    }

    @Override
    public void discardLastSegment() {
        CameraMgr mgr = host.getCameraMgr();
        // Ignored during Ing; otherwise drops the last clip and resets the recorder once the
        // timeline has no clips left.
        if (mgr.getRecordState() != ICameraMgr.RecordState.Ing) {
            Timeline2 curTimeline = host.getCameraMgr().getTimeline();
            curTimeline.removeLastClip();
            if (curTimeline.getClips().size() == 0) {
                mgr.resetRecord();
            }
        }
    }

    @Override
    public Output<RecordAPI.Listener> getListenerOutput() {
        return listeners;
    }
}
