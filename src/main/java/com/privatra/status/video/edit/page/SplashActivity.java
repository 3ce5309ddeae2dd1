package com.privatra.status.video.edit.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.apk.AppRouter;

import com.privatra.status.video.edit.R;
import com.privatra.status.video.edit.ad.AdView;

import kotlin.Unit;

/**
 * The launcher. Its intent data (a scheme Uri) is kept by SchemeManager through the activity
 * lifecycle callbacks. Shows the splash ad from the app's own server, if any, then opens home.
 */
public class SplashActivity extends AppCompatActivity {

    private AdView adView;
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
            openHome();
            return Unit.INSTANCE;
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
        super.onDestroy();
    }
}
