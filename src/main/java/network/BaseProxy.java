/*
 * Wraps an Rx stream of BaseDataWrapper responses. Builder keeps the stream and a list of
 * callbacks; execute subscribes on the IO scheduler and observes on the main thread. Each event is
 * then forwarded to every registered callback. Request adds only start() as another name for
 * execute.
 */
package network;

import com.dordeno.dorritro.entity.base.BaseDataWrapper;
import com.lorlavia.mobile.common.service.RetrofitCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Runs a call on the IO pool and answers its callbacks on the main thread: onSuccess with the data
 * when the server says result, else onError with its code and message; onNoNetWork when the host
 * can't be reached; onFinish last.
 */
public class BaseProxy {

    public static class Builder<T> {
        private final Observable<BaseDataWrapper<T>> observable;
        /**
         * Every callback in this list receives the same events, in the order they were added.
         */
        private final List<RetrofitCallback<T>> callbacks = new ArrayList<>();

        protected Builder(Observable<BaseDataWrapper<T>> observable, RetrofitCallback<T> callback) {
            this.observable = observable;
            // A null callback is skipped, so a Builder can have no callbacks.
            addCallback(callback);
        }

        public static <T> Builder<T> create(Observable<BaseDataWrapper<T>> observable, RetrofitCallback<T> callback) {
            return new Builder<>(observable, callback);
        }

        /**
         * Most services declare their calls as Flowable; such a call runs the same way.
         */
        public static <T> Builder<T> create(Flowable<BaseDataWrapper<T>> flowable, RetrofitCallback<T> callback) {
            // Converted with toObservable so both factory methods share one execute path.
            return new Builder<>(flowable.toObservable(), callback);
        }

        public Builder<T> addCallback(RetrofitCallback<T> callback) {
            if (callback != null) {
                callbacks.add(callback);
            }
            return this;
        }

        /**
         * Each call subscribes again and so runs the request again. The Disposable from
         * onSubscribe is not kept, so there is no handle to cancel the call.
         */
        public void execute() {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseDataWrapper<T>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseDataWrapper<T> wrapper) {
                            // onFinish is not called here; after a normal emission it comes from
                            // onComplete.
                            for (RetrofitCallback<T> callback : callbacks) {
                                // For each callback, the wrapper's result flag chooses between
                                // onSuccess and onError.
                                if (wrapper.isResult()) {
                                    callback.onSuccess(wrapper.getData());
                                } else {
                                    callback.onError(wrapper.getErrCode(), wrapper.getErrMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            for (RetrofitCallback<T> callback : callbacks) {
                                // An HTTP status failure, such as 404, reaches onError with that
                                // status code.
                                if (e instanceof HttpException) {
                                    callback.onError(((HttpException) e).code(), e.getMessage());
                                } else if (e instanceof IOException) {
                                    callback.onNoNetWork();
                                } else {
                                    callback.onException(e);
                                }
                                // An error ends the stream without onComplete, so onFinish must be
                                // called here for each callback.
                                callback.onFinish();
                            }
                        }

                        @Override
                        public void onComplete() {
                            for (RetrofitCallback<T> callback : callbacks) {
                                callback.onFinish();
                            }
                        }
                    });
        }
    }

    public static class Request<T> extends Builder<T> {

        protected Request(Observable<BaseDataWrapper<T>> observable, RetrofitCallback<T> callback) {
            super(observable, callback);
        }

        public static <T> Request<T> create(Observable<BaseDataWrapper<T>> observable, RetrofitCallback<T> callback) {
            return new Request<>(observable, callback);
        }

        public static <T> Request<T> create(Flowable<BaseDataWrapper<T>> flowable, RetrofitCallback<T> callback) {
            return new Request<>(flowable.toObservable(), callback);
        }

        /**
         * Same as execute().
         */
        public void start() {
            execute();
        }
    }
}
