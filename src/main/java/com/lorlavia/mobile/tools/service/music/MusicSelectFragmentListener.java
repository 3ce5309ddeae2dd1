package com.lorlavia.mobile.tools.service.music;

/**
 * A music selection page: also told when it is closed or skipped.
 */
public interface MusicSelectFragmentListener extends MusicSelectListener {

    void onClickClose();

    void onSkip();
}
