package com.dordeno.dorritro.video.ui;

import com.dordeno.dorritro.base.BaseActivity;
import com.dordeno.dorritro.video.R;

/**
 * Plays the user's videos full screen: hosts TemplateVideoFragment with the intent's videoList and
 * videoIndex.
 */
public class TemplateVideoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.module_video_template_video_activity;
    }

    @Override
    public void initContent() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_video_container,
                TemplateVideoFragment.newInstance(getIntent().getExtras())).commit();
    }
}
