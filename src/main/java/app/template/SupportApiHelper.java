/*
 * Wraps calls to the support endpoints. Three methods build a string form map and hand the
 * Flowable to BaseProxy.Builder with one or two RetrofitCallbacks. Two methods subscribe to
 * SupportApiProxy queries on the io scheduler, with results delivered on the Android main thread.
 * The dialog query posts its non-empty item list on the default EventBus as an OnPopWindowEvent,
 * and the content query stores the first item's content under the preference key app_content.
 * Every method returns void, so callers see results only through callbacks or these side effects.
 */
package app.template;

import androidx.annotation.NonNull;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.dordeno.dorritro.home.event.OnPopWindowEvent;
import com.dordeno.dorritro.model.AppModelConfig;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;

import network.BaseProxy;
import network.ServiceFactory;

import app.support.SupportApiProxy;

import org.greenrobot.eventbus.EventBus;

public class SupportApiHelper extends BaseProxy {
    public static void fetchModelConfig(final String modelCode, final RetrofitCallback<AppModelConfig> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("modelCode", modelCode);
        BaseProxy.Builder.create(getSupportService().fetchConfiguration(param), callback)
                .execute();
    }

    public static void fetchModelConfigWithCallbacks(final String modelCode, final RetrofitCallback<AppModelConfig> callback1,
                                                     final RetrofitCallback<AppModelConfig> callback2) {
        Map<String, String> param = new HashMap<>();
        param.put("modelCode", modelCode);
        // callback2 is added to the same builder before execute, so one request is built with both
        // callbacks attached.
        BaseProxy.Builder.create(getSupportService().fetchConfiguration(param), callback1)
                .addCallback(callback2)
                .execute();
    }

    /**
     * Called afresh by each fetch method rather than held in a field.
     */
    public static AppApiService getSupportService() {
        return ServiceFactory.createSupportService(AppApiService.class);
    }

    public static void fetchTemplateInfo(long videoId, RetrofitCallback<List<MaterialInfoBean>> callback) {
        Map<String, String> param = new HashMap<>();
        // The form map holds only strings, so videoId is sent in decimal text, e.g. 42L becomes
        // "42".
        param.put("videoId", String.valueOf(videoId));
        BaseProxy.Builder.create(getSupportService().fetchTemplateInfo(param), callback)
                .execute();
    }

    public static void fetchAndShowPopWindow(String modelCode, String region) {
        // subscribeOn moves the query to the io pool; observeOn brings onNext back to the main
        // thread, so the event below is posted from the main thread.
        SupportApiProxy.queryAppDialog(region, modelCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppDialogResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppDialogResponse response) {
                        List<AppDialogResponse.Item> list = response.data;
                        // Null or empty data ends here without posting, so no event with an empty
                        // list is sent.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        EventBus.getDefault().post(OnPopWindowEvent.newInstance(list));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; nothing is posted and no retry is made.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void fetchAndShowContent() {
        // Every call uses language 1 and 0L as the second argument; neither can be chosen by the
        // caller.
        final int language = 1;
        SupportApiProxy.queryContentRelease(language, 0L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppContentResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AppContentResponse response) {
                        List<AppContentResponse.Item> list = response.data;
                        if (list == null)
                            return;
                        if (list.isEmpty())
                            return;
                        // Only the first item is stored; any later items in the list are ignored.
                        AppContentResponse.Item item = list.get(0);
                        PreferenceUtils.putString("app_content", item.content);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Failures are dropped without a trace, and nothing writes app_content on this
                    // path.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }
}
