package attribution

import com.dordeno.mediasource.link.LinkCallback
import com.dordeno.mediasource.link.LinkData
import com.dordeno.mediasource.link.`import`.LinkType
import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import org.json.JSONObject
import report.LinkAttributionProxy

object LinkReporter {

    /**
     * Null ids are left out of the body, not sent as JSON null. With both null an empty object is
     * still posted.
     */
    fun reportChangeLink(adid: String?, oaid: String?, callback: LinkCallback) {
        val json = JSONObject()
        adid?.let {
            json.put("adid", adid)
        }
        oaid?.let {
            json.put("oaid", oaid)
        }

        LinkAttributionProxy.changeLink(json)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ChangeLinkObserver(callback))
    }

    private class ChangeLinkObserver(private val callback: LinkCallback): Observer<ChangeLinkResponse> {

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(result: ChangeLinkResponse) {
            // Success needs both the flag and a non-null data block. Any other response reports
            // false with null data.
            if (result.success && result.data != null) {
                val linkData = LinkData(LinkType.CHANGE)
                linkData.setTodoCode(result.data.todocode)
                linkData.setTodoContent(result.data.todocontent)
                linkData.setExtra(result.data.extra)
                callback.onResult(true, linkData)
            } else {
                callback.onResult(false, null)
            }
        }

        /**
         * Errors also reach the callback as false with null, so a failed request still gets an
         * answer.
         */
        override fun onError(e: Throwable) {
            e.printStackTrace()
            callback.onResult(false, null)
        }

        override fun onComplete() {}

    }

}
