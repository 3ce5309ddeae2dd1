// Stand-in for the camera module's recorder engine com.selterel.moblle.camera.api.MediaRecorderEngine (no registry
// serves it).
package com.selterel.moblle.camera.api;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;

public class MediaRecorderEngine {
    private static final int[] RATES = {44100, 48000, 22050, 16000, 11025, 8000};

    /** The first common sample rate the device can record mono 16-bit audio at; 44100 when none answers. */
    public static int getValidAudioSampleRate(Context context, boolean stereo) {
        int channel = stereo ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        for (int rate : RATES) {
            try {
                if (AudioRecord.getMinBufferSize(rate, channel, AudioFormat.ENCODING_PCM_16BIT) > 0) {
                    return rate;
                }
            } catch (RuntimeException e) {
                // try the next rate
            }
        }
        return 44100;
    }
}
