/*
 * Builds a fixed map of form parameters for a recommended-lyrics request and posts it through a
 * Retrofit interface taken from the service locator, returning the reply as an RxJava Observable.
 */
package app.lyric

import com.dordeno.dorritro.lyric.LyricInfoEntity
import com.dordeno.dorritro.utils.SimCardUtil
import framework.FrameworkUtil
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import wm.ServiceLocator

class LyricRecommend {
    companion object {
        fun fetchRecommendLyrics(): Observable<LyricInfoEntity<Any>> {
            val params = HashMap<String, String>()
            params["audioTypeModel"] = "1";
            params["modelCode"] ="640003";
            params["pageNum"] = "1";
            params["pageSize"] ="20";
            val countryCode: String = SimCardUtil.b(FrameworkUtil.getContext())
            params["countryCode"] = countryCode;
            params["isRecommend"] = "1";
            params["onlyLrc"] = "0";

            val api = createApi()
            // If the locator returns no LyricApi, the non-null assertion throws
            // NullPointerException here, so the caller gets no Observable at all.
            return api!!.queryRecommendLyrics(params)
        }

        private fun createApi(): LyricApi? {
            return ServiceLocator.getService(LyricApi::class.java)
        }
    }

    interface LyricApi {
        /**
         * Because the method is form-encoded, each map entry is sent as one POST form field.
         */
        @POST("/api/rest/support/sp/audioinforecommendlistbymodelcode")
        @FormUrlEncoded
        fun queryRecommendLyrics(@FieldMap params: Map<String, String>): Observable<LyricInfoEntity<Any>>
    }
}
