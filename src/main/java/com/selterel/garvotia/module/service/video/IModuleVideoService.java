/*
 * Starts the template video screen from an activity with the given Intent, and offers a release
 * hook.
 */
package com.selterel.garvotia.module.service.video;

import android.app.Activity;
import android.content.Intent;

public interface IModuleVideoService {

    void startTemplateVideo(Activity context, Intent intent);

    void onRelease();
}
