/*
 * Posts a fuzzy-match audio search to the template server; the JSON params become a request body
 * built for the same path that the Retrofit service posts to.
 */
package templateapi;

import com.dordeno.mobile.platform.template.api.model.AudioInfoListWithFuzzyMatchResponse;

import org.json.JSONObject;

import io.reactivex.Observable;
import network.RequestBodyBuilder;
import network.ServiceFactory;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The template server's audio search.
 */
public class TemplateAudioApi {

    private static final String FUZZY_MATCH = "api/rest/tc/getAudioInfoListWithFuzzyMatch";

    interface Service {
        @POST(FUZZY_MATCH)
        Observable<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@Body RequestBody body);
    }

    public static Observable<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(JSONObject params) {
        try {
            // Failures while building the service or the body come back as Observable.error, so
            // callers see them in the stream rather than as a throw.
            return ServiceFactory.create(Service.class).getAudioInfoListWithFuzzyMatch(RequestBodyBuilder.build(FUZZY_MATCH, params));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
