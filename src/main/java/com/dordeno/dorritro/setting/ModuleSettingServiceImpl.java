/*
 * A routed settings service that opens the setting, about and feedback screens from the caller's
 * activity and reads language tags from LanguageManager. checkFeedbackHasNewState runs a feedback
 * check on a background scheduler. It then posts the Boolean result as a FeedbackHasNewEvent on
 * the main thread. onRelease disposes the stored subscription if it is not already disposed.
 */
package com.dordeno.dorritro.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dordeno.moblie.component.feedback.FeedbackManager;
import com.dordeno.dorritro.eventbus.FeedbackHasNewEvent;
import com.dordeno.dorritro.setting.page.AboutUsActivity;
import com.dordeno.dorritro.setting.page.SettingActivity;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;

import org.greenrobot.eventbus.EventBus;
import app.event.EventBusHelper;

import io.reactivex.disposables.Disposable;

import language.LanguageManager;

import io.reactivex.SingleObserver;

import routing.RouteService;
import routing.RouterBranch;

import schedulers.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

@RouteService(branch = @RouterBranch(name = "com.dordeno.dorritro.setting.RouterMapSetting"), leafType = LeafType.SERVICE)
public class ModuleSettingServiceImpl implements IModuleSettingService {

    @Override
    public void startSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public void startSettingActivity(Activity activity, boolean isBundle) {
        Intent intent = new Intent(activity, SettingActivity.class);
        // The flag travels as the "intent_bundle" boolean extra for SettingActivity to read.
        intent.putExtra("intent_bundle", isBundle);
        activity.startActivity(intent);
    }

    @Override
    public void startFeedback(Activity activity) {
        FeedbackMgr.INSTANCE.openFeedback(activity);
    }

    @Override
    public void startAboutUSActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    /**
     * Holds only the latest check's Disposable. Each call to checkFeedbackHasNewState overwrites
     * it, so onRelease can cancel only the most recent check.
     */
    private Disposable feedbackDisposable;

    @Override
    public void checkFeedbackHasNewState() {
        FeedbackManager.Companion.checkHasNewFeedback().subscribeOn(SchedulerProvider.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                feedbackDisposable = d;
            }

            @Override
            public void onSuccess(@NonNull Boolean aBoolean) {
                // Runs on the main thread because of observeOn.
                EventBusHelper.getDefault().post(new FeedbackHasNewEvent(aBoolean));
            }

            // Errors post nothing, so listeners receive no FeedbackHasNewEvent for a failed check.
            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    @Override
    public void onRelease() {
        // Skipped when no check has started yet or the stored subscription is already disposed.
        if (feedbackDisposable != null && !feedbackDisposable.isDisposed()) {
            feedbackDisposable.dispose();
        }
    }

    @Override
    public String getCommunityLanguage(Context context) {
        // Same lookup as getCommunityLanguage in LanguageServiceImpl.
        return LanguageManager.getLanguageCommunityTag(context);
    }

    @Override
    public String getTag(Context context) {
        // Same lookup as getAppLangTag in LanguageServiceImpl.
        return LanguageManager.getSavedLanguageTag(context);
    }
}
