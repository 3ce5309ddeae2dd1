/*
 * Declares a Retrofit endpoint that form-encodes the caller's fields and posts them to the
 * feedback path, giving back a wrapped empty entity.
 */
package editor.lyric.network;

import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {
    /**
     * The Continuation parameter and Object return make this a Kotlin suspend call, with the
     * result delivered through the continuation.
     */
    @POST("/api/rest/feedback/add")
    @Nullable
    @FormUrlEncoded
    Object submitFeedback(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseDataWrapper<EmptyEntity>> continuation);
}
