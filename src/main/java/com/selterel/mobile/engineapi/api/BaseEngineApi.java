package com.selterel.mobile.engineapi.api;

/**
 * What the engine APIs share: a callback for work that ends later, and the environment an API
 * works in.
 */
public interface BaseEngineApi {

    interface Callback<T> {
        void onStart();

        void onSuccess(T result);

        void onFailed(String error);
    }

    interface Environment {
    }
}
