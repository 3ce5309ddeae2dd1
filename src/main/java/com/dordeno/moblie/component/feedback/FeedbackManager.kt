package com.dordeno.moblie.component.feedback

import android.app.Activity
import com.dordeno.moblie.component.feedback.faq.FaqDataCenter
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult
import feedback.api.FeedbackApi
import io.reactivex.Single
import network.RequestBodyBuilder
import network.ServiceFactory
import org.json.JSONObject

class FeedbackManager {

    companion object {
        private const val CHECK_NEW_MESSAGE = "api/rest/workorder/checkNewMessage"

        /**
         * Asks the work-order service whether a feedback has an answer the user has not read.
         */
        fun checkHasNewFeedback(): Single<Boolean> {
            return Single.fromCallable { RequestBodyBuilder.build(CHECK_NEW_MESSAGE, JSONObject()) }
                .flatMap { ServiceFactory.createService(FeedbackApi::class.java, CHECK_NEW_MESSAGE).checkNewMessage(it) }
                .map { result: NewMessageStateResult -> result.success && result.data?.hasNew == true }
        }

        /**
         * The FAQ entry that the FAQ web page asks for, as JSON, from the last fetched list.
         */
        fun getFaqData(configId: Int): String = FaqDataCenter.getInstance().getConfigJson(configId)

        /**
         * The user found no answer in the FAQ: the feedback form opens through the UI callback.
         */
        fun onHelpUnresolved(activity: Activity) {
            FeedbackCoreSingleton.instance.getCallback()?.startFeedback(activity)
        }
    }
}
