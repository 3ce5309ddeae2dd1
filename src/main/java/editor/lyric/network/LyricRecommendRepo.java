/*
 * Builds a form of query fields, fills in the SIM country, and posts it through a Retrofit service
 * to get a recommended lyric list as an Observable.
 */
package editor.lyric.network;

import network.ServiceFactory;
import appcontext.AppContextHolder;

import com.dordeno.dorritro.lyric.LyricInfoEntity;
import com.dordeno.dorritro.utils.SimCardUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public final class LyricRecommendRepo {
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final Observable<LyricInfoEntity<Object>> getRecommendLyrics() {
            // Every field but countryCode is a constant, so each call asks for page 1 with a page
            // size of 20, with isRecommend set to 1 and onlyLrc set to 0.
            Map<String, String> map = new HashMap();
            map.put("audioTypeModel", "1");
            map.put("modelCode", "640003");
            map.put("pageNum", "1");
            map.put("pageSize", "20");
            // The country is looked up again on each call from the application context.
            map.put("countryCode", SimCardUtil.resolveSimCountry(AppContextHolder.getContext()));
            map.put("isRecommend", "1");
            map.put("onlyLrc", "0");

            // A new service is made through ServiceFactory on every call, and no instance is kept
            // here.
            LyricRecommendRepo.LyricRecommendService service = getService();
            return service.getRecommendList(map);
        }

        private final LyricRecommendRepo.LyricRecommendService getService() {
            return ServiceFactory.create(LyricRecommendRepo.LyricRecommendService.class);
        }
    }

    public static interface LyricRecommendService {
        @POST("/api/rest/support/sp/audioinforecommendlistbymodelcode")
        @NotNull
        @FormUrlEncoded
        Observable<LyricInfoEntity<Object>> getRecommendList(@FieldMap @NotNull Map<String, String> map);
    }

    /**
     * Static holder through which Java callers reach getRecommendLyrics.
     */
    @NotNull
    public static final Companion Companion = new Companion();
}
