package com.dordeno.dorritro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import remoteconfig.ConfigManager;

/**
 * Ads at their placements, as the remote ad config switches them; the ads stand-in fills nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    @Test
    public void payBackInterstitialStaysClosedAndLetsThePageGoOn() throws Exception {
        Activity home = AppDriver.startToHome();
        Map<String, String> remote = new HashMap<>();
        String adConfig = "{\"payCancelAdConfig\":{\"adSwitch\":\"open\",\"startFromN\":2}}";
        remote.put("debug_ad_config_v1_0_8", adConfig);
        remote.put("RELEASE_AD_CONFIG_V_1_0_8", adConfig);
        ConfigManager.getInstance().saveConfig(remote);
        BaseInterstitialAdPresenterHelperImpl payBack = PayBackAdPresenterHelper.INSTANCE;

        // AdKeyConfig.isPro is true as the code stands, so an opened config still counts as closed:
        // no entry is counted, no ad is offered and the page goes on.
        payBack.recordEnterPage();
        payBack.recordEnterPage();
        assertFalse(payBack.isAvailable());
        assertEquals(0, PreferenceUtils.getInt(home, "SP_KEY_PAY_CLICK_CANCEL_ENTER_PAGE_COUNT", 0));
        assertFalse(payBack.show(home, null));
    }
}
