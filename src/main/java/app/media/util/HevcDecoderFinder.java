/*
 * Finds HEVC hardware decoders among the device's codecs, reports whether any exist, and reads the
 * largest resolution a given decoder accepts. getHardwareHevcDecoders filters the MediaCodecList
 * entries in one of two ways by API level: below Android Q it matches exact names against the
 * HEVC_DECODER_NAMES allow-list, and from Q on it uses isHardwareAccelerated plus a "video/hevc"
 * type check in supportsHevc. hasHardwareHevcDecoder turns that list into a yes/no answer, and
 * getHevcResolution reads one decoder's HEVC video capabilities.
 */
package app.media.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HevcDecoderFinder {
    public static List<MediaCodecInfo> getHardwareHevcDecoders() {
        // REGULAR_CODECS enumerates only codecs suitable for regular buffer-to-buffer decoding or
        // encoding.
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
        if (mediaCodecInfos != null && mediaCodecInfos.length > 0) {
            List<MediaCodecInfo> hardwareDecoders = new ArrayList<>();
            for (MediaCodecInfo codecInfo : mediaCodecInfos) {
                boolean isHardwareCodec = false;
                // isHardwareAccelerated exists only from API 29 (Q), so below that level a fixed
                // list of known decoder names is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    //低于Q版本，只能解析硬件编解码器
                    if (!codecInfo.isEncoder() && (TextUtils.isEmpty(codecInfo.getName()) || codecInfo.getName().toLowerCase().contains("hevc"))) {
                        // The match is exact and case-sensitive: "OMX.qcom.video.decoder.hevc"
                        // passes, while "c2.android.hevc.decoder" contains "hevc" but is not
                        // listed and is skipped.
                        if (HEVC_DECODER_NAMES.contains(codecInfo.getName())) {
                            isHardwareCodec = true;
                        }
                    }
                } else {
                    //Q及以上版本，使用官方接口isHardwareAccelerated() 来判断是否是硬件编解码器
                    isHardwareCodec = !codecInfo.isEncoder() && codecInfo.isHardwareAccelerated() && supportsHevc(codecInfo);
                }
                if (isHardwareCodec) {
                    hardwareDecoders.add(codecInfo);
                }
            }
            return hardwareDecoders;
        }
        // Returns null only when the device lists no codecs at all; when there are codecs but none
        // match, the result is an empty list, so callers must handle both cases.
        return null;
    }

    private static boolean supportsHevc(MediaCodecInfo codecInfo) {
        String[] types = codecInfo.getSupportedTypes();
        if (types != null) {
            for (String type : types) {
                if ("video/hevc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getHevcResolution(MediaCodecInfo codecInfo) {
        if (codecInfo != null) {
            String[] mimeTypes = codecInfo.getSupportedTypes();
            if (mimeTypes != null && mimeTypes.length > 0) {
                for (String type : mimeTypes) {
                    // Returns "width,height" from the upper bounds of the separate width and
                    // height ranges, for example "4096,2304"; each value is the maximum on its own
                    // axis, not a size checked as a pair, and null is returned when codecInfo is
                    // null or has no video/hevc capabilities.
                    if (type.equalsIgnoreCase("video/hevc")) {
                        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/hevc");
                        if (capabilities != null) {
                            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                            if (videoCapabilities != null && videoCapabilities.getSupportedWidths() != null) {
                                StringBuilder builder = new StringBuilder();
                                builder.append(videoCapabilities.getSupportedWidths().getUpper());
                                builder.append(",");
                                builder.append(videoCapabilities.getSupportedHeights().getUpper());
                                return builder.toString();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static boolean hasHardwareHevcDecoder() {
        List<MediaCodecInfo> hardwareHevcDecoders = getHardwareHevcDecoders();
        // A null list and an empty list both give false.
        if (hardwareHevcDecoders != null && hardwareHevcDecoders.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Read by getHardwareHevcDecoders and filled by the static block when the class loads, which
     * finishes before any static method can run.
     */
    private static List<String> HEVC_DECODER_NAMES = new ArrayList<>();

    static {
        HEVC_DECODER_NAMES.add("OMX.allwinner.video.decoder.hevc");
        HEVC_DECODER_NAMES.add("c2.qti.hevc.decoder.low_latency");
        HEVC_DECODER_NAMES.add("OMX.Exynos.hevc.dec");
        HEVC_DECODER_NAMES.add("OMX.hisi.video.decoder.hevc");
        HEVC_DECODER_NAMES.add("OMX.qcom.video.decoder.hevc");
        HEVC_DECODER_NAMES.add("OMX.qcom.video.decoder.hevc.low_latency");
        HEVC_DECODER_NAMES.add("OMX.rk.video_decoder.hevc");
        HEVC_DECODER_NAMES.add("OMX.sprd.hevc.decoder");
        HEVC_DECODER_NAMES.add("c2.dolby.decoder.hevc");
        HEVC_DECODER_NAMES.add("c2.mtk.hevc.decoder");
        HEVC_DECODER_NAMES.add("c2.qti.hevc.decoder");
        HEVC_DECODER_NAMES.add("c2.exynos.hevc.decoder");

    }
}
