/*
 * Chooses the address a template video plays: an h265 or h264 address nested in the template's
 * extend data, or the plain previewurl. selectPlayUrlType returns only a label for that choice,
 * while getPlayUrl returns the address itself and logs it. Both first check the remote switch,
 * then prefer h265, then h264, then previewurl. The switch value and the decoder scan are each
 * computed once and reused for the rest of the process. reportH265Support sends whether
 * shouldUseH265 holds and stores the report time.
 */
package com.dordeno.dorritro.utils

import android.media.MediaCodecList
import android.os.Build
import appcontext.AppContextHolder
import com.privatra.dorritro.library.commonutils.AppConfig
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import com.dordeno.mobile.component.utils.StringParseUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate
import logging.Logger
import remoteconfig.ConfigManager
import app.apk.UserBehaviorStats

/**
 * 模板视频地址选择
 *
 * 开关：
 * - AppConfig.sAppInForeground 或 AppConfig.sTestMode 为 true 时，会使用开关debug_h265_switch控制
 * - 两者都为 false 时，使用开关RELEASE_H265_SWITCH控制
 *
 * 开关开启之后，是否使用h265地址，会有多种条件组合控制
 * - Android 10 以下 - 设备具备白名单中的hevc硬件解码器且包中存在h265地址时，返回h265地址
 * - Android 10 及其以上 - 需要H265开关为开启且包中存在h265地址,才会返回h265地址
 *
 * 开关关闭之后：
 * - 返回原previewUrl地址
 *
 */
object VideoUrlHelper {


    /**
     * 远程开关，值为open时打开
     */
    private val openSwitch: Lazy<Boolean> = lazy {
        "open".equals(
            ConfigManager.getInstance()
                .getString(if (!AppConfig.sAppInForeground && !AppConfig.sTestMode) "RELEASE_H265_SWITCH" else "debug_h265_switch"),
            ignoreCase = true
        )
    }

    /**
     * 设备是否具备白名单中的hevc硬件解码器
     */
    private val whiteListBelowQ: Lazy<Boolean> = lazy {
        // The codec scan runs only on first use, so its cost is paid at most once.
        hevcDecoderSupported()
    }

    /**
     * 分割预览url r42的key
     */
    private const val EXTEND_KEY_R42 = "previewUrl42"

    /**
     * 获取扩展字段中的视频地址
     */
    @JvmStatic
    private fun getExtendValue(extendData: String?, key: String): String {
        // Two-level lookup: the "previewUrl42" value is taken from the extend data first, then the
        // given key is read from inside it.
        return StringParseUtils.parseString(StringParseUtils.parseString(extendData, EXTEND_KEY_R42), key)
    }

    /**
     * 选择h265 或者 h264 或者 原previewUrl
     */
    @JvmStatic
    fun selectPlayUrlType(data: VidTemplate): String? {
        // A closed switch yields "previewurl" regardless of what the extend data holds.
        if (!isOpen()) {
            return "previewurl"
        }
        val h264Url = getExtendValue(data.templateExtend, "h264")
        val h265Url = getExtendValue(data.templateExtend, "h265")
        val hasH265Url = h265Url.isNotEmpty()
        // For example, an Android 9 device with a whitelisted hevc decoder and a non-empty h265
        // address gets "h265" even with the setting disabled; on Android 10 and above only
        // shouldUseH265 decides.
        if (hasH265Url && (shouldUseH265() || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isInWhiteListBelowQ()))) {
            return "h265"
        }
        return if (h264Url.isNotEmpty()) "h264" else "previewurl"
    }

    /**
     * 获取h265或者h264或者原previewUrl
     */
    @JvmStatic
    fun getPlayUrl(data: VidTemplate): String? {
        if (!isOpen()) {
            return data.previewurl
        }
        val h264Url = getExtendValue(data.templateExtend, "h264")
        val h265Url = getExtendValue(data.templateExtend, "h265")
        val hasH265Url = h265Url.isNotEmpty()
        return when {
            // These conditions must stay identical to selectPlayUrlType so the label and the
            // returned address agree.
            hasH265Url && (shouldUseH265() || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isInWhiteListBelowQ())) -> h265Url.also {
                Logger.debug("video_url h265Url:", it)
            }

            h264Url.isNotEmpty() -> h264Url.also {
                Logger.debug("video_url h264Url:", it)
            }

            else -> data.previewurl.also {
                Logger.debug("video_url previewurl:", it)
            }
        }
    }

    /**
     * 是否在白名单之内
     */
    private fun isInWhiteListBelowQ(): Boolean {
        return whiteListBelowQ.value
    }

    /**
     * 开关是否打开
     */
    fun isOpen(): Boolean {
        return openSwitch.value
    }

    /**
     * 是否需要使用h265（Android 10 及以上）
     */
    fun shouldUseH265(): Boolean {
        // Below Android 10 this is always false, which leaves the decoder whitelist as the only
        // h265 route there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && H265SettingHelper.isEnabled()) {
            true
        } else {
            false
        }
    }


    /**
     * 检测设备是否具备白名单中的 hevc 硬件解码器
     */
    private fun hevcDecoderSupported(): Boolean {
        val list = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
        val hardwareHwDecoder = setOf(
            "OMX.allwinner.video.decoder.hevc",
            "c2.qti.hevc.decoder.low_latency",
            "OMX.Exynos.hevc.dec",
            "OMX.hisi.video.decoder.hevc",
            "OMX.qcom.video.decoder.hevc",
            "OMX.qcom.video.decoder.hevc.low_latency",
            "OMX.rk.video_decoder.hevc",
            "OMX.sprd.hevc.decoder",
            "c2.dolby.decoder.hevc",
            "c2.mtk.hevc.decoder",
            "c2.qti.hevc.decoder",
            "c2.exynos.hevc.decoder"
        )
        for (mediaCodecInfo in list) {
            if (mediaCodecInfo.isEncoder) continue
            // A decoder counts only when its exact name appears in the set and the name contains
            // "hevc"; encoders are skipped.
            if (mediaCodecInfo.name.contains("hevc") && hardwareHwDecoder.contains(mediaCodecInfo.name)) {
                return true
            }
        }
        return false
    }

    /**
     * 上报h265支持情况
     */
    fun reportH265Support() {
        val time = System.currentTimeMillis()
        val previousTime = PreferenceUtils.getLong("H265_REPORT_TIME", 0L)
        // The event is sent whenever the current time is not earlier than the stored one, and the
        // stored time is then updated.
        if (time >= previousTime) {
            val params = HashMap<String, String>()
            params["support"] = if (shouldUseH265()) "true" else "false"
            UserBehaviorStats.getInstance().onKVEvent(
                AppContextHolder.getContext(), "Dev_Support_H265_Decoder", params
            )
            PreferenceUtils.putLong("H265_REPORT_TIME", time)
        }
    }
}
