package lib.support.network.http;

/**
 * Error hooks of the HTTP layer.
 */
public class BaseHttpManager {

    /**
     * onError for a failed request, onRxJavaError for an RxJava error no subscriber received.
     */
    public interface ErrorListener {
        void onError(int code, String msg);

        void onRxJavaError(String rxJavaError);
    }
}
