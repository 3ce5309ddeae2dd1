package com.lorlavia.mobile.common.service;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of one HTTP call: onSuccess with the payload, or onError with the server's code and
 * message, onNoNetWork when the host can't be reached, onException for other failures; onFinish
 * always comes last.
 */
public abstract class RetrofitCallback<T> {

    public abstract void onSuccess(T t);

    public void onError(int errCode, String errMsg) {
    }

    public void onNoNetWork() {
    }

    public void onException(Throwable throwable) {
    }

    public void onFinish() {
    }

    /**
     * The class given as T by the subclass, e.g. AppModelConfig for a RetrofitCallback<AppModelConfig>.
     */
    @SuppressWarnings("unchecked")
    public Class<T> getTClass() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<T>) arg;
            }
        }
        return (Class<T>) Object.class;
    }
}
