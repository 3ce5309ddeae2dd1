/*
 * Declares how MainActivity and HomePresenter talk: View2 is what the presenter may ask of the
 * screen, Presenter the calls the screen drives. MainActivity calls onViewCreate, start and
 * reportAppInfo in onCreate, then onViewStart, onNewIntent and onViewPause as they happen, and
 * releaseOnFinish before onViewDestroy.
 */
package com.dordeno.dorritro.home.page.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean;

import java.util.List;

/**
 * The home screen (MainActivity) and its presenter (HomePresenter).
 */
public interface HomeContract {

    interface View2 {
        boolean isHidden();

        AppCompatActivity getActivity();

        Activity getHostActivity();

        View getContentView();

        /**
         * getIntent and setIntent match Activity's own methods, so an activity meets them without
         * extra code.
         */
        Intent getIntent();

        void setIntent(Intent intent);

        void setMainActivityTabData(String tabData);

        void onLanguageChanged();
    }

    interface Presenter {
        void onViewCreate();

        void onViewStart();

        void onNewIntent(Intent intent);

        void onViewPause();

        void onViewDestroy();

        void releaseOnFinish();

        boolean needsRefresh();

        void markNeedRefresh(boolean bln);

        void loadMaterialList(long videoId, RetrofitCallback<List<MaterialInfoBean>> retrofitCallback);

        void start();

        void reportAppInfo();

        void registerObservers();

        void unregisterObservers();
    }
}
