/*
 * Supplies the creator page's back-navigation interstitial settings to the shared base presenter:
 * a preference key prefix, an ad unit key string, a log source value, and the config slice taken
 * from AdConfigs. The private constructor leaves INSTANCE as the only instance.
 */
package com.dordeno.dorritro.ad;

import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreatorBackAdPresenterHelper extends BaseInterstitialAdPresenterHelperImpl {

    public static final CreatorBackAdPresenterHelper INSTANCE = new CreatorBackAdPresenterHelper();

    public static final String SP_KEY_PREFIX_PAGE_NAME = "CREATOR_BACK";

    public static final String AD_MOB_KEY_LIST_STR = "YOUR_CREATOR_BACK_AD_UNIT_ID";

    private CreatorBackAdPresenterHelper() {
    }

    @NotNull
    @Override
    public String getSpKeyPrefixPageName() {
        return SP_KEY_PREFIX_PAGE_NAME;
    }

    @Nullable
    @Override
    public PageBackAdConfig parseAdConfig(@Nullable AdConfigs adConfigs) {
        // A null AdConfigs yields null instead of a default config.
        return adConfigs == null ? null : adConfigs.getBackCreatorAdConfig();
    }

    @NotNull
    @Override
    public String getAdMobKeyListStr() {
        return AD_MOB_KEY_LIST_STR;
    }

    @NotNull
    @Override
    public String getLogFromParamValue() {
        return "creator_back";
    }
}
