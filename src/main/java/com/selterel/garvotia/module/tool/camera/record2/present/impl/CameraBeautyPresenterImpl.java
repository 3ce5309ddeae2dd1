/*
 * Holds the camera's beauty-filter state: a level of 0 to 5 with preset white, smooth and slim
 * values, or -1 for the user's own custom values. The constructor loads the level and custom
 * values from preferences, works out the current values, and registers a camera listener that
 * pushes them to the beauty API each time preview starts. Panel clicks and slider setters then
 * update the shared fields and the beauty API together, while applyBeautyState and saveBeautyState
 * sync the panel and report usage. saveBeautyState and onDestroy write the same four preference
 * keys, and onDestroy also unregisters the listener.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import android.view.View;

import beauty.BeautyApi;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.selterel.moblle.camera.api.basic.BasicApi;
import com.selterel.garvotia.module.tool.camera.record2.present.CameraBeautyPresenter;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewBeauty;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import report.BeautyReporter;

public class CameraBeautyPresenterImpl implements CameraBeautyPresenter {

    /**
     * Supplies the context, camera API, beauty panel and preview tools that every method here
     * reaches through.
     */
    public CameraBeautyPresenter.BeautyView view;

    /**
     * Preference keys for the persisted level and the three custom values; they are read in the
     * constructor and written in saveBeautyState and onDestroy.
     */
    public static final String KEY_CUSTOM_LEVEL = "sp_camera_beauty_custom_level";
    public static final String KEY_CUSTOM_WHITE = "sp_camera_beauty_custom_white";
    public static final String KEY_CUSTOM_SMOOTH = "sp_camera_beauty_custom_smooth";
    public static final String KEY_CUSTOM_SLIM = "sp_camera_beauty_custom_slim";

    // 缓存自定义美颜值
    public int customWhite = 45;
    /**
     * These initial values match the preference defaults read in the constructor, so a first
     * launch gives the same custom values as this declaration.
     */
    public int customSmooth = 60;
    public int customSlim = 45;

    // 根据美颜档次变换的原始档次美颜值
    public int whiteLevel = 45;
    public int smoothLevel = 60;
    public int slimLevel = 0;

    //美颜等级 0,1,2,3,4,5,自定义-1
    public int beautyLevel = 3;

    /**
     * Makes applyBeautyState set up the highlight and slider values only on its first call.
     */
    public boolean firstShow = true;

    /**
     * Registered in the constructor and unregistered in onDestroy with this same reference, so it
     * must not be replaced in between.
     */
    public BasicApi.CameraListener beautyListener;

    public CameraBeautyPresenterImpl(BeautyView view) {
        this.view = view;

        // Level 3 is used when nothing was saved yet, which gives white 45, smooth 60, slim 45
        // through the switch below.
        beautyLevel = PreferenceUtils.getInt(view.getContext(), KEY_CUSTOM_LEVEL, 3);
        customWhite = PreferenceUtils.getInt(view.getContext(), KEY_CUSTOM_WHITE, 45);
        customSmooth = PreferenceUtils.getInt(view.getContext(), KEY_CUSTOM_SMOOTH, 60);
        customSlim = PreferenceUtils.getInt(view.getContext(), KEY_CUSTOM_SLIM, 45);

        // Presets scale with the level: white and slim are 15 times the level and smooth is 20
        // times, so level 4 gives 60, 80, 60. A stored level outside -1 to 5 matches no case and
        // leaves the field initializers in place.
        switch (beautyLevel) {
            case 5:
                whiteLevel = 75;
                smoothLevel = 100;
                slimLevel = 75;
                break;
            case 4:
                whiteLevel = 60;
                smoothLevel = 80;
                slimLevel = 60;
                break;
            case 3:
                whiteLevel = 45;
                smoothLevel = 60;
                slimLevel = 45;
                break;
            case 2:
                whiteLevel = 30;
                smoothLevel = 40;
                slimLevel = 30;
                break;
            case 1:
                whiteLevel = 15;
                smoothLevel = 20;
                slimLevel = 15;
                break;
            case 0:
                whiteLevel = 0;
                smoothLevel = 0;
                slimLevel = 0;
                break;
            // Custom mode copies the cached custom values so the current fields match what the
            // sliders show.
            case -1:
                whiteLevel = customWhite;
                smoothLevel = customSmooth;
                slimLevel = customSlim;
                break;
        }

        // Only onPreviewStart does any work; the other callbacks are empty.
        beautyListener = new BasicApi.CameraListener() {

            @Override
            public void onPreviewSizeUpdate() {
            }

            @Override
            public void onPreviewStart() {
                // Runs on every preview start, so the beauty settings are applied again whenever
                // the camera restarts its preview, not only once.
                BeautyApi beautyApi = view.getCameraApi().getBeautyApi();
                beautyApi.setBeautyMode(5);
                beautyApi.setEnhanceLevel(20);
                beautyApi.setDetailLevel(40);
                //设置各级等级美颜值
                if (beautyLevel == -1) {
                    beautyApi.setWhiteLevel(customWhite);
                    beautyApi.setSmoothLevel(customSmooth);
                    beautyApi.setSlimLevel(customSlim);
                } else {
                    beautyApi.setWhiteLevel(whiteLevel);
                    beautyApi.setSmoothLevel(smoothLevel);
                    beautyApi.setSlimLevel(slimLevel);
                }
            }

            @Override
            public void onPreviewStop() {

            }

            @Override
            public void onCameraOpen() {
            }

            @Override
            public void onCameraClose() {
            }
        };
        // Without this registration onPreviewStart never fires and the loaded values never reach
        // the beauty API.
        view.getCameraApi().getBasicApi().getListeners().register(beautyListener);
    }

    @Override
    public void onClickTarget(ICameraPreviewView.ClickTarget target, Object param1, Object param2) {
        // Targets not listed here are ignored.
        switch (target) {
            case BeautyClose:
                view.getBeautyPanel().hide();
                break;
            case BeautyIcon:
                view.getBeautyPanel().show();
                break;
            case BeautyLevel:
                // A non-Integer param1, or an Integer outside 0 to 5, changes nothing.
                if (param1 instanceof Integer) {
                    // Each branch sets the level, writes the matching preset to the fields and the
                    // beauty API, and moves the highlight; choosing 2, for example, applies white
                    // 30, smooth 40, slim 30.
                    if (param1 == Integer.valueOf(0)) {
                        beautyLevel = 0;
                        whiteLevel = 0;
                        smoothLevel = 0;
                        slimLevel = 0;
                        view.getCameraApi().getBeautyApi().setWhiteLevel(whiteLevel);
                        view.getCameraApi().getBeautyApi().setSmoothLevel(smoothLevel);
                        view.getCameraApi().getBeautyApi().setSlimLevel(slimLevel);
                        view.getPreviewView().getBeautyTool().setHighLight(ICameraPreviewBeauty.HighLight.None);
                    } else if (param1 == Integer.valueOf(1)) {
                        beautyLevel = 1;
                        whiteLevel = 15;
                        smoothLevel = 20;
                        slimLevel = 15;
                        view.getCameraApi().getBeautyApi().setWhiteLevel(whiteLevel);
                        view.getCameraApi().getBeautyApi().setSmoothLevel(smoothLevel);
                        view.getCameraApi().getBeautyApi().setSlimLevel(slimLevel);
                        view.getPreviewView().getBeautyTool().setHighLight(ICameraPreviewBeauty.HighLight.One);
                    } else if (param1 == Integer.valueOf(2)) {
                        beautyLevel = 2;
                        whiteLevel = 30;
                        smoothLevel = 40;
                        slimLevel = 30;
                        view.getCameraApi().getBeautyApi().setWhiteLevel(whiteLevel);
                        view.getCameraApi().getBeautyApi().setSmoothLevel(smoothLevel);
                        view.getCameraApi().getBeautyApi().setSlimLevel(slimLevel);
                        view.getPreviewView().getBeautyTool().setHighLight(ICameraPreviewBeauty.HighLight.Two);
                    } else if (param1 == Integer.valueOf(3)) {
                        beautyLevel = 3;
                        whiteLevel = 45;
                        smoothLevel = 60;
                        slimLevel = 45;
                        view.getCameraApi().getBeautyApi().setWhiteLevel(whiteLevel);
                        view.getCameraApi().getBeautyApi().setSmoothLevel(smoothLevel);
                        view.getCameraApi().getBeautyApi().setSlimLevel(slimLevel);
                        view.getPreviewView().getBeautyTool().setHighLight(ICameraPreviewBeauty.HighLight.Three);
                    } else if (param1 == Integer.valueOf(4)) {
                        beautyLevel = 4;
                        whiteLevel = 60;
                        smoothLevel = 80;
                        slimLevel = 60;
                        view.getCameraApi().getBeautyApi().setWhiteLevel(whiteLevel);
                        view.getCameraApi().getBeautyApi().setSmoothLevel(smoothLevel);
                        view.getCameraApi().getBeautyApi().setSlimLevel(slimLevel);
                        view.getPreviewView().getBeautyTool().setHighLight(ICameraPreviewBeauty.HighLight.Four);
                    } else if (param1 == Integer.valueOf(5)) {
                        beautyLevel = 5;
                        whiteLevel = 75;
                        smoothLevel = 100;
                        slimLevel = 75;
                        view.getCameraApi().getBeautyApi().setWhiteLevel(whiteLevel);
                        view.getCameraApi().getBeautyApi().setSmoothLevel(smoothLevel);
                        view.getCameraApi().getBeautyApi().setSlimLevel(slimLevel);
                        view.getPreviewView().getBeautyTool().setHighLight(ICameraPreviewBeauty.HighLight.Five);
                    }
                }
                break;
            // Switches to custom mode and applies the cached custom values directly; whiteLevel,
            // smoothLevel and slimLevel are not changed here.
            case BeautyCustom:
                beautyLevel = -1;
                view.getCameraApi().getBeautyApi().setWhiteLevel(customWhite);
                view.getCameraApi().getBeautyApi().setSmoothLevel(customSmooth);
                view.getCameraApi().getBeautyApi().setSlimLevel(customSlim);
                view.getPreviewView().getBeautyTool().setHighLight(ICameraPreviewBeauty.HighLight.Custom);
                // Opens the custom slider view and hides the bottom panel; BeautyCustomBack
                // reverses both without changing the level.
                view.getPreviewView().getBeautyTool().setViewState(ICameraPreviewBeauty.ViewState.Custom, null);
                setPanelVisibility(View.GONE);
                break;
            case BeautyCustomBack:
                view.getPreviewView().getBeautyTool().setViewState(ICameraPreviewBeauty.ViewState.Main, null);
                setPanelVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setSmoothLevel(int level, boolean fromUser) {
        // Updates both the custom cache and the current value, so moving a slider also replaces
        // the value used for custom mode, and the change is shown on the panel label.
        customSmooth = level;
        smoothLevel = level;
        view.getCameraApi().getBeautyApi().setSmoothLevel(level);
        view.getPreviewView().getBeautyTool().setSmoothValue(level);
    }

    @Override
    public void setSlimLevel(int level, boolean fromUser) {
        // Same pattern as setSmoothLevel: custom cache, current value, beauty API, then the panel
        // label.
        customSlim = level;
        slimLevel = level;
        view.getCameraApi().getBeautyApi().setSlimLevel(level);
        view.getPreviewView().getBeautyTool().setSlimValue(level);
    }

    @Override
    public void setWhiteLevel(int level, boolean fromUser) {
        // Same pattern as setSmoothLevel, for the white value.
        customWhite = level;
        whiteLevel = level;
        view.getCameraApi().getBeautyApi().setWhiteLevel(level);
        view.getPreviewView().getBeautyTool().setWhiteValue(level);
    }

    @Override
    public void applyBeautyState() {
        // The bottom panel is made visible on every call; the rest runs once per instance.
        setPanelVisibility(View.VISIBLE);
        // Flag is cleared first, so later calls leave the highlight and sliders as the user left
        // them.
        if (firstShow) {
            firstShow = false;
            ICameraPreviewBeauty beauty = view.getPreviewView().getBeautyTool();
            switch (beautyLevel) {
                case -1:
                    beauty.setHighLight(ICameraPreviewBeauty.HighLight.Custom);
                    break;
                case 0:
                    beauty.setHighLight(ICameraPreviewBeauty.HighLight.None);
                    break;
                case 1:
                    beauty.setHighLight(ICameraPreviewBeauty.HighLight.One);
                    break;
                case 2:
                    beauty.setHighLight(ICameraPreviewBeauty.HighLight.Two);
                    break;
                case 3:
                    beauty.setHighLight(ICameraPreviewBeauty.HighLight.Three);
                    break;
                case 4:
                    beauty.setHighLight(ICameraPreviewBeauty.HighLight.Four);
                    break;
                case 5:
                    beauty.setHighLight(ICameraPreviewBeauty.HighLight.Five);
                    break;
            }
            {
                // Sliders always start from the custom values, even when a preset level is active,
                // because they only drive custom mode.
                beauty.setSmoothValue(customSmooth);
                beauty.setSmoothProgress(customSmooth);
                beauty.setWhiteValue(customWhite);
                beauty.setWhiteProgress(customWhite);
                beauty.setSlimValue(customSlim);
                beauty.setSlimProgress(customSlim);
            }

            // Reports the panel being shown once, on the first call only.
            BeautyReporter.getInstance().reportShow();
        }
    }

    @Override
    public void saveBeautyState() {
        // Persists the state so the next constructor call restores the same level and custom
        // values.
        PreferenceUtils.putInt(view.getContext(), KEY_CUSTOM_LEVEL, beautyLevel);
        PreferenceUtils.putInt(view.getContext(), KEY_CUSTOM_WHITE, customWhite);
        PreferenceUtils.putInt(view.getContext(), KEY_CUSTOM_SMOOTH, customSmooth);
        PreferenceUtils.putInt(view.getContext(), KEY_CUSTOM_SLIM, customSlim);
        // The report name is "custom" for -1, the digit for 0 to 5, and stays "unknow" for any
        // other level.
        String name = "unknow";
        switch (beautyLevel) {
            case -1:
                name = "custom";
                break;
            case 0:
                name = String.valueOf(0);
                break;
            case 1:
                name = String.valueOf(1);
                break;
            case 2:
                name = String.valueOf(2);
                break;
            case 3:
                name = String.valueOf(3);
                break;
            case 4:
                name = String.valueOf(4);
                break;
            case 5:
                name = String.valueOf(5);
                break;
        }
        // Only the white and smooth values go into the report; slim is not passed.
        BeautyReporter.getInstance().reportApply(name, whiteLevel, smoothLevel);
        setPanelVisibility(View.VISIBLE);
    }

    public final void setPanelVisibility(int visibility) {
        // Any value other than View.VISIBLE, such as View.GONE or View.INVISIBLE, hides the bottom
        // area.
        view.getPreviewView().getBottomVisibilityTool().setVisible(visibility == View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Saves the same four values as saveBeautyState, so the state survives even if the apply
        // step was never used.
        PreferenceUtils.putInt(view.getContext(), KEY_CUSTOM_LEVEL, beautyLevel);
        PreferenceUtils.putInt(view.getContext(), KEY_CUSTOM_WHITE, customWhite);
        PreferenceUtils.putInt(view.getContext(), KEY_CUSTOM_SMOOTH, customSmooth);
        PreferenceUtils.putInt(view.getContext(), KEY_CUSTOM_SLIM, customSlim);
        // Removes the listener added in the constructor so a destroyed presenter no longer reacts
        // to preview starts.
        view.getCameraApi().getBasicApi().getListeners().unRegister(beautyListener);
    }
}
