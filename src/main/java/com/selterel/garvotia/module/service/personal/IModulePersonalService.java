/*
 * Opens the personal screen from an activity and releases module resources.
 */
package com.selterel.garvotia.module.service.personal;

import android.app.Activity;

public interface IModulePersonalService {

    void startPersonalActivity(Activity activity);

    void onRelease();
}
