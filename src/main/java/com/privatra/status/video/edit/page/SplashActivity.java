package com.privatra.status.video.edit.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import adclient.AdCallback;
import adclient.AdLoadListener;
import app.ad.splash.SplashAdHelper;
import app.apk.AppRouter;

import com.dordeno.dorritro.lib.ad.AdRevenueInfo;

import com.privatra.status.video.edit.R;
import com.privatra.status.video.edit.ad.AdView;

import kotlin.Unit;

/**
 * The launcher. Its intent data (a scheme Uri) is kept by SchemeManager through the activity
 * lifecycle callbacks. Shows the splash ad from the app's own server, if any; without one, the
 * app-open splash ad that SplashAdHelper allows; then opens home.
 */
public class SplashActivity extends AppCompatActivity {

    /** The shortest time from the request to the show of the app-open splash ad. */
    private static final long SPLASH_AD_MIN_SHOW_MILLIS = 3000L;

    private AdView adView;
    private SplashAdHelper splashAdHelper;
    private boolean homeOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adView = new AdView(this, findViewById(android.R.id.content));
        adView.start(() -> {
            openHome();
            return Unit.INSTANCE;
        }, () -> {
            showSplashAdOrHome();
            return Unit.INSTANCE;
        });
    }

    private void showSplashAdOrHome() {
        splashAdHelper = new SplashAdHelper();
        if (!splashAdHelper.shouldShowSplashAd()) {
            openHome();
            return;
        }
        splashAdHelper.requestSplashAd(this, SPLASH_AD_MIN_SHOW_MILLIS, new AdLoadListener() {
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdRevenue(AdRevenueInfo adRevenue) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                openHome();
            }

            @Override
            public void onAdLoaded() {
            }
        }, new AdCallback() {
            @Override
            public void onAdDismissed() {
                openHome();
            }

            @Override
            public void onAdFailedToShow(int errorCode) {
                openHome();
            }
        });
    }

    /**
     * Skip and "no ad" may both arrive; home is opened once.
     */
    private void openHome() {
        if (homeOpened || isFinishing()) {
            return;
        }
        homeOpened = true;
        AppRouter.openHome(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        adView.release();
        if (splashAdHelper != null) {
            splashAdHelper.destroy();
        }
        super.onDestroy();
    }
}
