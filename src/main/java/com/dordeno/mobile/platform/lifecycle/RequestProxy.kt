package com.dordeno.mobile.platform.lifecycle

import androidx.lifecycle.ProcessLifecycleOwner
import applifecycle.AppLifecycleObserver
import cache.CacheHelper
import cache.CacheModel
import com.dordeno.mobile.platform.httpcore.BaseResponse
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentLinkedDeque
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observable

/**
 * Request proxy
 */
class RequestProxy {

    data class EmitterWrapper<T : BaseResponse>(val emitter: ObservableEmitter<T>, val data: Observable<T>)

    /**
     * With the defaults, the request is neither deferred nor cached.
     */
    data class RequestModel<T> @JvmOverloads constructor(val registerForeground: Boolean = false, val cacheModel: CacheModel<T>? = null)

    @Volatile
    private var mIsForeground: Boolean = false

    /**
     * Holds requests made while in the background until a foreground event.
     */
    private val forConsumeEmitterList: ConcurrentLinkedDeque<EmitterWrapper<out BaseResponse>> =
            ConcurrentLinkedDeque()

    fun registerLifecycleObserver() {
        io.reactivex.Completable.complete().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.functions.Action {
            override fun run() {
                with(ProcessLifecycleOwner.get().lifecycle) {
                    addObserver(object : AppLifecycleObserver() {
                        override fun onAppForeground() {
                            // Set before draining, so requests made from here on run at once
                            // instead of queueing.
                            mIsForeground = true
                            //Process all queued requests
                            try {
                                // Every queued request runs on a foreground event. Popping an empty
                                // deque throws NoSuchElementException, which ends the loop, so an
                                // empty queue does nothing.
                                while (true) {
                                    val element: EmitterWrapper<BaseResponse> =
                                            forConsumeEmitterList.pop() as EmitterWrapper<BaseResponse>
                                    element.subscribeWrapper()
                                }
                            } catch (ignore: NoSuchElementException) {

                            }
                        }

                        override fun onAppBackground() {
                            mIsForeground = false
                        }
                    })
                }
            }
        })
    }

    /**
     * If the app is in the foreground, directly initiate the request to avoid delay,
     * otherwise queue it until the app comes to the foreground.
     */
    private fun <T : BaseResponse> queueRequest(
            emitter: ObservableEmitter<T>,
            data: Observable<T>
    ) {
        val wrapper = EmitterWrapper<T>(emitter, data)
        // mIsForeground starts false, so requests queue until registerLifecycleObserver has run
        // and a foreground event has arrived.
        if (!mIsForeground) {
            forConsumeEmitterList.add(wrapper)
        } else {
            wrapper.subscribeWrapper()
        }
    }

    private fun <T : BaseResponse> wrapWithQueue(model: Observable<T>): Observable<T> {
        return Observable.create(object : ObservableOnSubscribe<T> {
            override fun subscribe(emitter: ObservableEmitter<T>) {
                queueRequest(emitter, model)
            }
        })
    }

    /**
     * Optionally defers the request until the app is in the foreground, then applies the cache model.
     */
    fun <T : BaseResponse> Observable<T>.applyRequestModel(
            option: RequestModel<T>?
    ): Observable<T> {
        return option?.let {
            // Queueing is applied inside the cache wrapper. A null option returns the source
            // unchanged.
            CacheHelper.withCache(if (it.registerForeground) wrapWithQueue(this) else this, it.cacheModel)
        } ?: this

    }

    /**
     * Subscribing the source through ResponseForwarder sends its results to the deferred request's
     * emitter.
     */
    private fun <T : BaseResponse> EmitterWrapper<T>.subscribeWrapper() =
            data.subscribe(ResponseForwarder(this))

}
