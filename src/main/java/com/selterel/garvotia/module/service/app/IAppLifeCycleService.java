/*
 * Tracks the app's activities through weak references, so a listed activity can still be garbage
 * collected, along with the resumed count and the top activity.
 */
package com.selterel.garvotia.module.service.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The app's live activities.
 */
public interface IAppLifeCycleService {

    void onRelease();

    List<WeakReference<Activity>> getAllActivities();

    int getCurrentResumeActivityCount();

    WeakReference<Activity> getTopActivity();

    void clearAllActivity();
}
