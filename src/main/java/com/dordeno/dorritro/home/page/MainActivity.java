/*
 * Hosts HomeFragment in fragmentContainer and passes each lifecycle step to HomePresenter, created
 * with this activity as its view and as the context of its data model. The presenter talks back
 * through HomeContract.View2: it checks visibility through isHidden and pushes tab data, which is
 * kept in tabData and forwarded to the fragment. The presenter is made in onCreate and used by
 * onStart, onNewIntent, onPause and onDestroy, so it must exist before them.
 */
package com.dordeno.dorritro.home.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.home.databinding.ActivityHomeBinding;
import app.home.model.HomeDataModel;

import com.dordeno.dorritro.home.page.home.HomeContract;
import com.dordeno.dorritro.home.page.home.HomePresenter;
import com.lorlavia.lib.annotation.LeafType;

import routing.RouteService;
import routing.RouterBranch;

/**
 * The home screen (route "http://home/MainActivity"). Its start-up work (privacy consent, update
 * check, push and deep-link handling) runs in HomePresenter.
 */
@RouteService(
        scheme = "home/MainActivity",
        leafType = LeafType.ACTIVITY,
        branch = @RouterBranch(name = "com.dordeno.dorritro.home.RouterMapHome")
)
public class MainActivity extends AppCompatActivity implements HomeContract.View2 {

    private ActivityHomeBinding binding;
    private HomePresenter presenter;
    /**
     * The last "mainactivity_tab_data" extra handed over by the presenter ("" when absent).
     */
    public String tabData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only on a first creation; after a re-creation the fragment manager restores the
        // fragment, and another replace would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), new HomeFragment())
                    .commit();
        }
        presenter = new HomePresenter(this, this, new HomeDataModel(this, this));
        presenter.onViewCreate();
        presenter.start();
        presenter.reportAppInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onViewStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onViewPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still whole.
        presenter.releaseOnFinish();
        presenter.onViewDestroy();
        super.onDestroy();
    }

    @Override
    public boolean isHidden() {
        // Hidden means below STARTED: before onStart completes or after onStop.
        return !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public View getContentView() {
        return binding.getRoot();
    }

    @Override
    public void setMainActivityTabData(String tabData) {
        this.tabData = tabData;
        // If the fragment is not there yet, only tabData is kept; HomeFragment reads it again once
        // its groups arrive.
        Fragment home = getSupportFragmentManager().findFragmentById(binding.fragmentContainer.getId());
        if (home instanceof HomeFragment) {
            ((HomeFragment) home).selectGroup(tabData);
        }
    }

    @Override
    public void onLanguageChanged() {
        // Re-creating reloads resources in the new language; the fragment comes back from saved
        // state rather than a new replace.
        recreate();
    }
}
