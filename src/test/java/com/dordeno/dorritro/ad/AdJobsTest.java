package com.dordeno.dorritro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    @Test
    public void homeRewardAdWithoutFillTellsTheUser() throws Exception {
        Activity home = AppDriver.startToHome();
        List<Integer> failures = new ArrayList<>();
        HomeRewardAdPresenterHelperImpl.getInstance().showRewardAd(home, new AdLoadListener() {
            public void onReward(AdRevenueInfo adRevenueInfo) {
            }

            public void onAdFailedToLoad(int errorCode) {
                failures.add(errorCode);
            }

            public void onAdLoaded() {
            }
        }, null);
        AppDriver.idle(500);

        assertEquals(1, failures.size());
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Watermark remove failed", ((TextView) toast.findViewById(AppDriver.id("pay_txt"))).getText().toString());
    }

    @Test
    public void enterTemplateInterstitialWithoutFillLetsThePreviewOpen() throws Exception {
        Activity home = AppDriver.startToHome();
        List<Integer> failures = new ArrayList<>();
        boolean shown = EnterTemplateAdManager.getInstance().showWithListener(home, new AdLoadListener() {
            public void onReward(AdRevenueInfo adRevenueInfo) {
            }

            public void onAdFailedToLoad(int errorCode) {
                failures.add(errorCode);
            }

            public void onAdLoaded() {
            }

            public void onAdAllKeysFailedToLoad() {
                failures.add(-1);
            }
        }, null);
        AppDriver.idle(500);

        // The preload switch is on by default: with nothing preloaded every key counts as failed at once.
        assertFalse(shown);
        assertEquals("[-1]", failures.toString());
    }
}
