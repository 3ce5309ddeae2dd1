/*
 * Describes which share targets are offered, in what order, and which icons and temporary switches
 * apply, all read from one remote object. String constants name the targets, and isValidChannel
 * checks a name against a fixed set of them. getRemoteValue picks the debug or release key and
 * falls back to an instance whose defaults list three local targets and seven general ones. The
 * order getters never return null, while the icon getters pass through whatever the remote object
 * held, null included.
 */
package com.dordeno.dorritro.config;

import androidx.annotation.NonNull;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 分享channel配置
 *
 * 远程配置控制分享渠道，包含哪些渠道，以及顺序
 */
public class ShareChannelConfig implements Serializable {

    /**
     * Channel names are matched as exact strings, so case matters; for example, INSTAGRAM_FEED is
     * "insFeed".
     */
    public static final String OTHERS = "others";
    public static final String MESSENGER = "messenger";
    public static final String SNAPCHAT = "snapchat";
    public static final String WHATSAPP = "whatsapp";
    public static final String FACEBOOK = "facebook";
    public static final String TELEGRAM = "telegram";
    public static final String INSTAGRAM = "instagram";
    public static final String HELO = "helo";

    // 更多
    public static final String MORE = "more";

    public static final String TIKTOK = "tiktok";
    public static final String SHARECHAT = "sharechat";
    public static final String ROPOSO = "roposo";
    public static final String JOSH = "josh";
    public static final String YOUTUBE = "youtube";
    public static final String INSTAGRAM_FEED = "insFeed";
    public static final String SNACKVIDEO = "snackVideo";


    public static final String MOJ = "moj";

    private String tempShareWhatsApp = "OPEN";
    private String tempShareFB = "OPEN";

    // 替换成 tiktok 开关
    private String tempShareTiktok;
    // 替换为 helo 开关
    private String tempShareHelo;

    //对于弹窗的控制，兼容做一个远程开关
    private String tempShareTiktokPop;


    private String localTempShareWhatsApp = "OPEN";
    private String localTempShareFB = "OPEN";

    private String localTempShareTiktok;
    private String localTempShareHelo;


    private String videoShareWhatsApp = "OPEN";

    //首项tip
    private String showTipItem = "whatsapp";


    /**
     * The icon fields have no default, so a missing remote key leaves the matching getter
     * returning null.
     */
    private String joshIcon;
    private String mojIcon;
    private String sharechatIcon;
    private String tikTokIcon;
    private String heloIcon;
    private String insIcon;
    private String facebookIcon;

    public String getFacebookIcon() {
        return facebookIcon;
    }

    private String telegramIcon;
    private String snapchatIcon;

    public String getTikTokIcon() {
        return tikTokIcon;
    }

    public String getMessengerIcon() {
        return messengerIcon;
    }

    public String getSharechatIcon() {
        return sharechatIcon;
    }

    private String messengerIcon;


    public String getWhatsAppIcon() {
        return whatsAppIcon;
    }

    private String whatsAppIcon;

    public String getInsIcon() {
        return insIcon;
    }

    public String getSnapchatIcon() {
        return snapchatIcon;
    }

    public String getHeloIcon() {
        return heloIcon;
    }

    public String getYoutubeIcon() {
        return youtubeIcon;
    }

    public String getTelegramIcon() {
        return telegramIcon;
    }

    private String youtubeIcon;

    /**
     * Default local share order with three targets; this list and the one below come from
     * Arrays.asList, so they are fixed-size and callers cannot add or remove items.
     */
    private List<String> localOrders = Arrays.asList(
            INSTAGRAM_FEED,
            WHATSAPP,
            FACEBOOK
    );

    /**
     * Default order of the seven general share targets, which defaultValue keeps when no remote
     * object is found.
     */
    private List<String> orders = Arrays.asList(
            INSTAGRAM_FEED,
            WHATSAPP,
            FACEBOOK,
            TELEGRAM,
            YOUTUBE,
            HELO,
            INSTAGRAM
    );
    public String getJoshIcon() {
        return joshIcon;
    }
    public String getMojIcon() {
        return mojIcon;
    }
    /**
     * Builds the allowed set on each call and answers by exact, case-sensitive match. Null, or a
     * name outside the set such as OTHERS, MORE or SNACKVIDEO, gives false.
     */
    public static boolean isValidChannel(String channel) {
        List<String> subscriptions = Arrays.asList(
                INSTAGRAM,
                ROPOSO,
                HELO,
                SHARECHAT,
                FACEBOOK,
                WHATSAPP,
                TIKTOK,
                INSTAGRAM_FEED,
                MESSENGER,
                SNAPCHAT,
                TELEGRAM,
                SHARECHAT,
                YOUTUBE,
                MOJ,
                JOSH
        );

        return subscriptions.contains(channel);
    }

    public String getShowTipItem() {
        return showTipItem;
    }

    /**
     * True only for "OPEN" in any case; a null field gives false.
     */
    public boolean showTempShareTiktok() {
        return "OPEN".equalsIgnoreCase(tempShareTiktok);
    }

    /**
     * The popup needs both switches on, so opening only tempShareTiktokPop still returns false.
     */
    public boolean showTempShareTiktokPop() {
        return showTempShareTiktok() && "OPEN".equalsIgnoreCase(tempShareTiktokPop);
    }


    public static ShareChannelConfig defaultValue() {
        return new ShareChannelConfig();
    }

    private final static String CHANNEL_DEBUG = "debug_share_channel_v_1_1_1";
    private final static String CHANNEL_RELEASE = "RELEASE_SHARE_CHANNEL_V_1_1_1";

    @NonNull
    public static ShareChannelConfig getRemoteValue() {
        ShareChannelConfig remoteValue = ConfigManager.getInstance().getObject(
                BuildFlags.isDebug || BuildFlags.isTest ? CHANNEL_DEBUG : CHANNEL_RELEASE,
                ShareChannelConfig.class);
        return remoteValue == null ? defaultValue() : remoteValue;
    }

    /**
     * A null list from the remote object becomes an immutable empty list, so callers can iterate
     * without a null check.
     */
    @NonNull
    public List<String> getOrders() {
        if (orders == null) {
            return Collections.emptyList();
        }
        return orders;
    }

    @NonNull
    public List<String> getLocalOrders() {
        if (localOrders == null) {
            return Collections.emptyList();
        }
        return localOrders;
    }
}
