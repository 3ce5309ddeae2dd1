package com.selterel.garvotia.module.tool.camera.record2.ui;

/**
 * The beauty panel: the highlighted level, the main or custom page and the three custom sliders.
 */
public interface ICameraPreviewBeauty {
    enum HighLight {
        None, One, Two, Three, Four, Five, Custom
    }

    enum ViewState {
        Main, Custom
    }

    void show();

    void hide();

    void setHighLight(HighLight highLight);

    void setViewState(ViewState state, Runnable onEnd);

    void setSmoothValue(int value);

    void setSlimValue(int value);

    void setWhiteValue(int value);

    void setSmoothProgress(int progress);

    void setSlimProgress(int progress);

    void setWhiteProgress(int progress);
}
