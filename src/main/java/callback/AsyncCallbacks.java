package callback;

/**
 * Callbacks of a camera task that runs on its own (focus, capture): its start, progress and end.
 */
public class AsyncCallbacks {
    public interface Callback {
        void onStart();

        void onUpdate(float total, float current);

        void onSuccess(Object value);

        void onFailed(String msg);
    }
}
