/*
 * Holds a remote switch and a rewrite rule for image URLs: URLs on the configured host that end in
 * webp get a format suffix appended. getRemoteConfig reads the object for the build's key; if none
 * is found, it uses an instance with a later year class in debug and test builds, or a plain
 * instance in release. processImageUrl and isSupportImage fetch the config again on each call, so
 * their answers follow the latest remote value.
 */
package com.dordeno.dorritro.config;

import android.text.TextUtils;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;

/**
 * 远程图片格式转换配置
 */
public class ImageProcessConfig implements Serializable {
    /**
     * Compared case-insensitively with "open"; any other text, including null, counts as off.
     */
    public String open = "close";
    public int openYearClass = 2013;
    public String format = "?x-oss-process=image/format,jpg";
    public String bucketKey = "images.cdn.example";

    public static ImageProcessConfig getRemoteConfig() {
        ImageProcessConfig imageProcessConfig = ConfigManager.getInstance().getObject(
                BuildFlags.isDebug || BuildFlags.isTest ? CHANNEL_DEBUG : CHANNEL_RELEASE,
                ImageProcessConfig.class);
        if (imageProcessConfig == null) {
            if (BuildFlags.isDebug || BuildFlags.isTest) {
                imageProcessConfig = getTestValue();
            } else {
                imageProcessConfig = new ImageProcessConfig();
            }
        }
        return imageProcessConfig;
    }

    private static ImageProcessConfig getTestValue() {
        ImageProcessConfig config = new ImageProcessConfig();
        config.openYearClass = 2019;
        return config;
    }

    private static final String CHANNEL_DEBUG = "debug_image_process_config";
    private static final String CHANNEL_RELEASE = "RELEASE_IMAGE_PROCESS_CONFIG";

    public boolean isOpen() {
        return "open".equalsIgnoreCase(open);
    }

    /**
     * Gives -2 while the switch is off; for example, open "open" with openYearClass 2013 gives
     * 2013.
     */
    public int getStopAnimYearClass() {
        return isOpen() ? openYearClass : -2;
    }

    /**
     * Example: with the default fields, a URL containing "images.cdn.example" and ending in
     * ".webp" comes back with the format suffix added. A URL that already ends in the suffix, is
     * not webp, or lacks bucketKey comes back unchanged.
     */
    public static String processImageUrl(String oldUrl) {
        ImageProcessConfig config = getRemoteConfig();
        if (TextUtils.isEmpty(oldUrl) || TextUtils.isEmpty(config.format)) {
            return oldUrl;
        }
        /**
         * 处理条件
         * 1，主机匹配
         * 2，格式为webp！
         * 3，当前结尾不满足配置内容
         */
        if (!oldUrl.contains(config.bucketKey)) {
            return oldUrl;
        }
        // Only the all-lowercase and all-uppercase endings match; mixed case such as "Webp" is
        // left unchanged.
        if (!oldUrl.endsWith("webp") && !oldUrl.endsWith("WEBP")) {
            return oldUrl;
        }
        if (oldUrl.endsWith(config.format)) {
            return oldUrl;
        }
        return oldUrl + config.format;
    }

    public static boolean isSupportImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.contains(getRemoteConfig().bucketKey);
    }
}
