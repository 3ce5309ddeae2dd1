/*
 * Controls recording through the camera's record API. When chosen, a countdown ticks once a second
 * on the main-thread handler and then calls startRecord. A listener registered in the constructor
 * updates the preview's progress and calls stop once the timeline reaches the maximum duration.
 * stop cancels any countdown, stops a running recording and, when there is at least one clip and
 * an activity, opens the editor with a copy of the clips and the video size. Speed is read back
 * only in getRecordInfo; the countdown choice also drives startCountDown.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import android.os.Handler;
import android.os.Looper;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.IModuleToolsService;
import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;
import com.lorlavia.mobile.tools.service.camera.bean.RecordOutParams;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.camera.record2.present.RecordPresent;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.moblle.camera.api.ICameraMgr;
import com.selterel.moblle.camera.api.record.RecordAPI;

import java.util.ArrayList;

import timeline.Timeline2;

/**
 * Drives the recording through the record API: the countdown before a start, pause and resume,
 * deleting the last clip, and on stop hands the clips to the editor.
 */
public class RecordPresentImpl implements RecordPresent {
    public Provider provider;
    /**
     * Bound to the main looper, so the ticks, and the recording start they lead to, run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * countDown is the chosen length in seconds (0, 3 or 5); countLeft counts down during a run
     * and is 0 when none is running.
     */
    public int countDown;
    public int countLeft;
    public float speed = 1.0f;
    public int progress;

    public Runnable countDownTick = new Runnable() {
        @Override
        public void run() {
            if (provider.getPreviewView() != null)
                provider.getPreviewView().getCountdownTool().showCount(countLeft);
            // Post-decrement: with countLeft 3 the view shows 3, 2, 1, 0 over four ticks with
            // three one-second delays, and recording starts on the tick that shows 0.
            // isCountingDown already reads false during that last second, because countLeft is 0
            // while the final tick is pending.
            if (countLeft-- > 0) {
                handler.postDelayed(this, 1000);
            } else {
                // The failed check left countLeft at -1, so it is set back to 0 to keep
                // isCountingDown false.
                countLeft = 0;
                startRecord();
            }
        }
    };

    public RecordPresentImpl(Provider provider) {
        this.provider = provider;
        // The constructor needs provider.getCameraPro() ready, because it registers the listener
        // straight away.
        provider.getCameraPro().getRecordApi().getListenerOutput().register(new RecordAPI.Listener() {
            @Override
            public void onTimeUpdate(Timeline2 timeline) {
                if (RecordPresentImpl.this.provider.getPreviewView() != null)
                    RecordPresentImpl.this.provider.getPreviewView().updateRecordProgress(timeline);
                // Reaching the limit calls stop, which also opens the editor with the clips
                // recorded so far.
                if (timeline.getTotalTime() >= getMaxDuration())
                    stop();
            }

            @Override
            public void onStartRecord() {
            }

            @Override
            public void onEffectSet() {
            }

            @Override
            public void onPauseRecord() {
            }

            @Override
            public void onResumeRecord() {
            }

            @Override
            public void onStopRecord() {
            }

            @Override
            public void onRecordStateChanged() {
            }
        });
    }

    @Override
    public void release() {
        cancelCountDown();
        // The countdown is cancelled first so no pending tick can start a recording after the
        // cancel.
        provider.getCameraPro().getRecordApi().cancelRecording();
    }

    @Override
    public void startRecord() {
        // Toggling means the outcome depends on the record API's current state, not on this
        // method.
        provider.getCameraPro().getRecordApi().toggleRecording();
    }

    /** true pauses a running recording; false resumes a paused one (or starts one). */
    @Override
    public void pauseRecord(boolean pause) {
        if (pause) {
            provider.getCameraPro().getRecordApi().pauseRecording();
        } else {
            provider.getCameraPro().getRecordApi().toggleRecording();
        }
        // Refreshes the bar after either branch, so it shows the paused or resumed timeline.
        if (provider.getPreviewView() != null)
            provider.getPreviewView().updateRecordProgress(provider.getCameraPro().getRecordApi().getTimeline());
    }

    @Override
    public void stop() {
        cancelCountDown();
        RecordAPI recordApi = provider.getCameraPro().getRecordApi();
        // Stops only when some recording state is active; the clips are read either way.
        if (recordApi.getRecordState() != ICameraMgr.RecordState.None)
            recordApi.stopRecording();
        // The editor gets a separate list object, not the timeline's own list.
        ArrayList<RecordClip> clips = new ArrayList<>(recordApi.getTimeline().getClips());
        // With no clips or no activity nothing opens, though any recording has already been
        // stopped.
        if (clips.isEmpty() || provider.getActivity() == null)
            return;
        RecordOutParams out = new RecordOutParams(clips, recordApi.getVideoSize().width, recordApi.getVideoSize().height);
        ModuleServiceMgr.getService(IEditorService.class).openNormalEditorForCamera(provider.getActivity(),
                provider.getToolParams(), null, out, provider.getMaterialInfo(), null);
    }

    @Override
    public void deleteClip() {
        RecordAPI recordApi = provider.getCameraPro().getRecordApi();
        recordApi.discardLastSegment();
        if (provider.getPreviewView() != null)
            provider.getPreviewView().updateRecordProgress(recordApi.getTimeline());
    }

    @Override
    public void onClick(ICameraPreviewView.ClickTarget target, Object tag0, Object tag1) {
        // Other targets leave both settings unchanged; speed is a multiplier of 2.0 fast, 0.5 slow
        // and 1.0 normal.
        switch (target) {
            case CountDown3:
                countDown = 3;
                break;
            case CountDown5:
                countDown = 5;
                break;
            case CountDownOff:
                countDown = 0;
                break;
            case SpeedFast:
                speed = 2.0f;
                break;
            case SpeedSlow:
                speed = 0.5f;
                break;
            case SpeedNormal:
                speed = 1.0f;
                break;
        }
    }

    @Override
    public boolean isCountingDown() {
        return countLeft > 0;
    }

    @Override
    public void startCountDown() {
        // A countdown of 0 (off) starts at once without posting anything.
        if (countDown <= 0) {
            startRecord();
            return;
        }
        countLeft = countDown;
        // post rather than postDelayed shows the first number immediately.
        handler.post(countDownTick);
    }

    @Override
    public void cancelCountDown() {
        countLeft = 0;
        // Removing the callbacks drops a pending tick; zeroing countLeft makes isCountingDown
        // false.
        handler.removeCallbacks(countDownTick);
    }

    @Override
    public int getMaxDuration() {
        // Element 1 of the tools service's limit pair is the maximum, fetched from the service on
        // every call.
        return ModuleServiceMgr.getService(IModuleToolsService.class).getRecordLimit()[1];
    }

    /** The music's length when a track is set, else the longest recording. */
    @Override
    public long getTrackLength() {
        MediaItem item = provider.getMusicPresent() == null ? null : provider.getMusicPresent().getMediaItem();
        // Capped at the limit: with a limit of 60000, a 12000 track gives 12000 and a 90000 track
        // gives 60000; no helper, no item or a duration of 0 falls back to the limit.
        if (item != null && item.duration > 0)
            return Math.min(item.duration, getMaxDuration());
        return getMaxDuration();
    }

    @Override
    public String getRecordInfo() {
        // For example, the fast speed with a 3-second countdown gives "speed:2.0,countdown:3".
        return "speed:" + speed + ",countdown:" + countDown;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
