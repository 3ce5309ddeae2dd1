/*
 * Handles a tap on a push notification: waits off the main thread until the app reports itself
 * launched, then reads the intent's data URI, passes its extra query value to the registered push
 * message handler and reports the open. The activity finishes in both outcomes, after dispatching
 * or when the wait fails.
 */
package com.dordeno.mobile.component.push;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dordeno.mobile.base.push.AppLaunchState;
import com.dordeno.mobile.base.push.PushManager;
import com.dordeno.mobile.base.push.PushMessage;
import com.dordeno.mobile.base.push.PushMessageHandler;
import com.dordeno.mobile.base.push.PushTypeConverter;
import com.dordeno.mobile.base.push.PushTypeStore;
import com.dordeno.mobile.base.push.log.PushLogger;
import com.dordeno.mobile.base.push.model.PushInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 通知栏打开回调页面，等待应用就绪后解析 URI 并分发通知点击
 *
 */
public class NotifyOpenActivity extends Activity  {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //等待应用就绪
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        // Each attempt sleeps 50 ms and throws if the app is not yet launched;
                        // retry(100L) resubscribes up to 100 more times, so the wait lasts roughly
                        // 5 seconds before onError gives up.
                        Thread.sleep(50);
                        if (AppLaunchState.isLaunched()) {
                            return true;
                        } else {
                            // Exceptions.propagate wraps the checked exception so the failed check
                            // reaches retry as an error.
                            throw Exceptions.propagate(new Exception());
                        }
                    }
                })
                .retry(100L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Runs on the main thread after a successful wait; finish follows so the
                        // activity closes once dispatch returns.
                        processNotify(NotifyOpenActivity.this);
                        NotifyOpenActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NotifyOpenActivity.this.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void processNotify(NotifyOpenActivity notifyOpenActivity) {
        notifyOpenActivity.handleNotifyUri();
    }

    private void handleNotifyUri() {
        String uriStr = getIntent().getDataString();
        PushLogger.info("open push notify: parseURI uriStr = " + uriStr);
        if (TextUtils.isEmpty(uriStr)) {
            return;
        }

        Uri uri = Uri.parse(uriStr);
        if (uri == null) {
            return;
        }

        String extras = null;
        try {
            // getQueryParameter throws for non-hierarchical URIs; such failures leave extras null
            // and dispatch still continues.
            extras = uri.getQueryParameter("extra");
        } catch (Throwable ignored){}
        PushLogger.info("open push notify: parseURI extras = " + extras);

        int mipushAppID = PushTypeStore.getPushType();

        PushMessageHandler handler = PushManager.getInstance().getMessageHandler();
        // Dispatch and reporting are skipped when the stored push type is -1 or no handler is
        // registered; the open is reported only if push info exists for that type.
        if (mipushAppID != -1 && handler != null) {
            handler.handle(getApplicationContext()
                    , new PushMessage(2, mipushAppID, "", "", extras)
            );

            PushInfo uPushInfo = PushManager.getInstance().getPushInfo(mipushAppID);
            if (uPushInfo != null) {
                PushManager.getInstance().reportNotificationOpened(extras, PushTypeConverter.convert(mipushAppID), uPushInfo.token);
            }
        }
    }
}
