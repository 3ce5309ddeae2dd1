/*
 * Helpers that look at media codecs. One checks whether the device has any hardware-accelerated
 * decoder, which needs API 29. The other sorts a codec name into software or not by its name
 * prefix.
 */
package app.apk;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class CodecUtils {

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean hasHardwareDecoder() {
        // REGULAR_CODECS limits the scan to codecs usable for normal playback. Encoders are
        // skipped, and the first hardware-accelerated decoder ends the loop with true.
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo mediaCodecInfo : mediaCodecList.getCodecInfos()) {
            if (!mediaCodecInfo.isEncoder()) {
                if (mediaCodecInfo.isHardwareAccelerated()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Examples: "c2.android.avc.decoder" gives true through the first check, and
     * "OMX.qcom.video.decoder.avc" gives false.
     */
    public static boolean isSoftwareCodec(String codecName) {
        if (codecName.startsWith("OMX.google.") || codecName.startsWith("c2.android.")
                || codecName.startsWith("c2.google.")) {
            return true;
        }
        // A name with neither the "OMX." nor the "c2." prefix is also counted as software, so
        // "ffmpeg.h264" gives true.
        if (!codecName.startsWith("OMX.") && !codecName.startsWith("c2.")) {
            return true;
        }
        return false;
    }


}
