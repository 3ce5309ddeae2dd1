/*
 * Supplies the interstitial base helper with pay-cancel settings: a preference key prefix, the
 * payCancelAdConfig entry from AdConfigs (null when the configs are missing), an AdMob id and a
 * log value.
 */
package com.dordeno.dorritro.ad;

import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.PageBackAdConfig;

public object PayBackAdPresenterHelper : BaseInterstitialAdPresenterHelperImpl() {

    override val spKeyPrefixPageName: String = "PAY_CLICK_CANCEL"

    override fun parseAdConfig(adConfigCall: AdConfigs?): PageBackAdConfig? {
        return adConfigCall?.payCancelAdConfig
    }

    override val adMobKeyListStr: String = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

    override val logFromParamValue: String = "pay_back"

}
