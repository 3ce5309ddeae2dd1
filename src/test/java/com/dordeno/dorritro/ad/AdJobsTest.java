/*
 * Each test saves an ad config to ConfigManager, starts the app to home and drives one placement
 * directly. The placements are splash, app open on return, home list rows, the share-page
 * interstitial, the pay-back interstitial, the home reward ad and the enter-template interstitial.
 * No ad is ever filled, so the checks look at what each helper does without one: the failure
 * callbacks it reaches, its boolean answers, the counters it leaves in preferences, the toast it
 * shows, and whether any activity starts.
 */
package com.dordeno.dorritro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ad.splash.SplashAdHelper;
import app.ad.template.AppOpenAdManager;
import com.garvotia.mast.studio.SharePageAdHelper;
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

    /**
     * The same JSON is stored under a debug key and a release key, so it applies whichever of the
     * two the build reads.
     */
    private static void saveAdConfig(String adConfig) {
        Map<String, String> remote = new HashMap<>();
        remote.put("debug_ad_config_v1_0_8", adConfig);
        remote.put("RELEASE_AD_CONFIG_V_1_0_8", adConfig);
        ConfigManager.getInstance().saveConfig(remote);
    }

    /**
     * Only onAdFailedToLoad records anything; reward and loaded calls are ignored, so the list's
     * size counts failures alone.
     */
    private static AdLoadListener recordFailures(List<Integer> failures) {
        return new AdLoadListener() {
            public void onReward(AdRevenueInfo adRevenueInfo) {
            }

            public void onAdFailedToLoad(int errorCode) {
                failures.add(errorCode);
            }

            public void onAdLoaded() {
            }
        };
    }

    @Test
    public void splashAdSwitchedOnStaysClosedAndHomeOpens() throws Exception {
        // The config is saved before the start so SplashActivity can see it when it asks
        // SplashAdHelper.
        saveAdConfig("{\"newSplashAdConfig\":{\"adSwitch\":\"open\",\"hourNewUserProtection\":0}}");
        Activity home = AppDriver.startToHome();

        // SplashActivity asks SplashAdHelper; SplashAdConfig.isOpen needs !isPro, which is true as the
        // code stands, so no app-open request is made and home follows the empty server ad at once.
        assertEquals("com.dordeno.dorritro.home.page.MainActivity", home.getClass().getName());
        assertFalse(new SplashAdHelper().shouldShowSplashAd());
        // A watched count still at 0 shows that no splash ad was counted as seen.
        assertEquals(0, PreferenceUtils.getInt(home, "SP_KEY_SPLASH_AD_WATCHED", 0));
    }

    @Test
    public void appOpenAdOnReturnFromBackgroundStaysClosed() throws Exception {
        saveAdConfig("{\"appOpenAdConfig\":{\"adSwitch\":\"open\",\"hourNewUserProtection\":0}}");
        Activity home = AppDriver.startToHome();
        // The static instance is cleared so requestAd below starts without a manager left over
        // from the start.
        AppOpenAdManager.instance = null;

        // What AppActivityLifecycleManager calls when the app goes to the background and comes back.
        AppOpenAdManager.requestAd();
        AppOpenAdManager.showAd(home);
        AppDriver.idle(500);

        // lastShowMillis still at 0 means showAd recorded no showing, and no activity starts
        // within 500 ms.
        assertEquals(0, AppOpenAdManager.lastShowMillis);
        assertNull(AppDriver.nextStarted(home, 500));
    }

    @Test
    public void homeNativeAdRowsStayOutWhileTheListAdConfigCountsAsClosed() throws Exception {
        // Asks for ad rows at positions 1 and 2 in group 100001. The test then expects no card of
        // the ad type anywhere in the first page's adapter.
        saveAdConfig("{\"templateListAdConfig\":{\"adSwitch\":\"open\",\"groupAdConfigList\":"
                + "[{\"groupId\":100001,\"adPosition\":\"1,2\"}]}}");
        Activity home = AppDriver.startToHome();
        AppDriver.idle(3000);
        ViewPager2 pager = home.findViewById(AppDriver.id("viewPagerTemplate"));
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; adapter position 0 is
        // the first group's page.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        RecyclerView.Adapter<?> cards = ((RecyclerView) page.findViewById(AppDriver.id("rvTemplateList"))).getAdapter();

        assertTrue(AppDriver.texts(page).contains("Rose Hearts"));
        for (int i = 0; i < cards.getItemCount(); i++) {
            assertTrue(cards.getItemViewType(i) != template.TemplateItem.TYPE_AD);
        }
    }

    @Test
    public void sharePageInterstitialWithoutFillIsNotShown() throws Exception {
        saveAdConfig("{\"sharePageAdConfig\":{\"adSwitch\":\"open\",\"hourNewUserProtection\":0}}");
        Activity home = AppDriver.startToHome();
        SharePageAdHelper sharePage = new SharePageAdHelper();
        List<Integer> failures = new ArrayList<>();

        // Asked before any load, so the answer comes from the saved config alone.
        assertFalse(sharePage.shouldShowSharePageAd());
        sharePage.loadInterstitial(home, recordFailures(failures));
        AppDriver.idle(500);

        assertEquals(1, failures.size());
        assertFalse(sharePage.isAdLoaded());
        // showAd returns true here without a loaded ad, and still no activity starts within 500
        // ms.
        assertTrue(sharePage.showAd(home, null));
        assertNull(AppDriver.nextStarted(home, 500));
    }

    @Test
    public void payBackInterstitialStaysClosedAndLetsThePageGoOn() throws Exception {
        Activity home = AppDriver.startToHome();
        saveAdConfig("{\"payCancelAdConfig\":{\"adSwitch\":\"open\",\"startFromN\":2}}");
        BaseInterstitialAdPresenterHelperImpl payBack = PayBackAdPresenterHelper.INSTANCE;

        // AdKeyConfig.isPro is true as the code stands, so an opened config still counts as closed:
        // no entry is counted, no ad is offered and the page goes on.
        payBack.recordEnterPage();
        // Two entries match the config's startFromN of 2, yet the stored entry count must stay at
        // 0 and no ad is offered.
        payBack.recordEnterPage();
        assertFalse(payBack.isAvailable());
        assertEquals(0, PreferenceUtils.getInt(home, "SP_KEY_PAY_CLICK_CANCEL_ENTER_PAGE_COUNT", 0));
        assertFalse(payBack.show(home, null));
    }

    @Test
    public void homeRewardAdWithoutFillTellsTheUser() throws Exception {
        Activity home = AppDriver.startToHome();
        List<Integer> failures = new ArrayList<>();
        // With no fill, exactly one failure must reach the listener and a toast must be shown.
        HomeRewardAdPresenterHelperImpl.getInstance().showRewardAd(home, recordFailures(failures), null);
        AppDriver.idle(500);

        assertEquals(1, failures.size());
        View toast = ShadowToast.getLatestToast().getView();
        // The toast uses a custom view, so its text is read from the pay_txt view inside it.
        assertEquals("Watermark remove failed", ((TextView) toast.findViewById(AppDriver.id("pay_txt"))).getText().toString());
    }

    @Test
    public void enterTemplateInterstitialWithoutFillLetsThePreviewOpen() throws Exception {
        Activity home = AppDriver.startToHome();
        List<Integer> failures = new ArrayList<>();
        // This listener also overrides onAdAllKeysFailedToLoad and records -1 there, so the list
        // tells a single key's failure apart from all keys failing.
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
