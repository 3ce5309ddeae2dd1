/*
 * Abstract base for a camera recorder. Subclasses supply connect, preview, record, pause, resume,
 * stop and release. This class keeps the state those steps share: connection and recording flags,
 * output path, preview objects, event handler, recording parameters and several orientation
 * values. Orientation setters reduce degrees with % 360, and the record and display setters keep
 * only right angles. Stored values are read back through plain getters, and this class does not
 * itself enforce any order among the abstract steps.
 */
package com.lorlavia.mobile.tools.service.camera;

import android.os.Handler;

public abstract class BaseMediaRecorder {
    /**
     * The mode values are distinct bits (1 and 2), so they can be combined in the long mRecMode
     * with bitwise OR.
     */
    public static final long RECORDER_MODE_ENABLE_AMPLITUDE = 1;
    public static final long RECORDER_MODE_ENABLE_SYSTEM_REC = 2;
    /**
     * Engine state values are powers of two (1, 2, 4, 8), so one int can hold several states as
     * bit flags.
     */
    public static final int ENGINE_STATE_CAM_OPENED = 1;
    public static final int ENGINE_STATE_PREVIEW_OPENED = 2;
    public static final int ENGINE_STATE_REC_RECORDING = 4;
    public static final int ENGINE_STATE_REC_PAUSED = 8;
    public static final String VIRTUAL_CAPTURE_PREX = "XY_Virtual_Capture://";
    public boolean isConnected = false;
    public boolean isPreviewing = false;
    public boolean isRecordStarted = false;
    public boolean isRecordRunning = false;
    public int mMaxAmplitude = 0;
    public long mRecMode = 0;
    public String mEffectPath = null;
    public String mOutputPath = null;
    public RecordingParameters2 mRecordingParams2 = new RecordingParameters2();
    public Object mOriginalPreview = null;
    public Object mEffectPreview = null;
    public Handler mEventHandler = null;
    public int mDisplayOffsetDegrees = 0;
    public int mRecordOffsetDegrees = 0;
    public int mRecordDegrees = 0;
    public int mDeviceOrientation = 90;
    public int mLayoutOrientation = 90;
    public boolean mbHorzMirror = false;

    public BaseMediaRecorder() {
    }

    /**
     * Takes the degrees modulo 360 and stores the result only if it is 0, 90, 180 or 270. For
     * example, 450 stores 90, while 45 or -90 leave the old value (Java keeps the sign, so -90 %
     * 360 is -90). Returns 0 either way, so callers cannot tell whether the value was kept.
     */
    public int setRecordOffsetOrientation(int nOffsetDegrees) {
        int nDrgreesTmp = nOffsetDegrees % 360;
        if (nDrgreesTmp == 0 || nDrgreesTmp == 90 || nDrgreesTmp == 180 || nDrgreesTmp == 270) {
            mRecordOffsetDegrees = nDrgreesTmp;
        }

        return 0;
    }

    /**
     * Same right-angle rule as setRecordOffsetOrientation, applied to the display offset.
     */
    public int setDisplayOffsetOrientation(int nOffsetDegrees) {
        int nDrgreesTmp = nOffsetDegrees % 360;
        if (nDrgreesTmp == 0 || nDrgreesTmp == 90 || nDrgreesTmp == 180 || nDrgreesTmp == 270) {
            mDisplayOffsetDegrees = nDrgreesTmp;
        }

        return 0;
    }

    public int getDisplayOffsetOrientation() {
        return mDisplayOffsetDegrees;
    }

    /**
     * Same right-angle filter, applied to the record orientation.
     */
    public int setRecordOrientation(int nDegrees) {
        int nDrgreesTmp = nDegrees % 360;
        if (nDrgreesTmp == 0 || nDrgreesTmp == 90 || nDrgreesTmp == 180 || nDrgreesTmp == 270) {
            mRecordDegrees = nDrgreesTmp;
        }

        return 0;
    }

    public abstract Object getCamera();

    /**
     * Stores the handler as given; passing null clears it.
     */
    public void seEventHandler(Handler hEventHandler) {
        mEventHandler = hEventHandler;
    }

    public int setOutputFile(String path) {
        mOutputPath = path;
        return 0;
    }

    public abstract int setPreviewDisplay(Object preview, Object effectPreview);

    public abstract int startRecording(boolean bSimulator);

    public abstract int pauseRecording(boolean bSimulator);

    public abstract int resumeRecording(boolean bSimulator);

    public abstract int stopRecording(boolean bSimulator);

    public abstract int prepare();

    public abstract int disconnect();

    public abstract int stopPreview(boolean bSimulator);

    public abstract int connect(int nCameraId);

    public abstract int getConfig(int nType);

    public abstract int setFontFinder(Object fontFinder);

    public abstract int setTemplateAdapter(Object templateAdapter);

    public abstract int release();

    public abstract int startPreview(boolean bSimulator);

    /**
     * Stores any value without the modulo or right-angle check, and returns the stored value.
     */
    public int setDeviceOrientation(int nDegrees) {
        mDeviceOrientation = nDegrees;
        return mDeviceOrientation;
    }

    public void setDisplayHorzMirror(boolean bMirror) {
        mbHorzMirror = bMirror;
    }

    public boolean getDisplayHorzMirror() {
        return mbHorzMirror;
    }

    /**
     * The argument is ignored. Returns the offset last accepted by setRecordOffsetOrientation, or
     * 0 by default.
     */
    public int getRecordOffsetOrientation(int nOffsetDegrees) {
        return mRecordOffsetDegrees;
    }

    /**
     * Keeps only the remainder, without the right-angle filter, so 450 becomes 90 but -90 stays
     * -90.
     */
    public void setLayoutOrientation(int nDegrees) {
        mLayoutOrientation = nDegrees % 360;
    }

    public abstract int getRecordDuration();

    /**
     * Always returns 0 in this class; subclasses may override it.
     */
    public int getPreviewLayoutOrientation() {
        return 0;
    }

    public String getmOutputPath() {
        return mOutputPath;
    }

    /**
     * Recording settings with defaults of one audio channel at 16000 Hz and 16 bits per sample.
     * Sizes, limits and frame rate start at 0.
     */
    public static class RecordingParameters2 {
        public boolean isUseHWEnc;
        public int mDeviceFrameW;
        public int mDeviceFrameH;
        public int outVideoWidth;
        public int outVideoHeight;
        public int maxFileSize;
        public int maxDuration;
        public int audioCodecType = 0;
        public int videoCodecType = 4;
        public int videoBitrates = 0;
        public int videoFPS;
        public int fileType = 2;
        public int audioChannel = 1;
        public int audioSamplingRate = 16000;
        public int audioBitsPersample = 16;

        public RecordingParameters2() {
        }
    }

    public long getRecMode() {
        return this.mRecMode;
    }

    public void setRecMode(long lMode) {
        this.mRecMode = lMode;
    }

    public RecordingParameters2 getRecordingParameters2() {
        return mRecordingParams2;
    }

    public int getMaxAmplitude() {
        return mMaxAmplitude;
    }
}
