/*
 * Holds remote switches and counts for paid features and ads, plus the product ids offered for
 * purchase. getRemoteValue reads the object for the build's key and, when none is found, uses
 * defaultValue, which keeps the feature and ad switches closed and fills three subscription ids
 * and one one-time id. Most switches are strings that count as on only when they equal "open",
 * ignoring case. The boolean getters turn them into flags, and getAdCount depends on the ad
 * switch.
 */
package com.dordeno.dorritro.config;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SubscriptionConfig implements Serializable {
    /**
     * Values meant for tempIconAction and waterMarkAction; their getters pass the stored string
     * through unchecked.
     */
    public static final String ACTION_SUBS = "subs";
    public static final String ACTION_DIALOG = "dialog";

    private String proIconSwitch;
    private String tempIconAction;
    private String waterMarkAction;
    //模板开关
    private String templateSwitch;
    //水印开关
    private String watermarkSwitch;
    //广告开关
    private String adSwitch;
    //广告新用户开关
    private String newAdUserSwitch;
    //挽留弹窗开关
    private String detainDialog;
    //广告次数，广告关闭时不限
    private int adCount;
    //去除广告弹窗开关
    private String removeAdsDialog;
    private int homeJumpCount;
    private int newUserHomeNotJumpCount;
    //商品id
    private List<String> subItems;
    private List<String> inAppItems;

    /**
     * The constructor closes every switch and leaves both product lists empty; only defaultValue
     * adds product ids.
     */
    public SubscriptionConfig() {
        proIconSwitch = "close";
        tempIconAction = ACTION_DIALOG;
        waterMarkAction = ACTION_DIALOG;
        templateSwitch = "close";
        watermarkSwitch = "close";
        adSwitch = "close";
        newAdUserSwitch = "close";
        adCount = 2;
        removeAdsDialog = "close";
        detainDialog = "close";
        homeJumpCount = 3;
        newUserHomeNotJumpCount = 3;
        subItems = new ArrayList<>();
        inAppItems = new ArrayList<>();
    }

    /**
     * Sets again several fields the constructor already gave the same values, then swaps in
     * fixed-size product lists from Arrays.asList.
     */
    private static SubscriptionConfig defaultValue() {
        SubscriptionConfig subscriptionConfig = new SubscriptionConfig();
        subscriptionConfig.templateSwitch = "close";
        subscriptionConfig.watermarkSwitch = "close";
        subscriptionConfig.adSwitch = "close";
        subscriptionConfig.adCount = 2;
        subscriptionConfig.homeJumpCount = 3;
        subscriptionConfig.newUserHomeNotJumpCount = 3;
        subscriptionConfig.subItems = Arrays.asList(
                "subscribe_ta_monthly_rs_99",
                "subscribe_ta_weekly_rs_29",
                "subscribe_ta_yearly_rs_999"
        );

        subscriptionConfig.inAppItems = Arrays.asList(
                "subscribe_ta_permanent"
        );
        return subscriptionConfig;
    }

    private final static String CHANNEL_DEBUG = "debug_subscription_v_115";
    private final static String CHANNEL_RELEASE = "RELEASE_SUBSCRIPTION_V_115";

    public static SubscriptionConfig getRemoteValue() {
        SubscriptionConfig remoteValue = ConfigManager.getInstance().getObject(
                BuildFlags.isDebug || BuildFlags.isTest ? CHANNEL_DEBUG : CHANNEL_RELEASE,
                SubscriptionConfig.class);
        return remoteValue == null ? defaultValue() : remoteValue;
    }


    public boolean isProIconOpen() {
        return "open".equalsIgnoreCase(proIconSwitch);
    }

    public boolean isTemplateOpen() {
        return "open".equalsIgnoreCase(templateSwitch);
    }

    public boolean isWatermarkOpen() {
        return "open".equalsIgnoreCase(watermarkSwitch);
    }

    public boolean isDetainDialogOpen() {
        return "open".equalsIgnoreCase(detainDialog);
    }

    public boolean isAdOpen() {
        return "open".equalsIgnoreCase(adSwitch);
    }

    public boolean isNewAdUserOpen() {
        return "open".equalsIgnoreCase(newAdUserSwitch);
    }

    public boolean isRemoveAdsDialogOpen() {
        return "open".equalsIgnoreCase(removeAdsDialog);
    }

    /**
     * With the ad switch closed there is no limit, shown as Integer.MAX_VALUE; for example,
     * adSwitch "open" with adCount 2 gives 2.
     */
    public int getAdCount() {
        return isAdOpen() ? adCount : Integer.MAX_VALUE;
    }

    public String getTemplateProIconAction() {
        return tempIconAction;
    }

    public String getWaterMarkAction() {
        return waterMarkAction;
    }

    /**
     * A null list gives a new one-item list holding the permanent id, whereas getSubItems gives an
     * empty list for null.
     */
    public List<String> getInAppItems() {
        if (inAppItems == null) {
            return Arrays.asList(
                    "subscribe_ta_permanent"
            );
        }
        return inAppItems;
    }
    public List<String> getSubItems() {
        if (subItems == null) {
            return Collections.emptyList();
        }
        return subItems;
    }

    public int getNewUserHomeNotJumpCount() {
        return newUserHomeNotJumpCount;
    }

}
