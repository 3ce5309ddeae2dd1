/*
 * Exposes the composite SDK as one process-wide instance whose methods forward directly to the
 * CompositeManager singleton or to CompositeUtils. init hands the manager the application context
 * rather than the caller's context and turns logging off. The compose call, the support checks and
 * the paged list, detail, delete and title calls then delegate to the manager without keeping
 * state of their own.
 */
package com.dordeno.mobile.engine.composite;

import android.content.Context;

import androidx.annotation.NonNull;

import app.composite.CompositeManager;
import app.composite.util.CompositeUtils;

import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.keep.Keep;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryListResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import io.reactivex.Observable;

@Keep
public class CompositeSdkClient {

    /**
     * Private so that the only instance comes from InstanceHolder.
     */
    private CompositeSdkClient() {

    }

    public static CompositeSdkClient getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * SDK初始化
     */
    public void init(Context context) {
        // A null context is ignored silently, which leaves the manager uninitialized.
        if (context == null) {
            return;
        }
        CompositeManager.getInstance().init(context.getApplicationContext());
        // 设置log级别
        CLogger.setLogLevel(CLogger.LogLevel.NONE);
    }

    public String getCompositeSupport() {
        return CompositeUtils.buildSupportReport();
    }

    /**
     * 检测是否支持本地合成
     *
     * @param compositeModel 合成模板
     */
    @Deprecated
    public int checkCompositeSupportLocal(CompositeModel compositeModel) {
        // Returns the manager's mode code for the model; the meaning of each value is defined by
        // the manager.
        return CompositeManager.getInstance().resolveCompositeMode(compositeModel);
    }

    public void composite(CompositeModel compositeModel, ICompositeResultListener resultListener) {
        CompositeManager.getInstance().compose(compositeModel, resultListener);
    }

    /**
     * 列表—查询—用于分页查询
     */
    public Observable<CloudCompositeQueryListResponse> queryList(int pageNum, int pageSize, int type) {
        return CompositeManager.getInstance().queryCloudCompositeList(pageNum, pageSize, type);
    }

    /**
     * 列表—查询—用于查询详情
     */
    public Observable<CloudCompositeQueryListResponse.Data> queryDetail(String taskId) {
        return CompositeManager.getInstance().queryCloudCompositeItem(taskId);
    }

    /**
     * 列表—删除—用于删除
     */
    public Observable<BaseResponse> delete(@NonNull String taskId) {
        return CompositeManager.getInstance().deleteCloudTask(taskId);
    }

    /**
     * 列表—修改—用于修改标题
     */
    public Observable<BaseResponse> updateTitle(@NonNull String taskId, @NonNull String title) {
        return CompositeManager.getInstance().queryCloudStatus(taskId, title);
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, on the first getInstance call. JVM
         * class initialization ensures this creation happens once, even across threads.
         */
        private static final CompositeSdkClient instance = new CompositeSdkClient();

        private InstanceHolder() {
        }

        public static CompositeSdkClient getInstance() {
            return instance;
        }
    }
}
