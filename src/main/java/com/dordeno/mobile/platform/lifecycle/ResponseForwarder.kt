/*
 * Relays each event of the wrapped request Observable to the emitter the caller subscribed
 * through.
 */
package com.dordeno.mobile.platform.lifecycle

import com.dordeno.mobile.platform.httpcore.BaseResponse
import io.reactivex.disposables.Disposable
import io.reactivex.Observer

class ResponseForwarder<T : BaseResponse>(private val wrapper: RequestProxy.EmitterWrapper<T>) : Observer<T> {
    override fun onNext(t: T) {
        wrapper.emitter.onNext(t)
    }

    override fun onComplete() {
        wrapper.emitter.onComplete()
    }

    override fun onError(e: Throwable) {
        wrapper.emitter.onError(e)
    }

    /**
     * Giving the emitter the upstream disposable means disposing the outer subscription also
     * disposes the request.
     */
    override fun onSubscribe(disposable: Disposable) {
        wrapper.emitter.setDisposable(disposable)
    }
}
