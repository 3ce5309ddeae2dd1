package attribution

import android.app.Activity
import android.text.TextUtils
import app.source.link.LinkInfo
import app.source.link.LinkResultCallback
import com.dordeno.mediasource.link.QuLinkApp
import com.dordeno.mediasource.link.`import`.LinkType
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import org.json.JSONObject
import report.LinkAttributionProxy

object AppLinkHandler {

    const val APP_LINK_EVENT = "Dev_App_Link_Data"

    /**
     * Returns without calling back when the activity has no intent or the intent has no data URI.
     */
    fun handleAppLink(activity: Activity, callback: LinkResultCallback) {

        if (activity.intent == null) {
            return
        }
        val uri = activity.intent.data
        if (uri == null) {
            return
        }

        val eventMap = HashMap<String, String>()
        eventMap["link"] = uri.toString()
        // 统计上报 拿到启动app时的完整链接
        QuLinkApp.instance.getLinkListener()?.onEvent(APP_LINK_EVENT, eventMap)

        // todoCode 和 todoContent
        val todocode = uri.getQueryParameter("todocode") ?: uri.getQueryParameter("todoCode")
        if (!TextUtils.isEmpty(todocode) && TextUtils.isDigitsOnly(todocode)) {
            val todocontent = uri.getQueryParameter("todocontent") ?: uri.getQueryParameter("todoContent")
            val linkData = LinkInfo(LinkType.APP_LINK)
            linkData.setTodoCode(todocode)
            linkData.setTodoContent(todocontent)
            callback.onLinkResult(true, linkData)
            return
        }

        // trace
        val vcmId = uri.getQueryParameter("vcmid") ?: uri.getQueryParameter("vcmId")
        if (vcmId != null ) {
            val json = JSONObject()
            json.put("vcmId", vcmId)
            // Both subscribeOn and observeOn use a new thread, so the callback runs off the main
            // thread.
            LinkAttributionProxy.reportVCM(json)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(VcmReportObserver(callback, vcmId))
        }

    }

    private class VcmReportObserver(private val callback: LinkResultCallback, private val vcmId: String): Observer<ReportVCMResponse> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: ReportVCMResponse) {
            if (t.data != null) {
                val linkData = LinkInfo(LinkType.APP_LINK)
                linkData.setVcmId(vcmId)
                linkData.setTodoCode(t.data.todocode)
                linkData.setTodoContent(t.data.todocontent)
                linkData.setExtra(t.data.extra)
                callback.onLinkResult(true, linkData)
            }
        }

        /**
         * Any stream error reports failure with null link data.
         */
        override fun onError(e: Throwable) {
            e.printStackTrace()
            callback.onLinkResult(false, null)
        }

        override fun onComplete() {}

    }

}
