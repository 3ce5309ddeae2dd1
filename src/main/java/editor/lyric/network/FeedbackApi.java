package editor.lyric.network;

import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p.z.d_2;
import p.z.e_2;
import p.z.o_2;

/**
 * Suspending call: the Continuation parameter carries the wrapped result back to the caller, and
 * the result may be null.
 */
public interface FeedbackApi {
    @o_2("/api/rest/feedback/add")
    @Nullable
    @e_2
    Object submitFeedback(@d_2 @NotNull Map<String, String> map, @NotNull Continuation<? super BaseDataWrapper<EmptyEntity>> continuation);
}
