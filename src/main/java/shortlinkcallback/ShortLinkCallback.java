package shortlinkcallback;

import com.selterel.uclink.ShortResponse;

/**
 * Answer of VivaSLink.shortenUrl: onSuccess (fromCache true when the link came from the cache),
 * onFail with the service's error code and message, onError when no usable answer came; onFinish
 * last.
 */
public interface ShortLinkCallback {

    void onSuccess(boolean fromCache, ShortResponse.ShortResponseItem item);

    void onFail(String errorCode, String errorMessage, ShortResponse.ShortResponseItem item);

    void onError(Throwable throwable);

    void onFinish();
}
