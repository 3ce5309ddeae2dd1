/*
 * Supplies the settings for the creator-page back-navigation interstitial to the shared
 * interstitial helper base: a preference key prefix, an AdMob unit list string, a log placement
 * value, and the back-creator section of remote config. Its one instance is built in the static
 * initializer.
 */
package app.ad.template;

import app.ad.config2.RemoteAdConfig;

import com.dordeno.dorritro.ad.BaseInterstitialAdPresenterHelperImpl;
import com.dordeno.dorritro.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreatorBackAdHelper extends BaseInterstitialAdPresenterHelperImpl {

    @NotNull
    public static final CreatorBackAdHelper INSTANCE;
    @NotNull
    private static final String spKeyPrefixPageName;
    @NotNull
    private static final String adMobKeyListStr;

    private CreatorBackAdHelper() {
    }

    @Override
    @NotNull
    public String getSpKeyPrefixPageName() {
        return spKeyPrefixPageName;
    }

    @Override
    @Nullable
    public PageBackAdConfig parseAdConfig(@Nullable RemoteAdConfig adConfigCall) {
        // Returns null when there is no remote config; otherwise it returns the back-creator
        // section, which may itself be null.
        return adConfigCall == null ? null : adConfigCall.getBackCreatorAdConfig();
    }

    static {
        INSTANCE = new CreatorBackAdHelper();
        spKeyPrefixPageName = "CREATOR_BACK";
        adMobKeyListStr = "YOUR_CREATOR_BACK_AD_UNIT_ID";
    }

    @Override
    @NotNull
    public String getAdMobKeyListStr() {
        return adMobKeyListStr;
    }

    @Override
    @NotNull
    public String getLogFromParamValue() {
        return "creator_back";
    }
}
