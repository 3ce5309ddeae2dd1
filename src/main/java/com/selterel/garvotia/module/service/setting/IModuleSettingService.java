package com.selterel.garvotia.module.service.setting;

import android.app.Activity;
import android.content.Context;

/**
 * The setting module: its screens, the feedback state and the user's language tags.
 */
public interface IModuleSettingService {

    void startSettingActivity(Activity activity);

    void startSettingActivity(Activity activity, boolean isBundle);

    void startFeedback(Activity activity);

    void startAboutUSActivity(Activity activity);

    void checkFeedbackHasNewState();

    void onRelease();

    String getCommunityLanguage(Context context);

    String getTag(Context context);
}
