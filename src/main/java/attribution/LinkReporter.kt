/*
 * Asks the server for a changed link using whichever of adid and oaid are present, then turns the
 * reply into a LinkInfo of type CHANGE for a LinkResultCallback. The request runs on the io
 * scheduler, and ChangeLinkObserver gets its results on the Android main thread.
 */
package attribution

import app.source.link.LinkInfo
import app.source.link.LinkResultCallback
import com.dordeno.mediasource.link.`import`.LinkType
import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import org.json.JSONObject
import report.LinkAttributionProxy

object LinkReporter {

    /**
     * A null id is left out of the JSON body rather than sent as null, so if both are null the
     * body is an empty object.
     */
    fun reportChangeLink(adid: String?, oaid: String?, callback: LinkResultCallback) {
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

    private class ChangeLinkObserver(private val callback: LinkResultCallback): Observer<ChangeLinkResponse> {

        override fun onSubscribe(d: Disposable) {}

        /**
         * Success needs both the success flag and non-null data; any other reply reports false
         * with null link data.
         */
        override fun onNext(result: ChangeLinkResponse) {
            if (result.success && result.data != null) {
                val linkData = LinkInfo(LinkType.CHANGE)
                linkData.setTodoCode(result.data.todocode)
                linkData.setTodoContent(result.data.todocontent)
                linkData.setExtra(result.data.extra)
                callback.onLinkResult(true, linkData)
            } else {
                callback.onLinkResult(false, null)
            }
        }

        /**
         * Stream errors also report false with null link data.
         */
        override fun onError(e: Throwable) {
            e.printStackTrace()
            callback.onLinkResult(false, null)
        }

        override fun onComplete() {}

    }

}
